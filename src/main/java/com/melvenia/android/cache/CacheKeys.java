package com.melvenia.android.cache;

/**
 * Builds cache keys; an opus detail's key is its id unchanged.
 */
public class CacheKeys {
	
	public static String OPUS_DETAIL(String opusId){
		return opusId;
	}
	
	
	public static final String CATALOG_ORDER = "catalog_order";
}
