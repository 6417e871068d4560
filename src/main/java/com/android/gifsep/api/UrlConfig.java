package com.android.gifsep.api;

/**
 * Where the banner pictures of recommendations and promotions are kept.
 */
public final class UrlConfig {

    public static final String recommendLocationUrl = System.getProperty(
            "com.android.gifsep.api.UrlConfig.recommendLocationUrl",
            "http://wap.pictures.example/images/caiman/sign/recommend/");

    public static String getRecommendLocationUrl() {
        return recommendLocationUrl;
    }
}
