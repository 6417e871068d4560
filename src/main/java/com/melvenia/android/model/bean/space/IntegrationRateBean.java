/*
 * Carries a rate parsed from the JSON key "rate", and treats the response as successful only when
 * that rate is positive.
 */
package com.melvenia.android.model.bean.space;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class IntegrationRateBean extends BaseBean {
	@JsonProperty("rate")
	public long integrationRate;

	@Override
	public boolean isSuccess() {
		return integrationRate > 0;
	}
}
