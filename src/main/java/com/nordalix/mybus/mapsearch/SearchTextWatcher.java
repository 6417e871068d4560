/*
 * Resets and reruns the search each time the keyword text changes, and mirrors the keyword into
 * the route input and the second keyword input.
 */
package com.nordalix.mybus.mapsearch;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

final class SearchTextWatcher implements TextWatcher
{
	final PoiSearchActivity activity;

	SearchTextWatcher(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void afterTextChanged(Editable paramEditable)
	{
		try
		{
			// Paging restarts at page 0 of 0, and the old rows are dropped before any new search
			// can fill them.
			activity.currentPage = 0;
			activity.pageCount = 0;
			activity.resultItems2 = new ArrayList<>();
			PoiSearchActivity.clearPoiResult(activity);
			String keyword = activity.keywordInput.getText().toString();
			activity.routeInput.setText(keyword);
			activity.keywordInput2.setText(keyword);
			// List type 1 always shows the result list; other types show history instead while the
			// keyword is empty.
			if ((activity.searchListType != 1) && (keyword.equals("")))
			{
				activity.resultListView.setVisibility(8);				
				activity.historyLayout.setVisibility(0);
			}else
			{
				activity.resultListView.setVisibility(0);				
				activity.historyLayout.setVisibility(8);
			}
			// Types 1 and 2 turn off load-more and never start a POI search; other types search
			// even when the keyword is empty.
			if ((activity.searchListType != 1) && (activity.searchListType != 2))
			{
				activity.resultListView.setLoadMoreEnabled(true);
				activity.doPoiSearch();
			}
			else
			{
				activity.resultListView.setLoadMoreEnabled(false);
			}
			activity.resultListView.setState(8);
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}
}
