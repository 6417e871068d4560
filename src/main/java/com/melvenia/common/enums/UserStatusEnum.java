/*
 * Three user states as plain constants with no attached code.
 */
package com.melvenia.common.enums;

/**
 * 用户状态枚举
 */
public enum UserStatusEnum {
	Anonymous,Login,None
}
