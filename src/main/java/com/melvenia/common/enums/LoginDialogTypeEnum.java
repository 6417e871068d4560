/*
 * Three login dialog kinds, NORMAL, QUICK and GUEST, as plain constants with no attached code.
 */
package com.melvenia.common.enums;

public enum LoginDialogTypeEnum {
	NORMAL,
	/**
	 * 默认登录框
	 */
	QUICK,
	/**
	 * 游客点击登录
	 */
	GUEST
}
