/*
 * Same flow as the bookmark action but keyed by the add-collection action id: the array payload
 * goes to the logic layer, and the response returns to the view under that id. It is also
 * registered behind a login proxy.
 */
package com.brinevik.plugin;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.utils.PlayerActivityConstants;

final class ComicLoginSecondAction extends ActionBase<Object, BaseBean>{
			final ComicPlayerActivity  activity ;

			public ComicLoginSecondAction(ComicPlayerActivity activity) {
				super(PlayerActivityConstants.ACTION_ADD_COLLECTION);
				this.activity = activity;
			}

			@Override
			public final void action(Object paramT) {
				if(null != paramT){
					ViewActionParam param = (ViewActionParam) paramT;
					String[] orderParam = (String[]) param.getParam();
					// A null or empty array ends the call with nothing sent to the logic layer.
					if (null != orderParam && orderParam.length > 0
							) {
						activity.baseLogic.excuteAsync(getActionId(), orderParam);
					}
				}
			}

			@Override
			public final void actionBack(ResponseBean<BaseBean> response) {
				activity.baseView.response(getActionId(), response);
			}
			
		}
