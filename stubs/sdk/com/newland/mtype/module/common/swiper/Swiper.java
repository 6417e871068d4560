/*
 * Stand-in for the Newland ME card-reader SDK's Swiper (com.newland.mtype.module.common.swiper),
 * which no registry serves: reads the tracks of a magnetic stripe.
 */
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.Module;

public interface Swiper extends Module {

	ReadSwiperResult readTrack(SwiperReadModel[] tracks, byte[] acctHideRule);
}
