/*
 * Fills an expandable watch-history list. Each group is a GroupInfo and each child is a
 * HistoryOpusInfoTableDto, fetched through getChildInfos. For delete editing, each row's checkbox
 * state lives in a map keyed by the group position followed by the child position, and a global
 * checkState is the default when a row has no map entry. setCheckState and resetCheckedState clear
 * the map, so every row falls back to the global value; setCheckBoxCheckedState records a single
 * row. Tapping a row's cover sends the detail action through the ICallBack, except while the
 * checkboxes are shown.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.android.model.bean.local.GroupInfo;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.view.CustomerImageView;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.R;
import com.brinevik.framwork.ICallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 岁月如水数据供应类 注意：此处我们在类class GroupInfo,ChildInfo有专门存储数据的地方，
 * 通过对应的调用类里面的方法来设置组织数据列表
 * 
 */
public class WatchRecordListAdapter extends BaseExpandableListViewAdapter
		implements ExpandableListAdapter {
	private LayoutInflater mLayoutInflater;
	private List<GroupInfo> groupInfos = null;

	// ***************************** check box status alrram **********************
	boolean isCheckShow = false;// 是否显示删除的复选框
	private boolean checkState = false;// 当前的复选框状态标识
	private boolean isDeleteEdit = false;// 是否处于删除状态

	/**
	 * Keys are the two positions joined as decimal text. For example, group 2 child 1 is stored
	 * under "21".
	 */
	private Map<String, Boolean> checkBoxCheckState_map = new HashMap<String, Boolean>(); // 存放列表复选框的check状态

	/**
	 * Receives the open-detail action from the cover click listener.
	 */
	ICallBack iCallBack = null;

	/**
	 * One holder type serves both row kinds: group rows fill only the group fields and child rows
	 * fill only the child fields.
	 */
	class ViewHolder {
		ImageView imgGroupIcon;
		TextView tvGroupTitle;
		View lineView;

		CustomerImageView imgChildIcon;
		TextView tvChildTitle;
		TextView tvChildContent;
		TextView tvChildLastIndex;
		CheckBox cbxDel;
	}

	public WatchRecordListAdapter(Context context,
			List<GroupInfo> groupInfos,ICallBack iCallBack) {
		super(context);
		mLayoutInflater = LayoutInflater.from(context);
		this.groupInfos = groupInfos;
		this.iCallBack = iCallBack;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return groupInfos.get(groupPosition).getChildInfos().get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A group with a null child list counts as having zero children.
		return groupInfos.get(groupPosition).getChildInfos() != null ? groupInfos
				.get(groupPosition).getChildInfos().size()
				: 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View chidView = convertView;

		ViewHolder viewHolder = null;

		if (chidView == null) {
			viewHolder = new ViewHolder();
			chidView = mLayoutInflater.inflate(R.layout.watch_record_child_item,
					parent, false);
			viewHolder.imgChildIcon = (CustomerImageView) chidView
					.findViewById(R.id.imgChildIcon);
			// The listener is attached once per inflated row. It reads the item from the icon's
			// tag, which is set again on every bind, so a recycled row opens the item it currently
			// shows.
			viewHolder.imgChildIcon.setOnClickListener(new OpenDetail());
			viewHolder.tvChildTitle = (TextView) chidView
					.findViewById(R.id.tvChildTitle);
			viewHolder.tvChildContent = (TextView) chidView
					.findViewById(R.id.tvChildContent);
			viewHolder.tvChildLastIndex = (TextView) chidView
					.findViewById(R.id.tvChildLastIndex);
			viewHolder.cbxDel = (CheckBox) chidView.findViewById(R.id.cbxDel);
			// When a child view is first inflated, a row with no entry under this key takes the
			// global check state.
			if (!checkBoxCheckState_map.containsKey(groupPosition + "" + childPosition)) {
				checkBoxCheckState_map.put(groupPosition + "" + childPosition,
						getCheckState());
			}

			// attach reference
			chidView.setTag(R.id.view_holder, viewHolder);
		} else {
			viewHolder = (ViewHolder) chidView.getTag(R.id.view_holder);
		}

		HistoryOpusInfoTableDto historyOpusInfoTableDto = (HistoryOpusInfoTableDto) this
				.getChild(groupPosition, childPosition);
		// set data

		if (null == historyOpusInfoTableDto) {
			// Blanks the row when the child entry is null.
			setImageByURL(viewHolder.imgChildIcon, null, 0);
			viewHolder.tvChildTitle.setText("");
			viewHolder.tvChildContent.setText("");
			viewHolder.tvChildLastIndex.setText("");
		} else {

			String imgUrl = historyOpusInfoTableDto.opusUrl;
			// When the URL is null or empty, no image call is made for this row.
			if (null != imgUrl && !imgUrl.equals("")) {
				setImageByURL(viewHolder.imgChildIcon, imgUrl, childPosition - 1);
			}

			viewHolder.tvChildTitle.setText(historyOpusInfoTableDto.opusName);

			setViewValues(viewHolder.tvChildTitle, viewHolder.tvChildContent,viewHolder.tvChildLastIndex,
					historyOpusInfoTableDto);

		}

		// Edit mode swaps the last-index text for the delete checkbox.
		if (isCheckShow) {
			viewHolder.cbxDel.setVisibility(View.VISIBLE);
			viewHolder.tvChildLastIndex.setVisibility(View.GONE);
		} else {
			viewHolder.cbxDel.setVisibility(View.GONE);
			viewHolder.tvChildLastIndex.setVisibility(View.VISIBLE);
		}

		// The global state is applied first, and a map entry overrides it. For example, with
		// checkState false and "03" mapped to true, group 0 child 3 shows as checked.
		viewHolder.cbxDel.setChecked(getCheckState());
		String strChkStatePosition = groupPosition + ""
				+ Integer.toString(childPosition);
		if (checkBoxCheckState_map.get(strChkStatePosition) != null) {
			viewHolder.cbxDel.setChecked(checkBoxCheckState_map
					.get(strChkStatePosition));
		}
		// The row carries its group and child index under layout-id keys. Group rows store -1 as
		// the child index, which tells the two kinds apart.
		chidView.setTag(R.layout.watch_record_group_item, groupPosition);
		chidView.setTag(R.layout.watch_record_child_item, childPosition);
		chidView.setTag(R.id.checkbox, viewHolder.cbxDel);
		chidView.setTag(historyOpusInfoTableDto);
		viewHolder.imgChildIcon.setTag(historyOpusInfoTableDto);

		return chidView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupInfos.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupInfos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View groupView = convertView;
		ViewHolder viewHolder = null;

		if (groupView == null) {
			viewHolder = new ViewHolder();
			groupView = mLayoutInflater.inflate(
					R.layout.watch_record_group_item, parent, false);
			viewHolder.imgGroupIcon = (ImageView) groupView
					.findViewById(R.id.imgGroupIcon);
			viewHolder.tvGroupTitle = (TextView) groupView
					.findViewById(R.id.tvGroupTitle);
			viewHolder.lineView = groupView.findViewById(R.id.groupLineView);

			groupView.setTag(R.id.view_holder, viewHolder);
		} else {
			viewHolder = (ViewHolder) groupView.getTag(R.id.view_holder);
		}

		// The first group gets the head background and the last gets the foot background. A single
		// group counts as the first, so it takes the head.
		if (groupPosition == 0) {
			groupView.setBackgroundResource(R.drawable.timer_shaft_group_bg_head);
		} else if (groupPosition == groupInfos.size() - 1) {
			groupView.setBackgroundResource(R.drawable.timer_shaft_group_bg_foot);

		} else {
			groupView.setBackgroundResource(R.drawable.timer_shaft_group_bg);
		}

		GroupInfo groupInfo = (GroupInfo) this.getGroup(groupPosition);

		viewHolder.imgGroupIcon.setImageResource(groupInfo
				.getGroupIconImageView());

		viewHolder.tvGroupTitle.setText(groupInfo.getGroupTitle());

		// The connecting line is hidden under the last group only.
		if (groupPosition == groupInfos.size() - 1) {
			viewHolder.lineView.setVisibility(View.GONE);
		} else {
			viewHolder.lineView.setVisibility(View.VISIBLE);
		}

		groupView.setTag(R.layout.watch_record_group_item, groupPosition);
		// A child index of -1 marks this view as a group row.
		groupView.setTag(R.layout.watch_record_child_item, -1);
		return groupView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean getCheckBoxShow() {

		return isCheckShow;
	}

	/**
	 * Showing the checkboxes also sets delete-edit mode, and hiding them clears it.
	 */
	public void setCheckBoxShow(boolean isShow) {
		isCheckShow = isShow;
		isDeleteEdit = isShow;
	}

	/**
	 * @return the checkState
	 */
	public boolean getCheckState() {
		return checkState;
	}

	/**
	 * @param checkState
	 *            the checkState to set
	 */
	public void setCheckState(boolean checkState) {
		// Clearing the map makes every row show the new global state, so one call checks or
		// unchecks all rows.
		checkBoxCheckState_map.clear();
		this.checkState = checkState;
	}

	/**
	 * @return the isDeleteEdit
	 */
	public boolean getIsDeleteEdit() {
		return isDeleteEdit;
	}

	/**
	 * @return the checkBoxCheckState_map
	 */
	public Map<String, Boolean> getCheckBoxStateMap() {
		return checkBoxCheckState_map;
	}

	/**
	 * 设置CheckBox复选框的check状态
	 * 
	 * @param pos
	 *            (组位置+子节点位置：如当前位置为1/1，pos=11；2/1,pos=21)
	 * @param isChk
	 */
	public void setCheckBoxCheckedState(String pos, boolean isChk) {
		// pos must follow the key format of group position followed by child position, or
		// getChildView will never find it.
		checkBoxCheckState_map.put(pos, isChk);

	}

	public void resetCheckedState() {
		checkBoxCheckState_map.clear();
	}

	public void setViewValues(TextView tvTitle, TextView tvContent,TextView tvLastIndex,
			HistoryOpusInfoTableDto historyOpusInfoTableDto) {

		String current = "";
		String unit = "";
		int channeldrawable = 0;
		// Only channel 2 gets the comic icon and page progress. Other channels pass drawable 0,
		// which clears the left icon, and leave current and unit empty.
		switch (historyOpusInfoTableDto.channelId) {
		case 2:
			channeldrawable = R.drawable.ic_36_manhua_line;
			if (!currentIsEmpty(historyOpusInfoTableDto.current)) {
				current = historyOpusInfoTableDto.current;
				unit = "页";
			}

			break;
		default:
			break;
		}

		tvTitle.setCompoundDrawablesWithIntrinsicBounds(channeldrawable, 0, 0,
				0);
		String showContent = "";
		// For example, contentName "Ch 5" with current "12" on channel 2 gives "观看至Ch 5 12页".
		if (!historyOpusInfoTableDto.contentName.equals("")) {
			showContent = "观看至" + historyOpusInfoTableDto.contentName + " "
					+ current + unit;
		}
		// Recommended entries show a fixed label in place of the progress text.
		if(historyOpusInfoTableDto.isRecommend==1){
			tvContent.setText("推荐作品");
		}else{
			tvContent.setText(showContent);
		}
		tvLastIndex.setText(historyOpusInfoTableDto.lastContentName);
	}

	/**
	 * 检测是空格或者""值
	 * 
	 * @param content
	 * @return
	 */
	private boolean currentIsEmpty(String content) {
		// The trim check also treats text made only of whitespace as empty.
		return TextUtils.isEmpty(content) || content.trim().length() == 0;
	}

	/**
	 * 将时间为毫秒的字符串，转变成时间单位为分钟的格式 例：3分45秒，将返回03
	 * 
	 * @param currentTime
	 * @return
	 */
	private String timeFormatMinutes(String currentTime) {
		// A parsed value of -1 gives an empty string.
		int current = CheckParamHelp.parseInt(currentTime);
		String currentStr = "";
		if (current != -1) {
			// Whole hours are dropped. For example, 4,500,000 ms (75 minutes) gives 900,000 %
			// 60,000-based minutes = 15, so "15"; 225,000 ms gives 3, padded to "03".
			int minutes = current % 3600000
					/ 60000;
			if (minutes >= 10) {
				currentStr = String.valueOf(minutes);
			} else {
				currentStr = "0" + String.valueOf(minutes);
			}
		}
		return currentStr;
	}

	/***
	 * 点击图片打开作品详情
	 * 
	 * @ClassName: OpenDetail
	 * 
	 **/
	class OpenDetail implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			HistoryOpusInfoTableDto historyItem = (HistoryOpusInfoTableDto) view
					.getTag();
			// Taps are ignored in delete-edit mode and on rows bound to a null item.
			if (null != historyItem && !isCheckShow) {
				// Sends the channel id, opus id and name, in that order.
				String[] paramt = { String.valueOf(historyItem.channelId),
						historyItem.opusId, historyItem.opusName };
				iCallBack.viewAction(ActivityConstants.MENU_DETAIL_ACTION,
						ViewActionParam.getInstance(paramt,true));
			}
		}

	}

}
