/*
 * Strategies ImageLoader.display can use to fetch an image missing locally.
 */
package com.android.gifsep;

public enum LoadState {
    NO_ASYNC_TASK,
    NO_DOWNLOADED_DRAWABLE,
    CORRECT;
}
