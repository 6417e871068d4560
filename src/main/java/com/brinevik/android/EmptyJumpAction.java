/*
 * Jump action for the order activity whose id is chosen by the caller and whose action does
 * nothing when run.
 */
package com.brinevik.android;

import com.brinevik.framwork.ActionJump;

/**
 * 跳转action，默认为空操作。
 */
final class EmptyJumpAction extends ActionJump<Object, Object> {
    /** 当前activity */
    final OrderActivity activity;

    public EmptyJumpAction(OrderActivity activity, int actionId) {
        super(actionId);
        this.activity = activity;
    }

    @Override
    public void action(Object object) {
        // 默认为空操作
    }

}
