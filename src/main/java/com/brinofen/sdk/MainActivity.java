/*
 * Home screen that routes seven buttons through one click handler, which starts a different
 * activity for each button id. No extras are put on the intents, so the started screens receive no
 * data from here.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.brinofen.iposdemo.R;

public class MainActivity extends Activity implements OnClickListener {

	private Button bt_login;
	private Button bt_sina;
	private Button bt_network;
	private Button determin;
	private Button swt;
	private Button bankPay;
	private Button jfcllpay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bt_network = (Button) findViewById(R.id.network);
		bt_sina = (Button) findViewById(R.id.sina);
		bt_login = (Button) findViewById(R.id.login);
		determin = (Button) findViewById(R.id.determin);
		swt = (Button) findViewById(R.id.swt);
		bankPay = (Button) findViewById(R.id.bankpay);
		jfcllpay = (Button) findViewById(R.id.jfcllpay);
		// All seven buttons share this activity as their listener, so onClick must branch on the
		// view id. A new button needs both a registration here and a branch in onClick.
		bt_network.setOnClickListener(this);
		bt_sina.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		determin.setOnClickListener(this);
		swt.setOnClickListener(this);
		bankPay.setOnClickListener(this);
		jfcllpay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// An id that matches no branch starts nothing. Every branch builds an explicit intent to a
		// class in this package. The login branch uses setClass, which targets the class the same
		// way as the constructor form.
		if (v.getId() == R.id.network) {
			Intent intent = new Intent(this, MercOrderDemoActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.sina) {
			Intent intent = new Intent(this, SessionDemoActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.login) {
			Intent intent = new Intent();
			intent.setClass(this, LoginDemoActivity .class);
			startActivity(intent);
		} else if (v.getId() == R.id.determin) {
			Intent intent = new Intent(this, ChooseOrdTypeDemoActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.swt) {
			Intent intent = new Intent(this, ProNetworkHallDemoActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.bankpay) {
			Intent intent = new Intent(this, BankPayDemoActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.jfcllpay) {
			Intent intent = new Intent(this, JFCLLDemoActivity.class);
			startActivity(intent);
		}
	}
}
