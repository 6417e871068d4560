/*
 * Wraps one write and two reads against the Android contacts provider through a caller's Context.
 * updateData rewrites the display-name column of one data row found by _id. findByPhoneNumber and
 * findByDisplayName query the data URI and projection of the ContactQueries class in the
 * com.android.gifsep.contacts package, read only the first matching phone row, and build a
 * ContactInfo from it. The projection arrays declared here are not used by these methods.
 */
package com.android.gifsep.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ContactQueries {
    
    public static final String[] CONTACT_PROJECTION = new String[] {
        "_id",
        "contact_id",
        "data2",
        "data1",
        "data3",
        "display_name",
        "sort_key_alt",
        "sort_key",
        "photo_id",
    };
    
    public static final String[] GROUP_PROJECTION = new String[] {
        "_id",
        "title",
        "summ_count",
    };

   public static final String[] CALL_LOG_PROJECTION = new String[] {
        android.provider.BaseColumns._ID,
        android.provider.CallLog.Calls.CACHED_NAME ,
        android.provider.CallLog.Calls.NUMBER ,
        android.provider.CallLog.Calls.DATE 
    };

   private static Map<String,String> cache = new LinkedHashMap<String,String>();
   
    /**
     * 更新联系人（仅限name）
     * @param cId
     * @param cName
     * @return boolean
     */
    public static boolean updateData(Context ctx,String cId,String cName){
    	// A null or blank id returns false without touching the provider. A zero-row update or any
    	// exception also returns false, so false doesn't tell which of these happened.
    	if(cId == null || cId.trim().length() == 0) {
			return false;
		}
        boolean rst = true;
        try {
            Uri uri = Uri.parse("content://com.android.contacts/data"); 
            ContentResolver resolver = ctx.getContentResolver(); 
            ContentValues values = new ContentValues(); 
            values.put(StructuredName.DISPLAY_NAME, cName); 
            int num   = resolver.update(uri, values, "_id=?", new String[]{cId+""}); 
            if(num <= 0) {
				rst = false;
			}
        }
        catch(Exception e) {
        	rst = false;
        }
        return rst;
    }
    
    /**
     * 根据电话号码查找联系人
     * @param ctx
     * @param number
     * @return ContactInfo
     */
    public static ContactInfo findByPhoneNumber(Context ctx, String number) {
    	
    	ContactInfo contactInfo = null;
		if (TextUtils.isEmpty(number)) {
			return contactInfo;
		}
		String[] phoneNumberParams = new String[] { number };
		// PHONE_NUMBERS_EQUAL lets the provider compare numbers by its own phone-number matching
		// rather than as exact text, and the mimetype clause keeps only phone rows.
		String where = "PHONE_NUMBERS_EQUAL(data1,?) AND mimetype='vnd.android.cursor.item/phone_v2'";
		where = where.replace("+",
				PhoneNumberUtils.toCallerIDMinMatch(number));
		
		String photoId ="";
		String displayName = "";
		Cursor cursor = null;
		try {
			ContentResolver cr = ctx.getContentResolver();
			cursor = cr.query(
					com.android.gifsep.contacts.ContactQueries.dataUri,
					com.android.gifsep.contacts.ContactQueries.projection, where, phoneNumberParams,
					null);
			// A null cursor returns null. An empty one falls through and still yields a
			// ContactInfo that holds the given number as its name and an empty second field.
			if (cursor == null) {
				return contactInfo;
			}
			if (cursor != null && cursor.moveToFirst()) {

				String contactId = cursor.getString(1) + "";
				displayName = cursor.getString(2) + "";
				photoId =cursor.getLong(3)+""; 
				String dispName = cursor.getString(5);
			}
		} catch (Exception e) {
			// 查询失败时按已读取的信息返回
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		displayName = TextUtils.isEmpty(displayName) ? number : displayName;
		// The value read from column 3 goes in as the second constructor argument, which
		// ContactInfo stores as its contactId. The id is always empty.
		contactInfo = new ContactInfo("", photoId, displayName, number);
		return contactInfo;
	}
    
    /**
	 * 根据联系人名称查找联系人
	 * @param context
	 * @param displayName
	 * @return ContactInfo
	 */
    public static ContactInfo findByDisplayName(Context context, String displayName) {
		
		ContactInfo contactInfo = null;
		if (TextUtils.isEmpty(displayName)) {
			return contactInfo;
		}
		
		String selection = " display_name like ? AND mimetype=?";
		// LIKE with a trailing % makes this a prefix match, so "Li" also matches "Lin". Any % or _
		// the caller passes also acts as a wildcard.
		String[] selectionArgs = new String[] { displayName + "%", "vnd.android.cursor.item/phone_v2" };
		
		Cursor cursor = null;
		String pId = "", number = "";
		try {
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(
					com.android.gifsep.contacts.ContactQueries.dataUri,
					com.android.gifsep.contacts.ContactQueries.projection, selection, selectionArgs, null);
			if (cursor == null) {
				return contactInfo;
			}
			if (cursor != null && cursor.moveToFirst()) {
				String contactId = cursor.getString(1) + "";
				number = cursor.getString(0) + "";
				pId = cursor.getLong(3)+"";
				String dispName = cursor.getString(5);
			}
		} catch (Exception e) {
			// 查询失败时按已读取的信息返回
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// The returned name is the caller's search text, not the stored name of the matched row.
		// When no row is found, number and the second field stay empty.
		contactInfo = new ContactInfo("", pId, displayName, number);
		return contactInfo;
	}
    
}
