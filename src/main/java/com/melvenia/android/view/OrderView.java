/*
 * Runs the order dialog screen, where the user picks one of the orders in OrderActivity.sOrderList
 * and confirms payment through either the calls option or the manbi option. The constructor reads
 * intent extras. findViews then finds the views, selects the first order through initOrderList and
 * attaches OrderListAdapter, and setListensers handles row taps and the confirm button. The
 * selected order is copied into package fields (mPrice, mProductId, mContentId, mProductType,
 * mSpendingType). changePayOptionStateByType uses these fields to enable or disable the manbi
 * option, and the telecom and Unicom tasks read them when charging. Outcomes are reported through
 * OrderActivity.sIStartPaymentCallBack, and finishOrder closes the screen through the static
 * activity reference.
 */
package com.melvenia.android.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvenia.android.controller.myzone.ModifyBindingActivity;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.app.view.BaseBtmDialog;
import com.melvenia.app.view.CustomBtmDialog;
import com.melvenia.app.view.CustomImageVerificationView;
import com.melvenia.app.view.CustomListViewInScrollView;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ListUtil;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

/**
 * 类描述：马币支付或者运营商支付对话框view
 */
public class OrderView extends BaseView {
	/**
	 * 当前选中项的位置
	 */
	public static int curIndex = 0;
	/** 是否是一条价目选择 */
	boolean isOneItem = false;
	private ImageView mImageViewManbi, mImageViewCalls;
	private TextView mTextViewManbi, mTextViewCalls;
	private RelativeLayout mLinearLayoutManbiOption, mLinearLayoutCallsOption;
	private Button mButtonPaySure;
	TextView mTextviewMoney;
	private TextView mTextViewRemainManbi;
	CustomListViewInScrollView mListViewOrderList;
	private LinearLayout mLayoutVerification;
	CustomImageVerificationView mCustomImageVerificationView;
	/**
	 * Static so the order tasks can reach the activity; set by the constructor and cleared by
	 * finishOrder and finishOrderActivity.
	 */
	static OrderActivity mOrderActivity;
	/**
	 * Work type 1, 2, 3 or 5 is matched against the WORK_TYPE constants. mOperatorType picks the
	 * branch (0, 1 or 2) the confirm button takes for a user who is not effectively logged in.
	 */
	int mWorkType = 1, mOperatorType = 0;
	/**
	 * In mSpendingType, 0 disables the manbi option and any other value enables it (see
	 * changePayOptionStateByType). A product type of 10 marks the ad row.
	 */
	int mProductType = 0, mSpendingType = 0;
	private final static int WORK_TYPE_CARTOON_COMIC = 1, WORK_TYPE_THEME = 2,WORK_TYPE_COLOR_COMIC=3;
	/**
	 * The task classes read these fields when they post charge requests, so they must hold the
	 * current selection before a task starts.
	 */
	String mProductId, mPrice, mCoinsTip, mContentId;
	private final static int PAY_TYPE_CALL = 0, PAY_TYPE_MANBI = 1;
	/**
	 * Polling tasks give up once 50 000 ms have passed since polling started (see isOrderTimeOut).
	 */
	private final static long TIME_OUT_MAX_VALUE = 50 * 1000;
	private String mManBiCount;

	Order mSelectedOrder;
	/**
	 * The confirm button reads this to choose the calls path over the manbi path.
	 */
	boolean mIsCallsPayOption = true;
	OrderListAdapter mAdapter = null;
	String mCPId;
	
