/*
 * Stand-in for the Newland ME card-reader SDK's ICCardModule
 * (com.newland.mtype.module.common.iccard), which no registry serves: speaks to a chip card in a
 * slot.
 */
package com.newland.mtype.module.common.iccard;

import com.newland.mtype.Module;

import java.util.concurrent.TimeUnit;

public interface ICCardModule extends Module {

	void authority(String cardPin, String retryTimes, String interval);

	byte[] powerOn(ICCardSlot slot, ICCardType type);

	void powerOff(ICCardSlot slot, ICCardType type);

	byte[] call(ICCardSlot slot, ICCardType type, byte[] command, long timeout, TimeUnit unit);

	void unbundling();
}
