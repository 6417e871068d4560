package com.brinevik.android;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.os.Handler;

import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.logic.OpusDetailLogic;
import com.melvenia.android.proxy.log.OperatorLogActionFactory;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.melvenia.android.view.OpusDetailViewNew;
import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.ActionJump;
import com.brinevik.framwork.BaseFragmentActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

/**
 * Opus detail: the opus's info, its chapter directory and its comments (CommentActivity, run
 * embedded in the third page). Extras: channelId, opusId, opusName, and contentId to play that
 * chapter at once.
 */
public class OpusDetailActivity extends BaseFragmentActivity {

    OpusDetailViewNew baseView;
    String mChannelId;
    String mOpusId;
    CartoonBaseInfo mBaseInfo;
    Handler mHandler = new ShowTipHandler(this);
    /** true until the chapter named by contentId has been played */
    public boolean mIsPlay = true;
    /** set by the view when a share starts */
    public boolean isShare = false;
    private LocalActivityManager mLocalActivityManager;

    @Override
    protected void onBeforeBaseCreate(Bundle savedInstanceState) {
        super.onBeforeBaseCreate(savedInstanceState);
        mChannelId = getIntent().getStringExtra("channelId");
        mOpusId = getIntent().getStringExtra("opusId");
        mLocalActivityManager = new LocalActivityManager(this, true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);
    }

    @Override
    protected BaseView getBaseView() {
        baseView = new OpusDetailViewNew(this, this);
        return baseView;
    }

    @Override
    protected BaseLogic getBaseLogic() {
        return new OpusDetailLogic(this);
    }

    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        register(OperatorLogActionFactory.createAction(new OpusDetailAction(this, mOpusId), getClass()));
        register(new ActionDefault(this, ActivityConstants.GET_HISTORY_DATA));
        register(new ActionDefault(this, 40002));
        register(new ActionDefault(this, ActivityConstants.DETAIL_ADD_FLOWER_ACTION));
        register(new ActionDefault(this, ActivityConstants.DETAIL_ADD_EGG_ACTION));
        register(new ActionDefault(this, ActivityConstants.GET_DIRECTORY_ACTION));
        register(new ActionDefault(this, ActivityConstants.DETAIL_SYNCHRONIZE_DATA));
        register(new ActionDefault(this, ActivityConstants.DOWNLOAD_UPDATE_ACTION));
        register(new ActionDefault(this, ActivityConstants.UPDATE_STATUS_ACTION));
        register(new OpusDirectoryAction(this));
        register(new OpusFavorAction(this));
        register(new OpusJumpAction(this));
        // These need a signed-in user: the login proxy signs in first, then runs them.
        register(LoginActionProxyFactory.createLoginAction(this, this, new OpusLoadAction(this)));
        register(LoginActionProxyFactory.createLoginAction(this, this, new CatalogueResponseAction(this)));
        register(LoginActionProxyFactory.createLoginAction(this, this, new OpusRefreshAction(this)));
        register(LoginActionProxyFactory.createLoginAction(this, this, new OpusCatalogueSyncAction(this)));
        register(new ActionJump<Integer, Integer>(ActivityConstants.LIFE_CYCLE_ACTION) {
            @Override
            public void action(Integer cycle) {
                baseView.response(getActionId(), new ResponseBean<Integer>(0, cycle));
            }
        });
        register(new ActionJump<Object, Object>(40033) {
            @Override
            public void action(Object param) {
                baseView.response(getActionId(), null);
            }
        });
    }

    @Override
    protected void onAfterBaseCreate(Bundle savedInstanceState) {
        super.onAfterBaseCreate(savedInstanceState);
        viewAction(ActivityConstants.INIT_ACTION, baseView.getPageParams(1, "0"));
    }

    public LocalActivityManager getLocalActivityManager() {
        return mLocalActivityManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
        viewAction(ActivityConstants.LIFE_CYCLE_ACTION, ActivityConstants.ON_START_CYCLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocalActivityManager.dispatchPause(isFinishing());
        viewAction(ActivityConstants.LIFE_CYCLE_ACTION, ActivityConstants.ON_STOP_CYCLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
    }

    @Override
    public void onBackPressed() {
        // Download mode is left first.
        if (!baseView.backPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected String getActivityName() {
        return "opusdetail";
    }
}
