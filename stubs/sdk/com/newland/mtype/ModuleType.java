/*
 * Stand-in for the Newland ME card-reader SDK's ModuleType (com.newland.mtype), which no registry
 * serves: the modules of a reader.
 */
package com.newland.mtype;

public enum ModuleType {
	COMMON_CARDREADER,
	COMMON_SWIPER,
	COMMON_ICCARD,
	COMMON_EMV,
	COMMON_PININPUT,
	COMMON_SECURITY,
	COMMON_DEVICEMANAGER,
	COMMON_HEALTHMANAGE,
	COMMON_TLVMSGMANAGE,
	COMMON_PRINTER
}
