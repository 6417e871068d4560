package com.brinevik.android;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.melvenia.android.model.logic.LoadDataComment;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.melvenia.android.view.CommentView;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

/**
 * The comments of an opus (or of a topic when isTopic): the list page by page and the posting of
 * a comment, which needs a signed-in user. Extras: channelId, opusId, isTopic, num (the count the
 * title shows). Runs on its own or inside the opus detail's comment page.
 */
public class CommentActivity extends BaseActivity {

    /** Sent to turn the send button back on (action 10037). */
    public static final String ACTION_CANCEL = "com.brinevik.android.comment.ACTION_CANCEL";
    /** 每页评论数 */
    private static final String PAGE_SIZE = "15";

    private String mChannelId;
    private String mOpusId;
    private boolean mIsTopic;
    private CommentReceiver mReceiver;

    @Override
    protected void onBeforeBaseCreate(Bundle savedInstanceState) {
        super.onBeforeBaseCreate(savedInstanceState);
        mChannelId = getIntent().getStringExtra("channelId");
        mOpusId = getIntent().getStringExtra("opusId");
        mIsTopic = getIntent().getBooleanExtra("isTopic", false);
    }

    @Override
    protected BaseView getBaseView() {
        return new CommentView(this, this, this, getIntent());
    }

    @Override
    protected BaseLogic getBaseLogic() {
        return new LoadDataComment(this);
    }

    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        // 10000: the first page, String[]{page, "0" from the local cache / "1" from the server}
        register(new ActionBase<Object, Object>(ActivityConstants.INIT_ACTION) {
            @Override
            public void action(Object param) {
                String[] p = (String[]) param;
                baseLogic.excuteAsync(getActionId(), getListParams(p[0], p[1]));
            }

            @Override
            public void actionBack(ResponseBean<Object> bean) {
                baseView.response(getActionId(), bean);
            }
        });
        // 10002: the next page, the page number as a String
        register(new ActionBase<Object, Object>(ActivityConstants.ACTION_SCROLL) {
            @Override
            public void action(Object param) {
                baseLogic.excuteAsync(getActionId(), getListParams((String) param, null));
            }

            @Override
            public void actionBack(ResponseBean<Object> bean) {
                baseView.response(getActionId(), bean);
            }
        });
        // 40010: posts the text of the ViewActionParam
        register(LoginActionProxyFactory.createLoginAction(this, this, new ActionBase<Object, Object>(ActivityConstants.SUBMIT_COMMENT_ACTION) {
            @Override
            public void action(Object param) {
                ProgressDialogHelp.showProgressDialog(CommentActivity.this);
                baseLogic.excuteAsync(getActionId(), mChannelId, mOpusId,
                        (String) ((ViewActionParam) param).getParam());
            }

            @Override
            public void actionBack(ResponseBean<Object> bean) {
                baseView.response(getActionId(), bean);
            }
        }));
    }

    /**
     * What LoadDataComment takes: {opusId, "true", page, size} for a topic, else {channelId, opusId,
     * page, size} and, for the first page, the cache flag.
     */
    final String[] getListParams(String page, String cacheFlag) {
        if (mIsTopic) {
            return new String[] { mOpusId, "true", page, PAGE_SIZE };
        }
        if (cacheFlag == null) {
            return new String[] { mChannelId, mOpusId, page, PAGE_SIZE };
        }
        return new String[] { mChannelId, mOpusId, page, PAGE_SIZE, cacheFlag };
    }

    @Override
    protected void onAfterBaseCreate(Bundle savedInstanceState) {
        super.onAfterBaseCreate(savedInstanceState);
        mReceiver = new CommentReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_CANCEL);
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
        // The cached first page shows first; CommentView then asks the server for it.
        viewAction(ActivityConstants.INIT_ACTION, new String[] { "1", "0" });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected String getActivityName() {
        return "comment";
    }
}
