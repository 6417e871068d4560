/*
 * Action handed to the login proxy for type 1 banners that require login; it unpacks the url and
 * name pair that openBannerInfo wrapped and passes it to openSSOPBS.
 */
package com.brinevik.framwork.widget.banner;

import com.melvenia.android.proxy.log.ViewActionParam;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

final class LoginWapAction extends ActionBase<Object,Object> {
  public LoginWapAction(BannerContainer bannerContainer) {
    super(0);
    this.bannerContainer = bannerContainer;
  }

  @Override
  public final void action(Object objParam) {
    // Index 0 holds the wap url and index 1 the banner name.
    String params[] = (String[]) ((ViewActionParam)objParam).getParam();
    bannerContainer.openSSOPBS(((String) (params[0])), ((String) (params[1])));
  }

  @Override
  public final void actionBack(ResponseBean<Object> bean) {

  }

  private final BannerContainer bannerContainer;

}
