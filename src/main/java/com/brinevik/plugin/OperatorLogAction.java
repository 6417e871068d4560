/*
 * Relays a String array to the activity's logic layer asynchronously and sends the response back
 * to the activity's view under the same action id.
 */
package com.brinevik.plugin;

import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

final class OperatorLogAction extends ActionBase<Object, Object>{
			final ComicPlayerActivity activity;
			
			public OperatorLogAction(ComicPlayerActivity activity,int actionId) {
				super(actionId);
				this.activity = activity;
			}

			@Override
			public void action(Object param) {
				// This action does no null or length check; a null param reaches the logic layer
				// as a null array.
				String[] params = (String[]) param;
				activity.baseLogic.excuteAsync(getActionId(), params);
			}

			@Override
			public void actionBack(ResponseBean<Object> responseBean) {
				activity.baseView.response(getActionId(), responseBean);
			}
	}
