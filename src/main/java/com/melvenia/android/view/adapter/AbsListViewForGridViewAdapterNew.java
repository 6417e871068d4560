/*
 * Adapts a flat list of CartoonItem into list rows that each show gridItemNum cells side by side.
 * getCount turns the item count into a row count, and getView fills each row from the items
 * starting at row*gridItemNum, hiding cells past the end of the list. Cell image sizes are worked
 * out once in the constructor from the screen width and the column count. A click on a cell reads
 * the absolute item index stored as a tag and passes it, with actionId and iCallBack, to the
 * subclass's setCallbackAction.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.view.CustomerImageView;
import com.brinevik.android.R;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.utils.DensityUtil;
import com.brinevik.android.utils.ListUtil;
import com.brinevik.framwork.ICallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 带gridview的listview适配器
 *
 */
public abstract class AbsListViewForGridViewAdapterNew extends
        BaseListViewAdapter<CartoonItem> {
    /**
     * Cell image size in pixels, set by setWidthHeigh; it stays 0 for any column count other than
     * 1, 2 or 3.
     */
    private int widthPixels = 0;
    private int heightPixels = 0;

    private int dpWidth = 0;// 当前列表宽度(dp)
    private int pxWidth = 0;// 当前列表宽度(px)

    /**
     * Read in getView to choose which extras a cell shows: the type icon, the update text and the
     * remark.
     */
    protected int channelId = 0;
    private boolean isRemarkShow = false;

    public AbsListViewForGridViewAdapterNew(Context context,
                                            ArrayList<CartoonItem> array, int maxItemNum, int actionFrom,
                                            ICallBack iCallBack, int channelId) {
        // The three-argument base constructor sets gridItemNum but not the base inflater or image
        // options, so the inflater is created here; setWidthHeigh reads gridItemNum and must run
        // after super.
        super(context, array, maxItemNum);
        this.actionId = actionFrom;
        this.iCallBack = iCallBack;
        this.channelId = channelId;
        inflater = LayoutInflater.from(context);
        setWidthHeigh(gridItemNum);
    }

    @Override
    public int getCount() {
        // Rounds up so a partial last row still gets a row, e.g. 7 items with 3 columns give 7/3+1
        // = 3 rows; gridItemNum must be non-zero.
        int cnt = arrays.size() % gridItemNum == 0 ? arrays.size()
                / gridItemNum : arrays.size() / gridItemNum + 1;
        return cnt;
    }

    LayoutInflater inflater;

    public void setItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AbsListViewForGridViewAdapterNew$ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.listview_for_gridview_item_new, parent, false);
            holder = new AbsListViewForGridViewAdapterNew$ViewHolder();
            ViewGroup viewGroup = (ViewGroup) convertView;

            // 行容器本身不处理点击，点击由各单元格处理
            viewGroup.setOnTouchListener(null);
            viewGroup.setOnLongClickListener(null);
            viewGroup.setClickable(false);
            // Each child of the row layout becomes one cell; cellViewHolders has three slots, so
            // the layout may hold at most three children and needs at least gridItemNum of them
            // for the bind loop below.
            for (int i = 0, len = viewGroup.getChildCount(); i < len; ++i) {
                AbsListViewForGridViewAdapterNew$CellViewHolder cellViewHolder = new AbsListViewForGridViewAdapterNew$CellViewHolder();
                ViewGroup cell = (ViewGroup) viewGroup.getChildAt(i);
                View flImg = cell.findViewById(R.id.flImg);
                // The image frame and the page layout both take the width from setWidthHeigh, so
                // every cell in the row has one size.
                flImg.getLayoutParams().width = widthPixels;
                flImg.getLayoutParams().height = heightPixels;
                cellViewHolder.main = cell;
                cellViewHolder.llPageLayout = (LinearLayout) cell
                        .findViewById(R.id.llPageLayout);
                // The row container ignores clicks, so each cell's llPageLayout carries the
                // listener and, once bound, its item index.
                cellViewHolder.llPageLayout.setOnClickListener(mItemClickListener);
                cellViewHolder.llPageLayout.getLayoutParams().width = widthPixels;
                cellViewHolder.cover = (CustomerImageView) cell
                        .findViewById(R.id.ivOpusImg);
                cellViewHolder.icon = (ImageView) cell
                        .findViewById(R.id.ivTypeIcon);
                cellViewHolder.name = (TextView) cell
                        .findViewById(R.id.tvOpusName);
                cellViewHolder.remark = (TextView) cell
                        .findViewById(R.id.tvOpusRemark);
                cellViewHolder.rank = (TextView) cell.findViewById(R.id.tvRank);
                cellViewHolder.update = (TextView) cell
                        .findViewById(R.id.tvUpdate);
                holder.cellViewHolders[i] = cellViewHolder;
            }
            // Stored under the R.id.view_holder key, which leaves the plain tag free; the else
            // branch reads it back from a recycled row.
            convertView.setTag(R.id.view_holder, holder);
        } else {
            holder = (AbsListViewForGridViewAdapterNew$ViewHolder) convertView.getTag(R.id.view_holder);
        }
        List<CartoonItem> currentList = ListUtil.getSubList(arrays,
                gridItemNum, position);
        for (int i = 0; i < gridItemNum; ++i) {
            AbsListViewForGridViewAdapterNew$CellViewHolder cellViewHolder = holder.cellViewHolders[i];
            CartoonItem item = ListUtil.getItemSafely(
                    currentList, i);
            // Absolute position in arrays, e.g. row 2, cell 1 with 3 columns gives 3*2+1 = 7; it
            // is stored on llPageLayout for mItemClickListener to read.
            int index = gridItemNum * position + i;
            if (item != null) {
                cellViewHolder.main.setVisibility(View.VISIBLE);
                cellViewHolder.llPageLayout.setTag(R.id.position, index);
                setImageByURL(cellViewHolder.cover, item.opusUrl, position);

                setOpusNameVisibility(cellViewHolder.name, item);
                cellViewHolder.name.setText(item.opusName);
                cellViewHolder.name.setMaxEms(7);
                // The icon, update and remark visibilities are set in every branch because a
                // recycled row may still carry the state of an earlier item.
                if (channelId == 5) {
                    cellViewHolder.icon.setImageResource(item
                            .getOpusTypeIcon(item.channelId));
                    cellViewHolder.icon.setVisibility(View.VISIBLE);
                } else {
                    cellViewHolder.icon.setVisibility(View.GONE);
                }

                // The hook receives the absolute index; in this class it does nothing.
                setRankVisibility(cellViewHolder.rank, index);

                if (channelId == 6 || channelId == 13 || channelId == 9) {
                    cellViewHolder.update.setVisibility(View.GONE);
                } else {
                    cellViewHolder.update.setVisibility(View.VISIBLE);

                    cellViewHolder.update.setText(item.getUpdateText());
                }

                // The remark shows only for channels 4, 2, 7 and 6, only after
                // setIsRemarkShow(true), and only when opusRemark is not empty.
                if (channelId == 4 || channelId == 2 || channelId == 7 || channelId == 6) {
                    if (isRemarkShow && !TextUtils.isEmpty(item.opusRemark)) {
                        cellViewHolder.remark.setVisibility(View.VISIBLE);
                        cellViewHolder.remark.setText(item.opusRemark);
                    } else {
                        cellViewHolder.remark.setVisibility(View.GONE);
                    }
                } else {
                    cellViewHolder.remark.setVisibility(View.GONE);
                }

            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so a short last row
                // stays aligned with the full rows.
                cellViewHolder.main.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private void setWidthHeigh(int len) {
        DisplayMetrics metrics = DeviceHelp.metrics;
        // 针对不同类型的横排数量 设置不同的长*宽
        switch (len) {
            // One column: a 1080 px screen gives a width of 1080-18 = 1062 and a height of
            // 1062*150/480 = 331.
            case 1:
                widthPixels = metrics.widthPixels - 18 * 1;
                heightPixels = widthPixels * 150 / 480;
                break;
            // Two columns: 1080/2.1 truncates to 514, giving a height of 257.
            case 2:
                widthPixels = (int) (metrics.widthPixels / 2.1);
                heightPixels = widthPixels / 2;
                break;
            // Three columns: the screen width is converted to dp, 16 dp is taken off twice, the
            // result is converted back to px and split in three; the height is 7/5 of the width,
            // e.g. 300 gives 420.
            case 3:
                dpWidth = DensityUtil.px2dip(context, metrics.widthPixels);
                int listDpWidth = dpWidth - 16 * 2;
                pxWidth = DensityUtil.dip2px(context, listDpWidth);

                widthPixels = pxWidth / 3;
                heightPixels = widthPixels * 7 / 5;
                break;
        }
    }

    /**
     * Field initializers run before the constructor body, so the listener exists before any
     * getView call; it unboxes the Integer index that getView stored under R.id.position.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag(R.id.position);
            setCallbackAction(actionId, iCallBack, index);

        }
    };

    /**
     * Set by the constructor and passed unchanged to setCallbackAction on each click.
     */
    int actionId;
    ICallBack iCallBack;

    /**
     * 是否显示备注
     *
     * @param isRemarkShow
     */
    public void setIsRemarkShow(boolean isRemarkShow) {
        // Takes effect on the next getView; nothing here refreshes the rows already on screen.
        this.isRemarkShow = isRemarkShow;
    }

    /**
     * 是否显示排名
     *
     * @param tvRank
     * @param currentRank
     */
    protected void setRankVisibility(TextView tvRank, int currentRank) {
    }

    /**
     * 设置备注是否展示
     */
    protected void setOpusRemarkVisibility(TextView tvRemark, CartoonItem item) {
        tvRemark.setVisibility(isRemarkShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置作品名字是否展示
     */
    protected void setOpusNameVisibility(TextView tvOpusName, CartoonItem item) {
        // TextUtils.isEmpty covers both null and empty names, and either one hides the view.
        tvOpusName.setVisibility(TextUtils.isEmpty(item.opusName) ? View.GONE
                : View.VISIBLE);
    }

    /**
     * 转向不同界面
     *
     * @param position
     */
    protected abstract void setCallbackAction(int actionId, ICallBack callBack,
                                              int position);

}
