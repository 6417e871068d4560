/*
 * Null-tolerant helpers for lists, collections, maps and arrays. They cover bounded lookup, size
 * and emptiness checks, paging a list, reverse map lookup, typed array copying and sorted
 * insertion. The methods share no state and do not call one another, except that the two-argument
 * copyOf delegates to the three-argument one.
 */
package com.brinevik.android.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ListUtil.java
 * 
 * 
 *         对列表（数组列表链表等）的常用操作方法
 */
public class ListUtil {

    private ListUtil() {
    }

    /**
     * 返回列表指定索引下的对象
     * 
     * @param list
     *            需要分页的列表
     * @param position
     *            第几个
     * @return
     */
    public static <T> T getItemSafely(List<T> list, int position) {
        // Only the upper bound is checked: null is returned for a null list or a position at or
        // past the end.
        return (list != null && list.size() > position) ? list.get(position) : null;
    }

    public static boolean isEmpty(Collection<?> c) {
        return (c == null || c.size() == 0);
    }

    /**
     * 列表的元素个数，null为0
     */
    public static int getSize(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    /**
     * 获取指定位置的列表 <功能详细描述>
     * 
     * @param list
     *            列表
     * @param pageSize
     *            每一页个数
     * @param pageIndex
     *            页索引
     * @return
     */
    public static <T> List<T> getSubList(List<T> list, int pageSize, int pageIndex) {
        List<T> result = null;
        if (null != list) {
            int listSize = list.size();
            int startIndex = pageSize * pageIndex;
            // Pages are zero-based. With 25 items and pageSize 10, pageIndex 2 gives start 20 and
            // end min(25, 30) = 25, so five items. pageIndex 3 starts at 30 ≥ 25 and returns null.
            // The result is a subList view backed by the original list.
            int endIndex = Math.min(listSize, startIndex + pageSize);
            // 开始索引小于列表size，则说明有数据
            if (startIndex < listSize) {
                result = list.subList(startIndex, endIndex);
            }
        }
        return (result);
    }

    /**
     * 功能：根据map中的value值取得其key值
     * 
     * @param map
     *            对象
     * @param value
     *            map中的value值
     * @param <K>
     *            Map对象Key值的泛型,类/接口
     * @param <V>
     *            Map对象Value值的泛型,类/接口
     * @return
     */
    public static <K, V> K getMapKey(
            Map<K, V> map, V value) {
        K key;
        // Scans keys in the map's iteration order and returns the first whose value equals value;
        // value must be non-null because equals is called on it, and null means no match.
        for (Iterator<K> itr = map.keySet().iterator(); itr.hasNext();) {
            key = itr.next();
            if (value.equals(map.get(key))) {
                return (key);
            }
        }
        return (null);
    }
    
    public static <T> T[] copyOf(T[] original, int newLength) {
        // Keeps the runtime array type of original by passing its class to the three-argument
        // overload.
        return copyOf(original, newLength, (Class<? extends T[]>)original.getClass());
    }

    public static <T,U> T[] copyOf(U[] original, int newLength, Class<? extends T[]> newType) {
        // An Object[] target uses a plain new array; any other type is created reflectively from
        // its component type, so the copy has the requested runtime type. Copying 3 elements into
        // length 5 leaves the last two null, and length 2 keeps only the first two.
        T[] copy = ((Object)newType == (Object)Object[].class)
            ? (T[]) new Object[newLength]
            : (T[]) Array.newInstance(newType.getComponentType(), newLength);
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }
    
    /**
     * 向List中插入item，严格按照从小到大的顺序。如果里面已经有相同的item，则插入到其后面。
     * @param <T>
     * @param list
     * @param item
     * @return
     */
    public static <T extends Comparable<T>> int addInOrder(List<T> list, T item) {
        // The list must already be sorted ascending for binarySearch. For [1, 3, 5] and item 4,
        // the search returns -3, which becomes 3 and then 2, giving [1, 3, 4, 5]. For item 3 it
        // finds index 1 and inserts at 2, directly after the element that search returned.
        int index = Collections.binarySearch(list, item);
        if (index < 0) {
            index = -index;
            index--;
        } else {
            index++;
        }
        list.add(index, item);
        return index;
    }
    
    
}
