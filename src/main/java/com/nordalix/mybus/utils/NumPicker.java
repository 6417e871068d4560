/*
 * Compound view of a decrease button, a value text and an increase button inflated from
 * number_picker; both buttons share one click listener built with this picker. value holds the
 * number getValue reports, and maxValue and startValue are package fields: setMaxToNine raises the
 * limit from 5 to 9, and resetStart shows 0 as the starting text. setEnabled toggles both buttons
 * and swaps the value text's background and colour.
 */
package com.nordalix.mybus.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;

public class NumPicker extends LinearLayout {
	int value = 1;
	int maxValue = 5;
	int startValue = 1;
	Context context;
	
	private View.OnClickListener clickListener = new StartTimeClickListener(this);
	private ImageButton decreaseButton;
	private ImageButton increaseButton;
	TextView valueText;
	
	public NumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.number_picker, this);
		
		decreaseButton = (ImageButton)findViewById(R.id.numpicker_decrease_button);
		increaseButton = (ImageButton)findViewById(R.id.numpicker_increase_button);
		valueText = (TextView)findViewById(R.id.numpicker_value_text);
		
		decreaseButton.setOnClickListener(clickListener);
		increaseButton.setOnClickListener(clickListener);

		
		// resetStart later changes only this text to 0; value keeps whatever setValue last stored,
		// 1 by default.
		valueText.setText(String.valueOf(startValue));
	}
	
	public final void setMaxToNine() {
		maxValue = 9;
	}
	
	public final void resetStart() {
		startValue = 0;
		valueText.setText(String.valueOf(startValue));
	}
	
	public final void setValue(int val) {
		value = val;
		valueText.setText(String.valueOf(val));		
	}
	
	public final int getValue() {
		return value;
	}
	
	public void setEnabled(boolean status) {
		if (status) {
			decreaseButton.setEnabled(true);
			increaseButton.setEnabled(true);
			valueText.setBackgroundResource(R.drawable.number_background);
			valueText.setTextColor(getResources().getColor(R.color.dialobo_title));
		} else {
			decreaseButton.setEnabled(false);
			increaseButton.setEnabled(false);
			valueText.setBackgroundResource(R.drawable.number_background_unuse);
			valueText.setTextColor(getResources().getColor(R.color.dialobo_normal));
		}
	}	
}
