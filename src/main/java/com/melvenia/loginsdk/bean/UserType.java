/*
 * Account kind; setUserName in LoginBean and RegisterBean only ever sets MOBILE or EMAIL.
 */
package com.melvenia.loginsdk.bean;

public enum UserType {

	NONE, MOBILE, EMAIL, EMAIL_BINDED;
}
