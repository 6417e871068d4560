/*
 * Runnable that calls CacheDel.delImageTemp when run on an executor or thread.
 */
package com.brinevik.android.help;

import com.melvenia.common.CacheDel;

final class ClearImageTempRunnable implements Runnable {
	@Override
	public final void run() {
		CacheDel.delImageTemp();
	}
}
