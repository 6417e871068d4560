/*
 * Contract for objects that encode themselves into a byte array.
 */
package com.nordalix.mybus.defines;

public interface ByteSerializable {
	public byte[] toBytes();
}
