package com.nordalix.mybus.mapsearch;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;

/**
 * One place of the nearby results: its name, address, distance, type and phone, the lines that
 * stop there (looked up on a thread), and buttons to show it on the map or call it.
 */
public class NearByDetail extends BaseActivity {
	/** The place's name, which the line lookup asks for. */
	String routeTitleView;
	/** Takes the lines through the place from the lookup thread. */
	Handler mapButton = new NearByDetailHandler(this);
	TextView stationNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myposdetail);
		hideLoading();
		Bundle extras = getIntent().getExtras();
		final String name = extras.getString("name");
		final String address = extras.getString("address");
		final String lat = extras.getString("lat");
		final String lng = extras.getString("lng");
		final String tel = extras.getString("tel");
		routeTitleView = name;
		setTitleText(name);
		((TextView) findViewById(R.id.detail_name)).setText(name);
		((TextView) findViewById(R.id.detail_address)).setText(address);
		((TextView) findViewById(R.id.detail_distance)).setText(extras.getString("distance"));
		((TextView) findViewById(R.id.detail_type)).setText(extras.getString("poi_typename"));
		TextView telView = (TextView) findViewById(R.id.detail_tel);
		telView.setText(tel);
		if (tel != null && !tel.trim().equals("")) {
			telView.setOnClickListener(new DetailDialClickListener(this, tel.trim()));
		}
		stationNames = (TextView) findViewById(R.id.detail_lines);
		stationNames.setVisibility(View.GONE);
		findViewById(R.id.detail_map).setOnClickListener(new DetailMapClickListener(this, name, address, lat, lng));
		new Thread(new NearByDetailFetcher(this)).start();
	}
}
