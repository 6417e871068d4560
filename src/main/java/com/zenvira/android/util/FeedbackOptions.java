package com.zenvira.android.util;

import android.content.Context;

/**
 * 反馈页年龄、性别下拉框的选项; 保存的是选项的位置, 0 为未选择。
 */
public final class FeedbackOptions {
	public static CharSequence[] getAges(Context context) {
		return new CharSequence[] { "年龄", "18岁以下", "18-24岁", "25-30岁", "31-40岁", "41-50岁", "50岁以上" };
	}

	public static CharSequence[] getGenders(Context context) {
		return new CharSequence[] { "性别", "男", "女" };
	}
}
