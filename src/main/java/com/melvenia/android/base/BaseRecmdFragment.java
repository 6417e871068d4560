/*
 * Pairs a BaseRecmdView, whose change cycle this class starts and stops, with a BaseRecmdLogic for
 * one channel. On creation the fragment takes the channel id from its arguments and starts
 * loading; the first selection fires the init action with type "0", and its response sets the
 * nodeId that later scroll requests send. Visibility changes, unselection and view destruction
 * start or stop the view's cycle. onResume reloads banner data for logged-in users until the view
 * reports the reload finished. Jump actions build detail intents for a fixed set of channel
 * values.
 */
package com.melvenia.android.base;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.android.base.logic.BaseRecmdLogic;
import com.melvenia.android.base.view.BaseRecmdView;
import com.melvenia.android.proxy.log.OperatorLogActionFactory;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.enums.UserStatusEnum;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.BaseViewPager;

public class BaseRecmdFragment extends BaseFragement {
    private BaseViewPager viewPager;
    /**
     * Starts true and is cleared at creation for channel 9 or an already logged-in user; nothing
     * in this class sets it back to true, so once cleared the onResume banner reload stays off.
     */
    private boolean loadBannerInfoFlag = true;

    /**
     * Package-visible so the init action can record a channel click for it.
     */
    int channelId;
    /**
     * Empty until the init response sets it from the first list entry; until then getParams sends
     * an empty node.
     */
    public String nodeId = "";

    public BaseRecmdFragment() {
        super();
    }

    public BaseRecmdFragment(Boolean falg, BaseViewPager viewPager,
                             int channelId) {
        super(falg);
        this.viewPager = viewPager;
        this.channelId = channelId;

    }

    @Override
    protected void onAfterBaseCreate(Bundle savedInstanceState) {
        super.onAfterBaseCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String channelIdStr = args.getString("channelId");
            if (StringHelp.isNotEmpty(channelIdStr)) {
                channelId = Integer.valueOf(channelIdStr);
                onFragmentSelected();
            }
        }
        // Checked after the argument parse, so a channel taken from arguments counts here.
        if (9 == channelId
                || NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.Login) {
            loadBannerInfoFlag = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the view's change cycle before the base class tears the view down; the null check
        // covers a view that was never created.
        if (baseView != null) {
            ((BaseRecmdView) baseView).stopChageView();
        }
        super.onDestroyView();
    }

    @Override
    protected BaseView getBaseView() {
        return new BaseRecmdView(getContext(), this, channelId, viewPager);
    }

    @Override
    protected BaseLogic getBaseLogic() {
        return new BaseRecmdLogic(getContext(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All four conditions must hold, so a user who was logged out at creation and logs in
        // later triggers a banner reload on the next resume.
        if (baseView != null && loadBannerInfoFlag
                && NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.Login
                && !((BaseRecmdView) baseView).isReLoadBannerFinished()) {
            viewAction(ActivityConstants.ACTION_LOAD_BANNER_DATA, new String[]{channelId + ""});
        }
    }

    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        register(OperatorLogActionFactory.createAction(
                new BaseRecmdFragmentInitAction(this, ActivityConstants.INIT_ACTION),
                getClass()));
        register(new BaseRecmdFragmentJump2DetailAction(this, ActivityConstants.JUMP_2_DETAIL_GALLERY));
        register(new BaseRecmdFragmentJump2DetailAction(this, ActivityConstants.JUMP_2_CUSTOM_SCROLL_RECOM));
        register(OperatorLogActionFactory.createAction(new BaseRecmdFragmentScrollAction(this, ActivityConstants.ACTION_SCROLL), getClass()));
        // Banner loading uses the base default action rather than a custom one.
        register(new BaseFragement.ActionDefault(this, ActivityConstants.ACTION_LOAD_BANNER_DATA));
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        PrintLog.d("!!!", "..onFragmentSelected.." + channelId);
        // State 1 is set before the init action so that a repeated selection does not start a
        // second load.
        if (!baseView.isInitEnd()
                && baseView.getState() != 1) {
            ((BaseRecmdView) baseView).setChannelId(channelId);
            baseView.setState(1);
            // Type "0" reaches getParamBasic, giving {"4", "0"} for channel 4.
            viewAction(ActivityConstants.INIT_ACTION, "0");
        }
    }

    @Override
    public void onFragmentUnSelected() {
        super.onFragmentUnSelected();
        if (baseView != null) {
            ((BaseRecmdView) baseView).stopChageView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Showing the fragment starts the view's change cycle and hiding it stops it; both are
        // skipped while the view is null.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (baseView != null) {
                ((BaseRecmdView) baseView).startChangeView();
            }
        } else {
            if (baseView != null) {
                ((BaseRecmdView) baseView).stopChageView();
            }
        }
    }

    protected Intent getJump2DetailIntent(String chanelId, String opusId,
                                          String opusName, String nodeId, String opusUrl) {
        Intent intent = new Intent();
        // Channel strings are compared with each enum's int as text. An unmatched channel returns
        // an Intent with no target or extras, and a null chanelId throws NullPointerException.
        if (chanelId.equals(ChannelEnum.CARTOON.toInt() + "")
                || chanelId.equals(ChannelEnum.ANIMATION.toInt() + "")
                || chanelId.equals(ChannelEnum.STORY.toInt() + "")) {
            intent.setClass(getContext(),
                    OpusDetailActivity.class);
            intent.putExtra("channelId", chanelId);
            intent.putExtra("opusId", opusId);
            intent.putExtra("opusName", opusName);

        } else if (chanelId.equals(ChannelEnum.QBOOK.toInt() + "")) {
            intent.setClass(getContext(),
                    OpusDetailActivity.class);
            intent.putExtra("channelId", chanelId);
            intent.putExtra("opusId", opusId);
            intent.putExtra("opusName", opusName);
        }
        return intent;
    }

    /**
     * Scroll request parameters: channel 4, node "12" and start "20" give {"4", "12", "20",
     * pageSize}.
     */
    protected String[] getParams(String actId) {
        String[] params = {channelId + "", nodeId, actId,
                BaseRecmdView.pageSize + ""};
        return params;

    }

    protected String[] getParamBasic(String paramType) {
        String[] params = {channelId + "", paramType};
        return params;

    }

}
