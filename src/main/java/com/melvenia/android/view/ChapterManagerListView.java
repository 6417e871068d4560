/*
 * Shows the downloaded and downloading chapters of one opus, chosen by the channel and opus ids
 * taken from the launching intent, together with the device's storage space and a bottom bar for
 * pausing, starting, selecting and deleting items. Results come in through response(): the
 * INIT_ACTION result fills mDownloadList, which is split by status 5 into finished and unfinished
 * items, sorted and bound to the adapter. User actions go out as iCallBack.viewAction codes.
 * Download observers are attached on the start lifecycle event and detached on stop; they change
 * items in place and then refresh the list. Edit mode and mCheckList hold the multi-selection
 * shared by the select-all, delete and removal callbacks.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.download.IDownLoadStateChange;
import com.melvenia.android.download.IDownloadAdded;
import com.melvenia.android.download.IDownloadHelp;
import com.melvenia.android.download.IInfoChanged;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.purchase.ContentOrderInfo;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.OpusInfoStrategy;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.view.CustomDialog.OnDialogButtonClick;
import com.melvenia.android.view.adapter.ChapterManagerListAdapter;
import com.melvenia.android.view.adapter.ChapterManagerListAdapter.OnDownloadManagerAdapterListener;
import com.melvenia.business.plugin.IOfflineStartPlugin;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.business.purchase.AuthHelp;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.FileManager;
import com.melvenia.common.enums.DialogTypeEnum;
import com.melvenia.common.enums.DirectoryOrderEnum;
import com.melvenia.common.enums.ViewModeEnum;
import com.melvenia.common.util.DownloadAscComparator;
import com.melvenia.common.util.DownloadDescComparator;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.pluginInterface.ContentEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Screen view whose content arrives asynchronously: findViews shows the loading state, and the
 * list appears only after response() gets an INIT_ACTION result.
 */
public class ChapterManagerListView extends BaseView {
	
    private LinearLayout mChapterBackButton;
    TextView mChapterEditable;
    private LinearLayout mChapterLoadingLayout;
    private LinearLayout mChapterFailAndRetryLayout;
    private LinearLayout mChapterNoDataLayout;
    private ListView mChapterListView;
    private TextView mChapterStorageSpace;
    //底部编辑栏
    private RelativeLayout mChapterBottomMenuLayout;
    private LinearLayout mChapterBottomMenuUneditableLayout;
    private LinearLayout mChapterBottomMenuEditableLayout;
    private LinearLayout mChapterPauseAllButton;
    private LinearLayout mChapterStartAllButton;
    Button mChapterSellectAllButton;
    private Button mChapterDeleteButton;
	
    /**
     * Backing list for the adapter, or null until the first successful INIT_ACTION result.
     * Observers change its items in place, and initOrder sorts it in place.
     */
    ArrayList<DownloadingListTableDto> mDownloadList;
    /**
     * Items the user has checked in edit mode. The delete action sends this same list object, and
     * removeEnded later removes its items from mDownloadList and then clears it, so it must stay
     * intact between those two calls.
     */
    ArrayList<DownloadingListTableDto> mCheckList = new ArrayList<DownloadingListTableDto>();
    /**
     * Chooses between the editable bottom bar (select all, delete) and the uneditable one (pause
     * all, start all), and is passed on to the adapter.
     */
    boolean mIsEditMode = false;
    /**
     * Private and only set here, so initOrder always sorts with the ascending comparator.
     */
    private DirectoryOrderEnum orderEnum = DirectoryOrderEnum.ASC;
    ChapterManagerListAdapter mChapterManagerListAdapter;

    /**
     * These ids stay null when the view is built without an intent; they are passed as the
     * parameters of the INIT_ACTION reload and the 40015 request.
     */
    String mChannelId;
    String mOpusId;
    private String mOpusName;
    private String mOpusUrl;
    /**
     * Item opened by localView when a PLUGIN_LOGIN_ACTION or 40015 response arrives; it is not
     * assigned within this class.
     */
    public DownloadingListTableDto lastClickItem;
    /**
     * Kept in a field so the confirm listener can dismiss the dialog it belongs to.
     */
    ConfirmDialog deleteDialog;
    /**
     * Shared by the plugin prompt and the purchase prompt; each new dialog replaces the previous
     * reference, and the listeners dismiss whichever dialog is stored at click time.
     */
    ConfirmDialog onlineDialog = null;
    private IDownloadHelp iDownloadHelp;
    
    public ChapterManagerListView(Context context, ICallBack callBack, Intent intent, IDownloadHelp downLoadStateChange) {
        super(context, callBack);
        this.iDownloadHelp = downLoadStateChange;
        // With a null intent the four fields keep their null defaults.
        if (intent != null) {
        	mChannelId = intent.getStringExtra("channelId");
        	mOpusId = intent.getStringExtra("opusId");
        	mOpusName = intent.getStringExtra("opusName");
        	mOpusUrl = intent.getStringExtra("opusUrl");
        }
    }
    
