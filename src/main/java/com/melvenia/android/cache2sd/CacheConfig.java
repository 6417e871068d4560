/*
 * Declares an empty class with no fields or methods.
 */
package com.melvenia.android.cache2sd;

public class CacheConfig {
}
