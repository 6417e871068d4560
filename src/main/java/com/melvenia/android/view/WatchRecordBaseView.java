/*
 * Shows the viewing history in an expandable list, grouped by how many days ago each record was
 * added, and lets the user tick records for deletion. Results arrive through response(), which
 * rebuilds groupInfos with setGroupValue, then refreshes or creates the adapter and expands every
 * group. A long press on a child row shows the check boxes and the delete bar. After that, taps
 * toggle entries in delete_item_map, and the delete button passes that map to the owning fragment.
 * The back key leaves delete mode before anything else handles it.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.controller.local.WatchRecordFragment;
import com.melvenia.android.download.IDownloadHelp;
import com.melvenia.android.model.bean.local.GroupInfo;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.view.adapter.WatchRecordListAdapter;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.R;
import com.brinevik.android.help.DateUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchRecordBaseView extends baseDialogFragmentView{

	/**
	 * Set by refreshView to true only when the loaded list has at least one record.
	 */
	public boolean isEditable = false;
	/**
	 * While true, a confirmed single tap on the list is consumed and forwarded to mHandler instead
	 * of reaching the list.
	 */
	boolean isEditMode = false;
	/**
	 * Cached copy; isDeleteEdit() overwrites it from the adapter whenever an adapter exists.
	 */
	private boolean isDeleteEdit = false;
	
	/**
	 * Day-difference bounds: exactly 0 means today, 1 to 6 falls in the week group, and 7 or more
	 * is earlier.
	 */
	private static final int TODAY_COUNT = 0;
	private static final int WEEK_COUNT = 7;
	
	RelativeLayout rlWatchRecordLayout;
	private IDownloadHelp iDownloadHelp;
	
	private ExpandableListView expandableListView;
	RelativeLayout rlDeleteView;
	private Button btnDelSelected,btnSelectAll;
	TextView tvSelectedCount;
	
	WatchRecordListAdapter mWatchRecordListAdapter;
	/**
	 * The last list received in a response; select-all walks this list, not the grouped data.
	 */
	List<HistoryOpusInfoTableDto> childInfos = null;
	private List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();	//分组列表
	
	//勾选的待删除记录，以作品id为键
	Map<String, HistoryOpusInfoTableDto> delete_item_map = new HashMap<String, HistoryOpusInfoTableDto>();
	
	WatchRecordFragment mWatchRecordFragment;
	Handler mHandler;
	/**
	 * The fragment argument is cast to WatchRecordFragment, so passing any other fragment type
	 * throws ClassCastException.
	 */
	public WatchRecordBaseView(Context context, ICallBack callBack,BaseFragement baseFragemnet,Handler mHandler) {
		super(context, callBack);
		mWatchRecordFragment = (WatchRecordFragment) baseFragemnet;
		this.mHandler = mHandler;
	}

	@Override
	//失败后的点击重新加载
	protected View.OnClickListener getReloadListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switches to state 1 first, then asks the callback to load the history again.
				setState(1);
				iCallBack.viewAction(ActivityConstants.GET_WATCH_HISTORY_ACTION, null);
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void setTitle() {
	}
	
	@Override
	protected int getLayoutId() {
		// Supplying the layout id also recolors the loading and reload layouts as a side effect.
		setLoadingBGWhenLoading(R.color.background_color);
		setReloadLayoutBGWhenLoadFail(R.color.background_color);
		return R.layout.watch_record_layout;
	}

	/**
	 * 隐藏勾选框，设置勾选框不展示状态
	 */
	public void hideCheckBoxShow(){
		// Resets only when check boxes are showing, which avoids a needless list redraw.
		if (adapterNotNull()&&mWatchRecordListAdapter.getCheckBoxShow()) {
			mWatchRecordListAdapter.setCheckBoxShow(false);
			mWatchRecordListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void findViews() {
		// Sets state 1 before the views are looked up, so the first frame shows that state.
		setState(1);
		initView();
		setNoDataImage(R.drawable.no_data_download);
		setNoDataText(R.string.no_watch_history);
	}
	
	private void initView() {
		//初视图化
		// 获取根节点
		rlWatchRecordLayout = (RelativeLayout) findViewById(R.id.rlWatchRecordLayout);
		// 获取子节点 历史记录
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		// Removes the dividers and the expand arrows; groups stay expanded because group clicks
		// are swallowed.
		expandableListView.setDivider(null);
		expandableListView.setGroupIndicator(null);
		//长按
		expandableListView.setOnItemLongClickListener(new ChildLongClickListener());
		//点击
		expandableListView.setOnChildClickListener(new ChildClickListener());
		//组点击
		expandableListView.setOnGroupClickListener(new GroupClickListener());
		//删除视图
		rlDeleteView = (RelativeLayout) findViewById(R.id.rlDeleteView);
		btnDelSelected = (Button) findViewById(R.id.btnDelSelected);
		btnSelectAll = (Button) findViewById(R.id.btnSelectAll);
		tvSelectedCount = (TextView) findViewById(R.id.tvSelectedCount);
	}
	
	/**
	 * 封装本地数据
	 * <p>按记录添加日期与当天相差的天数归类为今天、7天内、更早三个分组
	 * @param list
	 */
	public void setGroupValue(List<HistoryOpusInfoTableDto> list) {
		// Cleared first so repeated refreshes do not pile up groups, since the adapter keeps a
		// reference to this same list.
		groupInfos.clear();
		int[] group_ids = {R.drawable.ic_time_today,R.drawable.ic_time_sevenday,R.drawable.ic_time_early,R.drawable.ic_time_over};
		String[] groupTitles = {"今天","7天内","更早",""};
		// Runs over four entries; only the first three get a switch case that fills their
		// children.
		for (int i = 0; i < group_ids.length; i++) {
			GroupInfo groupInfo = new GroupInfo();
			groupInfo.setGroupId(i);
			groupInfo.setGroupIconImageView(group_ids[i]);
			groupInfo.setGroupTitle(groupTitles[i]);
			switch (i) {
			case 0:	//今天  添加时间相差当天,组id=0
				groupInfo.setChildInfos(getTodayChildInfo(TODAY_COUNT, list));
				break;
			case 1:	//7天内 添加时间在7天内,组id=1
				groupInfo.setChildInfos(getWeekChildInfo(TODAY_COUNT, WEEK_COUNT,list));
				break;
			case 2:	//更早  添加时间不少于7天,组id=2
				groupInfo.setChildInfos(getEarlyChildInfo(WEEK_COUNT,list));
				break;
			default:
				break;
			}
			// Groups with no matching records are left out of the list.
			if (groupInfo.getChildInfos()!=null&&groupInfo.getChildInfos().size()>0) {
				groupInfos.add(groupInfo);
			}
			//列表非空时在末尾追加无标题的分组
			if (list.size()>0&&i==3) {
				groupInfos.add(groupInfo);
			}
		}
	}
	
	/**
	 * 计算日期与当天相差的天数  
	 * @param longDate 字符串日期 yyyy-MM-dd格式 
	 */
	private int evaluateTimeDifference(String longDate) {	
		// Parses both the record date and today with the same day-only pattern, so both are at
		// midnight and the integer division gives whole days. For example, a record added three
		// days ago yields 3 and lands in the week group.
		Date now = null;
		Date date = null; 
		SimpleDateFormat dateStr = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = dateStr.parse(longDate);// 将字符串时间转换为date型 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			now  = dateStr.parse(DateUtil.getNowDateToStrShort());
		} catch (ParseException e1) {
			e1.printStackTrace();
		} 
		long between_days=(now .getTime() - date.getTime())/(1000*3600*24);//取两个日期相差的天数间隔
		int between_days_int = (int)between_days;
		return between_days_int;
	}
	
	
	/**
	 * 今天
	 * @return
	 */
	private List<HistoryOpusInfoTableDto> getTodayChildInfo(int count,List<HistoryOpusInfoTableDto> list) {
		List<HistoryOpusInfoTableDto> childInfos = new ArrayList<HistoryOpusInfoTableDto>();
		for (int i = 0; i < list.size(); i++) {
			// substring(0, 10) needs addDate to be at least ten characters long; otherwise it
			// throws StringIndexOutOfBoundsException.
			if (evaluateTimeDifference(list.get(i).addDate.substring(0, 10))==count) {
				childInfos.add(list.get(i));
			}
		}
		return childInfos;
	}
	
	/**
	 * 7天内
	 * @return
	 */
	private List<HistoryOpusInfoTableDto> getWeekChildInfo(int count1,int count2,List<HistoryOpusInfoTableDto> list) {
		List<HistoryOpusInfoTableDto> childInfos = new ArrayList<HistoryOpusInfoTableDto>();
		for (int i = 0; i < list.size(); i++) {
			int aa = evaluateTimeDifference(list.get(i).addDate.substring(0, 10));
			// Both bounds are exclusive, so with 0 and 7 this accepts differences 1 to 6.
			if (aa>count1&&aa<count2) {
				childInfos.add(list.get(i));
			}
		}
		return childInfos;
	}
	
	/**
	 * 更早
	 * @return
	 */
	private List<HistoryOpusInfoTableDto> getEarlyChildInfo(int count,List<HistoryOpusInfoTableDto> list) {
		List<HistoryOpusInfoTableDto> childInfos = new ArrayList<HistoryOpusInfoTableDto>();
		for (int i = 0; i < list.size(); i++) {
			int aa = evaluateTimeDifference(list.get(i).addDate.substring(0, 10));
			// A record with a negative difference (dated after today) matches none of the three
			// groups.
			if (aa>=count) {
				childInfos.add(list.get(i));
			}
		}
		return childInfos;
	}
	
	
	GestureDetector mListGestureDetector;
	
	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener(){
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (isEditMode) {
				mHandler.sendEmptyMessage(50028);
				return true;
			}
			return super.onSingleTapConfirmed(e);
		}
	};
	
	@Override
	protected void setListensers() {
		//手势监听
		mListGestureDetector = new GestureDetector(mContext, mGestureListener);
		// Returns the detector's result, so when it consumes a tap the list's own handling of that
		// event is skipped.
		expandableListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mListGestureDetector.onTouchEvent(event);
			}
		});
		
		
		//删除事件
		btnDelSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent to the fragment when no record is ticked.
				if (delete_item_map.size()>0) {
					mWatchRecordFragment.showDelDialog(delete_item_map);
				} else {
					ToastUtil.displayToast("请选择要删除的记录!");
				}
			}
		});
		
		
		//全选事件
		btnSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapterNotNull()) {
					// The flag is true when everything is currently selected. If it is false, the
					// tap selects all: with 5 records the label reads 已选择(5) and all 5 ids go into
					// the map. If it is true, the tap clears them and the label shows 0.
					boolean check_state = mWatchRecordListAdapter.getCheckState();	// true 全选  false取消全选
					mWatchRecordListAdapter.setCheckState(!check_state);
					mWatchRecordListAdapter.notifyDataSetChanged();
					// The adapter state is already toggled here even when there is no list to sync
					// into the map.
					if (childInfos==null) {
						return;
					}
					if (!check_state) {
						chanageSelectAllBtn(false);
						tvSelectedCount.setText("已选择("+childInfos.size()+")");
						for (int i = 0; i < childInfos.size(); i++) {
							delete_item_map.put(childInfos.get(i).opusId.toString(), childInfos.get(i));
						}
					} else {
						chanageSelectAllBtn(true);
						tvSelectedCount.setText("已选择(0)");
						for (int i = 0; i < childInfos.size(); i++) {
							delete_item_map.remove(childInfos.get(i).opusId.toString());
						}
					}
					
				}
			}
		});
		
		
	}

	
	/**
	 * 全选和取消按钮的切换
	 */
	final void chanageSelectAllBtn(boolean isShowSelectAll){
		// true shows the select-all text; false shows the cancel text used while everything is
		// ticked.
		btnSelectAll.setText(isShowSelectAll?"全选":"取消"); 
	}
	
	class GroupClickListener implements ExpandableListView.OnGroupClickListener{

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Returning true consumes the click, so groups can never be collapsed by tapping.
			return true;
		}

	}
	
	class ChildClickListener implements ExpandableListView.OnChildClickListener{
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// The adapter tags each row view; a child flag of -1 marks a row that is not a record,
			// and such taps are ignored.
			int groupFlag = ((Integer)v.getTag(R.layout.watch_record_group_item)).intValue();
			int childFlag = ((Integer)v.getTag(R.layout.watch_record_child_item)).intValue();
			if (childFlag != -1){
				HistoryOpusInfoTableDto opusInfo = (HistoryOpusInfoTableDto) v.getTag();
				if (adapterNotNull()) {
					if (mWatchRecordListAdapter.getCheckBoxShow()) {	//CheckBox 可见
						CheckBox check = (CheckBox)v.getTag(R.id.checkbox);
						// The adapter's checked-state key is the two positions joined as text; for
						// example, group 1 child 2 gives "12".
						String key_id = Integer.toString(groupPosition)+Integer.toString(childPosition);
						if (check.isChecked()) {
							//如果是选中则取消对勾
							check.setChecked(false);
							mWatchRecordListAdapter.setCheckBoxCheckedState(key_id, false);
							delete_item_map.remove(opusInfo.opusId.toString());
						} else {
							//未选中则打上对勾
							check.setChecked(true);
							mWatchRecordListAdapter.setCheckBoxCheckedState(key_id, true);
							delete_item_map.put(opusInfo.opusId.toString(), opusInfo);
						}
						//更新勾选个数
						tvSelectedCount.setText("已选择("+delete_item_map.size()+")");
					} else {
						// Outside delete mode, a tap passes the record to the callback to open it.
						iCallBack.viewAction(ActivityConstants.MENU_WATCH_ACTION, opusInfo);
					}
				}
			}
			// Returning false lets the list run its default child-click handling after this
			// listener.
			return false;
		}
	}
	
	class ChildLongClickListener implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
				long id) {
			int groupFlag = ((Integer)v.getTag(R.layout.watch_record_group_item)).intValue();
			int childFlag = ((Integer)v.getTag(R.layout.watch_record_child_item)).intValue();
			if (childFlag != -1) {
				if (adapterNotNull()) {
					// Clears any earlier selection and shows the delete bar before the check-box
					// check below.
					adapterRefresh(true);
					if (!mWatchRecordListAdapter.getCheckBoxShow()) {
						if (rlDeleteView!=null&&!rlDeleteView.isShown()) {
							rlDeleteView.setVisibility(View.VISIBLE);
						}
						mWatchRecordListAdapter.setCheckBoxShow(true);
						mWatchRecordListAdapter.notifyDataSetChanged();
					}
					// A new selection always starts unticked, so the button offers select-all.
					chanageSelectAllBtn(true);
				}
			}
			// Returning true consumes the long press, so no click is dispatched after it.
			return true;
		}
	}

	@Override
	public void response(int action, ResponseBean response) {
		switch (action) {
		case ActivityConstants.GET_WATCH_HISTORY_ACTION:
			refreshView(response);
			break;
		case ActivityConstants.PULL_TO_REFRESH_WATCH_HISTORY_ACTION:
			refreshHistoryList(response);
			break;
		}
	}
	/**
	 * Same rebuild as refreshView, but it reports the outcome with a toast instead of changing the
	 * view state, and it leaves isEditable untouched.
	 */
	private void refreshHistoryList(ResponseBean response) {
		expandableListView.setBackgroundColor(Color.TRANSPARENT);
		// An isSuccess value of 0 is the only case treated as success.
		if (response!=null&&response.isSuccess==0) {
			expandableListView.setEmptyView(getNoDataLayout());
			childInfos = ((BaseListBean<HistoryOpusInfoTableDto>)response.result).list;
			if (childInfos!=null) {
				// Groups are rebuilt before the adapter is refreshed or created.
				setGroupValue(childInfos);
				if (adapterNotNull()) {
					adapterRefresh(false);
				} else {
					mWatchRecordListAdapter = new WatchRecordListAdapter(mContext, groupInfos,iCallBack);
					expandableListView.setAdapter(mWatchRecordListAdapter);
				}
				// Expands every group after each rebuild, because a new or refreshed adapter does
				// not keep expansion.
				for (int i = 0; i < groupInfos.size(); i++) {
					expandableListView.expandGroup(i);
				}
				ToastUtil.displayToast("刷新成功");
			} else {
				ToastUtil.displayToast("刷新失败");
			}
		} else {
			ToastUtil.displayToast("刷新失败");
		}
	}

	
	/**
	 * 刷新界面中的数据
	 * @param response
	 */
	private void refreshView(ResponseBean response) {
		expandableListView.setBackgroundColor(Color.TRANSPARENT);
		if (response!=null&&response.isSuccess==0) {
			expandableListView.setEmptyView(getNoDataLayout());
			childInfos = ((BaseListBean<HistoryOpusInfoTableDto>)response.result).list;
			if (childInfos!=null) {
				setGroupValue(childInfos);
				if (adapterNotNull()) {
					adapterRefresh(false);
				} else {
					mWatchRecordListAdapter = new WatchRecordListAdapter(mContext, groupInfos,iCallBack);
					expandableListView.setAdapter(mWatchRecordListAdapter);
				}
				for (int i = 0; i < groupInfos.size(); i++) {
					expandableListView.expandGroup(i);
				}
				isEditable = childInfos.size()>0?true:false;
				// State 2 is set only after the adapter holds the new groups.
				setState(2);
			} else {
				setState(-1);
			}
		} else {
			setState(-1);
		}
	}
	
	/**
	 * 刷新列表并重置勾选状态
	 */
	public void adapterRefresh(boolean isDeleteEdit){
		if (adapterNotNull()) {
			mWatchRecordListAdapter.setCheckBoxShow(isDeleteEdit);
			mWatchRecordListAdapter.setCheckState(false);
			mWatchRecordListAdapter.resetCheckedState();
			delete_item_map.clear();
			tvSelectedCount.setText("已选择(0)");
			rlDeleteView.setVisibility(isDeleteEdit?View.VISIBLE:View.GONE);
			mWatchRecordListAdapter.notifyDataSetChanged();
		}
	}
	
	final boolean adapterNotNull(){
		return mWatchRecordListAdapter!=null;
	}
	
	/**
	 * 获取是否是删除编辑模式
	 * @return
	 */
	public boolean isDeleteEdit() {
		if (adapterNotNull()) {
			isDeleteEdit = mWatchRecordListAdapter.getIsDeleteEdit();
		}
		return isDeleteEdit;
	}
	/**
	 * 设置是否是删除编辑模式
	 * @param isDeleteEdit
	 */
	public void setDeleteEdit(boolean isDeleteEdit) {
		adapterRefresh(isDeleteEdit);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only in delete mode, where it leaves that mode. Otherwise it returns
		// false without calling the superclass.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (isDeleteEdit()) {
				setDeleteEdit(false);
				return true;
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
