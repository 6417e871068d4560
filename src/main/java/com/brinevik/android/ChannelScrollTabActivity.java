package com.brinevik.android;

import android.os.Bundle;
import android.view.View;

import com.melvenia.android.base.BaseScrollTabActivity;
import com.melvenia.android.base.view.BaseScrollTabView;
import com.melvenia.android.view.ChannelScrollTabView;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.widget.ScrollTabWidget;

/**
 * The comic SDK's home screen: the tabs of one channel (hot, new and the server's tabs) with the
 * category filter; HdmManager.start opens it.
 */
public class ChannelScrollTabActivity extends BaseScrollTabActivity {

    /** 频道id, from the intent's channelId (2, the comic channel, when it has none) */
    int mChannelId;

    @Override
    protected void onBeforeBaseCreate(Bundle savedInstanceState) {
        super.onBeforeBaseCreate(savedInstanceState);
        mChannelId = getIntent().getIntExtra("channelId", 2);
    }

    @Override
    protected BaseView getBaseView() {
        return new ChannelScrollTabView(this, this);
    }

    @Override
    protected BaseLogic getBaseLogic() {
        return new ChannelDataLogic(this, this);
    }

    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        register(new ChannelTabsAction(this));
        register(new ChannelCategoryConditionAction(this));
        register(new ChannelNoOpAction(this));
    }

    @Override
    protected void onAfterBaseCreate(Bundle savedInstanceState) {
        super.onAfterBaseCreate(savedInstanceState);
        // A tap on a tab selects it, which shows its list.
        final ScrollTabWidget tabs = ((BaseScrollTabView) baseView).getTabWidget();
        tabs.setOnTabClickListener(new ScrollTabWidget.OnTabClickListener() {
            @Override
            public void onTabClick(View v, int index, boolean changed) {
                tabs.setCurrentTab(index, changed);
            }
        });
        // The tabs come first; ChannelScrollTabView asks for the categories once they are in.
        viewAction(99999901, null);
    }

    @Override
    protected String getActivityName() {
        return "channel";
    }
}
