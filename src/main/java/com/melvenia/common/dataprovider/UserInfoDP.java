/*
 * Holds the logged-in user's profile, avatar drawables and the two point balances in static
 * fields. setUserInfo decrypts the profile's user_time into a timestamp, user id and extra string
 * before storing it. getUserInfo never returns null, because it creates an empty profile when none
 * is set. The balance methods keep the points and coin totals in step, and logout clears both the
 * profile here and the user id in OrderValueDP.
 */
package com.melvenia.common.dataprovider;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.common.FileManager;
import com.melvenia.common.util.DataUtil;
import com.brinevik.android.help.BitMapHelp;
import com.brinevik.android.utils.FileHelper;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;
import com.brinevik.framwork.encrypt.QD;

import java.io.UnsupportedEncodingException;

/**
 * 
 * <p>Title: UserInfoDP.java</p>
 * <p>Description: 用户基本信息</p>
 *
 */
public class UserInfoDP {
	private static UserInfo userInfo = null;
	/** 用户头像bitmap */
	private static Drawable mDrawable = null;
	/** 用户头像bitmap，用于展示用 */
	private static Drawable mHeadDrawable = null;
	private static float mManbiCount = 0;
	private static long mJiFenCount = 0;
	/** 获得积分兑换漫比的比例 */
	private static long mIntegrationRate = 0;
	/**是否有新任务的标志变量，用于提示主页“我的”*/
	private static boolean mHaveNewTask = false;
	
	/**
	 * The second drawable comes from the constant state, so mHeadDrawable is a separate instance
	 * drawn from the same source as mDrawable.
	 */
	public static void setUserDrawable(Drawable d){
		if(d == null){
			mDrawable = null;
			mHeadDrawable = null;
		} else {
			mDrawable = d;
			mHeadDrawable = d.getConstantState().newDrawable();
		}
	}
	
	public static Drawable getUserDrawable(){
		// Returns a rounded version built from the stored avatar on each call; getUserHeadDrawable
		// returns the unshaped copy.
		return BitMapHelp.getRoundDrawable(mDrawable);
	}
	/**
	 * <p>Discription:[获取不是原型图片]</p>
	 */
	public static Drawable getUserHeadDrawable(){
		return mHeadDrawable;
	}
	
	
	public static void clear(){
		userInfo = null;
	}
	
	public static void setUserInfo(UserInfo userInfo){
		try {
			if(userInfo != null){
				String user_time =  userInfo.getUser_time();
				if(user_time != null && !("".equals(user_time))){
					QD qd = new QD();
					String decryptUserMsg = qd.decrypt(user_time);
					String[] strs = decryptUserMsg.split("##");
					// Only a decrypted text with exactly three "##" parts fills timeStamp, userId
					// and str; otherwise the profile is stored without them.
					if(strs != null && strs.length == 3)
					{
						userInfo.timeStamp = Long.parseLong(strs[0]);
						userInfo.userId = strs[1];
						userInfo.str = strs[2];
					}
				}
				
			}
			// Runs for a null argument too, so passing null clears the stored profile just like
			// clear().
			UserInfoDP.userInfo = userInfo;
		} catch (UnsupportedEncodingException e) { 
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the field directly instead of getUserInfo(), so a profile must already be stored; after
	 * clear() or logout() it is null.
	 */
	public static void updateUserInfo(String nickName, String sex, String signature, String imageURL){
		userInfo.nick_name = nickName;
		userInfo.sex = sex;
		userInfo.signature = signature;
		userInfo.user_thum_url = imageURL;
	}
	
	public static UserInfo getUserInfo(){
		if(userInfo == null)
			userInfo = new UserInfo();
		return userInfo;
	}
	
	
	
	/**
	 * 解析成功后调用
	 * @param count
	 */
	public static void updateJiFenAndManBi(int count){
		// Converts points into coins at the stored rate: rate 100, count 2 and 500 points give 300
		// points and two more coins.
		mJiFenCount = mJiFenCount -(mIntegrationRate * count) ;
		mManbiCount = mManbiCount + count;
	}
	public static void setIntegrationRate(long rate){
		mIntegrationRate = rate; 
	}
	
	public static long getIntegrationRate(){
		return mIntegrationRate;
	}
	/**
	 * <p>Title: setManBi</p>
	  * <p>Description:设置漫币方法 </p>
	  * @param value
	 */
	public static void setManBi(float value){
		
		mManbiCount = value;
		try{
			//保留两位小数
			mManbiCount = Float.parseFloat(DataUtil.get2decimal(mManbiCount));
		}catch(Exception e ){
			e.printStackTrace();
		}
	}
	public static float getManBi(){
		return mManbiCount;
	}
	
	public static String getManBiStr(){
		String result =  String.valueOf(mManbiCount);
		// Zero and negative balances both show as "0.0"; positive ones use the float's own text
		// form.
		if(mManbiCount <= 0){
			result =  "0.0";
		}else{
			result =  new StringBuilder(String.valueOf(mManbiCount)).toString();
		}
		return result;
	}
	
	
	/**
	 * 调用充值的方法成功后调用。设置漫币的方法。
	  * <p>Title: updateManBi</p>
	  * @param value
	 */
	public static void updateManBi(int value){
		mManbiCount += value;
	}
	public static void setJiFen(long value){
		mJiFenCount = value;
	}
	
	public static long getJiFen(){
		return mJiFenCount;
	}
	
	/**
	 * <p>Discription:[优先返回缓存的头像，否则从本地头像文件读取]</p>
	 * @param headUrl
	 */
	public static Drawable getUserImageDrawable(String headUrl){
		Drawable drawable = null;
		// A cached avatar wins over the file; without it, the file is userIconPath + headUrl +
		// ".png", and null comes back when it can't be read.
		if(mDrawable != null){
			drawable = mDrawable;
		} else {
			Bitmap bitmap = FileHelper.getDrawableFromFile(FileManager.userIconPath +  headUrl + ".png");
			if(bitmap != null){
				drawable = new BitmapDrawable(bitmap);
			}
		}
		return drawable;
	}
	
	public static String getEncryptedPhone() {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null && !TextUtils.isEmpty(userInfo.mobileNum)) {
			// Encrypts the mobile number with the user key; returns null when no number is stored.
			return AESUtils.encrypt(EncryptManager.getUserKey(), userInfo.mobileNum);
		}
		return null;
	}

	public static void logout() {
		userInfo = null;
		// Also clears the id in OrderValueDP, so getOrderMsg uses its placeholder id until a new
		// user is set.
		OrderValueDP.setUserId("");
	}
	
}
