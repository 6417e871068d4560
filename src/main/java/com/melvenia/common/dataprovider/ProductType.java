/*
 * Integer codes for the ways content is paid for: by episode, whole opus, ad viewing, or one of
 * several bundle (元宝) types.
 */
package com.melvenia.common.dataprovider;

/**
 * 标识不同的付费类型
 */
public class ProductType {

    // 根据第几集付费
    public static final int PAY_BY_CONTENT = 0;

    // 全本付费
    public static final int PAY_BY_OPUS = 1;

    // 三元宝
    public static final int SAN_YUAN_BAO = 3;

    // 广告观看付费型
    public static final int PAY_BY_AD = 10;

    // 五元宝
    public static final int WU_YUAN_BAO = 5;

    // 主题用三元宝
    public static final int SAN_YUAN_BAO_FOR_THEME = 36;

    // 三元宝追加
    public static final int SAN_YUAN_BAO_APPEND = 33;

    /**
     * True only for the four bundle codes 3, 5, 33 and 36; for example 33 gives true, while 10
     * (ad) or 1 (whole opus) give false.
     */
    public static boolean isPackage(int productType) {
        return productType == SAN_YUAN_BAO
                || productType == WU_YUAN_BAO
                || productType == SAN_YUAN_BAO_APPEND
                || productType == SAN_YUAN_BAO_FOR_THEME;
    }
}
