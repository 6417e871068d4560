/*
 * Handles the feedback submit button. A non-empty message is added to the visible list at once,
 * the keyboard is hidden, and the database write is posted as a SubmitTask to the handler from
 * AgentConfig. Empty input only shows a toast.
 */
package com.zenvira.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenvira.android.util.AgentConfig;

import java.util.ArrayList;

final class SubmitClickListener implements View.OnClickListener {
	final FeedbackActivity activity;
	
	SubmitClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View arg0) {
		// Spinner positions, not the option texts, are what gets stored.
		int age = activity.ageSpinner.getSelectedItemPosition();
		int gender = activity.genderSpinner.getSelectedItemPosition();
		String current = activity.input.getText().toString();
		long time = System.currentTimeMillis();
		
		//create the FeedbackItem, delete the text from the input edit view;
		if ( !"".equals(current) && current != null) {
			activity.input.setText("");
			FeedbackItem item = new FeedbackItem(time, 0, current);
			
			// The activity leaves the list null when nothing was stored, so the first item also
			// creates the list and its adapter.
			if(activity.feedbacks == null){
				activity.feedbacks = new ArrayList<FeedbackItem>();
				activity.feedbacks.add(item);
				
				activity.adapter = new FeedbackAdapter(activity, activity.feedbacks);
				activity.listView.setAdapter(activity.adapter);
			}else{
				activity.feedbacks.add(item);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(activity.feedbacks.size() - 1);
			}
			
			//hide the input method panel
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(  
					  
					        Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(activity.input.getWindowToken(), 0);
			
			// The same timestamp goes to the list item and to the stored record.
			AgentConfig.getHandler().post(new SubmitTask(this, current, gender, age, time));
		} else {
			Toast.makeText(activity, "反馈不能为空", Toast.LENGTH_SHORT).show();
		}
	}
}
