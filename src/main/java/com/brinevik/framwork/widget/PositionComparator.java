/*
 * Orders ItemInfo records by ascending position, using the difference of their positions.
 */
package com.brinevik.framwork.widget;

import java.util.Comparator;

final class PositionComparator implements Comparator{
	
	public final int compare(Object obj1, Object obj2) {
	    ItemInfo i1 = (ItemInfo)obj1;
	    ItemInfo i2 = (ItemInfo)obj2;
	    return i1.position - i2.position;
	}

}
