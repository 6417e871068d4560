/*
 * Binds action id 100000 to a handler whose action and actionBack are both empty, so dispatching
 * that id on the channel screen has no effect.
 */
package com.brinevik.android;

import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

final class ChannelNoOpAction extends ActionBase {
    public ChannelNoOpAction(ChannelScrollTabActivity context) {
        super(100000);
        this.activity = context;
    }

    private final ChannelScrollTabActivity activity;

    @Override
    public final void action(final Object params) {}

    @Override
    public final void actionBack(final ResponseBean bean) {}
}
