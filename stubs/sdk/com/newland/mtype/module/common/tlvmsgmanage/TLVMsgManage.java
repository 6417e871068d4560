/*
 * Stand-in for the Newland ME card-reader SDK's TLVMsgManage
 * (com.newland.mtype.module.common.tlvmsgmanage), which no registry serves: reads and writes TLV
 * settings kept on the reader.
 */
package com.newland.mtype.module.common.tlvmsgmanage;

import com.newland.mtype.Module;

public interface TLVMsgManage extends Module {

	void setTLVMsg(byte[] data);

	byte[] getTLVMsg(byte[] tags);
}
