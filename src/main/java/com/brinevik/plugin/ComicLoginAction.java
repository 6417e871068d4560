/*
 * Sends a view request's string-array payload to the activity's logic layer for async work under
 * the add-bookmark action id, and passes the result to the activity's view under that id. The
 * activity registers it wrapped by a login proxy.
 */
package com.brinevik.plugin;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.utils.PlayerActivityConstants;

final class ComicLoginAction extends ActionBase<Object, BaseBean>{
			final ComicPlayerActivity  activity ;

			public ComicLoginAction(ComicPlayerActivity activity) {
				super(PlayerActivityConstants.ACTION_ADD_BOOKMARK);
				this.activity = activity;
			}

			@Override
			public final void action(Object paramT) {
				if(null != paramT){
					// A non-null input must be a ViewActionParam whose payload is a String array,
					// or these casts throw ClassCastException.
					ViewActionParam param = (ViewActionParam) paramT;
					String[] orderParam = (String[]) param.getParam();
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
