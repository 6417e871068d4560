/*
 * Wraps an array of any component type with its length as a key: equals accepts only an array of
 * the same runtime class and length b, then compares elements one by one through
 * java.lang.reflect.Array.
 */
package org.codehaus.jackson.map.util;

import java.lang.reflect.Array;

final class c
{
	final Object a;
	final int b;

	c(Object key, int len)
	{
		this.a = key;
		this.b = len;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ((o == null) || (o.getClass() != a.getClass()))
			return false;
		if (Array.getLength(o) != this.b) {
			return false;
		}
		for (int i = 0; i < this.b; ++i) {
			Object lh = Array.get(this.a, i);
			Object rh = Array.get(o, i);
			if ((lh != rh) && (lh != null) && (!(lh.equals(rh)))) {
				return false;
			}
		}
		return true;
	}
}
