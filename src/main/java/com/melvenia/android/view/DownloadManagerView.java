/*
 * Shows the downloaded and downloading works of the current channel in a list, together with a
 * storage-usage bar, a pause-all/start-all toggle and an edit mode for deleting several works at
 * once. Requests go out through iCallBack.viewAction, mostly GET_DWN_OPUS_ACTION with the
 * fragment's current channel id, and results come back through response(), where initView refills
 * list and the adapter. The download observers are registered on the start lifecycle event and
 * cleared on stop; while registered, progress callbacks patch a row's percent and status or added
 * callbacks reload the whole list. The selection is held twice, as each dto's isChecked flag and
 * as the opus_autoid strings in checkList, and every selection handler updates both.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.android.controller.local.ChapterManagerActivity;
import com.melvenia.android.controller.local.DownloadManagerFragment;
import com.melvenia.android.download.IDownLoadStateChange;
import com.melvenia.android.download.IDownloadAdded;
import com.melvenia.android.download.IDownloadHelp;
import com.melvenia.android.model.bean.table.DwnMgrOpusInfoTableDto;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.view.adapter.DownloadManagerListviewAdapter;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.FileManager;
import com.melvenia.common.enums.DialogTypeEnum;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

/**
 * 下载管理View
 */
public class DownloadManagerView extends BaseView implements IDownLoadStateChange,
        IDownloadAdded {
    private ProgressBar pbSpaceProgress;
    private TextView tvStatusCenter;
    private TextView tvStatus;
    private ListView mListView;

    /**
     * Its tag holds a Boolean set by setBtnAllStatus and the click listener: true while the label
     * offers pausing all, false while it offers starting all.
     */
    Button btnPauseAll;
    /**
     * Read by itemClickListener when a menu entry is picked, so it must point at the work whose
     * menu is open before that.
     */
    DwnMgrOpusInfoTableDto menuDto;
    private ViewGroup rlProgressWait;
    private LinearLayout mLrNoData;
    private ImageView mImgNoData;
    private TextView mTxtNoData;
    /**
     * May be null; response only posts the delete-all message when it is not.
     */
    private Handler mHandler;
    
    private IDownloadHelp iDownloadHelp;

    Button btnAll; // 全选/取消按钮
    TextView tvInfo; // 已选择数目提示
    DownloadManagerFragment mFragment;

    /**
     * Last list delivered by GET_DWN_OPUS_ACTION; null until the first successful load.
     */
    ArrayList<DwnMgrOpusInfoTableDto> list = null;
    boolean isEditMode = false;// 是否是编辑模式
    /**
     * Its order is the order items were ticked, and getDelParams passes the ids on in that order.
     */
    ArrayList<String> checkList = new ArrayList<String>();// 记录已选择的table的autoid
    public DownloadManagerListviewAdapter mAdapter;

    private RelativeLayout rlSelectLayout;
    private Button btnConfirm; // 删除按钮

    /**
     * Static, so one confirm dialog is shared by every instance; showDelDialog dismisses any
     * earlier one before replacing it.
     */
    static ConfirmDialog delDialog;

    // 作品菜单项点击处理，依据menuDto的下载状态区分菜单项
    private CustomDialog.OnDialogButtonClick itemClickListener = new CustomDialog.OnDialogButtonClick() {
        @Override
        public void onClick(DialogInterface dialog, View which, int whichOne) {
            // The entry index means different things per state. With chapters downloading: 0
            // chapters, 1 pause, 2 delete. With chapters paused: 0 chapters, 1 start, 2 delete.
            // Otherwise: 0 chapters, 1 delete. The downloading test wins when both counts are
            // positive.
            if (menuDto.downloadingCount > 0) {
                switch (whichOne) {
                    case 0: {
                        Intent intent = new Intent(mContext, ChapterManagerActivity.class);
                        intent.putExtra("channelId", String.valueOf(menuDto.channelId));
                        intent.putExtra("opusId", menuDto.opusId);
                        intent.putExtra("opusName", menuDto.opusName);
                        mContext.startActivity(intent);
                        break;
                    }
                    case 1:
                        iCallBack.viewAction(ActivityConstants.MENU_OPUS_PAUSE_ACTION, menuDto.opus_autoid);
                        break;
                    case 2:
                        mFragment.showDelDialog(menuDto);
                        break;
                    default:
                        break;
                }
            } else if (menuDto.pauseCount > 0) {
                switch (whichOne) {
                    case 0: {
                        Intent intent = new Intent(mContext, ChapterManagerActivity.class);
                        intent.putExtra("channelId", String.valueOf(menuDto.channelId));
                        intent.putExtra("opusId", menuDto.opusId);
                        intent.putExtra("opusName", menuDto.opusName);
                        mContext.startActivity(intent);
                        break;
                    }
                    case 1: {
                        // When AppUtil.checkDownloadOnlyWifi() returns true the start is sent at
                        // once; otherwise a confirm dialog must be accepted first.
                        if (AppUtil.checkDownloadOnlyWifi()) {
                            iCallBack.viewAction(ActivityConstants.MENU_OPUS_START_ACTION, ViewActionParam.getInstance(menuDto.opus_autoid, false));
                            break;
                        }
                        BaseDialog baseDialog = new BaseDialog(mContext);
                        baseDialog.setTitle(R.string.dialog_title_confirm);
                        baseDialog.setMessage(R.string.message_download_mobile);
                        baseDialog.setCheckText(R.string.txt_btn_not_prompt);
                        baseDialog.setPositiveButton(R.string.dialog_btn_OK, new CustomDialog.OnDialogButtonClick() {
                            @Override
                            public void onClick(DialogInterface dialog, View which, int whichOne) {
                                iCallBack.viewAction(ActivityConstants.MENU_OPUS_START_ACTION, ViewActionParam.getInstance(menuDto.opus_autoid, false));
                                // Ticking the dialog's check box stores false for the
                                // download-only-in-wifi preference, so the dialog is not shown
                                // next time; leaving it unticked changes nothing.
                                if (((BaseDialog) dialog).getChecked()) {
                                    SharedPreferencesHelp.setDownloadOnlyInWifi(!((BaseDialog) dialog).getChecked());
                                }
                            }
                        }).setNegativeButton(R.string.dialog_btn_cancel, null);
                        baseDialog.show();
                        break;
                    }
                    case 2:
                        mFragment.showDelDialog(menuDto);
                        break;
                    default:
                        break;
                }
            } else {
                switch (whichOne) {
                    case 0: {
                        Intent intent = new Intent(mContext, ChapterManagerActivity.class);
                        intent.putExtra("channelId", String.valueOf(menuDto.channelId));
                        intent.putExtra("opusId", menuDto.opusId);
                        intent.putExtra("opusName", menuDto.opusName);
                        mContext.startActivity(intent);
                        break;
                    }
                    case 1:
                        mFragment.showDelDialog(menuDto);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * The fragment must be a DownloadManagerFragment, or the cast throws ClassCastException.
     */
    public DownloadManagerView(Context context, ICallBack iCallBack, BaseFragement fragment,IDownloadHelp iDownloadHelp
    		,Handler mHandler) {
        super(context, iCallBack);
        this.mFragment = (DownloadManagerFragment) fragment;
        this.iDownloadHelp = iDownloadHelp;
        this.mHandler = mHandler;
    }

    @Override
    protected View.OnClickListener getReloadListener() {
        // Shows the loading state and asks for the current channel's list again; the answer
        // arrives in response.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setState(1);// loading
                iCallBack.viewAction(ActivityConstants.GET_DWN_OPUS_ACTION, new String[] {
                        mFragment.getCurChannelId()
                });
            }
        };
    }

    @Override
    protected void setTitle() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_manager_view;
    }

    @Override
    protected void findViews() {
        mListView = (ListView) findViewById(R.id.dwnmgr_list);
        
        btnPauseAll = (Button) findViewById(R.id.pauseAll);
        tvStatus = (TextView) findViewById(R.id.status);
        tvStatusCenter = (TextView) findViewById(R.id.status_center);
        pbSpaceProgress = (ProgressBar) findViewById(R.id.space_progress);
        pbSpaceProgress.setVisibility(View.GONE);

        rlSelectLayout = (RelativeLayout) findViewById(R.id.btm_bar_del);
        btnAll = (Button) findViewById(R.id.all);
        btnConfirm = (Button) findViewById(R.id.confirm);
        tvInfo = (TextView) findViewById(R.id.info);

        rlProgressWait = (ViewGroup) findViewById(R.id.rlProgressWait);
        // The wait panel stays visible until initView handles the first result, success or
        // failure.
        rlProgressWait.setVisibility(View.VISIBLE);
        mLrNoData = (LinearLayout) findViewById(R.id.no_data);
        mImgNoData = (ImageView) findViewById(R.id.no_data_image);
        mTxtNoData = (TextView) findViewById(R.id.no_data_txt);
        mImgNoData.setImageResource(R.drawable.no_data_download);
        mTxtNoData.setText(R.string.no_data_watch_play_download);
    }

    @Override
    protected void setListensers() {
        // In edit mode a tap toggles the row's selection. Otherwise it opens
        // ChapterManagerActivity with the same extras as the menu, plus the url and addDate, which
        // is passed as opusUpdateDate.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DwnMgrOpusInfoTableDto dto = list.get(position);
                if (isEditMode) {
                    updateSelectedStatus(dto);
                } else {
                    Intent intent = new Intent(mContext, ChapterManagerActivity.class);
                    intent.putExtra("channelId", String.valueOf(dto.channelId));
                    intent.putExtra("opusId", dto.opusId);
                    intent.putExtra("opusName", dto.opusName);
                    intent.putExtra("opusUrl", dto.opusUrl);
                    intent.putExtra("opusUpdateDate", dto.addDate);
                    mContext.startActivity(intent);
                }
            }

        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // An item long-pressed in edit mode returns false, leaving the event unhandled.
                // Otherwise it switches to edit mode and consumes the event.
                if (isEditMode) {
                    return false;
                } else {
                    onEditModeChanged(true); // 从正常模式进入编辑模式
                }
                return true;

            }

        });

        btnAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts as a toggle. If every row is already selected (for example 3 of 3), it
                // unticks all and the label becomes "全选" (select all). Otherwise it ticks all and
                // the label becomes "取消" (cancel). The contains checks keep checkList free of
                // duplicate ids.
                if (checkList.size() == list.size()) {
                    for (DwnMgrOpusInfoTableDto dto : list) {
                        dto.isChecked = false;
                        if (checkList.contains(dto.opus_autoid)) {
                            checkList.remove(dto.opus_autoid);
                        }
                    }
                    btnAll.setText("全选");
                } else {
                    for (DwnMgrOpusInfoTableDto dto : list) {
                        dto.isChecked = true;
                        if (!checkList.contains(dto.opus_autoid)) {
                            checkList.add(dto.opus_autoid);
                        }
                    }
                    btnAll.setText("取消");
                }

                tvInfo.setText("已选择（" + checkList.size() + "）");
                notifyDataSetChange();
            }
        });

        btnPauseAll.setOnClickListener(new View.OnClickListener() {

            // Unboxes the Boolean tag set by setBtnAllStatus. true sends pause-all and flips the
            // label and tag to start-all. false sends start-all, flipping to pause-all either at
            // once or only after the mobile-data dialog is accepted.
            @Override
            public void onClick(View v) {
                // 暂停所有未下载的
                if ((Boolean) v.getTag()) {
                    iCallBack.viewAction(ActivityConstants.DWNMGR_PAUSE_ALL_ACTION, ViewActionParam.getInstance(null, true));
                    btnPauseAll.setText("全部开始");
                    v.setTag(false);
                } else { // 开始所有未下载的
                    if(AppUtil.checkDownloadOnlyWifi()){
                    	 iCallBack.viewAction(ActivityConstants.DWNMGR_START_ALL_ACTION, ViewActionParam.getInstance(null, true));
                         btnPauseAll.setText("全部暂停");
                         v.setTag(true);
                    }else{
                    	 BaseDialog dialog = new BaseDialog(mContext);
                         dialog.setTitle(R.string.dialog_title_confirm);
                         dialog.setMessage(R.string.message_download_mobile);
                         dialog.setCheckText(R.string.txt_btn_not_prompt);
                         dialog.setPositiveButton(R.string.dialog_btn_OK, new CustomDialog.OnDialogButtonClick() {
                            @Override
                            public void onClick(DialogInterface dialog, View which, int whichOne) {
                            	iCallBack.viewAction(ActivityConstants.DWNMGR_START_ALL_ACTION, ViewActionParam.getInstance(null, true));
                                btnPauseAll.setText("全部暂停");
                                btnPauseAll.setTag(true);
                                if(((BaseDialog)dialog).getChecked()){
                                	SharedPreferencesHelp.setDownloadOnlyInWifi(!((BaseDialog)dialog).getChecked());
                                }
                            }
                         }).setNegativeButton(R.string.dialog_btn_cancel, null);
                         dialog.show();
                    }
                }
               
                // Runs on every click, so the reload is requested even while the confirm dialog is
                // still waiting and before any start was sent.
                iCallBack.viewAction(ActivityConstants.GET_DWN_OPUS_ACTION, new String[] {
                        mFragment.getCurChannelId()
                });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected it only shows a toast (please choose works to delete)
                // instead of the confirm dialog.
                if (checkList.size() == 0) {
                    ToastUtil.displayToast("请选择要删除的作品");
                } else {
                    showDelDialog();
                }
            }
        });
    }

    @Override
    public void response(int eventCode, ResponseBean object) {
        // Receives the results of the actions sent from this view: list loads, deletions, and the
        // fragment's lifecycle events.
        switch (eventCode) {
            case ActivityConstants.GET_DWN_OPUS_ACTION:
                initView(object);
                break;
            case ActivityConstants.MENU_OPUS_DEL_ACTION:
                // isSuccess == 0 is treated as success here and in initView.
                if (object != null && object.isSuccess == 0) {
                	// The selection is still intact at this point, since leaving edit mode does
                	// not clear checkList and only initView clears it on the next load. Equal
                	// sizes therefore mean every listed work was deleted, and the handler is told
                	// so.
                	if(checkList != null && list != null && checkList.size() == list.size() 
                			&& mHandler != null){
                		mHandler.sendEmptyMessage(ActivityConstants.DEL_ALL_COMPLETE_ACTION);
                	}
                    iCallBack.viewAction(ActivityConstants.GET_DWN_OPUS_ACTION, new String[] {
                            mFragment.getCurChannelId()
                    });
                    ToastUtil.displayToast(mContext.getString(R.string.local_detele_suc));
                } else {
                    ToastUtil.displayToast(mContext.getString(R.string.local_detele_fail));
                }
                break;
            case ActivityConstants.LIFE_CYCLE_ACTION:
            	if(object != null && object.isSuccess == 0){
            		// The result carries the lifecycle event code. On start, this view becomes the
            		// observer for progress, status and added downloads; on stop the observers are
            		// set to null, so no callbacks arrive while the screen is stopped.
            		switch ((Integer) object.result) {
					case ActivityConstants.ON_START_CYCLE:
						// 设置观察者
						if (iDownloadHelp != null) {
						    iDownloadHelp.setDownLoadingListererObserver(this);
						    iDownloadHelp.setDownloadAddedObserver(this);
						}
						break;
					case ActivityConstants.ON_STOP_CYCLE:
						if (iDownloadHelp != null) {  
                            iDownloadHelp.setDownLoadingListererObserver(null);
                            iDownloadHelp.setDownloadAddedObserver(null);
                        }
						break;
					default:
						break;
					}
            	}
            	break;
            default:
                break;
        }
    }

    private void initView(ResponseBean object) {
        // A failed or null result is shown the same way as an empty list: the no-data panel
        // replaces the list.
        if (object != null && object.isSuccess == 0) {
            list = (ArrayList<DwnMgrOpusInfoTableDto>) object.result;
            if (list == null || list.size() <= 0) {
                rlProgressWait.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mLrNoData.setVisibility(View.VISIBLE);
            } else {
                rlProgressWait.setVisibility(View.GONE);
                mLrNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                	// Every reload clears the selection, including reloads caused by download
                	// status changes, so ticks made in edit mode are lost when the list refreshes.
                	checkList.clear();
                	for(DwnMgrOpusInfoTableDto dto : list){
                		dto.isChecked = false;
                	}
                
                // The adapter is created on the first non-empty load and reused afterwards with
                // the new list.
                if (mAdapter != null) {
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter = new DownloadManagerListviewAdapter(mContext, list, this);
                    mListView.setAdapter(mAdapter);
                }

                isEditable = list.size() > 0;// 是否可编辑

                tvInfo.setText("已选择（" + checkList.size() + "）");
                btnAll.setText("全选");
            }
        } else {
            rlProgressWait.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mLrNoData.setVisibility(View.VISIBLE);
        }
        // Runs on every branch, so the pause/start button and the storage bar also reflect empty
        // and failed loads.
        setBtnAllStatus();
        new ShowingMemorySizeInfoTask().execute();
    }
    
    /**
     * Downloading takes precedence over paused. For a list holding one paused and one downloading
     * work, the first loop finds the downloading one and shows "全部暂停" (pause all) with tag true. A
     * list with no downloading or paused work, or no list, hides the button.
     */
    private void setBtnAllStatus(){
    	if(list != null && list.size() != 0){
    		for(DwnMgrOpusInfoTableDto dto : list){
    			if(dto.downloadingCount > 0){
    				btnPauseAll.setVisibility(View.VISIBLE);
    				btnPauseAll.setText("全部暂停");
    				btnPauseAll.setTag(true);
    				return;
    			}
    		}
    		for(DwnMgrOpusInfoTableDto dto : list){
    			if(dto.pauseCount > 0){
    				btnPauseAll.setVisibility(View.VISIBLE);
    				btnPauseAll.setText("全部开始");
    				btnPauseAll.setTag(false);
    				return;
    			}
    		}
    	}
    	btnPauseAll.setVisibility(View.GONE);
     }

    /**
     * Set to true on each non-empty load; an empty or failed load leaves it unchanged.
     */
    public boolean isEditable = false;

    /**
     * 编辑模式改变
     */
    public void onEditModeChanged(boolean isEditMode) {
        // The flag is mirrored into the fragment so both sides agree on the current mode.
        this.isEditMode = isEditMode;
        if (mFragment != null) {
            mFragment.isEditMode = isEditMode;
        }

        if (mAdapter != null) {
            mAdapter.setEditMode(this.isEditMode);
            mAdapter.notifyDataSetChanged();
        }

        if (isEditMode) {
            rlSelectLayout.setVisibility(View.VISIBLE);
        } else {
            rlSelectLayout.setVisibility(View.GONE);
        }
    }

    public ArrayList<DwnMgrOpusInfoTableDto> getList() {
        return list;
    }

    public void notifyDataSetChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 显示删除选定作品的对话框 **/
    final void showDelDialog() {
        // Confirming sends the selected ids for deletion and leaves edit mode; the result is
        // handled in response under MENU_OPUS_DEL_ACTION.
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iCallBack.viewAction(ActivityConstants.MENU_OPUS_DEL_ACTION, getDelParams());
                onEditModeChanged(false);
                if (delDialog != null) {
                    delDialog.dismiss();
                }
            }
        };

        if (delDialog != null) {
            delDialog.dismiss();
        }
        delDialog = new ConfirmDialog(mContext, DialogTypeEnum.CONFIRM, "删除所选作品？",//
                getResources().getString(R.string.txt_btn_confirm), confirmListener,//
                getResources().getString(R.string.txt_btn_cancel), null);
        delDialog.show();
    }

    /** 获取删除所选作品的参数 **/
    final String[] getDelParams() {
        // Copies checkList into an array. For example, ticking "12" and then "7" gives {"12",
        // "7"}.
        int size = checkList.size();
        String[] ss = new String[size];
        for (int i = 0; i < size; i++) {
            ss[i] = checkList.get(i);
        }
        return ss;
    }

    @Override
    public void onProgressChange(String contentAutoId, int progress) {
    	// Progress is ignored until a non-empty list has been loaded, because the task searches
    	// list.
    	if(list == null || list.size() == 0){
    		return;
    	}
    	new UpdateProgressTask(contentAutoId,progress).execute();
    }

    @Override
    public void onStatusChange(String contentAutoId, int status) {
    	if(list == null || list.size() == 0){
    		return;
    	}
        // Any status change reloads the whole list rather than patching one row, which also
        // refreshes the pause/start button and the storage bar.
        iCallBack.viewAction(ActivityConstants.GET_DWN_OPUS_ACTION, new String[] {
                mFragment.getCurChannelId()
        });
    }

	@Override
	public void onDownloadAddend() {
		  // Unlike the progress and status callbacks there is no empty-list check, so a download
		  // added while the list is empty still triggers a load.
		  iCallBack.viewAction(ActivityConstants.GET_DWN_OPUS_ACTION, new String[] {
	                mFragment.getCurChannelId()
	        });
	}

    @Override
    public void removeEnded() {
    }

    /**
     * @param dto
     */
    public void updateSelectedStatus(DwnMgrOpusInfoTableDto dto) {
        // ArrayList.remove(Object) removes only the first matching id. The label becomes "取消" only
        // when every row is ticked; for example, ticking the third of three rows shows "已选择（3）"
        // (selected 3).
        dto.isChecked = !dto.isChecked;
        if (dto.isChecked) {
            checkList.add(dto.opus_autoid);
        } else {
            checkList.remove(dto.opus_autoid);
        }
        notifyDataSetChange();
        tvInfo.setText("已选择（" + checkList.size() + "）");
        if (checkList.size() == list.size()) {
            btnAll.setText("取消");
        } else {
            btnAll.setText("全选");
        }
    }

    /**
     * 设置已选择作品到为空
     */
    public void clearSelectedStatus() {
        // Unticks each row and removes its id, refreshing the count and label after each row; with
        // a non-empty list the label ends as "全选".
        if (list != null && list.size() > 0) {
            for (DwnMgrOpusInfoTableDto dto : list) {
                if (dto != null) {
                    dto.isChecked = false; 
                    checkList.remove(dto.opus_autoid);
                    notifyDataSetChange();
                    tvInfo.setText("已选择（" + checkList.size() + "）");
                    if(checkList.size() == list.size()){
                        btnAll.setText("取消");
                    }else{
                        btnAll.setText("全选");
                    }
                }
            }
        }
    }
    
    /**
     * 选择Item查看中的作品详情
     * @param position
     */
    public void selectOpusDetailByPosition(int position){
    	DwnMgrOpusInfoTableDto dto = list.get(position);
    	// Only outside edit mode are the channel id, opus id, name and url sent as action 20004;
    	// in edit mode the call does nothing.
    	if (!isEditMode) {
            String[] params = {String.valueOf(dto.channelId), dto.opusId,//
                    dto.opusName, dto.opusUrl};
            iCallBack.viewAction(20004, params);
        }
    }

    // 更新当前Item的进度
    class UpdateProgressTask extends AsyncTask<Integer, Integer, Integer> {
        private String mContentAutoId;
        private int mProgress;

        public UpdateProgressTask(String mContentAutoId, int mProgress) {
            this.mContentAutoId = mContentAutoId;
            this.mProgress = mProgress;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // contentAutoId must contain an underscore, or substring(0, -1) throws. Everything
            // before the last one is compared with opus_autoid; for example "123_7" matches the
            // work "123". Only the first matching work's percent is set.
            int pos = mContentAutoId.lastIndexOf("_");
            String temp = mContentAutoId.substring(0, pos);
            for (DwnMgrOpusInfoTableDto list : list) {
            	
                if (list.opus_autoid.equals(temp)) {
                    list.percent = mProgress;
                    break;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs after the background pass, so the adapter redraws with the new percent.
            notifyDataSetChange();
        }
    }

    // 显示内存大小
    class ShowingMemorySizeInfoTask extends AsyncTask<Integer, Integer, Integer> {
        private String mStrStatus;
        private int mFormatSize = 0;

        @Override
        protected Integer doInBackground(Integer... params) {

            // FileManager supplies the external storage sizes and their text form.
            long availavleSize = FileManager.getAvailableExternalMemorySize();
            long totalSize = FileManager.getTotalExternalMemorySize();
            String availavleSizeStr = "";
            String totalSizeStr = "";
            // When both sizes are zero or less, the text falls back to "0K" for each and
            // mFormatSize stays 0.
            if (availavleSize > 0 || totalSize > 0) {
                availavleSizeStr = FileManager.getTxtBySize(availavleSize);
                totalSizeStr = FileManager.getTxtBySize(totalSize);
                // Long integer division gives the free share as a whole percent. For example, 2 of
                // 8 units gives 200 / 8 = 25, and 3999 of 10000 gives 39.
                mFormatSize = (int) (float) ((availavleSize * 100) / totalSize);
            } else {
                availavleSizeStr = "0K";
                totalSizeStr = "0K";
            }
            // The total text gets "B" appended directly. The available text has every "B" stripped
            // before one "B" is appended.
            mStrStatus = "总空间" + totalSizeStr + "B， 可用空间"
                    + availavleSizeStr.replaceAll("B", "") + "B";
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            pbSpaceProgress.setVisibility(View.VISIBLE);
            // The bar shows the used share: 25% free gives a progress of 75.
            pbSpaceProgress.setProgress(100 - mFormatSize);

            // Only a loaded but empty list uses the centred status text. A null list, as after a
            // failed first load, falls into the else branch and uses the normal one.
            if (list != null && list.size() == 0) {
                tvStatus.setVisibility(View.GONE);
                tvStatusCenter.setVisibility(View.VISIBLE);
                tvStatusCenter.setText(mStrStatus);
            } else {
                tvStatusCenter.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mStrStatus);
            }
        }
    }

}
