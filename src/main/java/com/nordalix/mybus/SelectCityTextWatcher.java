/*
 * Refilters the city list on every edit: afterTextChanged rereads the search field, trims it and
 * passes it to showCities. The other two callbacks do nothing.
 */
package com.nordalix.mybus;

import android.text.Editable;
import android.text.TextWatcher;

final class SelectCityTextWatcher implements android.text.TextWatcher {
	
	final SelectCityActivity activity;

	SelectCityTextWatcher(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
		String keywords = activity.searchEdit.getText().toString().trim();
		activity.showCities(keywords);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
	
}
