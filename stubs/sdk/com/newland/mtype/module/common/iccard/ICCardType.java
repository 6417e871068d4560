/*
 * Stand-in for the Newland ME card-reader SDK's ICCardType
 * (com.newland.mtype.module.common.iccard), which no registry serves: the kind of chip card.
 */
package com.newland.mtype.module.common.iccard;

public enum ICCardType {
	CPUCARD
}
