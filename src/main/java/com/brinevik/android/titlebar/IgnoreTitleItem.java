/*
 * Viewless marker item built with no view; TitleItem.IGNORE holds a shared instance of it.
 */
package com.brinevik.android.titlebar;

import android.content.Context;
import android.view.View;

final class IgnoreTitleItem extends TitleItem<View> {
    @Override
    protected final View instantiateItem(Context context) {
        return null;
    }
}
