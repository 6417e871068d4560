/*
 * Stand-in for the Newland ME card-reader SDK's EmvModule (com.newland.mtype.module.common.emv),
 * which no registry serves: chip card payments and their settings.
 */
package com.newland.mtype.module.common.emv;

import android.content.Context;

import com.newland.mtype.Module;

import java.util.Set;

public interface EmvModule extends Module {

	void initEmvModule(Context context);

	EmvTransController getEmvTransController(EmvControllerListener listener);

	void setTrmnlParams(TerminalConfig config);

	EmvCardInfo getAccountInfo(Set<Integer> tags);

	void addAID(AIDConfig config);

	void deleteAID(byte[] aid);

	void clearAllAID();

	void addCAPublicKey(byte[] rid, CAPublicKey key);

	void deleteCAPublicKey(byte[] rid, int index);

	void clearAllCAPublicKey(byte[] rid);
}
