/*
 * Keeps cache entries in one static LRU map shared by every instance, so the throwaway instances
 * that CacheHelp creates on each call all see the same data. The first set creates the map, with
 * room for 200 entries. Until then, has returns false and getEntity returns null.
 */
package com.melvenia.android.cache;

/**
 * 缓存信息具体实现
 */
public class CacheInfoStrategy<T> extends ICacheStrategy<T> {
	private static LRULinkedHashMap<String, Object> linkedHashMap = null;
	
	@Override
	public boolean clear() {
		if(linkedHashMap != null){
			linkedHashMap.clear();
		}
		// Returns false whether or not anything was cleared.
		return false;
	}

	@Override
	public void delete(String key) {
		try {
			if (linkedHashMap != null && linkedHashMap.containsKey(key)) {
				linkedHashMap.remove(key);
			}
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getEntity(String key) {
		if (linkedHashMap!= null && linkedHashMap.containsKey(key)) {
			return (T) linkedHashMap.get(key);
		} else {
			return null ;
		}
	}

	@Override
	public void set(String key,T value) {
		if(linkedHashMap == null){
			linkedHashMap = new LRULinkedHashMap<String, Object>(20, 200);
		}
		if (value != null) {
			linkedHashMap.put(key, value);
		}
	}

	@Override
	public boolean has(String key) {
		if(linkedHashMap == null){
			return false;
		}else{
			return linkedHashMap.containsKey(key);
		}
	}
}
