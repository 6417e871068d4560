/*
 * Generic linked node holding value a, int length b and next link c.
 */
package org.codehaus.jackson.map.util;

final class e<T>
{
	final T a;
	e<T> c;
	final int b;

	public e(T value, int length)
	{
		this.a = value;
		this.b = length;
	}
}
