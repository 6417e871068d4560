package com.brinevik.android;

import com.melvenia.android.controller.local.DownloadManagerFragment;
import com.melvenia.android.controller.local.WatchRecordFragment;
import com.brinevik.framwork.BaseTabFragmentActivity;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * 本地: the watch history and the downloads, one tab each; the extra tab ("history" or
 * "download") picks the first one shown.
 */
public class LocalActivity extends BaseTabFragmentActivity {

    @Override
    protected BaseTabFragmentActivity.BaseTabFragmentView getBaseView() {
        return new LocalView(this, this);
    }

    @Override
    protected String getActivityName() {
        return "local";
    }

    static class LocalView extends BaseTabFragmentActivity.BaseTabFragmentView {

        LocalView(BaseTabFragmentActivity activity, ICallBack callBack) {
            super(activity, callBack);
        }

        @Override
        protected void setupTabs() {
            addTextTab("history", "观看记录", WatchRecordFragment.class, null);
            addTextTab("download", "下载管理", DownloadManagerFragment.class, null);
            String tab = getActivity().getIntent().getStringExtra("tab");
            if (tab != null) {
                setCurrentTabByTag(tab);
            }
        }

        @Override
        protected void setTitle() {
            setTitleItemsWithBack("本地");
        }

        @Override
        public void response(int action, ResponseBean<?> bean) {
        }
    }
}
