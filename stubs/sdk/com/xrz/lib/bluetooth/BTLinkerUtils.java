/*
 * Stand-in for the xrz band link library's BTLinkerUtils (com.xrz.lib.bluetooth), which no
 * registry serves: the Bluetooth link to a wrist band and its firmware update, and the band's
 * calorie count. A device: no band is ever linked, so an update never starts and nothing is
 * reported.
 */
package com.xrz.lib.bluetooth;

import android.content.Context;

public class BTLinkerUtils {

	/** Hears the band; the stand-in links none, so it has nothing to tell. */
	public interface BackCall {
	}

	public BTLinkerUtils(Context context) {
	}

	public void getBackCall(BackCall backCall) {
	}

	public void startOTA(Context context, String address, String filePath) {
	}

	public void stopOTA(Context context) {
	}

	public void Close() {
	}

	/**
	 * Calories (thousandths of a kcal) burnt by the steps walked and the steps run: the distance
	 * from the step length of the height (walking 0.415 of it for men, 0.413 for women; running
	 * 0.65), times the weight (kg), times 0.708 kcal per kg and km walked, 1.036 run.
	 */
	public long getCalorie(boolean male, int age, int height, int weight, int steps, int runSteps) {
		double walkKm = steps * height * (male ? 0.415 : 0.413) / 100000.0;
		double runKm = runSteps * height * 0.65 / 100000.0;
		return Math.round(weight * (walkKm * 0.708 + runKm * 1.036) * 1000);
	}
}
