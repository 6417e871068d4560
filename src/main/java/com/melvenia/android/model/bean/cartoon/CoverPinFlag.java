/*
 * Turns a string of binary digits into an int bit mask and answers whether each of four flag bits
 * is set. For example, "0101" parses to 5, so isFirstPublish and isUHD return true while isFree
 * and isBD return false.
 */
package com.melvenia.android.model.bean.cartoon;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

public class CoverPinFlag implements Serializable {

    private static final long serialVersionUID = -4994569699221950898L;

    // 0001 首发
    public static final int COVER_FLAG_FIRST_PUBLISH = 1;
    // 0010 免费
    public static final int COVER_FLAG_FREE = 1 << 1;
    // 0100 UHD
    public static final int COVER_FLAG_UHD = 1 << 2;
    // 1000 BD
    public static final int COVER_FLAG_BD = 1 << 3;

    /**
     * Shared instance whose mask is zero, so every flag query on it returns false.
     */
    public static final CoverPinFlag DEFAULT = new CoverPinFlag("0000");

    private int mFlag = 0;

    public static CoverPinFlag parseString(String pinFlag) {
        return new CoverPinFlag(pinFlag);
    }

    /**
     * A null or empty string leaves the mask at 0; a string that is not binary, such as "12",
     * makes parseInt throw, and the stack trace is printed while the mask also stays 0.
     */
    private CoverPinFlag(String pinFlag) {
        try {
            if (!TextUtils.isEmpty(pinFlag)) {
                mFlag = Integer.parseInt(pinFlag, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFirstPublish() {
        return (mFlag & COVER_FLAG_FIRST_PUBLISH) != 0;
    }

    public boolean isFree() {
        return (mFlag & COVER_FLAG_FREE) != 0;
    }

    public boolean isUHD() {
        return (mFlag & COVER_FLAG_UHD) != 0;
    }

    public boolean isBD() {
        return (mFlag & COVER_FLAG_BD) != 0;
    }

    @Override
    public String toString() {
        return String.format("{\"mFlag\":\"%s\"} ", mFlag);
    }

    /**
     * Both views are hidden whatever the mask holds; no flag is consulted here.
     */
    public void updateCoverView(ImageView imgTopLeft, ImageView imgTopRight) {
        imgTopLeft.setVisibility(View.GONE);
        imgTopRight.setVisibility(View.GONE);
    }
}
