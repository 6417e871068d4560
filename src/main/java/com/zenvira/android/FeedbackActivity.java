/*
 * Shows the feedback conversation screen. onCreate finds its views by resource name, fills the age
 * and gender spinners, wires the submit button to SubmitClickListener and lists stored feedback
 * from AgentDatabase. The list, adapter and input fields are package-visible so the click listener
 * can append new items. onPause and onResume report the screen to MobileAnalytics.
 */
package com.zenvira.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenvira.android.util.AgentLog;
import com.zenvira.android.util.FeedbackOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 模拟聊天形式反馈对话框
 */
public class FeedbackActivity extends Activity {
	/**反馈文本输入框*/
	EditText input;
	/**年龄选择下拉框**/
	Spinner ageSpinner;
	/**性别选择下拉框**/
	Spinner genderSpinner;
	/**提交反馈按钮**/
	private Button submitButton;
	/**聊天内容展示*/
	ListView listView;
	/**反馈内容列表*/
	ArrayList<FeedbackItem> feedbacks;
	/**反馈列表的adapter*/
	FeedbackAdapter adapter;
	/**
	 * Must be set before onCreate, since every resource lookup here uses its package name;
	 * SubmitTask reads it too.
	 */
	static Context appContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResId(appContext,"layout", "mobileagent_feedback"));   
		
		ageSpinner = (Spinner) findViewById(getResId(appContext,"id",
		"feedback_age_spinner"));
		genderSpinner = (Spinner) findViewById(getResId(appContext,"id",
		"feedback_gender_spinner"));
		input = (EditText) findViewById(getResId(appContext,"id",
				"feedback_edittext"));
		submitButton = (Button) findViewById(getResId(appContext,"id",
				"feedback_submit"));
		listView = (ListView) findViewById(getResId(appContext,"id",
		"feedback_show_listview"));
		listView.setDividerHeight(0);
		
		
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence> (this, android.R.layout.simple_spinner_item, FeedbackOptions.getAges(this)); 
		//设置下拉列表的风格  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		ageSpinner.setAdapter(adapter);
		ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence> (this, android.R.layout.simple_spinner_item, FeedbackOptions.getGenders(this)); 
		//设置下拉列表的风格  
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(adapter2);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
		// When nothing is stored, the list gets no adapter here; the first submit creates both.
		feedbacks = AgentDatabase.getInstance(this).getFeedbacks();
		if(feedbacks != null){
			this.adapter = new FeedbackAdapter(FeedbackActivity.this, feedbacks);
			
			listView.setAdapter(this.adapter);
			// Scrolls to the newest entry.
			listView.setSelection(feedbacks.size() - 1);
		}
	}
	
	
	/**
	 * Finds a resource id by reflecting on the app's R class: type "id" with id
	 * "feedback_edittext" reads the static field R$id.feedback_edittext, so the object passed to
	 * get is ignored. Any failure is logged and yields 0.
	 */
	private static int getResId(final Context ctx,
            final String type, final String id) {
    	int resId = 0;
    	try {
    		Class<?> cb = Class.forName(ctx.getPackageName() + ".R$"
    				+ type);
    		Field field = cb.getField(id);
    		resId = Integer.parseInt(field.get(field.getName())
    				.toString());
    	} catch (final Exception e) {
    		AgentLog.error("MobileAgent", e.getMessage());
    	}
    	return resId;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		MobileAnalytics.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobileAnalytics.onResume(this);
	}
	
}
