/*
 * Binds the chapter rows of a download manager list, draws each row according to the chapter's
 * download status, and turns taps into status-change or playback requests. getView creates or
 * reuses a row, keeps its ViewHolder under the R.id.view_holder tag and the chapter under the
 * default tag, then calls initViews and setListensers. updateProgress later reads those two tags
 * to refresh only the bar and size text. The status-button tap goes through changeDownloadStatus
 * and the row tap goes through startPlay. In edit mode both taps go to the listener instead. A
 * static click timer shared by every instance drops taps that come less than 500 ms after the last
 * accepted one.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.view.BaseDialog;
import com.melvenia.android.view.CustomDialog;
import com.melvenia.business.plugin.PlayHacks;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StartPlayerHelp;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.framwork.ICallBack;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * @ClassName: ChapterManagerListAdapter
 * @Description: 下载管理章节列表
 */

public class ChapterManagerListAdapter extends BaseListViewAdapter<DownloadingListTableDto> {
    /**
     * 是否为编辑模式
     */
    private boolean mIsEditMode = false;

    /**
     * May be null. Every call site checks it, so without a listener, edit-mode taps and playback
     * of pluginType 52 are silently dropped.
     */
    private OnDownloadManagerAdapterListener mOnDownloadManagerAdapterListener;

    /**
     * Holder of the row bound most recently. It is reassigned on every getView call, so it is only
     * meaningful inside that call.
     */
    private ViewHolder mViewHolder;
    /**
     * Receives CHANGE_DOWNLOAD_STATUS_ACTION with the chapter and true. It is used without a null
     * check, so the constructor's callBack must not be null.
     */
    ICallBack mICallBack;
    private Context mContext;

    /**
     * arrays must not be null, because its size is logged here.
     */
    public ChapterManagerListAdapter(Context context, ArrayList<DownloadingListTableDto> arrays, ICallBack callBack) {
        super(context, arrays);
        this.mContext = context;
        this.mICallBack = callBack;
        PrintLog.i("downloadManager", "下载列表大小---> " + arrays.size());
    }

