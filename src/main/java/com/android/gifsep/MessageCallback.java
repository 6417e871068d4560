/*
 * Receives an error text when ImageLoader cannot load an image.
 */
package com.android.gifsep;

public interface MessageCallback {
    void onError(String msg);
}
