/*
 * Stand-in for the Newland ME card-reader SDK's e (com.newland.me.module.emv.level2), which no
 * registry serves: the level 2 chip card module (an obfuscated name; e() = the card's payment
 * log).
 */
package com.newland.me.module.emv.level2;

import com.newland.mtype.module.common.emv.EmvModule;

import java.util.List;

public interface e extends EmvModule {

	List<PbocTransLog> e();
}
