package com.melvenia.android.cache;

/**
 * 对缓存操作的增删查改接口
 */
public abstract class ICacheStrategy<T> {
	/**
	 * 是否有key对应的缓存
	 * @param key
	 * @return 有，返回ture，否则返回false
	 */
	public abstract boolean has(String key);
	/**
	 * 返回key对应的值
	 * @param key
	 * @return
	 */
	public abstract T getEntity(String key);
	
	/**
	 * 新建key-object
	 * @param key
	 * @param object
	 */
	public abstract void set(String key, T object);
	
	/**
	 * 删除对应的缓存
	 * @param key
	 */
	public abstract void delete(String key);
	
	/**
	 * 全部清空
	 * @return
	 */
	public abstract boolean clear();
}
