package com.nordalix.mybus.ecard;

final class ActivityAccessor {
	final JxECardBigWebRechargeActivity activity;

	private ActivityAccessor(JxECardBigWebRechargeActivity activity) {
		this.activity = activity;
	}

	ActivityAccessor(JxECardBigWebRechargeActivity activity, byte b) {
		this(activity);
	}
}
