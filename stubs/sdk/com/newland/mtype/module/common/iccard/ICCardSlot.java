/*
 * Stand-in for the Newland ME card-reader SDK's ICCardSlot
 * (com.newland.mtype.module.common.iccard), which no registry serves: a card slot of the reader.
 */
package com.newland.mtype.module.common.iccard;

public enum ICCardSlot {
}
