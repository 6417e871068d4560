/*
 * Interface holding shared constants: two int spending codes, 0 and 1, and one string tag.
 */
package com.melvenia.common.enums;

public interface SpendingType {
    
    public static final int MOBILE = 0;
    public static final int COIN = 1;
    public static final String AD = "ad";
    
}
