/*
 * Binds settings list cells. A checkbox is shown and ticked from a string value, or hidden when
 * that value is "0". Image views and all other views return false and are left to SimpleAdapter's
 * default binding.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

final class SettingViewBinder implements SimpleAdapter.ViewBinder {
    final SettingActivity activity;

    SettingViewBinder(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object object, String string) {
        boolean result = true;
        if (view instanceof CheckBox) {
            // Any value except "0" shows the box, and parseBoolean ticks it only for "true" in any
            // letter case, so "false" or "1" show it unticked. A "0" hides the box yet still
            // returns true, so SimpleAdapter binds it no further.
            if (! object.toString().equals("0")) {
                if ((Boolean.getBoolean(object.toString()))
                    || (! Boolean.getBoolean(object.toString()))) {
                    CheckBox checkBox = (CheckBox) view;
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(Boolean.parseBoolean(object.toString()));
                    return result;
                }
            }
            ((CheckBox) view).setVisibility(View.GONE);
        }
        else if (view instanceof ImageView) {
            if (object != null) {
                ((ImageView) view).setVisibility(View.VISIBLE);
            }
            // Returning false lets SimpleAdapter apply its default image binding after the
            // visibility is set.
            return false;
        }
        else {
            result = false;
        }
        return result;
    }
}