	private String mCaiYinType;
	private final static int WORK_TYPE_CAIYIN = 5;
	private String mOpusName;
	private String mContentName;
	private boolean mWholeOrder;	
	private int mOpusOpertionType;
	private boolean mForAdPlay;//是否为广告播放而订购
	/**
	 * Stays true until the first onResume, so that resume skips the balance refresh that
	 * initOrderList has already done.
	 */
	private boolean mOnCreate;
	/**
	 * Work type 5 takes productId, price and cyType from the intent, with a missing or empty price
	 * becoming "0"; every other work type takes only cpId. Without an intent, the defaults stay
	 * (work type 1).
	 */
	public OrderView(Context context, ICallBack iCallBack,
			OrderActivity orderActivity, int operatorType) {
		super(context, iCallBack);
		mOrderActivity = orderActivity;
		this.mOperatorType = operatorType;
		Intent intent = orderActivity.getIntent();
		if (intent != null) {
			mWorkType = intent.getIntExtra("workType",WORK_TYPE_CARTOON_COMIC);
			if(mWorkType==WORK_TYPE_CAIYIN){
				mProductId = intent.getStringExtra("productId");
				mPrice = StringHelp.isNotEmpty(intent.getStringExtra("price")) ? intent.getStringExtra("price") :"0";
				mCaiYinType = intent.getStringExtra("cyType");
			}else{
				mCPId=intent.getStringExtra("cpId");
			}
			mOpusName=intent.getStringExtra("opusName");
			mContentName=intent.getStringExtra("contentName");
			mWholeOrder=intent.getBooleanExtra("wholeOrder", false);
			mOpusOpertionType=intent.getIntExtra("opusOpertionType",0);
			mForAdPlay=intent.getBooleanExtra("forAdPlay", false);
		}
		mOnCreate=true;
	}
	
	public void onResume() {
		super.onResume();
		// Refreshes only on later resumes, and only while RE_GET_MANBI is 0;
		// changePayOptionStateByType sets it to 1, so this repeats only once the value is 0 again.
		if(HdmManager.RE_GET_MANBI == 0&&!mOnCreate){
			changePayOptionStateByType(true);
		}
		if (mOnCreate) {
			mOnCreate=false;
		}
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.order_view;
	}

	@Override
	protected void findViews() {
		mLinearLayoutManbiOption = (RelativeLayout) findViewById(R.id.layout_manbi_option);
		mLinearLayoutCallsOption = (RelativeLayout) findViewById(R.id.layout_calls_option);
		mTextviewMoney = (TextView) findViewById(R.id.textview_money);
		mTextViewRemainManbi = (TextView) findViewById(R.id.textview_remain_manbi);
		mImageViewManbi = (ImageView) findViewById(R.id.imageView_manbi);
		mImageViewCalls = (ImageView) findViewById(R.id.imageView_calls);
		mTextViewManbi = (TextView) findViewById(R.id.textView_manbi);
		mTextViewCalls = (TextView) findViewById(R.id.textView_calls);
		mButtonPaySure = (Button) findViewById(R.id.button_pay_sure);
		mListViewOrderList = (CustomListViewInScrollView) findViewById(R.id.order_listview);
		mLayoutVerification = (LinearLayout) findViewById(R.id.layout_verification);
		mCustomImageVerificationView = (CustomImageVerificationView) findViewById(R.id.layout_image_verification);
		// The verification view reports through the same callback as this view, so its requests
		// come back through response.
		mCustomImageVerificationView.setCallBack(iCallBack);
		
		// The colour comic work type hides the pay-type section from the start.
		if(mWorkType==WORK_TYPE_COLOR_COMIC){//彩漫
			findViewById(R.id.linearLayout_pay).setVisibility(View.GONE);
			findViewById(R.id.textview_pay_type_suffix).setVisibility(View.GONE);
		}
		// initOrderList needs the views found above and must run before the adapter is created,
		// because it may insert the ad row and sets isOneItem, which the adapter reads.
		initOrderList();
		mAdapter = new OrderListAdapter(this);
		mListViewOrderList.setAdapter(mAdapter);
		
		mListViewOrderList.setParentScrollView((ScrollView) findViewById(R.id.scrollview_all));
	}

