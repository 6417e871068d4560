/*
 * Stand-in for the Newland ME card-reader SDK's SwipRespCode
 * (com.newland.mtype.module.common.swiper), which no registry serves: how reading a magnetic
 * stripe ended.
 */
package com.newland.mtype.module.common.swiper;

public enum SwipRespCode {
	SUCCESS
}
