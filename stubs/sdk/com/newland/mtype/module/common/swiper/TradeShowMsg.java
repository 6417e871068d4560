/*
 * Stand-in for the Newland ME card-reader SDK's TradeShowMsg
 * (com.newland.mtype.module.common.swiper), which no registry serves: what the reader's screen
 * shows while it waits for a card.
 */
package com.newland.mtype.module.common.swiper;

public enum TradeShowMsg {
	NO_MSG,
	DEFAULT_MSG,
	FULLSCREEN_MSG
}
