/*
 * Binds one row per work in the download manager list. Each row shows a channel icon, a cover, the
 * name, a line with downloaded chapters and size, and a second line that reports ongoing
 * downloads, paused chapters or a failure. Counts on each item choose which state is shown. A
 * failure is detected when the item's opus_autoid appears in
 * DownloadManagerFragment.sCurrentDownLoadFailList. A tap on the cover goes to
 * DownloadManagerView: in edit mode it toggles selection, otherwise it opens the work's detail by
 * position.
 */
package com.melvenia.android.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.android.controller.local.DownloadManagerFragment;
import com.melvenia.android.model.bean.table.DwnMgrOpusInfoTableDto;
import com.melvenia.android.view.CustomerImageView;
import com.melvenia.android.view.DownloadManagerView;
import com.brinevik.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DownloadManagerListviewAdapter extends BaseListViewAdapter<DwnMgrOpusInfoTableDto> {
    /**
     * Read on every bind and in the cover click handler, so a change shows up on the next redraw.
     */
    boolean isEditMode = false;
    /**
     * One builder is shared by all binds and cleared before each use. Text taken from it with
     * toString stays unaffected by later clearing.
     */
    StringBuilder sb = new StringBuilder();
    private Context mContext;

    /**
     * May be null, in which case cover taps do nothing.
     */
    DownloadManagerView mDownloadManagerView;

    public DownloadManagerListviewAdapter(Context context, ArrayList<DwnMgrOpusInfoTableDto> arrays, DownloadManagerView mDownloadManagerView) {
        super(context, arrays);
        this.mContext = context;
        this.mDownloadManagerView = mDownloadManagerView;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dwnmgr_list_item, parent, false);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.icon);
            holder.ivCover = (CustomerImageView) convertView.findViewById(R.id.detailImage);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.status);
            holder.tvSpeed = (TextView) convertView.findViewById(R.id.txt_speed);
            holder.tvDownloadError = (TextView) convertView.findViewById(R.id.txt_download_error);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            // Both fields look up R.id.cb, so they hold the same CheckBox.
            holder.cbDownloadStatus = (CheckBox) convertView.findViewById(R.id.cb);
            holder.layoutItemContent = (LinearLayout) convertView.findViewById(R.id.layout_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DwnMgrOpusInfoTableDto dto = arrays.get(position);
        // The listener is rebuilt on each bind so that it captures the current dto and position of
        // this recycled view.
        holder.ivCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDownloadManagerView != null) {
                    if (isEditMode) {
                        mDownloadManagerView.updateSelectedStatus(dto);
                    } else {
                        mDownloadManagerView.selectOpusDetailByPosition(position);
                    }
                }

            }
        });
        setIcon(holder.ivIcon, dto.channelId);
        setImgBackgroundDrawable(holder.ivCover, dto.opusUrl, position);
        String percent = "";
        // Cleared here because the builder still holds the previous row's status text.
        if (sb.length() > 0) sb.delete(0, sb.length());
        // Downloading takes priority over paused, and paused over complete; only the first
        // non-zero count decides the text and colour.
        if (dto.downloadingCount != 0) {//下载中
            // A percent of -1 leaves out the percentage. For example, 3 chapters at 40 gives
            // "3话正在下载 40%", and at -1 it gives "3话正在下载 ".
            if (dto.percent != -1) {
                percent = sb.append(dto.downloadingCount).append("话正在下载 ").append(dto.percent).append("%").toString();
            } else {
                percent = sb.append(dto.downloadingCount).append("话正在下载 ").toString();
            }
            holder.tvSpeed.setVisibility(View.VISIBLE);
            holder.tvSpeed.setTextColor(mContext.getResources().getColor(R.color.btn_green_text));
            holder.tvDownloadError.setVisibility(View.GONE);
        } else if (dto.pauseCount != 0) {//下载全部暂停
            if (dto.pauseCount > 0) {
                percent = sb.append(dto.pauseCount).append("话已暂停").toString();
                holder.tvSpeed.setVisibility(View.VISIBLE);
                holder.tvSpeed.setTextColor(mContext.getResources().getColor(R.color.text_help));
                holder.tvDownloadError.setVisibility(View.GONE);
            }
            // A match in the failure list replaces the paused text with the error message and
            // hides the speed line.
            for (String item : DownloadManagerFragment.sCurrentDownLoadFailList) {
                if (dto.opus_autoid != null && dto.opus_autoid.equals(item)) {
                    holder.tvSpeed.setVisibility(View.GONE);
                    holder.tvDownloadError.setVisibility(View.VISIBLE);
                    holder.tvDownloadError.setText(">_< 下载失败鸟");
                    percent = ">_< 下载失败鸟";
                }
            }
        } else {//下载全部完成
            holder.tvSpeed.setVisibility(View.GONE);
            holder.tvDownloadError.setVisibility(View.GONE);
        }
        if (sb.length() > 0) sb.delete(0, sb.length());
        // For example, 5 chapters and 52428800 bytes give "已下载5话(50.0MB)".
        sb.append("已下载").append(dto.downloadedCount).append("话(").append(DownloadManagerListviewAdapter.getResourceSize(dto.downloadedLength)).append(")");
        // The separator is added only when there is a second line, so the two texts read as one
        // phrase.
        if (!"".equals(percent)) {
            sb.append(" , ");
        }
        holder.tvStatus.setText(sb.toString());
        holder.tvSpeed.setText(percent);
        holder.cb.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        holder.cb.setChecked(dto.isChecked);
        holder.tvName.setText(dto.opusName);

        return convertView;
    }

    /**
     * 根据size设置对应的单位
     */
    private static String getResourceSize(long size) {
        String nowSize = "";
        // Zero or negative sizes show "0MB". Other sizes are converted to MB and rounded half-up
        // to one decimal, so 1572864 bytes gives "1.5MB".
        if (size <= 0) {
            nowSize = "0MB";
        } else {
            double itemNowSize = 0.00;
            itemNowSize = Double.valueOf(size);
            nowSize = new BigDecimal(itemNowSize / (1024 * 1024)).setScale(1,
                    BigDecimal.ROUND_HALF_UP)
                    + "MB";
        }
        return nowSize;
    }

    private void setIcon(ImageView icon, int channelId) {//channelId 2 --> 漫画  4 --> 动画
        // Only channelId 2 and 4 set a drawable; any other value leaves whatever image the
        // recycled view already had.
        switch (channelId) {
            case 2:
                icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_color_mh));
                break;
            case 4:
                icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_color_dh));
                break;
        }
    }

    private static class ViewHolder {
        ImageView ivIcon;
        CustomerImageView ivCover;
        TextView tvName;
        TextView tvSpeed;
        TextView tvStatus;
        TextView tvDownloadError;
        CheckBox cb, cbDownloadStatus;
        LinearLayout layoutItemContent;
    }

    /**
     * Controls whether the checkbox is shown and what a cover tap does; it applies from the next
     * bind.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public void setList(ArrayList<DwnMgrOpusInfoTableDto> arrays) {
        this.arrays = arrays;
    }
}
