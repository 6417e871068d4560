/*
 * Stand-in for the Newland ME card-reader SDK's SleepType
 * (com.newland.mtype.module.common.healthmanage), which no registry serves: the state of the
 * wearer in a quarter hour, as the two bits the band keeps for it.
 */
package com.newland.mtype.module.common.healthmanage;

public enum SleepType {
	ACTIVITY(0x03), CONSCIOUSNESS_SLEEP(0x02), SHALLOW_SLEEP(0x01), DEEP_SLEEP(0x00);

	private final int bit;

	SleepType(int bit) {
		this.bit = bit;
	}

	public int getBit() {
		return bit;
	}
}
