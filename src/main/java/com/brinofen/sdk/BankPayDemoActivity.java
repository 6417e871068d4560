/*
 * Lets the user choose an order type and a pay type, enter an order number and a bank agreement
 * value, and sends a signed order XML to IPOSUtils.iPay. The two radio listeners only update the
 * ordType and payType fields, plus the title and which rows are visible. The click handler copies
 * the text boxes into fields, and build() reads those fields. The result comes back through
 * handler on the main thread. onDestroy releases the IPOSUtils instance that onCreate created.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TableRow;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.Global;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.iposdemo.R;

public class BankPayDemoActivity extends Activity {

	EditText editTextOrderNo, bankAgree;
	TextView orderTitle;
	Button buttonToPay;
	TextView textViewCallbackText;
	String cmpayOrderId = "";
	String bankAgreeStr = "";
	String ordType;
	String payType;
	IPOSUtils iposUtils;
	private RadioGroup radioBtn_group;
	private RadioGroup radioBtn_groupPayType;
	TableRow tableRow_bankAgree;
	private String strParter;

	/**
	 * Reads only fields, never the views, so callers must copy the text boxes first. The bank
	 * fields are fixed and the date is taken at call time. The agreement value is sent whatever
	 * payType is, even when its row is hidden.
	 */
	public String build() {
		OrderBean ob = new OrderBean();
		ob.setOrderType(ordType);
		ob.setCmpayOrderId(cmpayOrderId);
		ob.setVersionType("1");
		ob.setPayType(payType);
		ob.setBnkno("CEBB");
		ob.setAgrno(bankAgreeStr);
		ob.setCapcrdtyp("0");
		ob.setBnknm("中国光大银行");
		ob.setOrderDate(Global.getDateSimpleString());
		ob.setPartner(strParter);
		return ob.getSignedXml();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_pay);
		strParter = "YOUR_PARTNER_ID";

		iposUtils = new IPOSUtils(this);

		editTextOrderNo = (EditText) findViewById(R.id.orderEditId);
		orderTitle = (TextView) findViewById(R.id.orderTitle);
		radioBtn_group = (RadioGroup) findViewById(R.id.radioBtn_group);
		radioBtn_groupPayType = (RadioGroup) findViewById(R.id.radioBtn_groupPayType);
		tableRow_bankAgree = (TableRow) findViewById(R.id.tableRow_bankAgree);
		bankAgree = (EditText) findViewById(R.id.bankAgree);
		buttonToPay = (Button) findViewById(R.id.ipay);
		textViewCallbackText = (TextView) findViewById(R.id.callback);
		addAction();
		// These are set after addAction and without checking any radio button, so no listener
		// fires here. An order sent before the user touches either group goes out with type "3"
		// and pay type "0".
		ordType = "3";
		payType = "0";
	}

	private void addAction() {
		buttonToPay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the inputs into fields just before build(), because build() reads nothing
				// else; editing the boxes afterwards does not change an order already sent.
				cmpayOrderId = editTextOrderNo.getText().toString();
				bankAgreeStr = bankAgree.getText().toString();
				String xml = build();
				try {
					// handler matches 622890 to show the returned text. If iPay throws, the
					// exception is only printed and nothing appears on screen for that attempt.
					iposUtils.iPay(xml, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println(System.currentTimeMillis());
			}
		});
		radioBtn_groupPayType.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the bank-card choice (payType "1") shows the agreement row. An id matching
				// none of the three branches leaves payType and the row as they were.
				if (group.getCheckedRadioButtonId() == R.id.radioBtn_userMoney) {
					payType = "0";
					tableRow_bankAgree.setVisibility(View.GONE);
				} else if (group.getCheckedRadioButtonId() == R.id.radioBtn_bankCard) {
					payType = "1";
					tableRow_bankAgree.setVisibility(View.VISIBLE);
				} else if (group.getCheckedRadioButtonId() == R.id.radioBtn_addCard) {
					payType = "2";
					tableRow_bankAgree.setVisibility(View.GONE);
				}
			}
		});
		radioBtn_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.getCheckedRadioButtonId() == R.id.radioBtn_paymentsAndReceipts) {
					ordType = "3";
					orderTitle.setText("您选择了收付款类型");
				} else if (group.getCheckedRadioButtonId() == R.id.radioBtn_hejubao) {
					ordType = "4";
					orderTitle.setText("您选择了和聚宝类型");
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
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				String str = "";
				str = (String) msg.obj;
				// msg.obj is cast to String before the switch, so a non-String result ends in the
				// catch with nothing shown. 619068 only re-enables the button, and any other code
				// is ignored.
				switch (msg.what) {
				case 622890:
					textViewCallbackText.setText(str);
					buttonToPay.setEnabled(true);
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
