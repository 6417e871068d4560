/*
 * Background task that asks the server for a cryptogram key when the stored cryptogram id is
 * empty. Any exception is printed and swallowed, and the result is always null.
 */
package com.android.gifsep.sdk;

import android.os.AsyncTask;

import com.android.gifsep.api.ServerApi;
import com.android.gifsep.util.AppPrefs;

final class InitAccountTask extends AsyncTask<Void, Void, Void> {

	final SDKCMActivity activity;

	InitAccountTask(SDKCMActivity activity) {

		this.activity = activity;

	}

	@Override
	protected final Void doInBackground(Void... params) {

		return initAccount();

	}

	private Void initAccount() {

		try {

			String cryptogramId = AppPrefs.getCryptogramId(activity);

			// A null id throws here, and that is caught below like any other failure.
			if (cryptogramId.equals("")) {

				ServerApi.fetchCryptogramKey(activity);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}
}
