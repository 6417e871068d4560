/*
 * Shows a paged list for one channel. The channel id comes from the constructor or from the
 * "channelId" argument string. On first selection the fragment puts its view into state 1 and
 * fires the init action with node "1". Its list actions turn a node value into channel, node and
 * page-size parameters through getParams, run them on the logic asynchronously and hand the
 * response to the view; jump actions build a detail-screen intent. The writeLog flag is shared
 * with the actions: a fresh selection clears it, and each list action sets it before loading.
 */
package com.melvenia.android.base;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.android.base.logic.BaseLastLogic;
import com.melvenia.android.base.view.BaseLastView;
import com.melvenia.android.proxy.log.OperatorLogActionFactory;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.help.StringHelp;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;

public class BaseLastFragment extends BaseFragement {

    /**
     * Package-visible so the list actions can set it.
     */
    boolean writeLog = false;
    private String opusUrl = "";
    /**
     * Set by the constructor, then replaced by the "channelId" argument when that is non-empty;
     * read by getBaseView and getParams.
     */
    private int channelId;

    public BaseLastFragment() {
        super();
    }

    public BaseLastFragment(Boolean falg, int channelId) {
        super(falg);
        this.channelId = channelId;
    }

    @Override
    protected void onBeforeBaseCreate(Bundle savedInstanceState) {
        super.onBeforeBaseCreate(savedInstanceState);
        // Integer.valueOf throws NumberFormatException when the argument string is not a number.
        Bundle args = getArguments();
        if (args != null) {
            String channelIdStr = args.getString("channelId");
            if (StringHelp.isNotEmpty(channelIdStr)) {
                channelId = Integer.valueOf(channelIdStr);
            }
        }
    }

    @Override
    protected void onAfterBaseCreate(Bundle savedInstanceState) {
        super.onAfterBaseCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String channelIdStr = args.getString("channelId");
            if (StringHelp.isNotEmpty(channelIdStr)) {
                channelId = Integer.valueOf(channelIdStr);
                // Creation starts the first load only when a channel argument exists; otherwise
                // loading waits for a later onFragmentSelected call.
                onFragmentSelected();
            }
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // Setting state 1 before the init action means a repeated selection skips this block, and
        // so does a view that reports isInitEnd.
        if (!baseView.isInitEnd() && baseView.getState() != 1) {
            writeLog = false;
            baseView.setState(1);
            // Passes "1" as the node, so for channel 5 getParams yields {"5", "1", pageSize}.
            viewAction(ActivityConstants.INIT_ACTION, "1");

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BaseView getBaseView() {
        return new BaseLastView(getContext(), this, channelId);
    }

    @Override
    protected BaseLogic getBaseLogic() {
        return new BaseLastLogic(getContext(), this);
    }

    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        // The init and scroll actions are wrapped by OperatorLogActionFactory with this class,
        // while both jump ids map to the same detail action.
        register(OperatorLogActionFactory.createAction(new BaseLastFragmentLastAction(this, ActivityConstants.INIT_ACTION), getClass()));
        register(OperatorLogActionFactory.createAction(new BaseLastFragmentScrollMoreLastAction(this, ActivityConstants.ACTION_SCROLL), getClass()));
        register(new BaseLastFragmentJump2DetailAction(this, ActivityConstants.INIT_ACTION_2));
        register(new BaseLastFragmentJump2DetailAction(this, ActivityConstants.JUMP_2_CUSTOM_SCROLL_RECOM));
    }

    /**
     * Always targets OpusDetailActivity, with channel, opus id and name as string extras.
     */
    protected Intent getJump2DetailIntent(String chanelId, String opusId, String opusName, String nodeId) {
        Intent intent = new Intent(getContext(), OpusDetailActivity.class);
        intent.putExtra("channelId", chanelId);
        intent.putExtra("opusId", opusId);
        intent.putExtra("opusName", opusName);
        return intent;
    }

    /**
     * An empty node falls back to "1"; for example, channel 3 and node "" give {"3", "1",
     * pageSize}.
     */
    protected String[] getParams(String nodeId) {

        if (StringHelp.isEmpty(nodeId)) {
            nodeId = "1";
        }
        String[] params = {channelId + "", nodeId, BaseLastView.pageSize + ""};
        return params;

    }
}