    @Override
    protected void setTitle() {
        
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chapter_download_manager_list;
    }

    @Override
    protected void findViews() {
        mChapterBackButton = (LinearLayout) this.findViewById(R.id.chapterBackButton);
        mChapterEditable = (TextView) this.findViewById(R.id.chapterEditable);
        mChapterLoadingLayout = (LinearLayout) this.findViewById(R.id.chapterLoading);
        mChapterFailAndRetryLayout = (LinearLayout) this.findViewById(R.id.chapterFailAndRetry);
        mChapterNoDataLayout = (LinearLayout) this.findViewById(R.id.chapterNoData);
        mChapterListView = (ListView) this.findViewById(R.id.chapterListView);
        mChapterStorageSpace = (TextView) this.findViewById(R.id.chapterStorageSpace);
        mChapterBottomMenuLayout = (RelativeLayout) this.findViewById(R.id.chapterBottomMenu);
        mChapterBottomMenuUneditableLayout = (LinearLayout) this.findViewById(R.id.chapterBottomMenuUneditable);
        mChapterBottomMenuEditableLayout = (LinearLayout) this.findViewById(R.id.chapterBottomMenuEditable);
        mChapterPauseAllButton = (LinearLayout) this.findViewById(R.id.chapterPauseAllButton);
        mChapterStartAllButton = (LinearLayout) this.findViewById(R.id.chapterStartAllButton);
        mChapterSellectAllButton = (Button) this.findViewById(R.id.chapterSellectAllButton);
        mChapterDeleteButton = (Button )this.findViewById(R.id.chapterDeleteButton);
        
        // Starts in the loading state, which also hides the bottom bar, until initView or the
        // retry path changes the layout.
        showLoadingLayout();
    }

