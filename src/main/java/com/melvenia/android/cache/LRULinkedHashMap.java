/*
 * A LinkedHashMap kept in access order and limited to maxCapacity entries; once an insert pushes
 * it over the limit, the least recently used entry is removed. containsKey, get, put, size and
 * clear run under a private lock object.
 */
package com.melvenia.android.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 使用LinkedHashMap构建一个LRU 缓存
 * 最近最少使用
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V>{
	private static final long serialVersionUID = 1L;
	/**
	 * 缓存的最大容量
	 */
	private int maxCapacity;
	private static final int DEFAULT_INITIAL_CAPACITY = 20;
	private static final float DEFAULT_LOAD_FACTOR = 0.75f;
	
	private final Object objLock = new Object();
	
	public LRULinkedHashMap(int initialCapacity, int maxCapacity) {
		// Passing true selects access order, so each get moves its key to the newest end, and
		// eviction removes the entry left untouched the longest.
		super(initialCapacity, DEFAULT_LOAD_FACTOR, true);
		this.maxCapacity = maxCapacity;
	}

	public LRULinkedHashMap(int maxCapacity){
		this(DEFAULT_INITIAL_CAPACITY, maxCapacity);
	}
	
	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// LinkedHashMap calls this after each put. With maxCapacity 200, the 201st distinct key
		// brings size to 201, so the eldest entry is dropped and 200 remain.
		return size() > maxCapacity; // 容量大于最大容量时，删除
	}
	
	@Override
	public boolean containsKey(Object key) {
		boolean containsKey = false;
		synchronized (objLock) {
			containsKey = super.containsKey(key);
		}
		return containsKey;
	}
	
	@Override
	public V get(Object key) {
		V obj = null;
		synchronized (objLock) {
			obj = super.get(key);
		}
		return obj;
	}
	
	@Override
	public V put(K key, V value) {
		V obj = null;
		synchronized (objLock) {
			obj = super.put(key, value);
		}
		return obj;
	}
	
	@Override
	public int size() {
		int size = 0;
		synchronized (objLock) {
			size = super.size();
		}
		return size;
	}
	@Override
	public void clear() {
		synchronized (objLock) {
			super.clear();
		}
	}

}
