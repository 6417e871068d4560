/*
 * Caches the child views of one detail_list_item row so BusProposalDetailAdapter can rebind a
 * recycled row without repeated findViewById lookups. The adapter fills each view field right
 * after inflating the row and stores the holder as the row's tag.
 */
package com.nordalix.mybus;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.defines.MyTextView;

final class BusProposalDetailViewHolder {
    public LinearLayout headerLayout;// 表头
    public TextView seatText;// 乘坐
    public MyTextView routeText;// 线路
    public MyTextView commentsText;// 备注
    public TextView timeText;// 时间
    public MyTextView distanceText;// 里程
    public MyTextView endStationText;// 到达站
    public MyTextView firstBusText;// 首班车
    public LinearLayout arrowLayout;// 详细信息的行车路线的箭头与之布局
    public ImageView arrowImage;// 详细信息的行车路线的箭头
    public ImageView arrowImageSecond;// 详细信息的行车路线的箭头
    public ImageView leftArrow;// 左箭头
    public ImageView commentsIcon;// 图标
    public ImageView rightArrow;// 右箭头
    public TextView commentsLabel;// 内容
    /**
     * The owning adapter, set once at construction.
     */
    final BusProposalDetailAdapter adapter;

    private BusProposalDetailViewHolder(
            final BusProposalDetailAdapter adapter) {
        this.adapter = adapter;
    }

    BusProposalDetailViewHolder(final BusProposalDetailAdapter adapter,
            final byte marker) {
        this(adapter);
    }
}
