/*
 * Starts activity.attemptLogin when the editor reports IME_NULL, the id Android uses for an Enter
 * key press. Other action ids are ignored.
 */
package com.nordalix.mybus;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class RegisterEditorActionListener implements OnEditorActionListener {
	final RegisterActivity activity;
	RegisterEditorActionListener(RegisterActivity activity){
		this.activity=activity;
	}
	@Override
	public final boolean onEditorAction(TextView v, int id, KeyEvent k) {
    	 if (id == EditorInfo.IME_NULL) {
             activity.attemptLogin();
           }            
           // Returning false leaves the action unconsumed.
           return false;
    }

}
