/*
 * Shows an image verification code with an input box, fetches new images, and checks typed codes
 * against the last image it accepted. A fetch starts in getVerifyCode, which either hands the
 * request to a set ICallBack or runs GetVerifyCodeTask, and the task reports to getVerifyComplete.
 * getVerifyComplete clears the busy state, stores the accepted ImageVerification and updates
 * whether a code is needed. isVerificationSucess then reads that stored state and the input box,
 * and starts a new fetch when the code is wrong.
 */
package com.melvenia.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.biz.LoginBiz;
import com.melvenia.common.util.ImageUtil;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class CustomImageVerificationView extends LinearLayout {

	/**
	 * 验证码输入框
	 */
	public EditText mEdtVerify;
	/**
	 * Last response whose image was shown; typed input is checked against it.
	 */
	private ImageVerification mImageVerification;
	private TextView mChangeVerification, mTextViewTips;
	ImageView mImgVerification;
	/**
	 * Stays "0" until a requestCode 1 response sets it; while it is "0", isVerificationSucess
	 * passes without reading the input.
	 */
	private String mNeedVerifyCode = "0";
	/**
	 * Taken from the last requestCode 1 response; the tips line is shown only when it is "2".
	 */
	private String mTipsType;
	private View mVerifyProgressView;
	private ICallBack mICallBack = null;
	/**
	 * True while a fetch is pending, so repeated taps start no second request; getVerifyComplete
	 * clears it.
	 */
	private boolean mGettingVerify;
	private boolean mIsNeedVerification= false;
	
	public void setCallBack(ICallBack iCallBack) {
		mICallBack = iCallBack;
	}
	
	/**
	 * 是否需要显示验证码
	 */
	public boolean getIsNeedVerification(){
		return mIsNeedVerification;
	}
	
	public CustomImageVerificationView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor inflates the layout, finds the child views and sets the listeners.
	 */
	public CustomImageVerificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.image_verification_view, null);
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		findViews();
		setListeners();
	}
	
	
	public void setVerifyLayoutBackgroud( int resId){
		findViewById(R.id.linear_layout_verification).setBackgroundResource(resId);
	}
	
	public void setTipsVisible(boolean show) {
		if(show) {
			mTextViewTips.setVisibility(VISIBLE);
		}else {
			mTextViewTips.setVisibility(GONE);
		}
	}

	private void findViews() {
		mTextViewTips = (TextView) findViewById(R.id.textview_verify_tips);
		mEdtVerify = (EditText) findViewById(R.id.image_verification_edit);
		mImgVerification = (ImageView) findViewById(R.id.img_consume_verification);
		mChangeVerification = (TextView) findViewById(R.id.get_consume_verification);
		mVerifyProgressView = findViewById(R.id.verification_progressBar);
	}

	private void setListeners() {
		mEdtVerify.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String verifytext = mEdtVerify.getText().toString();

				// Validation runs only when focus leaves the box: empty input gets a toast and the
				// error icon, otherwise the icon and text colour are reset.
				if (!hasFocus) {
					if (TextUtils.isEmpty(verifytext)) {
						showErrTip(R.string.toast_verifycode_empty);
						setEditErr(true);
					} else {
						setEditErr(false);
						mEdtVerify.setTextColor(getResources().getColor(R.color.edittext_color));
					}
				}
			}
		});

		// 获取验证码
		mChangeVerification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}

		});
	}
	/*package*/final void getVerifyCode() {
		if (!mGettingVerify) {
			mGettingVerify = true;
			mVerifyProgressView.setVisibility(View.VISIBLE);
			mImgVerification.setVisibility(View.GONE);
			// With a callback set, the fetch is left to its viewAction with code 10045. Without
			// one, GetVerifyCodeTask fetches and reports with requestCode 0. Until then the
			// progress view replaces the image.
			if (mICallBack != null) {
				mICallBack.viewAction(10045, null);
			} else {
				new GetVerifyCodeTask().execute();
			}

		}
	}
	
	/**
	 * 验证码callback
	 * @param requestCode 0：校验验证码，1：获取验证码
	 * @param bean 验证码请求结果
	 */
	public void getVerifyComplete(int requestCode,ResponseBean bean) {
		
		// These resets run before any other check, even for a null result, so the busy flag and
		// progress view never stay set.
		mGettingVerify = false;
		mVerifyProgressView.setVisibility(View.GONE);
		mImgVerification.setVisibility(View.VISIBLE);
		
		// A null result only marks verification as not needed; mNeedVerifyCode and the shown image
		// stay unchanged.
		if (bean == null) {
			mIsNeedVerification = false;
			return;
		}
		
		boolean fetchSucc = false;
		ImageVerification iv = null;
		if (bean.isSuccess()) {
			iv = (ImageVerification) bean.result;
			if (iv != null) {
				fetchSucc = true;
				boolean isValueOk;
				// requestCode 0 only checks availability, while requestCode 1 also takes isNeed
				// and tipsType. Example: isNeed "2" sets mIsNeedVerification true but isValueOk
				// false, so no new image appears.
				switch (requestCode) {
				case 0:

					isValueOk = iv.isAvailable();

					break;
				case 1:
					
					mTipsType = iv.tipsType;
					mNeedVerifyCode = iv.isNeed;
					if("0".equals(iv.isNeed)){
						mIsNeedVerification = false;
					}else{
						mIsNeedVerification = true;
					}
					isValueOk = "1".equals(iv.isNeed) && iv.isAvailable();
					
					break;
				default:
					isValueOk = false;
					break;
				}

				if (isValueOk) {
					// For a requestCode 0 result, mTipsType still holds the value from an earlier
					// requestCode 1 response.
					setTipsVisible("2".equals(mTipsType));
					
					Bitmap mVerificationBmp = ImageUtil.decodeBase64(iv.img);
					mImgVerification.setImageBitmap(mVerificationBmp);

					mImageVerification = iv;
				}
			}
		}

		// Reached when the request failed or returned no ImageVerification. A successful but
		// unavailable image does not land here.
		if (!fetchSucc) {
			mIsNeedVerification = false;
			// errorCode 0 turns the image into a reload button. Its listener removes itself before
			// fetching, so one tap starts only one request.
			if(bean.errorCode == 0){
				
				// 加载失败：显示图片为可点击重新加载的样式：
				mImgVerification.setImageResource(R.drawable.verification_reload);
				mImgVerification.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						mImgVerification.setOnClickListener(null);
						getVerifyCode();
						mImgVerification.setImageResource(0);
						
					}
				});
				
			}else{
				
				// 验证码获取失败：显示吐司
				if (bean.message != null) {
					ToastUtil.displayToast(bean.message);
				}
			}
			

		}
		
	}
	

	private void showErrTip(int msgId) {
		ToastUtil.displayToast(msgId);
	}

	/*package*/final void setEditErr(boolean isError) {

		EditText editText = mEdtVerify;

		// The left icon is set on every call, so only the right error icon differs between the two
		// states.
		Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_other_verify);
		Drawable rightDrawable = null;
		if (isError) {
			rightDrawable = getResources().getDrawable(R.drawable.status_error);

			editText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
		} else {
			editText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
		}
	}
	
	public boolean isVerificationSucess(){
		
		if("0".equals(mNeedVerifyCode)){
			return true;
		}
		
		String verify = mEdtVerify.getText().toString();
		if (TextUtils.isEmpty(verify)) {
			ToastUtil.displayToast( R.string.toast_verifycode_empty);
			if (TextUtils.isEmpty(verify)) {
				setEditErr(true);
			}
			return false;
		} else {
			// Fails when no image was accepted yet, the stored one is no longer available, or
			// verify rejects the text. A failure shows a toast and fetches a new image, so the
			// user must type the new code.
			if (mImageVerification != null && mImageVerification.isAvailable() && mImageVerification.verify(verify)) {
				return true;
			} else {
				ToastUtil.displayToast(R.string.txt_verification_code_error_tips);
				getVerifyCode();
				return false;
			}
			
		}
	}
	
	private class GetVerifyCodeTask extends AsyncTask<Integer, Integer, ResponseBean<ImageVerification>>{

		@Override
		protected ResponseBean<ImageVerification> doInBackground(Integer... arg0) {
			LoginBiz loginBiz = new LoginBiz();
			return loginBiz.getImageVerification();
		}

		@Override
		protected void onPostExecute(ResponseBean<ImageVerification> result) {
			// Always reports as requestCode 0, so isNeed and tipsType from this response are never
			// read.
			getVerifyComplete(0, result);
		}
		
		
	}
}
