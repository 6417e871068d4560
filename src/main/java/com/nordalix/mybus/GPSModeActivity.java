/*
 * Shows a screen for choosing a GPS mode from three radio buttons, with auto selected at start.
 * Only logged-in users reach it. The confirm button and the radio group each get a listener that
 * is given this activity; those listeners do the work.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;

/**
 * GPS模式变更
 */
public class GPSModeActivity extends BaseActivity {

	/**
	 * GPS模式选择项
	 */
	RadioGroup modeGroup = null;

	/**
	 * GPS模式选择项
	 */
	RadioButton gpsRadio = null;

	/**
	 * GPS模式选择项
	 */
	RadioButton networkRadio = null;

	/**
	 * GPS模式选择项
	 */
	RadioButton autoRadio = null;

	/**
	 * 确认按钮
	 */
	Button confirmButton = null;
	
	/**
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.gps_mode_main);

		// When checkLoggedIn returns false, onCreate stops after setContentView, and no view gets
		// a title, icon or listener.
		if (!AppUtil2.checkLoggedIn(this))
			return;		
		
		//标题
		TextView title = (TextView)findViewById(R.id.textview_title); 
		String text = this.getResources().getString(R.string.setup_title_gps);
		title.setText(text);
		//徽标
		ImageView icon = (ImageView)findViewById(R.id.imageview_icon);
		icon.setImageDrawable(this.getResources().getDrawable(android.R.drawable.ic_menu_mylocation));
		
		this.modeGroup = (RadioGroup) this.findViewById(R.id.gps_mode_radiogroup);
		this.gpsRadio = (RadioButton) this.findViewById(R.id.gps_mode_gps);
		this.networkRadio = (RadioButton) this
				.findViewById(R.id.gps_mode_network);
		this.autoRadio = (RadioButton) this.findViewById(R.id.gps_mode_auto);
		// Auto is checked before the checked-change listener is attached below, so this first
		// selection does not reach that listener.
		this.autoRadio.setChecked(true);
		this.confirmButton = (Button) this.findViewById(R.id.gps_button_ok);
		this.confirmButton.setOnClickListener(new GPSModeClickListener(this, (byte) 0));
		this.modeGroup.setOnCheckedChangeListener(new GPSModeCheckedListener(
				this));
	}
}
