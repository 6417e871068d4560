package com.nordalix.mybus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 基站定位测试：读出当前基站，向网络定位服务查询，把基站信息与回复显示出来。
 */
public class TestLocationActivity extends Activity {
	Context context;
	TextView outputView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_location);
		context = this;
		outputView = (TextView) findViewById(R.id.test_location_output);
		findViewById(R.id.test_location_button).setOnClickListener(new TestLocationButtonClickListener(this));
	}
}
