/*
 * Stand-in for the Newland ME card-reader SDK's b (com.newland.me.module.emv.level2), which no
 * registry serves: settings of one chip card payment (an obfuscated name: a(controller) = the
 * settings of a payment, a(type) = the card reader it reads the card with).
 */
package com.newland.me.module.emv.level2;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransController;

public class b {

	public static b a(EmvTransController controller) {
		return new b();
	}

	/** The stand-in's payments never read a card, so the reader chosen changes nothing. */
	public void a(ModuleType cardReader) {
	}
}