	@Override
	protected void setListensers() {
		// A row tap marks only the tapped order as checked and copies its fields into the
		// selection. It then recomputes the pay options and ad layout and redraws the list.
		mListViewOrderList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				curIndex = position;
				int count = OrderActivity.sOrderList.size();
				Order order = ListUtil.getItemSafely(OrderActivity.sOrderList, position);
				if (order != null) {
					mSelectedOrder = order;
				}
				for (int i = 0; i < count; i++) {
					OrderActivity.sOrderList.get(i).isCheck = (i == position) ? true : false;
					// only one item is select
					order = OrderActivity.sOrderList.get(i);
					order.isCheck = (i == position) ? true : false;
					if (order.isCheck) {
						mTextviewMoney.setText("" + order.price + "元");
						mPrice = order.price + "";
						mCoinsTip = order.coinsTip;
						mProductId = order.id;
						mContentId = order.hwContentId;
						// Product type and spending type are parsed only when present, so an order
						// without them keeps the previous values; a non-numeric value makes
						// Integer.valueOf throw.
						if(StringHelp.isNotEmpty(order.productType)){
							mProductType = Integer.valueOf(order.productType);
						}
						if(StringHelp.isNotEmpty(order.spendingType)){
							mSpendingType = Integer.valueOf(order.spendingType);
						}
						changePayOptionStateByType(true);
						// Product type "10" is the ad row that initOrderList may insert.
						updateViewsForAd("10".equals(order.productType));
					}
				}
				mListViewOrderList.requestLayout();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		mButtonPaySure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirm does nothing until the image verification view reports success.
				if(!mCustomImageVerificationView.isVerificationSucess()){
					return;
				}
				// The ad row skips payment: it reports "ad" and closes.
				if ("10".equals("" + mProductType)) {
					if (OrderActivity.sIStartPaymentCallBack != null) {
						OrderActivity.sIStartPaymentCallBack.paySure("ad");
					}
					finishOrder();
				} else if (mIsCallsPayOption) {
					// With no user, the calls path does nothing and the screen stays open.
					final UserInfo user = UserInfoDP.getUserInfo();
					if (user != null) {
						boolean isEffectiveUser = user.isEffectiveLogin();
						if (isEffectiveUser) {
							// For work type 5, only product type 9 sends action 40013 with
							// productId, product type and "0". The screen is closed later by
							// response for 40013, and other product types do nothing.
							if(mWorkType==WORK_TYPE_CAIYIN){
								if (mProductType == 9) {//彩印虚拟币直接扣费
									String[] data = new String[3];
									data[0] = mProductId;
									data[1] = String.valueOf(mProductType);
									data[2] = "0"; 
									iCallBack.viewAction(40013, data);
								}
							}else{
								//非彩印,当为彩漫的时候使用另外的类型
								if(mWorkType == WORK_TYPE_COLOR_COMIC){//彩漫
									if (OrderActivity.sIStartPaymentCallBack != null) {
										OrderActivity.sIStartPaymentCallBack.paySure("ColoredComic");
									}
								}else{
									if (OrderActivity.sIStartPaymentCallBack != null) {
										OrderActivity.sIStartPaymentCallBack.paySure("0");
									}
								}
								finishOrder();
							}
						} else {
							// Email未绑定
							if (mWorkType < WORK_TYPE_COLOR_COMIC) {//非彩漫和彩印
								switch (mOperatorType) {
								case 0:
									if (user.getUserType() == 14) {
										int tipRes = R.string.buy_unsupport_virtual;
										if (mProductType > 2) {// 包月，包时
											tipRes = R.string.baoyue_unsupport_virtual;
										}
										ToastUtil.displayToast(getString(tipRes));
									} else {
										showBindingConfirmDialog(mProductType);
									}
									break;
								case 1:
									if (mProductType > 2) {
										showBindingConfirmDialog(mProductType);
									} else {
										String account = user.email;
										if (user.getUserType() == 14) {
											account = user.mobileNum;
										}
										showPayingMessageSureDialog(account);
									}
									break;
								case 2:
									if (mProductType > 2) {
										showBindingConfirmDialog(mProductType);
									} else {
										String account = user.email;
										if (user.getUserType() == 14) {
											account = user.mobileNum;
										}
										new UnicomOrderTask(OrderView.this,account).execute();
									}
									break;
								}
							} else {// 彩漫下单弹出提示框提示
								showBindingConfirmDialog(mProductType);
							}
						}
					}
				} else {
					// The manbi path reports "ColoredComic" for work type 3 and "1" otherwise,
					// then closes.
					if(mWorkType==WORK_TYPE_COLOR_COMIC){//彩漫
						if (OrderActivity.sIStartPaymentCallBack != null) {
							OrderActivity.sIStartPaymentCallBack.paySure("ColoredComic");
						}
					}else{
						if (OrderActivity.sIStartPaymentCallBack != null) {
							OrderActivity.sIStartPaymentCallBack.paySure("1");
						}
					}
					
					finishOrder();
				}
			}
		});
		mLinearLayoutManbiOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changePayOptionsState(true, false, true);
			}
		});
		mLinearLayoutCallsOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The calls option is highlighted either way; the manbi option is drawn as
				// available only when spending type is non-zero.
				if (mSpendingType == 0) {
					changePayOptionsState(false, true, false);
				} else {
					changePayOptionsState(false, true, true);
				}
			}
		});
	}

	@Override
	public void response(int reqId, ResponseBean bean) {
		// Request 10045 feeds the verification view with mode 0, and 10046 only shows progress.
		// 40013 dismisses progress and shows a success toast when the bean succeeded; in both
		// cases it then closes through closeOrderAndPlayer with txt_get_charge_info_fail. 40031
		// shows or hides the verification layout depending on whether the verification view says
		// it is needed.
		switch (reqId) {
		case 10045:
			mCustomImageVerificationView.getVerifyComplete(0, bean);
			break;
		case 10046:
			ProgressDialogHelp.showProgressDialog(mContext);
			break;
		case 40013:
			ProgressDialogHelp.dismissProgressDialog();
			int resId = R.string.txt_get_charge_info_fail;
			if (bean.isSuccess()) {
				ToastUtil.displayToast(R.string.ordered_sucess);
			}
			closeOrderAndPlayer(resId, null);
			break;
		case 40031:
			// 弹出验证码控件
			if (mCustomImageVerificationView == null) {
				// The verification view is found again if the field is null, so this case does not
				// depend on findViews having set it.
				mCustomImageVerificationView = (CustomImageVerificationView) findViewById(R.id.layout_image_verification);
				mCustomImageVerificationView.setCallBack(iCallBack);
			}
			mCustomImageVerificationView.getVerifyComplete(1, bean);
			if (mCustomImageVerificationView.getIsNeedVerification()) {
				mLayoutVerification.setVisibility(View.VISIBLE);
			} else {
				mLayoutVerification.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	protected OnClickListener getReloadListener() {
		return new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		};
	}

	@Override
	protected void setTitle() {
		// A whole-work order uses the default back title. Otherwise back dismisses any progress
		// dialog and cancels the order through the payment callback.
		if(mWholeOrder){
			setTitleItemsWithBack("整部购买"+getTitleName(mWorkType));
		}else{
			setTitleItemsWithBack(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ProgressDialogHelp.dismissProgressDialog();
					cancelAndCloseOrder();
				}
			}, getString(R.string.dialog_title_order) + getTitleName(mWorkType), TITLE_GAP);
		}
	}
	
	/**
	 * 根据作品操作类型设置是否来自订购页
	 */
	private void setIsFromOrderAcivity() {
		// Operation types 501, 503 and 509 set the flag to true; all others, including 502, 504
		// and 510, set it to false.
		switch (mOpusOpertionType) {
		case 501:
		case 503:
		case 509:
			HdmManager.sIsFromOrderActivity = true;
			break;
		case 502:
		case 504:
		case 510:
			HdmManager.sIsFromOrderActivity = false;
			break;
		default:
			HdmManager.sIsFromOrderActivity = false;
			break;
		}
		PrintLog.e("down", "IsFromOrderActivity:"+ HdmManager.sIsFromOrderActivity);
	}

	private String getTitleName(int workType) {
		String title = "";
		switch (workType) {
		case WORK_TYPE_CARTOON_COMIC:
			// Example: opus name A with content name B gives 《A》B; a null content name gives 《A》;
			// a null opus name gives an empty title. An unlisted work type also returns an empty
			// string.
			title = mOpusName != null ? String.format("《%s》",mOpusName) + (mContentName != null ? mContentName : "") : "";
			break;
		case WORK_TYPE_THEME:
			title = getString(R.string.txt_mian_bottom_tab_theme);
			break;
		case WORK_TYPE_COLOR_COMIC:
			title=getString(R.string.txt_main_bottom_tab_coloredcomic);
			break;	
		case WORK_TYPE_CAIYIN:
			title = getString(R.string.exit_dialog_caixiang);
			break;
		}
		return title;
	}
	//主动取消订购
	final void cancelAndCloseOrder() {
		// Tells the payment callback that the order was cancelled, then closes the screen.
		if (OrderActivity.sIStartPaymentCallBack != null) {
			OrderActivity.sIStartPaymentCallBack.orderCancel();
		}
		finishOrder();
	}

	final void closeOrderAndPlayer(int resId, String message) {
		// An empty or null server message falls back to the resource text passed in.
		if (message == null || "".equals(message)) {
			message = getString(resId);
		}
		if (OrderActivity.sIStartPaymentCallBack != null) {
			OrderActivity.sIStartPaymentCallBack.orderError(message);
		}
		finishOrder();
	}

	private void initOrderList() {
		ArrayList<Order> orderList = OrderActivity.sOrderList;
		// A null or empty list leaves every selection field at its default and hides nothing.
		if (orderList != null && orderList.size() > 0) {
			// For ad playback, an ad row copying the first order's id and price is put in front,
			// unless the first row already has product type "10".
			if(mForAdPlay){//广告播放时,在列表最前加上一条看广告的订购项
				Order order = orderList.get(0);
				if(!"10".equals(order.productType)){
					Order adOrder = new Order();
					adOrder.name = "看完广告，本集免费哦";
					adOrder.spendingType = "1";
					adOrder.id = order.id;
					adOrder.price = order.price;
					adOrder.productType = "10";
					orderList.add(0, adOrder);
				}
			}
			// The first row, which may be the inserted ad row, becomes the checked selection.
			Order order = orderList.get(0);
			order.isCheck = true;
			mCoinsTip = order.coinsTip;
			mProductId = order.id;
			mContentId = order.hwContentId;
			mPrice = order.price + "";
			mTextviewMoney.setText("" + order.price + "元");
			if(StringHelp.isNotEmpty(order.spendingType)){
				mSpendingType = Integer.valueOf(order.spendingType);
			}
			if(StringHelp.isNotEmpty(order.productType)){
				mProductType = Integer.valueOf(order.productType);
			}
			updateViewsForAd("10".equals(order.productType));
			changePayOptionStateByType(true);
			// Counted after any insertion, so one real order plus the ad row gives two rows and
			// isOneItem is false.
			isOneItem= orderList.size() == 1;
			
			if(isOneItem){
				RelativeLayout.LayoutParams layout= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				mListViewOrderList.setLayoutParams(layout);
			}
		}
	}
	
	
	public static void finishOrderActivity(){
		if(mOrderActivity != null){
			mOrderActivity.finish();
			mOrderActivity = null;
		}
	}

	/**
	 * If the static reference was already cleared, the host activity from getActivity is finished
	 * instead.
	 */
	final void finishOrder() {
		if (mOrderActivity!= null) {
			mOrderActivity.finish();
			mOrderActivity = null;
		} else {
			getActivity().finish();
		}
	}

	final void changePayOptionsState(boolean isManbiPay, boolean isCallsPay,
			boolean isHasSpendingManbiType) {
		// isManbiPay draws the manbi option as selected, greyed when isHasSpendingManbiType is
		// false. isCallsPay draws the calls option as selected and the manbi option as selectable
		// or greyed. With both false, only mIsCallsPayOption changes.
		mIsCallsPayOption = isCallsPay;
		if (isManbiPay) {
			mLinearLayoutCallsOption.setBackgroundResource(R.drawable.ic_pay_select);
			mImageViewCalls.setBackgroundResource(R.drawable.ic_huafei);
			
			mTextViewCalls.setTextColor(getColor(R.color.black));
			if (isHasSpendingManbiType) {
								
				mLinearLayoutManbiOption.setBackgroundResource(R.drawable.ic_pay_select_pre);
				mImageViewManbi.setBackgroundResource(R.drawable.ic_manbi_foc);
				
				mTextViewManbi.setTextColor(getColor(R.color.dialog_btn_orange));
			} else {
				
				
				mLinearLayoutManbiOption.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_grid_bg_color));
				
				mImageViewManbi.setBackgroundResource(R.drawable.ic_manbi);					
				mTextViewManbi.setTextColor(getColor(R.color.black));
			}
			
		}
		if (mIsCallsPayOption) {
			mLinearLayoutCallsOption.setBackgroundResource(R.drawable.ic_pay_select_pre);
			mImageViewCalls.setBackgroundResource(R.drawable.ic_huafei_foc);
			mTextViewCalls.setTextColor(getColor(R.color.dialog_btn_orange));
			mImageViewManbi.setBackgroundResource(R.drawable.ic_manbi);	
			mTextViewManbi.setTextColor(getColor(R.color.black));
			if (isHasSpendingManbiType) {
				mLinearLayoutManbiOption.setBackgroundResource(R.drawable.ic_pay_select);
			} else {
				mLinearLayoutManbiOption.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_grid_bg_color));
			}
		}
	}
	/**
	 * The ad row hides the pay-type radio layout and forces the manbi flag; a non-ad row does not
	 * restore mIsCallsPayOption here.
	 */
	final void updateViewsForAd(boolean adFlag) {
		findViewById(R.id.layout_radio).setVisibility(adFlag ? View.GONE
				: View.VISIBLE);
		if (adFlag) {
			mIsCallsPayOption = false;
		}
	}
	
	private void setCurrentSelectOrder(Order order){
		mSelectedOrder = order;
	}
	/**
	 * 根据马币余额和价格设置支付方式选项的状态
	 * 
	 * @param isRequest 是否根据余额重新计算消费类型
	 */
	public void changePayOptionStateByType(boolean isRequest) {
		String _manbiStr = UserInfoDP.getManBiStr();
		// Example: balance "5", price "3" and product type 1 gives spending type 1; price "8",
		// work type 5 or product type 2 and above gives 0. A non-numeric balance or price makes
		// parseFloat throw.
		if (isRequest && StringHelp.isNotEmpty(_manbiStr) && !"".equals(_manbiStr)) {//用户有马币
			boolean needPayByGold = Float.parseFloat(_manbiStr) < Float.parseFloat(StringHelp.isNotEmpty(mPrice) ? mPrice : "0");
					if (needPayByGold || mWorkType == WORK_TYPE_CAIYIN) {
						mSpendingType = 0;
					} else if (mProductType <= 1) {//单集
						mSpendingType = 1;
					} else {//包月包时
						mSpendingType = 0;
					}
		}
		String text = "";
		// On the first call the balance string is shown directly. Later calls prefer the order's
		// coins tip and re-read the balance only when that tip is empty.
		if(HdmManager.RE_GET_MANBI  == 0){//首次从用户信息获取余额
			if (!StringHelp.isNotEmpty(_manbiStr) || "".equals(_manbiStr)) {
				text = getString(R.string.txt_my_remain_manbi_zero);
			}else{
				text = String.format(getString(R.string.txt_my_remain_manbi),_manbiStr);
			}
			mTextViewRemainManbi.setText(text);
		}else {
			// 1.CoinsTip不为空 使用CoinsTip
			// 2.使用mManBiCount
			if(StringHelp.isNotEmpty(mCoinsTip)){
				mTextViewRemainManbi.setText(mCoinsTip);
			}else{
				//选择的Order没有提示,再获取一次余额
				mManBiCount =  UserInfoDP.getManBiStr();
				if(StringHelp.isNotEmpty(mManBiCount)){
					text = String.format(getString(R.string.txt_my_remain_manbi),mManBiCount);
				}else{
					text = getString(R.string.txt_my_remain_manbi_zero);
				}
				mTextViewRemainManbi.setText(text);
			}
		}
		if(HdmManager.RE_GET_MANBI  == 0){
			HdmManager.RE_GET_MANBI = 1;
		}
		// Only the exact strings "0" and "0.0" count as free; they hide every pay section and
		// force the calls path. A price such as "0.00" takes the paid branch.
		if ("0".equals(mPrice) || "0.0".equals(mPrice)) {// 0元，不需要马币支付
			findViewById(R.id.textview_pay_type_suffix).setVisibility(View.GONE);
			findViewById(R.id.layout_remain_manb).setVisibility(View.GONE);
			findViewById(R.id.linearLayout_pay).setVisibility(View.GONE);
			mIsCallsPayOption = true;
		} else {
			findViewById(R.id.layout_remain_manb).setVisibility(View.VISIBLE);
			
			// Work type 3 with product id "1" hides the pay-type choice even when the price is
			// non-zero.
			if(mWorkType==3 && "1".equals(mProductId)){//彩漫
				findViewById(R.id.linearLayout_pay).setVisibility(View.GONE);
				findViewById(R.id.textview_pay_type_suffix).setVisibility(View.GONE);
			}else{
				findViewById(R.id.linearLayout_pay).setVisibility(View.VISIBLE);
				findViewById(R.id.textview_pay_type_suffix).setVisibility(View.VISIBLE);
			}
			if (mSpendingType == 0) {
				//不能用马币支付时禁用马币选项
				mLinearLayoutManbiOption.setEnabled(false);
				changePayOptionsState(false, true, false);
			} else {
				mLinearLayoutManbiOption.setEnabled(true);
				changePayOptionsState(true, false, true);
			}
			// Runs after the remaining-balance text is set, so the link is appended to the current
			// text.
			showTextViewRemainManbi();
		}
	}

	final void showPayingMessageSureDialog(final String email) {
		// When the tip is turned off, the telecom task starts at once. Otherwise OK saves the
		// inverse of the "do not prompt" checkbox and starts the task, and cancel only dismisses
		// the dialog.
		boolean isNeedShow = SharedPreferencesHelp.getShowTelecomMessageTipsStatus();
		if (!isNeedShow) {
			new TelecomOrderTask(this, email).execute();
		} else {
			final BaseBtmDialog dialog = new BaseBtmDialog(mContext);
			dialog.setTitle(R.string.dialog_title_confirm);
			SpannableString content = new SpannableString(
					getString(R.string.txt_pay_message_sure_tips));
			// The coloured span runs from character 35 to one before the end, so the resource text
			// must be at least 36 characters long or setSpan throws.
			content.setSpan(new ForegroundColorSpan(getColor(R.color.tips_color)), 35, content.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setMessage(content);
			dialog.setCheckText(getString(R.string.txt_btn_not_prompt));
			dialog.setPositiveButton(R.string.dialog_btn_OK,new CustomBtmDialog.OnDialogButtonClick() {
						@Override
						public void onClick(DialogInterface dialogInterface, View view,int which) {
							SharedPreferencesHelp.setShowTelecomMessageTipsStatus(!dialog.getChecked());
							new TelecomOrderTask(OrderView.this, email).execute();
						}
					});
			dialog.setNegativeButton(R.string.dialog_btn_cancel,new CustomBtmDialog.OnDialogButtonClick() {
						@Override
						public void onClick(DialogInterface dialogInterface, View view,int which) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
			dialog.show();
		}
	}

	final void showBindingConfirmDialog(int productType) {
		int messageRes = R.string.calls_buy_unsupport_email;
		// Product types above 2 get the monthly-package message. OK opens ModifyBindingActivity
		// without closing this screen.
		if (productType > 2) {// 包月，包时
			messageRes = R.string.baoyue_unsupport_email;
		}
		final BaseBtmDialog dialog = new BaseBtmDialog(mContext);
		dialog.setTitle(R.string.dialog_title_confirm);
		dialog.setMessage(messageRes);
		dialog.setPositiveButton(R.string.dialog_btn_OK,
				new CustomBtmDialog.OnDialogButtonClick() {
					@Override
					public void onClick(DialogInterface dialogInterface, View view,
							int which) {
						dialog.dismiss();
						// 绑定页面
						Intent intent = new Intent(mContext,ModifyBindingActivity.class);
						mContext.startActivity(intent);
					}
				});
		dialog.setNegativeButton(R.string.dialog_btn_cancel,
				new CustomBtmDialog.OnDialogButtonClick() {
					@Override
					public void onClick(DialogInterface dialogInterface, View view,
							int which) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
		dialog.show();
	}

	/**
	 * 发送订购短信
	 * 
	 * @param destPhoneNum
	 * @param sendContent
	 */
	static void sendOrderMessage(final Context context,
			final String destPhoneNum, final String sendContent) {
		// The SMS is sent later on the executor thread, so this method returns as soon as the work
		// is queued. The sent intent is an empty broadcast and no delivery intent is set.
		ExecutorServiceHelp.normalEexecute(new Runnable() {

			@Override
			public void run() {
				SmsManager smsManager = SmsManager.getDefault();
				PendingIntent deliverIntent = null;
				PendingIntent sentIntent = PendingIntent.getBroadcast(
						context, 0, new Intent(), 0);
				PrintLog.i("order", "message:" + sendContent);
				smsManager.sendTextMessage(destPhoneNum, null, sendContent,
						sentIntent, deliverIntent);
			}
		});
	}

	/**
	 * 显示余额不足的弹出框连接
	 */
	public void showTextViewRemainManbi() {
		// The link shows only when the work type is not 5 and the coins tip is non-empty, or the
		// balance read last is "0.0". For work type 3 there is a further condition: the coins tip
		// must be null or must not contain the txt_order_bag_package text.
		if ((mWorkType != WORK_TYPE_COLOR_COMIC || mCoinsTip == null
				|| !mCoinsTip.contains(getString(R.string.txt_order_bag_package))) 
				&& mWorkType != WORK_TYPE_CAIYIN// 不是彩漫并且是均一包不显示余额不足
				&& (!StringHelp.isEmpty(mCoinsTip) || "0.0".equals(mManBiCount))) {
			// The "not enough manbi" link is added only when the manbi option is disabled and the
			// product type is 0 or 1; a tap goes through NoLineClickSpan.
			if (mSpendingType == 0 && mProductType <= 1) {// 不能用马币支付且是单集时显示马币不足链接
				SpannableString ss = new SpannableString(getString(R.string.txt_manbi_no_enough_link));
				ss.setSpan(new NoLineClickSpan(this), 0, ss.length(),SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
				mTextViewRemainManbi.append(ss);
				mTextViewRemainManbi.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}

	final String getString(int resId) {
		return mContext.getResources().getString(resId);
	}

	final int getColor(int colorId) {
		return mContext.getResources().getColor(colorId);
	}

	static void displayToast(String defaultMsg, String responseMsg) {
		// A non-empty server message is shown in preference to the default text.
		if (responseMsg != null && !"".equals(responseMsg)) {
			ToastUtil.displayToast(responseMsg);
		} else {
			ToastUtil.displayToast(defaultMsg);
		}
	}

	static boolean isOrderTimeOut(long startTime) {
		// Example: a start 50 000 ms ago gives true; 49 999 ms ago gives false.
		return System.currentTimeMillis() - startTime >= TIME_OUT_MAX_VALUE;
	}
	public void notifyAdapterChange(){
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
