/*
 * Stand-in for the Newland ME card-reader SDK's SecurityModule
 * (com.newland.mtype.module.common.security), which no registry serves: the reader's own settings
 * and secrets.
 */
package com.newland.mtype.module.common.security;

import com.newland.me.module.security.GetDeviceInfo;
import com.newland.mtype.Module;

public interface SecurityModule extends Module {

	GetDeviceInfo getDeviceInfo();

	byte[] getSecurityRandom();

	void flushBalance();

	void closeSerialport(boolean open);

	byte[] cycleTest(byte[] data);

	void setProductParams(byte commandCode, String productCode);

	void setBlueToothParams(byte authMode, byte oob);

	void changeOTAMode(byte open);

	void changeBTName(String name);
}
