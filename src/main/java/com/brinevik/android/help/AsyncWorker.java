/*
 * Base for Callable workers that carry a typed params array.
 */
package com.brinevik.android.help;

import java.util.concurrent.Callable;

abstract class AsyncWorker<Params, Result> implements Callable<Result> {
	Params[] params;
}
