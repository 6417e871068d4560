/*
 * Builds image URLs by appending an image id and a fixed file name to a base that a system
 * property can override. buildUrl prefixes a method name with UrlConfig's recommend-location base.
 */
package com.android.gifsep.util;

import com.android.gifsep.api.UrlConfig;
import com.android.gifsep.data.ImageInfo;

public final class ImageUrls {
    public static final String imageUrl = System.getProperty("com.android.gifsep.util.ImageUrls.imageUrl",
            "http://wap.pictures.example/images/caiman/sign/original_image/");

    public static String getThumbnailUrl(String imageMojiId) {
        StringBuilder sb = new StringBuilder();
        sb.append(imageUrl)
                .append(imageMojiId).append("/").append("150188.jpg");
        return sb.toString();
    }

    public static String getGifUrl(ImageInfo imageInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(imageUrl)
                .append(imageInfo.getImageMojiImgId()).append("/")
                .append("300376.gif");
        return sb.toString();
    }

    public static String buildUrl(String method) {
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.getRecommendLocationUrl()).append(method);
        return sb.toString();
    }
}
