/*
 * Calls activity.submitRegistration when the editor reports IME_NULL, the id Android gives for an
 * Enter key press. This matches what RegisterUserNextClickListener does for its button.
 */
package com.nordalix.mybus;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class RegisterUserEditorActionListener implements OnEditorActionListener {
	final RegisterUserActivity activity;
	RegisterUserEditorActionListener(RegisterUserActivity activity){
		this.activity=activity;
	}
	public final boolean onEditorAction(TextView v, int id, KeyEvent k) {
    	 if (id == EditorInfo.IME_NULL) {
             activity.submitRegistration();
           }            
           // Returning false leaves the action unconsumed.
           return false;
    }

}