    @Override
    protected void setListensers() {
        // Retry shows the loading state again and re-sends INIT_ACTION, so the answer comes back
        // through response() into initView.
        mChapterFailAndRetryLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                showLoadingLayout();
                iCallBack.viewAction(ActivityConstants.INIT_ACTION, new String[]{mChannelId, mOpusId});
            }
        });
        
        mChapterPauseAllButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
                // The time check is shared by all instances through a static field; a second tap
                // within 400 ms is dropped.
                if (!isFastDoubleClick()) {
    				// Only counts items whose status is not 3; the action itself still receives
    				// the whole unfinished list.
    				ArrayList<DownloadingListTableDto> doingList = new ArrayList<DownloadingListTableDto>();
    				ArrayList<DownloadingListTableDto> downloadingList = getDownloadingList();
    				
    				for (DownloadingListTableDto downloadingListTableDto : downloadingList) {
    					if (downloadingListTableDto.status != 3) {
    						doingList.add(downloadingListTableDto);
    					}
    				}
    				
    				// No pause request is sent if every unfinished item has status 3, for example
    				// when the list has one item with status 3 and a finished one.
    				if (doingList.size() > 0) {
    					iCallBack.viewAction(ActivityConstants.PAUSE_ALL_ACTION, ViewActionParam.getInstance(downloadingList, false));
    				}    				
                }
			}
		});
        
        mChapterStartAllButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
                if (!isFastDoubleClick()) {
    				// When checkDownloadOnlyWifi() returns true, all unfinished items are started
    				// at once; otherwise the user must confirm first in showConfirmDialog.
    				if (AppUtil.checkDownloadOnlyWifi()) {
    					iCallBack.viewAction(ActivityConstants.START_ALL_ACTION, ViewActionParam.getInstance(getDownloadingList(), true));
        			} else {
        				showConfirmDialog();
        			}  				
                }
			}
		});
        
        mChapterSellectAllButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Acts as a toggle based on counts: when every item is checked, all are unchecked
				// and removed from mCheckList; otherwise all are checked and added without
				// duplicates, and the button label switches to match.
				if (mCheckList.size() == mDownloadList.size()) {
					for (DownloadingListTableDto info : mDownloadList) {
					    info.isChecked = false;
					    if (mCheckList.contains(info)) {
					        mCheckList.remove(info);
					    }				
					}
					mChapterSellectAllButton.setText(mContext.getResources().getString(R.string.txt_select_all));
				} else {
					for (DownloadingListTableDto info : mDownloadList) {
					    info.isChecked = true;
					    if (!mCheckList.contains(info)) {
					        mCheckList.add(info);
					    }
					}
					mChapterSellectAllButton.setText(mContext.getResources().getString(R.string.txt_select_cancel));
				}
				
	            notifyDataSetChange();
			}
		});
       
        mChapterDeleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				PrintLog.d("downloadManager", "mCheckList: " + mCheckList.size());	
				// With an empty selection only a toast is shown and no dialog opens.
				if (mCheckList.size() > 0) {
                    showDeleteDialog();
                } else {
                    ToastUtil.displayToast("未选中任何项");
                }
			}	
		});
        
        mChapterBackButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The back button sends action code 510000 with no parameter, and the host handles
                // it.
                iCallBack.viewAction(510000, null);
            }
        });
        
        /* 点击编辑 */
        mChapterEditable.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Edit mode can only be toggled while there are items; with an empty or null list
				// the tap does nothing.
				if (mDownloadList != null && mDownloadList.size() > 0) {
					mIsEditMode = !mIsEditMode;					
					showBottomMenuLayout(getDownloadingList());
					mChapterManagerListAdapter.setEditMode(mIsEditMode);
					notifyDataSetChange();
				}
			}
		});
    }
    
    
    /**
     * Called through the adapter listener when a row's check state is toggled. It flips the flag,
     * keeps mCheckList in step, and sets the select-all label from the counts: with 3 items,
     * checking the third makes both sizes 3, so the label becomes the cancel text.
     */
    public void setDownloadEditableStatus(DownloadingListTableDto info) {
        info.isChecked = !info.isChecked;
        if (info.isChecked) {
            mCheckList.add(info);
        } else {
            mCheckList.remove(info);
        }
        notifyDataSetChange();
        
        if (mCheckList.size() == mDownloadList.size()) {
            mChapterSellectAllButton.setText(mContext.getResources().getString(R.string.txt_select_cancel));
        } else {
            mChapterSellectAllButton.setText(mContext.getResources().getString(R.string.txt_select_all));
        }
    }
    
    @Override
    public void response(int requestCode, ResponseBean responseBean) {
        // Dispatches asynchronous results by request code. Unknown codes are ignored, and several
        // branches read the result only when isSuccess is 0.
        switch (requestCode) {
    		case ActivityConstants.INIT_ACTION:
    			initView(responseBean);
    			break;
    		// Result of the purchase check sent by watchSoftBank with the same code.
    		case 40015:
    			softbankLocalView(responseBean);
    			break;
            case 50018:
               if (responseBean != null && responseBean.isSuccess == 0) {
                   // The parameter holds three strings, taken in order as opus id, opus name and
                   // content id.
                   String[] para = (String[]) ((ViewActionParam)responseBean.result).getParam();
                   onLineWatchQbook(para[0], para[1], para[2]);
               }
               break;
            case ActivityConstants.PLUGIN_LOGIN_ACTION:
                localView(lastClickItem);
                break;
            // Observers are attached only while the host is started, so download events that
            // arrive after stop no longer touch this view.
            case ActivityConstants.LIFE_CYCLE_ACTION:
                if (responseBean != null && responseBean.isSuccess == 0) {
                    int stateCode = (Integer) responseBean.result;
                    switch (stateCode) {
                    case ActivityConstants.ON_START_CYCLE:
                        if (iDownloadHelp != null) {
                        	iDownloadHelp.setDownLoadingListererObserver(mIDownLoadStateChange);
                        	iDownloadHelp.setDownloadAddedObserver(mIDownloadAdded);
                        	iDownloadHelp.setInfoChangedObserver(mIInfoChanged);
                        }
                        break;
                    case ActivityConstants.ON_STOP_CYCLE:
                        if (iDownloadHelp != null) {
                        	iDownloadHelp.setDownLoadingListererObserver(null);
                        	iDownloadHelp.setDownloadAddedObserver(null);
                        	iDownloadHelp.setInfoChangedObserver(null);
                        }
                        break;
                    }
                }
                break;
        }
    }
    
    /** 初始化视图 */
    private void initView(ResponseBean<ArrayList<DownloadingListTableDto>> responseBean) {
        // On success the steps run in a fixed order: the layouts are chosen from the new list,
        // previous selections are carried over, the adapter is created or refreshed, the list is
        // sorted, and the bar is adjusted. A null result list leaves the loading layout on screen.
        if (responseBean != null && responseBean.isSuccess()) {
            mDownloadList = responseBean.result;
            
            if (mDownloadList != null) {
                refreshStorageSpace();
                showDataLayout();   
                setCheckList();
                initAdapter();
                initOrder();
                setBtnAllStatus();
            }
        } else {
            // Any failure, including a null response, shows the retry layout, whose click re-sends
            // INIT_ACTION.
            showFailAndRetryLayout();
        }
    }
    
    /**
     * Shows total and free external storage. Both values fall back to "0KB" only when neither size
     * is positive.
     */
    final void refreshStorageSpace() {
    	long availableSize = FileManager.getAvailableExternalMemorySize();
    	long totalSize = FileManager.getTotalExternalMemorySize();
    	
    	String available = "0KB";
    	String total = "0KB";
    	if (availableSize > 0 || totalSize > 0) {
    		available = getTxtBySize(availableSize);
    		total = getTxtBySize(totalSize);
    	}
    	
    	mChapterStorageSpace
    		.setText(new StringBuilder().append("总空间").append(total).append(",可用空间").append(available).toString());
    }
    
    /**
     * Picks the largest unit the size is strictly greater than, with at most two fraction digits.
     * Only the GB branch divides as a double: 1610612736 bytes gives "1.5GB", while 1536 bytes
     * gives 1536 / 1024 = 1 in long division and so "1KB".
     */
    private String getTxtBySize(long size) {
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		// A size of exactly 1024 bytes is not greater than 1024, so it falls through to the byte
		// branch.
		if (size > 1024L * 1024L * 1024L){
			return new StringBuilder().append(df.format((double)size / (1024L * 1024L * 1024L))).append("GB").toString();
		} 
		
		if (size > 1024L * 1024L){
			return new StringBuilder().append(df.format(size/(1024L * 1024L))).append("MB").toString();
		}
		
		if(size > 1024L){
			return new StringBuilder().append(df.format(size / 1024L)).append("KB").toString();
		} 

		return new StringBuilder().append(df.format(size)).append("B").toString();
    }
    
    /** 初始化Adapter */
    private void initAdapter() {
        // The adapter is created once, so later reloads only hand it the new list through
        // notifyDataSetChange.
        if (mChapterManagerListAdapter != null) {
            notifyDataSetChange();
        } else {
            mChapterManagerListAdapter = new ChapterManagerListAdapter(mContext, mDownloadList, iCallBack);              
            mChapterManagerListAdapter.setOnDownloadManagerAdapterListener(mOnDownloadManagerAdapterListener);
            mChapterListView.setAdapter(mChapterManagerListAdapter);          
        }
    }
    
    private void setCheckList() {
		// Resets the select-all label whenever the counts differ, for example after a reload adds
		// items.
		if (mCheckList.size() != mDownloadList.size()){
			mChapterSellectAllButton.setText(mContext.getResources().getString(R.string.txt_select_all));
		}
		
		// Only in edit mode are the new items marked as checked if mCheckList contains an equal
		// item; contains uses the equals method of the DTO.
		if (mIsEditMode) {
			for (int i = 0; i < mDownloadList.size(); i++) {
				if (mCheckList.contains(mDownloadList.get(i))) {
					mDownloadList.get(i).isChecked = true;
				}
			}	
		}
	} 
    
    /**
     * Decides whether the pause/start bar is visible outside edit mode. Each unfinished item sets
     * one of the two flags (statuses 1 and 2 set the first, all others set the second), so any
     * unfinished item makes the bar visible.
     */
    final void setBtnAllStatus() {
		ArrayList<DownloadingListTableDto> downloadingList = getDownloadingList();
		ArrayList<DownloadingListTableDto> downloadedList = getDownloadedList();
		
		boolean resetisStartDownload = false;
		boolean resetisSlectAllBtn = false;
		
		if (downloadingList.size() != 0) {
			for (DownloadingListTableDto info : downloadingList) {
			    if (info.status == 2 || info.status == 1){
			    	resetisStartDownload = true;
			    } else {
			    	resetisSlectAllBtn = true;
			    }
			}
			
			// Only reached when at least one unfinished item exists, in which case the finished
			// count is below the total.
			if (mDownloadList.size() == downloadedList.size()) {
				if (!mIsEditMode) {
					dismissBottomMenuLayout();
				}
			} else {
				if (!mIsEditMode && (resetisStartDownload || resetisSlectAllBtn)) {
                    mChapterBottomMenuLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (!mIsEditMode) {
				dismissBottomMenuLayout();
			}
		}
    }
    
    /** 改变下载状态 */
    final void updateDownloadStatus(final DownloadingListTableDto info) {
        // Runs the database lookup and update on a background executor, off the UI thread; it is
        // called when an item reaches status 5.
        ExecutorServiceHelp.normalEexecute(new Runnable() {
            
            @Override
            public void run() {
                // Looks up the content row by its auto id. Without a row nothing is written.
                ContentInfoTableDto contentInfo = new ContentInfoStrategy().getEntityByFilter("content_autoid=?", new String[]{String.valueOf(info.contentAutoId)});
                if (contentInfo != null) {
                    LocalBiz localBiz = new LocalBiz();
                    String savePath = contentInfo.getSavePath();
                    // A null or empty save path is replaced by a fixed placeholder before the item
                    // is stored with status 5.
                    if (savePath == null || "".equals(savePath)) {
                        savePath = "default_save_path";
                    }
                    localBiz.downloadUpdate(info.channelId, info.opusId, info.contentId, 5, savePath, info.quality, "default.png");
                }
            }
        });
    }
    
    /**
     * Does nothing before initAdapter has created the adapter. Otherwise it hands over the current
     * mDownloadList reference so the adapter follows a reloaded list.
     */
    final void notifyDataSetChange() {
        if (mChapterManagerListAdapter != null) {
        	mChapterManagerListAdapter.setList(mDownloadList);
        	mChapterManagerListAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Redraws the progress of a single row instead of the whole list. Rows are looked up by their
     * tag, so items without a row on screen are skipped.
     */
    final void updateListViewItem(DownloadingListTableDto item) {
        View itemView = mChapterListView.findViewWithTag(item);
        if (itemView != null) {
            mChapterManagerListAdapter.updateProgress(itemView, mChapterListView);
        }
    }
    
    final void initOrder() {
		boolean isAsc = orderEnum.equals(DirectoryOrderEnum.ASC) ? true : false;
		
		// Sorts mDownloadList in place with a raw Comparator. Callers run notifyDataSetChange
		// afterwards to show the new order.
		Comparator comparator = isAsc ? new DownloadAscComparator() : new DownloadDescComparator();  
		Collections.sort(mDownloadList, comparator); 
	}
    
    /**
     * Asks the host for the purchase state of one content with code 40015; the answer comes back
     * into softbankLocalView.
     */
    public void watchSoftBank(String contentId) {
        String[] onlinePara = new String[]{mChannelId,mOpusId,contentId};
        iCallBack.viewAction(40015, ViewActionParam.getInstance(onlinePara,false));
    }
    
    /**
     * On confirm the purchase check is sent before the dialog is dismissed; on cancel the dialog
     * is only dismissed.
     */
    public void showSoftBankDialog(final DownloadingListTableDto Info) {
            View.OnClickListener confirmListener = new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    watchSoftBank(Info.contentId);
                    onlineDialog.dismiss();
                }
            };   
            
            OnClickListener cancelListenerListener = new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    onlineDialog.dismiss();
                }
            };
            
            onlineDialog = new ConfirmDialog(mContext, DialogTypeEnum.NOTIFICATION, StringHelp.getResourcesString(R.string.txt_online_plugin_notification),  StringHelp.getResourcesString(R.string.txt_btn_confirm), confirmListener, StringHelp.getResourcesString(R.string.txt_btn_cancel), cancelListenerListener);
            onlineDialog.show();
    }
    
    private void softbankLocalView(ResponseBean<BaseInfoBean<ContentOrderInfo>> responseBean) {
    	// Closes any progress dialog first, so it does not stay on screen whatever the outcome.
    	ProgressDialogHelp.dismissProgressDialog();
    	if (responseBean != null && responseBean.isSuccess == 0) {
            // A purchased content is opened at once. Otherwise the user sees a purchase prompt
            // whose confirm button also calls localView on the same item and whose cancel button
            // has no listener.
            if (responseBean.result.info.getIsOrder()) {
                localView(lastClickItem);
            } else {
                // 提示订购
                OnClickListener confirmListener = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onlineDialog.dismiss();
                        localView(lastClickItem);
                    }
                };

                onlineDialog = new ConfirmDialog(mContext, DialogTypeEnum.NOTIFICATION,
                        "您使用的账号未购买该话作品，无法进行观看，确认进行购买观看？", StringHelp.getResourcesString(R.string.txt_btn_confirm),
                        confirmListener, StringHelp.getResourcesString(R.string.txt_btn_cancel), null);
                onlineDialog.show();

            }
        } else if (responseBean != null) {
            // Skipped when responseBean is null, since there is no message to read.
            ToastUtil.displayToast(responseBean.message);
        }
    }
    
    public void localView(DownloadingListTableDto localInfo) {
    }
    
    /**
     * Builds a minimal item for the QBOOK channel with empty urls and a zero count, and passes it
     * with the content id to AuthHelp in ONLINE mode, using mIUpdatePluginCalllback for errors and
     * cancel.
     */
    private void onLineWatchQbook(String opusId, String opusName, String contentId) {
        AuthHelp mAuthHelp = new AuthHelp(mContext);
        CartoonItem mCartoonItem = new CartoonItem();
        mCartoonItem.channelId = ChannelEnum.QBOOK.toInt();
        mCartoonItem.opusId = opusId;
        mCartoonItem.opusName = opusName;
        mCartoonItem.opusUrl = "";
        mCartoonItem.opusWapUrl = "";
        mCartoonItem.sumCount = 0;
        CartoonCatalogueItem mCatalogueItem = new CartoonCatalogueItem();
        mCatalogueItem.contentId = contentId;
        mAuthHelp.auth(true, mCartoonItem, mCatalogueItem, ViewModeEnum.ONLINE, null, mIUpdatePluginCalllback);
    }
    
    /**
     * Returns a new entity each time. If no stored content row matches, the entity keeps its
     * default field values; otherwise it is filled from the row.
     */
    private ContentEntity getOfflineContentEntity(Context context,int channelId,String opusId,String contentID,int viewMode) {
        ContentEntity contentEntity = new ContentEntity();
        ContentInfoStrategy contentInfoStrategy  = new ContentInfoStrategy();
        ContentInfoTableDto info = contentInfoStrategy.getEntity(channelId, opusId, contentID);
        if(info != null) {
            contentEntity.isSuccess = 1;
            contentEntity.isCanPlay = 1;
            contentEntity.contentId = contentID;
            contentEntity.contentName = info.getContentName();
            contentEntity.viewMode = viewMode;
            DownloadedBiz downloadedbiz = new DownloadedBiz();
            // The next and previous content ids are looked up among the downloaded items by the
            // row's index id.
            contentEntity.nextContentId = downloadedbiz.getNextContentId(channelId, opusId, info.getIndexId());
            contentEntity.prevContentId = downloadedbiz.getPreContentId(channelId, opusId, info.getIndexId());
            contentEntity.indexId = info.getIndexId();
            contentEntity.url = info.getSavePath();
            contentEntity.quality = info.getQuality();
            contentEntity.isFree = info.getIsFree();
        }
        return contentEntity;
    } 
    
    
    final void showDeleteDialog() {
        OnClickListener confirmListener = new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Sends the live mCheckList. The items are removed from the list later, in
                // removeEnded, once the host reports that the removal has ended.
                iCallBack.viewAction(ActivityConstants.MULTI_DEL_ACTION, mCheckList);
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
            }
        };        
        
        deleteDialog = new ConfirmDialog(mContext, DialogTypeEnum.CONFIRM, StringHelp.getResourcesString(R.string.dialog_delete_download_content), mContext.getString(R.string.txt_btn_confirm), confirmListener, StringHelp.getResourcesString(R.string.txt_btn_cancel), null);
        deleteDialog.show();
    }
    
    /**
     * Confirm dialog for starting downloads when checkDownloadOnlyWifi() returned false. OK starts
     * every unfinished item.
     */
    final void showConfirmDialog() {
        BaseDialog dialog = new BaseDialog(mContext);
        dialog.setTitle(R.string.dialog_title_confirm);
        dialog.setMessage(R.string.message_download_mobile);
        dialog.setCheckText(R.string.txt_btn_not_prompt);
        dialog.setPositiveButton(R.string.dialog_btn_OK, new OnDialogButtonClick() {
            
            @Override
            public void onClick(DialogInterface dlg, View v, int which) {      
                iCallBack.viewAction(ActivityConstants.START_ALL_ACTION, ViewActionParam.getInstance(getDownloadingList(), true));
                // Only a checked box writes the preference, and it stores the negation: checked
                // gives false. An unchecked box leaves the preference unchanged.
                if (((BaseDialog) dlg).getChecked()) {
                    SharedPreferencesHelp.setDownloadOnlyInWifi(!((BaseDialog) dlg).getChecked());
                }
            }
        });
        // Cancel has no listener, so the dialog only closes and nothing is started.
        dialog.setNegativeButton(R.string.dialog_btn_cancel, null);
        dialog.show();
    } 
    
   /** 下载页面 正在加载*/
    final void showLoadingLayout() {
        // The loading, retry, no-data and list layouts are shown one at a time, and each state
        // method sets all four.
        mChapterLoadingLayout.setVisibility(View.VISIBLE);
        mChapterFailAndRetryLayout.setVisibility(View.GONE);
        mChapterNoDataLayout.setVisibility(View.GONE);
        mChapterListView.setVisibility(View.GONE);
        dismissBottomMenuLayout();
    }
    
    /** 下载页面 加载失败*/
    private void showFailAndRetryLayout() {
        // Reached from initView on any failure, including a null response.
        mChapterLoadingLayout.setVisibility(View.GONE);
        mChapterFailAndRetryLayout.setVisibility(View.VISIBLE);
        mChapterNoDataLayout.setVisibility(View.GONE);
        mChapterListView.setVisibility(View.GONE);
        dismissBottomMenuLayout();
    }
    
    /** 下载页面 加载数据*/
    final void showDataLayout() {
        // Both helper lists are new objects, so the null check is always passed. A total of zero
        // shows the no-data layout and hides the edit button.
        ArrayList<DownloadingListTableDto> downloadingList = getDownloadingList();
        ArrayList<DownloadingListTableDto> downloadedList = getDownloadedList();
        int downnum = 0;
        
        if (downloadingList != null && downloadedList != null) {
            downnum = downloadingList.size() + downloadedList.size();
            
            if (downnum > 0) {
                mChapterLoadingLayout.setVisibility(View.GONE);
                mChapterFailAndRetryLayout.setVisibility(View.GONE);
                mChapterNoDataLayout.setVisibility(View.GONE);
                mChapterListView.setVisibility(View.VISIBLE);
                mChapterEditable.setVisibility(View.VISIBLE);
                showBottomMenuLayout(downloadingList);
            } else {
                mChapterLoadingLayout.setVisibility(View.GONE);
                mChapterFailAndRetryLayout.setVisibility(View.GONE);
                mChapterNoDataLayout.setVisibility(View.VISIBLE);
                mChapterListView.setVisibility(View.GONE);
                mChapterEditable.setVisibility(View.GONE);
                dismissBottomMenuLayout();
            }
        }
    }
    
    /** 底部按鈕和编辑显示或消失 */
    final void showBottomMenuLayout(ArrayList<DownloadingListTableDto> downloadingList) {
        // The outer bar is made visible first, and the else branch may then hide it again through
        // dismissBottomMenuLayout.
        mChapterBottomMenuLayout.setVisibility(View.VISIBLE);
        // In edit mode the select/delete bar is shown and the edit button shows the cancel text,
        // whatever the list holds.
        if (mIsEditMode) {
        	mChapterBottomMenuEditableLayout.setVisibility(View.VISIBLE);
			mChapterBottomMenuUneditableLayout.setVisibility(View.GONE);
			mChapterEditable.setText(mContext.getResources().getString(R.string.txt_btn_cancel_now));
        } else {
            // Outside edit mode the pause/start bar needs at least one unfinished item; a list of
            // finished items only hides the bar.
            if (mDownloadList.size() > 0 && downloadingList.size() > 0) {
            	mChapterBottomMenuEditableLayout.setVisibility(View.GONE);
                mChapterBottomMenuUneditableLayout.setVisibility(View.VISIBLE);
                mChapterEditable.setText(mContext.getResources().getString(R.string.editable_tips));
            } else {
                dismissBottomMenuLayout();
            }              
        }
    }
    
    /** 隐藏底部按钮栏 */
    final void dismissBottomMenuLayout() {
        // Hiding the bar also resets the edit button text, so callers that leave edit mode get the
        // right label.
        mChapterEditable.setText(mContext.getResources().getString(R.string.editable_tips));
        mChapterBottomMenuLayout.setVisibility(View.GONE);
    }
    
    /** 取得未下载完成的列表 */
    final ArrayList<DownloadingListTableDto> getDownloadingList() {
        // Status 5 marks a finished item; this list holds every other item, in mDownloadList
        // order. A new list is built on each call, and a null source gives an empty list.
        ArrayList<DownloadingListTableDto> downloadingList = new ArrayList<DownloadingListTableDto>();
        downloadingList.clear();
        
        if (mDownloadList != null) {            
            for (DownloadingListTableDto entity : mDownloadList) {
                if (entity.status != 5) {
                    downloadingList.add(entity);
                }
            }
            return downloadingList;
        } else {
            return downloadingList;
        }   
    }
    
    /** 已下载完成的列表*/
    final ArrayList<DownloadingListTableDto> getDownloadedList() {
        // Complement of getDownloadingList: each item of mDownloadList lands in exactly one of the
        // two lists.
        ArrayList<DownloadingListTableDto> downloadedList = new ArrayList<DownloadingListTableDto>();        
        downloadedList.clear();
        
        if (mDownloadList != null) { 
            for (DownloadingListTableDto entity : mDownloadList) {
                if (entity.status == 5) {
                    downloadedList.add(entity);
                }
            }
            return downloadedList;
        } else {
            return downloadedList;
        }   
    }
    
    /**
     * Static, so the 400 ms tap window is shared by every instance of this view.
     */
    private static long lastClickTime;
    private IDownLoadStateChange mIDownLoadStateChange = new IDownLoadStateChange() {

        @Override
        public void onStatusChange(String contentAutoId, int status) {

            if (mDownloadList != null) {
              
                    for (DownloadingListTableDto dto : mDownloadList) {
                        // Updates the first item with a matching auto id and then stops looking.
                        if (dto.contentAutoId.equals(contentAutoId)) {
                        	// A finished item keeps status 5, so a late event cannot move it back
                        	// to unfinished.
                        	if (dto.status != 5){
                        		dto.status = status;
                        		PrintLog.i("downloadManager",
                        				"dto.status == 未完成：" + "content_name:" + dto.contentName + " status:" + status);
                        	}
                        		
                            // On finishing, the stored content row is marked finished in the
                            // background, the bar is hidden if nothing is left unfinished outside
                            // edit mode, and the list is sorted again.
                            if (status == 5) {
                                updateDownloadStatus(dto);
                                if (getDownloadedList().size() == mDownloadList.size() && !mIsEditMode) {
                                    dismissBottomMenuLayout();
                                }
                                initOrder();
                            }
                            // Runs for every matching event, refreshing the rows, the bar
                            // visibility and the storage text, which changes as files are written.
                            notifyDataSetChange();
                            setBtnAllStatus();
                            refreshStorageSpace();
                            break;
                        }
                    }
                

            }
        }

        @Override
        public void onProgressChange(String contentId, int progress) {

            if (mDownloadList != null) {
                // Iterates a copy, so changes to mDownloadList during the loop do not affect it.
                // The parameter is compared with each item's auto id, and only the matching row is
                // redrawn.
                ArrayList<DownloadingListTableDto> temp = new ArrayList<DownloadingListTableDto>(mDownloadList);
                
                if (temp != null) {
                    for (DownloadingListTableDto info : temp) {

                        if (info.contentAutoId.equals(contentId)) {
                            info.progress = progress;
                            updateListViewItem(info);
                            break;
                        }
                    }
                }
            }
        }
    };
    
   
    /**
     * Stores the length and save path reported for a content; both length fields get showLength.
     */
    private IInfoChanged mIInfoChanged = new IInfoChanged() {

        @Override
        public void onContentInfoChange(String contentAutoId, long showLength, String savePath) {

            if (mDownloadList != null) {
                for (DownloadingListTableDto dto : mDownloadList) {
                	if (dto.contentAutoId.equals(contentAutoId)) {
                        dto.contentLength = showLength;
                        dto.showLength = showLength;
                    	dto.savePath = savePath;
                    	break;
                    }
                }
                notifyDataSetChange();
            }
        }
    };
    
    private IDownloadAdded mIDownloadAdded = new IDownloadAdded() {

        @Override
        public void onDownloadAddend() {
            // A newly added download triggers a full reload through INIT_ACTION instead of
            // inserting into the list here.
            iCallBack.viewAction(ActivityConstants.INIT_ACTION, new String[]{mChannelId, mOpusId});
        }

        @Override
        public void removeEnded() {
        	// Removes each checked item from the backing list and then clears the selection. This
        	// relies on mCheckList still holding what was sent with MULTI_DEL_ACTION.
        	for (DownloadingListTableDto temp : mCheckList) {
        		mDownloadList.remove(temp);
        	}
        	
        	mCheckList.clear();
            // When the last item is gone, edit mode ends, the opus row is deleted on a new thread,
            // and the no-data layout is shown.
            if (mDownloadList.size() == 0) {
                mIsEditMode = false;
                dismissBottomMenuLayout();
                mChapterManagerListAdapter.setEditMode(mIsEditMode);
                mChapterEditable.setText(mContext.getResources().getString(R.string.editable_tips));
                
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        OpusInfoStrategy strategy = new OpusInfoStrategy();
                        strategy.delete("channel_id=? and opus_id=?", new String[] {mChannelId, mOpusId});
                        
                    }
                }).start();
                showDataLayout();
            } 
            
            // The list is refreshed and the success toast shown after any removal, and the
            // progress dialog is closed.
            notifyDataSetChange();
            ToastUtil.displayToast("删除成功！");
            ProgressDialogHelp.dismissProgressDialog();
        }
    };
    
    private IUpdatePluginCalllback mIUpdatePluginCalllback = new IUpdatePluginCalllback() {
        
        @Override
        public void errCallback() {
            
        }
        
        @Override
        public void cancel() {
            
        }
    };
    
    private IOfflineStartPlugin mIOfflineStartPlugin = new IOfflineStartPlugin() {
        
        @Override
        public void offlineNetWorking() {
            // Requests the plugin login; its response case calls localView on lastClickItem.
            iCallBack.viewAction(ActivityConstants.PLUGIN_LOGIN_ACTION, ViewActionParam.getInstance(null, true));
        }
        
        @Override
        public void changeActivityBackEvent() {
        }
        
    };
    
    private OnDownloadManagerAdapterListener mOnDownloadManagerAdapterListener = new OnDownloadManagerAdapterListener() {

        @Override
        public void onChangeDownloadStatusListener(DownloadingListTableDto info) {
            // A row's check box tap goes through setDownloadEditableStatus, which toggles the item
            // and updates the select-all label.
            notifyDataSetChange();
            setDownloadEditableStatus(info);
        }

        @Override
        public void onPlayXingBook(DownloadingListTableDto item) {
        	localView(item);
        }
    };
    
    /**
     * In edit mode the back key only leaves edit mode and returns true, so the host does not close
     * the screen; otherwise the base class decides.
     */
    @Override
	public boolean handleBackPressed() {
		// 若是编辑模式则退出编辑模式，否则交由父类处理
		if (mIsEditMode) {
			mIsEditMode = !mIsEditMode;					
			showBottomMenuLayout(getDownloadingList());
			mChapterEditable.setText(mContext.getResources().getString(R.string.editable_tips));
			mChapterManagerListAdapter.setEditMode(mIsEditMode);
			notifyDataSetChange();
			return true;
		} else {
			return super.handleBackPressed();
		}
	}
    
    /**
     * Returns true for a tap 1 to 399 ms after the last accepted one, and the time is not updated
     * then: taps at 0, 300 and 450 ms give false, true and false, because 450 is measured from 0.
     */
    static boolean isFastDoubleClick() {
		long currentClickTime = System.currentTimeMillis();
		long timeSpace = currentClickTime - lastClickTime;
		
		// A difference of zero or less, such as two taps in the same millisecond or a clock moved
		// back, counts as a new tap.
		if (0 < timeSpace  && timeSpace < 400) {
			PrintLog.d("downloadManager", "快速点击");
		    return true;		
		}
		
		lastClickTime = currentClickTime;
		return false;
	}
}
