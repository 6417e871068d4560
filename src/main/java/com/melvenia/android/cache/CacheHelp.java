package com.melvenia.android.cache;

/**
 * 缓存助手类
 */
public class CacheHelp {
	/**
	 * 判断有无缓存
	 * @param key
	 * @return 有则返回true，否则返回false
	 */
	public static boolean hasCache(String key){
		// A new strategy is created on each call, but they all share the static map, so every
		// instance sees the same cache.
		return new CacheInfoStrategy<Object>().has(key);
	}
	
	/**
	 * 获取key对应的缓存值
	 * @param key
	 * @return 返回key对应的值
	 */
	@SuppressWarnings("unchecked")
	public static <T>T getCache(String key){
		T entity = null;
		ICacheStrategy<?> strategy = new CacheInfoStrategy<Object>();
		if(strategy.has(key)){
			entity = (T) strategy.getEntity(key);
		}
		return entity;
	}
	
	/**
	 * 创建缓存
	 * @param key
	 * @param object
	 */
	public static <T>void setCache(String key, T object){
		// Null values are never stored, so a null from getCache always means the key is absent.
		if(object != null){
			new CacheInfoStrategy<T>().set(key, object);
		}
	}
	
	/**
	 * 删除key对应的值
	 * @param key
	 */
	public static void delCache(String key){
		new CacheInfoStrategy<Object>().delete(key);
	}
}
