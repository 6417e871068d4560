/*
 * Callback pair reporting a merge's start, and its output path with success or failure.
 */
package com.android.gifsep.gifmerge;

public interface MergeCallback
{
	void onStart();

	void onFinish(Boolean success, String path);
}
