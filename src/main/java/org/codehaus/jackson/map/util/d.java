/*
 * Node holding an Object array, with b linking to another node.
 */
package org.codehaus.jackson.map.util;

final class d
{
	final Object[] a;
	d b;

	public d(Object[] values)
	{
		this.a = values;
	}
}
