/*
 * Stand-in for the Newland ME card-reader SDK's SwiperReadModel
 * (com.newland.mtype.module.common.swiper), which no registry serves: the tracks of a magnetic
 * stripe to read.
 */
package com.newland.mtype.module.common.swiper;

public enum SwiperReadModel {
	READ_FIRST_TRACK,
	READ_SECOND_TRACK,
	READ_THIRD_TRACK
}
