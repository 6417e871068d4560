/*
 * Adds nothing to BannerInfo; it gives a separate type to the entries under the adv_list key in
 * RecmdMainItem.
 */
package com.melvenia.android.model.bean.recommend;

import com.melvenia.android.model.bean.favorite.BannerInfo;

public class RecmdHotMarketItem extends BannerInfo{
}
