/*
 * Shows the user's carpool orders in a three-tab list, and starts order updates and payment from
 * that list. Each tab maps to a needType value: "4" for left, "1" for center and "0" for right. A
 * tab click clears the list, posts a cmd 102 request with that value, and slides the indicator
 * under the chosen tab. The adapter reads the shared orders list and tabIndex to decide which
 * buttons and price views each row shows. updateOrderStatus reuses the current needType, while
 * submitPayment builds and signs a payment string and hands it to PayRunnable on a background
 * thread.
 */
package com.nordalix.mybus.dbbc;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.pay.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OrderMainActivityCarpoolBus extends BaseActivityCarpoolBus implements
		View.OnClickListener {

	/**
	 * TAB_DEFAULT and TAB_LEFT share the value 1, so the screen opens on the left tab. The right
	 * tab has no constant and is written as the literal 3 throughout.
	 */
	private static final int TAB_DEFAULT = 1;
	private static final int TAB_LEFT = 1;
	private static final int TAB_CENTER = 2;
	private Context context;
	private TextView indicatorView, rightTab, centerTab;
	TextView leftTab;
	private ListView orderList;
	private RelativeLayout leftLayout;
	private LayoutInflater inflater;
	private ViewHolder holder;
	/**
	 * Ranges from 1 to 3 and is read by both the indicator offset math and the adapter's per-row
	 * layout choice.
	 */
	int tabIndex = TAB_DEFAULT;
	private int tabWidth;

	/**
	 * Starts at "4" to match the default left tab. loadOrders sends it as the filter, and
	 * updateOrderStatus sends it as the new status.
	 */
	String needType = "4";
	List<OrderInfoEntity> orders;
	OrderAdapter adapter;

	Handler handler = new OrderUiHandler(this);
	private String searchText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_main);
		context = this;
		inflater = LayoutInflater.from(context);
		// Views must exist before initTabWidth animates indicatorView, and the adapter must be set
		// before loadOrders fills the list.
		initViews();
		initTabWidth();
		loadOrders();
	}

	private void initViews() {
		orders = new ArrayList<OrderInfoEntity>();
		indicatorView = (TextView) findViewById(R.id.tv_bottom_piece);
		leftTab = (TextView) findViewById(R.id.subtitle_left);
		rightTab = (TextView) findViewById(R.id.tv_right);
		centerTab = (TextView) findViewById(R.id.tv_center);
		leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
		orderList = (ListView) findViewById(R.id.lv_listiew);
		rightTab.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		centerTab.setOnClickListener(this);
		adapter = new OrderAdapter();
		orderList.setAdapter(adapter);
	}

	private void initTabWidth() {
		// Three tabs share the screen width, so each gets a third; a 1080 px display gives 360.
		tabWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
		moveIndicator();
	}

	/**
	 * Remembers where the indicator last stopped so the next animation starts from there instead
	 * of jumping.
	 */
	int slideOffset;

	@SuppressLint("NewApi")
	final void moveIndicator() {
		// Animates to (tabIndex - 1) tab widths: with tabWidth 360 and tabIndex 3 it moves from
		// the stored offset to 720. At startup tabIndex is 1, giving 0 to 0.
		ObjectAnimator
				.ofFloat(indicatorView, "translationX", slideOffset,
						tabWidth * (tabIndex - 1)).setDuration(100).start();
		slideOffset = tabWidth * (tabIndex - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// The guard skips a reload when the tab is already selected. needType must be set
			// before loadOrders, which reads it; tabIndex is only needed afterwards.
			if (tabIndex != 3) {
				needType = "0";
				orders.clear();
				loadOrders();
				tabIndex = 3;
				moveIndicator();
				// Grays all three tabs first so only the newly selected one ends up highlighted.
				resetTabColors();
				rightTab.setTextColor(getResources().getColor(R.color.slidebar_press));
			}
			break;
		case R.id.tv_center:
			if (tabIndex != 2) {
				needType = "1";
				orders.clear();
				loadOrders();
				tabIndex = 2;
				moveIndicator();
				resetTabColors();
				centerTab.setTextColor(getResources().getColor(R.color.slidebar_press));
			}
			break;
		case R.id.rl_left:
			if (tabIndex != 1) {
				needType = "4";
				tabIndex = 1;
				orders.clear();
				loadOrders();
				resetTabColors();
				leftTab.setTextColor(getResources().getColor(R.color.slidebar_press));
				moveIndicator();
			}
			break;
		default:
			break;
		}

	}

	final void resetTabColors() {
		leftTab.setTextColor(getResources().getColor(R.color.lightgray));
		centerTab.setTextColor(getResources().getColor(R.color.lightgray));
		rightTab.setTextColor(getResources().getColor(R.color.lightgray));
	}

	@SuppressLint("NewApi")
	@TargetApi(16)
	class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count follows the shared orders list, which onClick clears before each reload.
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than an order entity.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_ordermain, null);
				// holder is an activity field that each call overwrites, so it only refers to the
				// row currently being bound.
				holder = new ViewHolder();
				holder.tvGoTime = (TextView) convertView.findViewById(R.id.tv_gotime);
				holder.tvStyle = (TextView) convertView.findViewById(R.id.tv_style);
				holder.tvStart = (TextView) convertView.findViewById(R.id.tv_start);
				holder.tvEnd = (TextView) convertView.findViewById(R.id.tv_end);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.btnContinue = (Button) convertView.findViewById(R.id.btn_continue);
				holder.btnQuit = (Button) convertView.findViewById(R.id.btn_quit);
				holder.viewPrice = (View) convertView.findViewById(R.id.view_price);
				holder.ivStyle = (ImageView) convertView.findViewById(R.id.iv_style);
				holder.viewEndTime = (View) convertView.findViewById(R.id.view_endtime);
				holder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_endtime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Clickability is restored on every bind because a recycled row may have had btnQuit
			// disabled by the status-2 case on the right tab.
			holder.btnContinue.setClickable(true);
			holder.btnQuit.setClickable(true);

			// Each branch sets the visibility of the views it uses, since recycled rows keep
			// whatever the previous tab set.
			if (tabIndex == TAB_LEFT) {
				holder.btnContinue.setVisibility(View.GONE);
				holder.btnQuit.setVisibility(View.GONE);
				holder.tvPrice.setVisibility(View.VISIBLE);
				holder.viewPrice.setVisibility(View.VISIBLE);
			} else if (tabIndex == TAB_CENTER) {
				holder.tvPrice.setVisibility(View.VISIBLE);
				holder.viewPrice.setVisibility(View.VISIBLE);
				holder.btnContinue.setVisibility(View.VISIBLE);
				holder.btnQuit.setVisibility(View.VISIBLE);
				holder.btnQuit.setText(getResources().getString(
						R.string.quit_order));
			} else if (tabIndex == 3) {
				holder.btnContinue.setVisibility(View.GONE);
				holder.btnQuit.setVisibility(View.VISIBLE);
				holder.btnQuit.setText(getResources().getString(
						R.string.quit_application));
				holder.tvPrice.setVisibility(View.GONE);
				holder.viewPrice.setVisibility(View.GONE);
				// On the right tab, an order with status 2 gets a non-clickable quit button with a
				// different label.
				if (2==orders.get(position).getOrderStatus()) {
					holder.btnQuit.setClickable(false);
					holder.btnQuit.setText(getResources().getString(
							R.string.quit_application_go));
				}
			}
			holder.tvGoTime.setText("" + orders.get(position).getGoDate());
			// The TYPE constants are strings, so they are parsed to compare with the order's
			// integer needType. Only the third branch shows the end-time view with the return
			// date.
			if (Integer.parseInt(ReleaseCarpoolActivity.TYPE_INTERCITY) == orders.get(position).getNeedType()) {
				holder.tvStyle.setText(getResources().getString(
						R.string.intercity));
				holder.ivStyle.setBackground(getResources().getDrawable(
						R.drawable.img_intercity));
				holder.viewEndTime.setVisibility(View.GONE);
			} else if (Integer.parseInt(ReleaseCarpoolActivity.TYPE_DABA) == orders.get(position).getNeedType()) {
				holder.tvStyle.setText(getResources().getString(R.string.daba));
				holder.ivStyle.setBackground(getResources().getDrawable(
						R.drawable.img_daba));
				holder.viewEndTime.setVisibility(View.GONE);
			} else if (Integer.parseInt(ReleaseCarpoolActivity.TYPE_ZUCHE) == orders.get(position).getNeedType()) {
				holder.tvStyle
						.setText(getResources().getString(R.string.zuche));
				holder.ivStyle.setBackground(getResources().getDrawable(
						R.drawable.img_zuche));
				holder.viewEndTime.setVisibility(View.VISIBLE);
				holder.tvEndTime.setText("" + orders.get(position).getReturnDate());
			}
			holder.tvStart.setText("" + orders.get(position).getGetupAddress());
			holder.tvEnd.setText("" + orders.get(position).getArriveAddress());
			// "" + null produces the text "null", so a null or empty address is blanked after the
			// concatenated text is set.
			if (null == orders.get(position).getGetupAddress()
					|| "".equals(orders.get(position).getGetupAddress())) {
				holder.tvStart.setText("");
			}
			if (null == orders.get(position).getArriveAddress()
					|| "".equals(orders.get(position).getArriveAddress())) {
				holder.tvEnd.setText("");
			}
			holder.tvPrice.setText("" + orders.get(position).getTotalPrice() + "");
			// New listeners are attached on every bind so each carries the row's current position;
			// the item listener receives the adapter.
			convertView.setOnClickListener(new ItemClickListener(this));
			holder.btnQuit.setOnClickListener(new CancelOrderListener(this,
					position));
			holder.btnContinue.setOnClickListener(new ContinueOrderListener(
					this, position));

			return convertView;
		}

	}

	/**
	 * Caches one row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder {
		TextView tvGoTime, tvStyle, tvStart, tvEnd, tvPrice;
		Button btnContinue, btnQuit;
		ImageView ivStyle;
		View viewPrice, viewEndTime;
		TextView tvEndTime;
	}

	public void loadOrders() {
		showProgressDialog(false, getResources().getString(R.string.is_reading_data));
		String url = ApiUrls.BASE_URL;
		initParams();

		// Sent as cmd 102 with the current tab's needType and isDispatch "0"; OrderLoadCallback
		// receives the response.
		params.put("cmd", "102");
		params.put("needType", needType);
		params.put("isDispatch", "0");
		postRequest(url, params, new OrderLoadCallback(this));
	}

	public void updateOrderStatus(String orderId) {
		showProgressDialog(false, getResources().getString(R.string.is_reading_data));
		String url = ApiUrls.BASE_URL;
		initParams();

		// cmd 103 sends the current needType as orderStatus. updateTyle is "3" when the right
		// tab's "0" is active and "2" otherwise.
		params.put("cmd", "103");
		params.put("orderId", orderId);
		params.put("orderStatus", needType);
		params.put("isDispatch", "0");
		if ("0".equals(needType)) {
			params.put("updateTyle", "3");
		}else {
			params.put("updateTyle", "2");
		}
		postRequest(url, params, new OrderUpdateCallback(this));
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void submitPayment(String orderNo, String totalPrice) {
		// Concatenation turns a null price into the text "null" rather than passing null on.
		totalPrice = "" + totalPrice + "";
		// The price is passed as both subject and total_fee, and body is empty.
		String orderInfo = buildOrderInfo(orderNo, totalPrice, "", totalPrice); // 订单信息
		String sign = signContent(orderInfo); // 对订单做RSA 签名
		try {
			/**
			 * 仅需对sign 做URL编码
			 */
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On failure the stack trace is printed and the unencoded signature is still appended.
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = new StringBuilder(orderInfo).append("&sign=\"")
				.append(sign).append("\"&").append(signType()).toString();

		// 异步调用支付
		PayRunnable payRunnable = new PayRunnable(this, payInfo);
		// The payment call runs off the UI thread; PayRunnable receives the complete payInfo
		// string.
		new Thread(payRunnable).start();
	}

	/**
	 * Appended after the signature, so it is not part of the signed content.
	 */
	private String signType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String buildOrderInfo(String orderNo, String subject, String body,
			String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\""
				+ URLEncoder.encode(ApiUrls.NOTIFY_URL) + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Returns key="value" pairs joined by & in a fixed order. signContent signs exactly this
		// string, so any change to order or quoting changes the signature. The one-argument
		// URLEncoder.encode uses the platform default charset.
		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String signContent(String content) {
		// Returns SignUtils' signature for the given string; submitPayment then URL-encodes it and
		// appends it as the sign field.
		return SignUtils.sign(content, "");
	}

}
