/*
 * Loads more rows for BaseLastFragment, on the same path as the init action: set writeLog, build
 * channel, node and page-size parameters from the payload, load asynchronously, then pass the
 * response to the view keyed by this action id.
 */
package com.melvenia.android.base;

import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

public class BaseLastFragmentScrollMoreLastAction extends ActionBase {

    final BaseLastFragment fragment;

    public BaseLastFragmentScrollMoreLastAction(
            BaseLastFragment baseLastFragment, int actionId) {
        super(actionId);
        fragment = baseLastFragment;
    }

    @Override
    public void action(Object data) {
        fragment.writeLog = true;
        // A null payload loads nothing but still sets the flag; otherwise the payload string
        // serves as the node for getParams.
        if (data != null) {
            String[] params = fragment.getParams(String.valueOf(data));
            fragment.baseLogic.excuteAsync(getActionId(), params);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void actionBack(ResponseBean data) {
        fragment.baseView.response(getActionId(), data);
    }

}
