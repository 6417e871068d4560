/*
 * Callback interface whose single method hands an int index to its implementer.
 */
package com.nordalix.mybus.defines;

public interface IndexListener
{
	// 索引变化时进行调用
	public void onIndexChanged(int index);
}
