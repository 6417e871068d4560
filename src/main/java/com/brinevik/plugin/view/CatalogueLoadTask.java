/*
 * Fetches one page of a channel's catalogue off the main thread and applies the result to the
 * dialog. The loading layout shows first; then either the fetched list is stored and bound, or the
 * failure layout appears. All request parameters are strings fixed at construction.
 */
package com.brinevik.plugin.view;

import android.text.TextUtils;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.biz.PluginBiz;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ResponseBean;

final class CatalogueLoadTask extends AsyncTask {
    final CustomCatalogueListDialog dialog;
    String channelId = "";
    String opusId = "";
    String pageNo = "";
    String pageSize = "";
    String order = "";

    public CatalogueLoadTask(CustomCatalogueListDialog customCatalogueListDialog, String channelId, String opusId, String pageNo, String pageSize, String order) {
        this.dialog = customCatalogueListDialog;
        this.channelId = channelId;
        this.opusId = opusId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.order = order;
    }

    @Override // com.brinevik.android.help.AsyncTask
    protected final Object doInBackground(Object... objArr) {
        // Runs on the background thread. The five strings go to the plugin business call
        // unchanged, and whatever it returns is handed to onPostExecute.
        return new PluginBiz().getCatalogueListForPlugin2(this.channelId, this.opusId, this.pageNo, this.pageSize, this.order);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.dialog.showLoadingLayout();
    }

    @Override // com.brinevik.android.help.AsyncTask
    protected final void onPostExecute(Object obj) {
        // A null response shows the failure layout, as a failed one does.
        ResponseBean responseBean = (ResponseBean) obj;
        super.onPostExecute(responseBean);
        if (responseBean != null) {
            if (responseBean.isSuccess()) {
                // The list is stored on the dialog before binding, so CatalogueItemClickListener
                // later resolves taps against this same list.
                this.dialog.mContentCatalogueEntitys = ((BaseListBean) responseBean.result).list;
                this.dialog.bindCategoryDirectoryData(this.dialog.mContentCatalogueEntitys);
                this.dialog.dismissLoadLayout();
                return;
            }
            // A failed response with text shows that text as a toast before the failure layout;
            // empty text shows only the layout.
            if (!TextUtils.isEmpty(responseBean.message)) {
                ToastUtil.displayToast(responseBean.message);
            }
        }
        this.dialog.showLoadingFailLayout();
    }
}
