/*
 * Stand-in for iFlytek MSC's CloudApi (com.iflytek.msc.cloud), which no registry serves. A speech
 * cloud service: sign-in is accepted, and upload, download and search bring no result, which the
 * caller reports as an error.
 */
package com.iflytek.msc.cloud;

import android.content.Context;

import com.iflytek.param.ParamSet;
import com.iflytek.speech.SpeechError;

public class CloudApi {

	public static void login(Context context, String user, String password, ParamSet params) throws SpeechError {
	}

	public byte[] upload(Context context, String fileName, byte[] data, ParamSet params) throws SpeechError {
		return null;
	}

	public byte[] download(Context context, ParamSet params) throws SpeechError {
		return null;
	}

	public byte[] search(Context context, ParamSet params, String keyword) throws SpeechError {
		return null;
	}
}
