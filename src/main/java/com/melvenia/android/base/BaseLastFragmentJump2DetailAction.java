/*
 * Opens the detail screen from an array of at least four strings (channel, opus id, name, node).
 * The fragment builds the intent, and the fragment's context starts it.
 */
package com.melvenia.android.base;

import android.content.Intent;

import com.melvenia.android.proxy.log.LogMoveAction;
import com.melvenia.android.proxy.log.LogMoveActionEnum;
import com.brinevik.framwork.ActionJump;

class BaseLastFragmentJump2DetailAction extends ActionJump {
    final BaseLastFragment fragment;

    public BaseLastFragmentJump2DetailAction(BaseLastFragment fragment, int jumpId) {
        super(jumpId);
        this.fragment = fragment;
    }

    @Override
    @LogMoveAction(moveAction = LogMoveActionEnum.JUMPTOPAGE)
    public void action(Object objs) {
        // A payload that is not a String array throws ClassCastException, and fewer than four
        // entries throw ArrayIndexOutOfBoundsException.
        String params[] = (String[]) objs;
        Intent intent = fragment.getJump2DetailIntent(params[0], params[1],
                params[2], params[3]);
        fragment.getContext().startActivity(intent);
    }

}
