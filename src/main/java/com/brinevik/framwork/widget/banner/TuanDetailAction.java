/*
 * Action handed to the login proxy for link type 0 banners; it unwraps the BannerInfo that
 * openBannerInfo put in a ViewActionParam and opens its detail screen through tuan2Detail, which
 * itself skips topic channels.
 */
package com.brinevik.framwork.widget.banner;

import com.melvenia.android.model.bean.favorite.BannerInfo;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

final class TuanDetailAction extends ActionBase<Object, Object> {

    public TuanDetailAction(BannerContainer container) {
        super(0);
        bannerContainer = container;
    }

    @Override
    public final void action(Object actionParam) {
        BannerInfo bannerInfo = (BannerInfo) ((ViewActionParam) actionParam).getParam();
        bannerContainer.tuan2Detail(bannerInfo);
    }

    @Override
    public final void actionBack(ResponseBean responseBean) {
    }

    private final BannerContainer bannerContainer;
}
