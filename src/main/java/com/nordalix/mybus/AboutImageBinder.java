/*
 * Binds values for the about list: an ImageView that receives non-null data is made visible.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

final class AboutImageBinder implements SimpleAdapter.ViewBinder {
    AboutImageBinder(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object data,
                                      String textRepresentation) {
        if(view instanceof ImageView && data != null){
            view.setVisibility(View.VISIBLE);
        }
        // Returning false lets SimpleAdapter go on to bind the value into the view as it normally
        // would.
        return false;
    }

    final AboutActivity activity;
}
