/*
 * Login state of a user; LoginBean starts userStatusEnum at None.
 */
package com.melvenia.loginsdk.bean;

public enum UserStatusEnum {

	Anonymous, Login, None;
}
