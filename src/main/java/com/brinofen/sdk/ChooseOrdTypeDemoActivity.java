/*
 * Builds a minimal signed order XML from a chosen order type and a typed order number, submits it
 * through IPOSUtils.iPay, and shows the returned text. The radio listener keeps ordType and the
 * title in step with the selection. The click handler disables the pay button, copies the order
 * number and calls build(). handler re-enables the button when a result message arrives.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.iposdemo.R;

public class ChooseOrdTypeDemoActivity extends Activity {

	EditText editTextOrderNo;
	TextView orderTitle;
	Button buttonToPay;
	TextView textViewCallbackText;
	String cmpayOrderId = "";
	String ordType;
	IPOSUtils iposUtils;
	private RadioGroup radioBtn_group;
	private RadioButton radioBtn_cmpay;
	private String strParter;

	/**
	 * Only the order type, order number and partner are set on the bean here; nothing else is
	 * filled in before signing.
	 */
	public String build() {
		OrderBean ob = new OrderBean();
		ob.setOrderType(ordType);
		ob.setCmpayOrderId(cmpayOrderId);
		ob.setPartner(strParter);
		return ob.getSignedXml();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		strParter = "YOUR_PARTNER_ID";

		iposUtils = new IPOSUtils(this);

		setContentView(R.layout.main_for_cmpay);
		editTextOrderNo = (EditText) findViewById(R.id.orderEditId);
		orderTitle = (TextView) findViewById(R.id.orderTitle);
		radioBtn_group = (RadioGroup) findViewById(R.id.radioBtn_group);
		radioBtn_cmpay = (RadioButton) findViewById(R.id.radioBtn_cmpay);

		buttonToPay = (Button) findViewById(R.id.ipay);
		textViewCallbackText = (TextView) findViewById(R.id.callback);
		// addAction runs before setChecked below, so the listener already exists if checking
		// radioBtn_cmpay changes the selection. In that case the listener sets ordType "1" and the
		// title. ordType is also set directly in case the button was already checked and no change
		// event fires.
		addAction();
		ordType = "1";
		radioBtn_cmpay.setChecked(true);
	}

	private void addAction() {
		buttonToPay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays disabled until handler receives 622890 or 619068, so repeated taps cannot
				// submit again before a result arrives.
				buttonToPay.setEnabled(false);
				cmpayOrderId = editTextOrderNo.getText().toString();

				String xml = build();
				try {
					// -----------------------调用支付SDK
					iposUtils.iPay(xml, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println(System.currentTimeMillis());
			}
		});
		radioBtn_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Six ids map to order types "1" through "6". An unmatched id leaves both ordType
				// and the title unchanged.
				if (group.getCheckedRadioButtonId() == R.id.radioBtn_cmpay) {
					ordType = "1";
					orderTitle.setText("您选择了订单捡起类型");
				} else if (group.getCheckedRadioButtonId() == R.id.radioBtn_payTelephone) {
					ordType = "2";
					orderTitle.setText("您选择了缴话费类型");
				} else if (group.getCheckedRadioButtonId() == R.id.radioBtn_paymentsAndReceipts) {
					ordType = "3";
					orderTitle.setText("您选择了收付款类型");
				} else if (group.getCheckedRadioButtonId() == R.id.radioBtn_hejubao) {
					ordType = "4";
					orderTitle.setText("您选择了和聚宝类型");
				} else if (group.getCheckedRadioButtonId() == R.id.radioBtn_electronicTicket) {
					ordType = "5";
					orderTitle.setText("您选择了电子券类型");
				} else if (group.getCheckedRadioButtonId() == R.id.radioBtn_transferToBank) {
					ordType = "6";
					orderTitle.setText("您选择了转账到银行类型");
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		buttonToPay.setClickable(true);
	}

	@Override
	protected void onDestroy() {
		iposUtils.onDestroy();
		super.onDestroy();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				String str = "";
				str = (String) msg.obj;
				// Both accepted codes re-enable the button, but only 622890 carries text to
				// display and print. A non-String msg.obj is caught before either happens.
				switch (msg.what) {
				case 622890:
					textViewCallbackText.setText(str);
					buttonToPay.setEnabled(true);
					System.out.println("返回结果：" + str);
					break;
				case 619068:
					buttonToPay.setEnabled(true);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
