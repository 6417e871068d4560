/*
 * Stand-in for the Newland ME card-reader SDK's e (com.newland.me.module.emv), which no registry
 * serves: the reader's standard chip card module (an obfuscated name).
 */
package com.newland.me.module.emv;

import com.newland.mtype.Module;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;

public interface e extends Module {

	EmvTransController getEmvTransController(EmvControllerListener listener);
}
