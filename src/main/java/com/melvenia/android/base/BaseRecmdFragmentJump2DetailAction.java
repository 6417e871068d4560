/*
 * Opens the detail screen for BaseRecmdFragment from an array of five strings: channel, opus id,
 * name, node and URL. It goes ahead only when channel and opus id are present, and then only for
 * the COLOREDCOMIC channel or when the name is present; the fragment builds the intent and its
 * context starts it.
 */
package com.melvenia.android.base;

import android.content.Intent;

import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.android.proxy.log.LogChannelEnum;
import com.melvenia.android.proxy.log.LogMoveAction;
import com.melvenia.android.proxy.log.LogMoveActionEnum;
import com.melvenia.common.ChannelEnum;
import com.brinevik.framwork.ActionJump;

class BaseRecmdFragmentJump2DetailAction extends ActionJump<Object, Object> {
    final BaseRecmdFragment fragment;

    public BaseRecmdFragmentJump2DetailAction(
            BaseRecmdFragment fragment, final int jumpId) {
        super(jumpId);
        this.fragment = fragment;
    }

    @Override
    @LogMoveAction(Channel = LogChannelEnum.CARTOON, moveAction = LogMoveActionEnum.JUMPTOPAGE)
    public void action(Object objs) {
        // A payload that is not a String array throws ClassCastException.
        String[] params = (String[]) objs;
        if (params != null) {
            if (params[0] != null && params[1] != null) {
                CheckParamHelp.parseInt(params[0]);
                // A non-COLOREDCOMIC channel with a null name does nothing; fewer than five
                // entries throw ArrayIndexOutOfBoundsException when the intent is built.
                if (params[0]
                        .equals(ChannelEnum.COLOREDCOMIC.toInt()
                                + "") || params[2] != null) {
                    Intent intent = fragment.getJump2DetailIntent(params[0],
                            params[1], params[2], params[3], params[4]);
                    fragment.getContext().startActivity(intent);

                }
            }
        }

    }
}