    /**
     * Takes effect only when rows are next bound; already drawn rows keep their old look until the
     * list is redrawn.
     */
    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }

    /**
     * Replaces the backing list without redrawing; the caller has to refresh the list afterwards.
     */
    public void setList(ArrayList<DownloadingListTableDto> arrays) {
        this.arrays = arrays;
    }

    /**
     * onPlayXingBook handles playback of chapters with pluginType 52.
     * onChangeDownloadStatusListener receives every tap made in edit mode.
     */
    public interface OnDownloadManagerAdapterListener {
        void onPlayXingBook(DownloadingListTableDto downloadingListTableDto);

        void onChangeDownloadStatusListener(DownloadingListTableDto downloadingListTableDto);
    }

    public void setOnDownloadManagerAdapterListener(OnDownloadManagerAdapterListener onDownloadManagerAdapterListener) {
        this.mOnDownloadManagerAdapterListener = onDownloadManagerAdapterListener;
    }

    /**
     * A new row is inflated only when there is no recycled view; otherwise the holder saved in the
     * view's tag is reused, so findViewById runs once per row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DownloadingListTableDto temp = getItem(position);
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.opus_detail_download_list_item, parent, false);
            mViewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.downloadManagerCheckBox);
            mViewHolder.mContentName = (TextView) convertView
                    .findViewById(R.id.downloadManagerContentName);
            mViewHolder.mProgressBar = (ProgressBar) convertView
                    .findViewById(R.id.downloadManagerProgressBar);
            mViewHolder.mSize = (TextView) convertView.findViewById(R.id.downloadManagerSize);
            mViewHolder.mProgressStatus = (TextView) convertView
                    .findViewById(R.id.downloadManagerProgressStatus);
            mViewHolder.mStatusLayout = (LinearLayout) convertView
                    .findViewById(R.id.downloadManagerStatusLayout);
            mViewHolder.mImageView = (ImageView) convertView
                    .findViewById(R.id.downloadManagerImageView);
            mViewHolder.mItemLayout = (LinearLayout) convertView
                    .findViewById(R.id.downloadManagerLayout);
            // The holder goes under a keyed tag so that the default tag stays free for the bound
            // chapter.
            convertView.setTag(R.id.view_holder, mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag(R.id.view_holder);
        }

        // Overwritten on every bind, so a recycled view always points at the chapter it currently
        // shows; updateProgress depends on this.
        convertView.setTag(temp);
        initViews(mViewHolder, temp);
        setListensers(mViewHolder, temp);

        return convertView;
    }

    private void initViews(ViewHolder viewholder, final DownloadingListTableDto temp) {
        viewholder.mContentName.setText(temp.contentName);
        viewholder.mProgressBar.setProgress(temp.progress);
        // Reset before the switch because status 5 may have set a selector background on this
        // recycled view.
        viewholder.mItemLayout.setBackgroundResource(R.color.background);
        // Shows "done/total", for example "3.5MB/" followed by whatever getResourceSize returns.
        viewholder.mSize.setText(new StringBuilder().append(getNowSize(temp)).append("/")
                .append(temp.getResourceSize()).toString());
        // Cases 1 to 4 make the bar, status text, size and button visible again, because a
        // recycled row may come from a status-5 row that hid them. For other values the visibility
        // is left as it was.
        switch (temp.status) {
            case 1:
                viewholder.mProgressBar
                        .setProgressDrawable(getResources().getDrawable(
                                R.drawable.download_progressbar_style_pause));
                viewholder.mProgressStatus.setText(getResources().getString(
                        R.string.txt_download_waiting));
                viewholder.mImageView
                        .setImageResource(R.drawable.dwnmgr_wait_selector);
                viewholder.mProgressBar.setVisibility(View.VISIBLE);
                viewholder.mProgressStatus.setVisibility(View.VISIBLE);
                viewholder.mSize.setVisibility(View.VISIBLE);
                viewholder.mImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewholder.mProgressBar
                        .setProgressDrawable(getResources().getDrawable(
                                R.drawable.download_progressbar_style_start));
                viewholder.mProgressStatus.setText(getResources().getString(
                        R.string.txt_download_downloading));
                viewholder.mImageView
                        .setImageResource(R.drawable.dwnmgr_pause_selector);
                viewholder.mProgressBar.setVisibility(View.VISIBLE);
                viewholder.mProgressStatus.setVisibility(View.VISIBLE);
                viewholder.mSize.setVisibility(View.VISIBLE);
                viewholder.mImageView.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewholder.mProgressBar
                        .setProgressDrawable(getResources().getDrawable(
                                R.drawable.download_progressbar_style_pause));
                viewholder.mProgressStatus.setText(getResources().getString(
                        R.string.txt_download_pausing));
                viewholder.mImageView
                        .setImageResource(R.drawable.dwnmgr_start_selector);
                viewholder.mProgressBar.setVisibility(View.VISIBLE);
                viewholder.mProgressStatus.setVisibility(View.VISIBLE);
                viewholder.mSize.setVisibility(View.VISIBLE);
                viewholder.mImageView.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewholder.mProgressBar
                        .setProgressDrawable(getResources().getDrawable(
                                R.drawable.download_progressbar_style_pause));
                viewholder.mProgressStatus.setText(getResources().getString(
                        R.string.txt_download_fail));
                viewholder.mImageView
                        .setImageResource(R.drawable.dwnmgr_error_selector);
                viewholder.mProgressBar.setVisibility(View.VISIBLE);
                viewholder.mProgressStatus.setVisibility(View.VISIBLE);
                viewholder.mSize.setVisibility(View.VISIBLE);
                viewholder.mImageView.setVisibility(View.VISIBLE);
                break;
            // The finished state puts the total size into the name, for example "name(…)", and
            // hides all progress views.
            case 5:
                viewholder.mContentName.setText(temp.contentName + "(" + temp.getResourceSize()
                        + ")");
                viewholder.mImageView.setImageResource(R.drawable.download_status);
                viewholder.mProgressStatus.setVisibility(View.GONE);
                viewholder.mSize.setVisibility(View.GONE);
                viewholder.mProgressBar.setVisibility(View.GONE);
                // The tappable background is applied only outside edit mode.
                if (!mIsEditMode) {
                    viewholder.mItemLayout.setBackgroundResource(R.drawable.download_manager_item_bg_selector);
                }
                break;
            default:
                break;
        }
        viewholder.mCheckBox.setChecked(temp.isChecked);

        // Edit mode swaps the status area for the selection checkbox; the checked state was
        // already set above from temp.isChecked.
        if (mIsEditMode) {
            viewholder.mCheckBox.setVisibility(View.VISIBLE);
            viewholder.mStatusLayout.setVisibility(View.GONE);
        } else {
            viewholder.mCheckBox.setVisibility(View.GONE);
            viewholder.mStatusLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * New listeners are attached on every bind so that each one captures the chapter now shown by
     * this recycled view.
     */
    private void setListensers(ViewHolder v, final DownloadingListTableDto temp) {
        v.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    changeDownloadStatus(temp);
                }
            }
        });
        v.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    startPlay(temp);
                }
            }
        });
    }

    /**
     * 改变下载状态，下载/暂停/失败时
     */
    final void changeDownloadStatus(DownloadingListTableDto temp) {
        // In edit mode the tap is handed to the listener. Otherwise status 5 does nothing, and
        // every other status asks the callback to change the download status.
        if (mIsEditMode) {
            if (mOnDownloadManagerAdapterListener != null)
                mOnDownloadManagerAdapterListener.onChangeDownloadStatusListener(temp);
        } else {
            PrintLog.i("downloadManager", "状态改变：作品名称---> " + temp.contentName + " , 状态：" + temp.status);
            // Statuses 2, 1 and 7 are sent straight to the callback with no network prompt.
            if (temp.status == 2
                    || temp.status == 1 || temp.status == 7) {
                mICallBack.viewAction(ActivityConstants.CHANGE_DOWNLOAD_STATUS_ACTION, ViewActionParam.getInstance(
                        temp, true));
            } else if (temp.status != 5) {
                // For the remaining statuses, for example 3 or 4, the request is sent directly
                // only when AppUtil.checkDownloadOnlyWifi() is true; otherwise the user confirms
                // in a dialog first.
                if (AppUtil.checkDownloadOnlyWifi()) {
                    mICallBack.viewAction(ActivityConstants.CHANGE_DOWNLOAD_STATUS_ACTION, ViewActionParam.getInstance(
                            temp, true));
                } else {
                    showConfirmDialog(temp);
                }
            }
        }
    }

    /**
     * In edit mode the tap goes to the listener. Outside edit mode, only chapters with status 5
     * start playback, and all others ignore the tap.
     */
    final void startPlay(DownloadingListTableDto temp) {
        if (mIsEditMode) {
            if (mOnDownloadManagerAdapterListener != null)
                mOnDownloadManagerAdapterListener.onChangeDownloadStatusListener(temp);
        } else if (5 == temp.status) {
            PrintLog.i("downloadManager", "开始播放：作品名称---> " + temp.contentName);
            // History info is recorded before either player path starts.
            PlayHacks.setHistoryInfo(temp);
            // pluginType 52 is delegated to the listener; every other type opens through
            // StartPlayerHelp using the chapter's ids, quality and plugin type.
            if (temp.pluginType != 52) {
                StartPlayerHelp.startPlayer(context, temp.channelId, temp.opusId,
                        temp.contentId, temp.quality, temp.pluginType);
            } else {
                if (mOnDownloadManagerAdapterListener != null)
                    mOnDownloadManagerAdapterListener.onPlayXingBook(temp);
            }
        }
    }

    /**
     * 获取当前已完成的大小
     *
     * @param downloadDto --当前列表加载的item对应实体
     */
    private String getNowSize(DownloadingListTableDto downloadDto) {
        String nowSize = "";
        // progress is treated as a percentage. At 0 the text is "0MB", and at 100 the stored total
        // size string is reused instead of being computed.
        if (downloadDto.progress == 0) {
            nowSize = "0MB";
        } else if (downloadDto.progress == 100) {
            nowSize = downloadDto.getResourceSize();
        } else {
            double itemNowSize = 0.00;
            // Bytes done are contentLength × progress / 100. For example, 10485760 × 35 / 100 =
            // 3670016 bytes, which is 3.5 MB, so the text is "3.5MB" after rounding half-up to one
            // decimal.
            itemNowSize = Double.valueOf(downloadDto.contentLength * downloadDto.progress / 100.0);
            nowSize = new BigDecimal(itemNowSize / (1024 * 1024)).setScale(1,
                    BigDecimal.ROUND_HALF_UP)
                    + "MB";
        }
        return nowSize;
    }

    /**
     * The confirm button sends the same status-change action that changeDownloadStatus would send
     * directly.
     */
    private void showConfirmDialog(final DownloadingListTableDto item) {
        BaseDialog mdialog = new BaseDialog(context);
        mdialog.setTitle(R.string.dialog_title_confirm);
        mdialog.setMessage(R.string.message_download_mobile);
        mdialog.setCheckText(R.string.txt_btn_not_prompt);
        mdialog.setPositiveButton(R.string.dialog_btn_OK,
                new CustomDialog.OnDialogButtonClick() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        View v, int which) {
                        mICallBack.viewAction(ActivityConstants.CHANGE_DOWNLOAD_STATUS_ACTION, ViewActionParam.getInstance(
                                item, true));
                        // When the "don't prompt" box is ticked, the download-only-on-Wi-Fi
                        // preference is stored as false.
                        if (((BaseDialog) dialog).getChecked())
                            SharedPreferencesHelp
                                    .setDownloadOnlyInWifi(!((BaseDialog) dialog)
                                            .getChecked());
                    }
                });
        // A null listener means cancel just closes the dialog and the status stays unchanged.
        mdialog.setNegativeButton(R.string.dialog_btn_cancel, null);
        mdialog.show();
    }

    /**
     * convertView must come from getView, because both tags are read and cast here. parent is not
     * used.
     */
    public void updateProgress(View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag(R.id.view_holder);
        DownloadingListTableDto temp = (DownloadingListTableDto) convertView.getTag();
        // 进度条更改
        holder.mProgressBar.setProgress(temp.progress);
        // 进度值更改
        holder.mSize.setText(new StringBuilder().append(getNowSize(temp)).append("/")
                .append(temp.getResourceSize()).toString());
    }

    private Resources getResources() {
        return mContext.getResources();
    }

    public static class ViewHolder {
        CheckBox mCheckBox;
        TextView mContentName;
        ProgressBar mProgressBar;
        TextView mSize;
        TextView mProgressStatus;
        LinearLayout mStatusLayout, mItemLayout;
        ImageView mImageView;//状态按钮
    }

    /**
     * Static, so the debounce window is shared across all instances and across both the button and
     * the row taps.
     */
    private static long lastClickTime;

    /**
     * A tap counts as too fast when it comes 1 to 499 ms after the last accepted tap. Rejected
     * taps do not move the timer. For example, with taps at 1000, 1300 and 1600 ms, the tap at
     * 1300 is dropped and the tap at 1600 is accepted, since it is 600 ms after 1000.
     */
    static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A difference of zero or less, for example after the clock is set back, counts as a new
        // accepted tap.
        if (0 < timeD && timeD < 500) {
            return true;
        } else {
            lastClickTime = time;
        }
        return false;
    }
}
