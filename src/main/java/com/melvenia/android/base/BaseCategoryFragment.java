/*
 * Fragment that shows one channel's category content. It registers three actions: initial load,
 * jump to detail, and scroll paging. It builds its view and logic with the channel id. On creation
 * it can take channelId and query from its arguments, writing the query into the shared static
 * Constants.sQueryConditionString, and then loads page 1. After each load request
 * filterQueryString normalises that shared query, so later pages use the cleaned value.
 */
package com.melvenia.android.base;

import android.os.Bundle;

import com.melvenia.android.base.logic.BaseCategoryLogic;
import com.melvenia.android.base.view.BaseCategoryView;
import com.melvenia.android.proxy.log.OperatorLogActionFactory;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.Constants;
import com.brinevik.android.help.StringHelp;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;

public class BaseCategoryFragment extends BaseFragement {

	/**
	 * Stays 0 when the no-argument constructor is used and no valid arguments arrive.
	 */
	int mChannelId = 0;
	public BaseCategoryFragment(Boolean checkLogin, int channelId) {
		super(checkLogin);
		mChannelId = channelId;
	}

	public BaseCategoryFragment() {
	}

	@Override
	protected void onAfterBaseCreate(Bundle savedInstanceState) {
		super.onAfterBaseCreate(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			String channelId = b.getString("channelId");
			String query = b.getString("query");
			// Both a non-empty channelId and a non-null query are needed; otherwise the earlier
			// channel and query are kept. A non-numeric channelId makes Integer.valueOf throw
			// NumberFormatException.
			if (StringHelp.isNotEmpty(channelId) && (query != null)) {
				mChannelId = Integer.valueOf(channelId);
				((BaseCategoryView) baseView).setChannelId(mChannelId);
				// This field is static, so the query set here is seen by every user of Constants.
				Constants.sQueryConditionString = query;
			}
		}
		this.loadingCategoryData();//加载分类内容
	}

	@Override
	protected void setUpViewAction() {

		// Registering under GET_CATEGORY_INFO lets viewAction in loadingCategoryData reach
		// InitCategoryAction.
		this.register(OperatorLogActionFactory.createAction(new BaseCategoryFragment$InitCategoryAction(this, ActivityConstants.GET_CATEGORY_INFO), getClass()));//加载分类数据
		this.register(new BaseCategoryFragment$Jump2DetailAction(this, ActivityConstants.JUMO_2_CATEGORY_INFO_DETAIL));//跳转产品包详情界面

		// Scroll paging is registered under the literal id 10001, which ScrollAction uses both to
		// request and to route its reply.
		this.register(OperatorLogActionFactory.createAction(new BaseCategoryFragment$ScrollAction(this, 10001), getClass()));//分类无限滚动对应

		super.setUpViewAction();
	}

	/**
	 * 当分类选择面板的选择项更新时调用此方法
	 * 
	 */
	public void notifyCategoriesChanged() {
		this.loadingCategoryData();
	}

	/**
	 * A one-element array holding the channel id as text, such as {"7"}.
	 */
	protected String[] getParamBasic() {
		return new String[] { mChannelId + "" };
	}

	/**
	 * 获取默认值
	 * @return String[] 返回频道ID
	 */
	public String[] getBasicChannelId(){
		return getParamBasic();
	}

	@Override
	protected BaseView getBaseView() {
		// Built with mChannelId as it stands at this call; onAfterBaseCreate later passes a new id
		// to the view through setChannelId.
		return new BaseCategoryView(getContext(), this, this, mChannelId);
	}

	@Override
	protected BaseLogic getBaseLogic() {
		return new BaseCategoryLogic(this, mChannelId);
	}

	/**
	 * 分类内容加载方法
	 * 
	 */
	private void loadingCategoryData() {
		// Without a view no request or statistics event is sent, but the shared query is still
		// normalised below.
		if (baseView != null) {
			baseView.setState(1);
			((BaseCategoryView) baseView).hideNodataLayout();
			// First page "1" with page size "12", the same size ScrollAction uses for later pages.
			viewAction(ActivityConstants.GET_CATEGORY_INFO, new String[] { mChannelId + "", Constants.sQueryConditionString, "1", "12" });

			BaseStaticstics.getInstance().columnClickEventCategoryForCCQTC(getContext(), mChannelId, Constants.sQueryConditionString);
		}
		// Runs after the request, so page 1 is sent with the query as it was, and only later
		// requests see the cleaned form.
		filterQueryString(Constants.sQueryConditionString, mChannelId);
	}

	/***
	 * 根据不同频道的模块筛选不同默认参数
	 * 
	 * @param query
	 * @param channelId
	 */
	public static void filterQueryString(String query, int channelId) {
		// Each channel gets its own default filter; channels 2 and 4 share one, and any channel
		// not listed gets the area/status/theme form.
		String deafultPar = null;
		switch (channelId) {
		case 2:
		case 4:
			deafultPar = "area=&status=&theme=&price=";
			break;
		case 13:
			deafultPar = "theme_id=-1&figure_id=-1";
			break;
		case 5:
			deafultPar = "age=&theme=";
			break;
		case 6:
			deafultPar = "series_id=&theme=&price=";
			break;
		case 7:
			deafultPar = "area=&status=&theme=";
			break;
		default:
			deafultPar = "area=&status=&theme=";
			break;
		}
		// A null, empty or lone "&" query is replaced by the channel's default.
		if((null == query) || "".equals(query) || "&".equals(query)){
			query = deafultPar;
		}
		// replaceAll does not overlap matches, so one pass leaves "&&&&" as "&&"; the second pass
		// makes it "&".
		query = query.replaceAll("&&", "&");
		query = query.replaceAll("&&", "&");
		// Only one leading and one trailing "&" are trimmed; "&area=1&&theme=2&" becomes
		// "area=1&theme=2".
		if (query.startsWith("&")) {
			query = query.substring(1);
		}
		if (query.endsWith("&")) {
			query = query.substring(0, query.length() - 1);
		}
		// The result goes into the shared static field rather than being returned.
		Constants.sQueryConditionString = query;
	}

}
