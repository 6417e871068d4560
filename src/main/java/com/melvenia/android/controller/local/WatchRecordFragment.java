/*
 * Shows the user's watch history and turns taps on it into playback, detail-page jumps, deletions
 * and channel filtering. setUpViewAction registers one action object per action id, and the rest
 * of the class triggers them with viewAction(id, param), often handing over a ViewActionParam or a
 * String[]. The static watchRecordView, created in getBaseView, is what the visibility, edit-mode
 * and back-key code reads. The isClick flag blocks repeated play taps: WatchAction sets it, and
 * resume, dialog cancel, the playback actions' actionBack, and the plugin cancel and error
 * callbacks clear it. Deletion and filtering both work on mChannelId and then reload the history
 * list.
 */
package com.melvenia.android.controller.local;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.melvenia.android.model.bean.FragmentNode;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.logic.LocalCartoonBll;
import com.melvenia.android.proxy.log.LogChannelEnum;
import com.melvenia.android.proxy.log.LogMoveAction;
import com.melvenia.android.proxy.log.LogMoveActionEnum;
import com.melvenia.android.proxy.log.OperatorLogActionFactory;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.melvenia.android.view.ConfirmDialog;
import com.melvenia.android.view.WatchRecordBaseView;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.business.plugin.PlayHacks;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.enums.DialogTypeEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.StartPlayerHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.framwork.ActionJump;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.pluginInterface.ContentEntity;

import java.util.Map;

public class WatchRecordFragment extends BaseFragement implements IUpdatePluginCalllback {

	/**
	 * Static, so every instance shares the view most recently built by getBaseView; isEditable and
	 * the back-key listener read it without a null check, so they need getBaseView to have run
	 * first.
	 */
	static WatchRecordBaseView watchRecordView;
	LocalCartoonBll local_biz;
	protected Handler mHandler;
	/**
	 * Holds the channel enum's int as a string; it starts as ALL, onDropItemClick changes it, and
	 * showDelAllDialog sends it as the filter for delete-all.
	 */
	private String mChannelId = String.valueOf(ChannelEnum.ALL.toInt());
	private boolean isEditMode = false;
	/**
	 * Set to true by WatchAction before it starts a play, so further taps are ignored until one of
	 * the reset points clears it.
	 */
	Boolean isClick = false;

	public WatchRecordFragment() {
	}

	public WatchRecordFragment(Boolean fromUmeng) {
		super(fromUmeng);
	}

	@Override
	public void onResume() {
		super.onResume();

		// 每次应该都要重新请求
		isClick = false;
		
		// Clears any stale click lock first, then reloads the history each time the fragment
		// resumes.
		viewAction(ActivityConstants.GET_WATCH_HISTORY_ACTION, null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected BaseView getBaseView() {

		// Stores the new view in the static field so later methods and the dialog key listener can
		// reach it.
		return watchRecordView = new WatchRecordBaseView(getContext(), this,
				this, mHandler);
	}

	@Override
	protected BaseLogic getBaseLogic() {
		// Kept as a field because showDelDialog calls deleteLotFromHistoryOpusList on it directly
		// rather than through an action id.
		local_biz = new LocalCartoonBll(this);
		return local_biz;
	}

	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		this.register(new ActionDefault(this, ActivityConstants.GET_WATCH_HISTORY_ACTION));
		this.register(new ActionDefault(this, ActivityConstants.PULL_TO_REFRESH_WATCH_HISTORY_ACTION));
		this.register(new ActionDefault(this, ActivityConstants.MENU_DEL_ACTION));
		this.register(new ActionDefault(this, ActivityConstants.MENU_DEL_ALL_ACTION));
		this.register(new WatchAction(ActivityConstants.MENU_WATCH_ACTION));
		this.register(LoginActionProxyFactory.createLoginAction(getContext(),
				this, new OnLineWatchAction(ActivityConstants.ONLINE_WATCH_ACTION)));	
		
		IAction action = new Jump2DetailAction(ActivityConstants.MENU_DETAIL_ACTION);
		//给新增Action增加日志跟踪
		action = OperatorLogActionFactory.createAction(action, getClass());
		this.register(LoginActionProxyFactory.createLoginAction(getContext(),
				this, action));	
		
		// 50029 must match the id that showSoftBankDialog's confirm button posts, or that
		// confirmation reaches no action.
		this.register(LoginActionProxyFactory.createLoginAction(getContext(),
				this, new SoftbackWatchAction(50029)));
		
		// 在线浏览漫画或有声漫画
		this.register(LoginActionProxyFactory.createLoginAction(getContext(),
				this, new QbookOnLineWatchAction(ActivityConstants.QBOOK_ONLINE_WATCH_ACTION)));	
		//处理Qbook的登陆
		this.register(LoginActionProxyFactory.createLoginAction(getContext(),
				this, new QbookLoginAction(ActivityConstants.QBOOK_LOGIN_ACTION)));
	}

	

	/**
	 * Builds a playable entity for a downloaded item from its stored content row; prev and next
	 * ids come from DownloadedBiz using the row's indexId. If no row exists, the entity is
	 * returned with default field values.
	 */
	private ContentEntity getOfflineContentEntity(int channelId, String opusId,
			String contentId, int viewMode) {
		ContentEntity contentEntity = new ContentEntity();
		ContentInfoStrategy contentInfoStrategy = new ContentInfoStrategy();
		ContentInfoTableDto contentInfo = contentInfoStrategy.getEntity(
				channelId, opusId, contentId);
		if (contentInfo != null) {
			contentEntity.isSuccess = 1;
			contentEntity.isCanPlay = 1;// 本地视频均可直接播放
			contentEntity.contentId = contentId;
			contentEntity.contentName = contentInfo.getContentName();
			contentEntity.viewMode = viewMode;
			DownloadedBiz downloadedBiz = new DownloadedBiz();
			contentEntity.nextContentId = downloadedBiz.getNextContentId(
					channelId, opusId, contentInfo.getIndexId());
			contentEntity.prevContentId = downloadedBiz
					.getPreContentId(channelId, opusId, contentInfo
							.getIndexId());
			contentEntity.indexId = contentInfo.getIndexId();
			contentEntity.url = contentInfo.getSavePath();
			contentEntity.quality = contentInfo.getQuality();
			contentEntity.isFree = contentInfo.getIsFree();			
		}
		return contentEntity;
	}

	private void offLineWatch(HistoryOpusInfoTableDto item) {

		isClick = false;

		// Items with pluginType 52 start no player; isClick has already been cleared, so the next
		// tap is still accepted.
		if (item.pluginType != 52) {

			StartPlayerHelp.startPlayer(getContext(), item.channelId, item.opusId,
					item.contentId, item.quality, item.pluginType);
		}
	}

	ConfirmDialog onlineDialog;

	public class WatchAction extends ActionJump<Object, Object> {

		public WatchAction(int actionId) {
			super(actionId);
		}

		@Override
		public void action(Object obj) {

			// setHistoryInfo runs before the isClick check, so repeated taps still record the item
			// even when they start nothing.
			HistoryOpusInfoTableDto item = ((HistoryOpusInfoTableDto) obj);
			
			PlayHacks.setHistoryInfo(item);
			
			if (isClick) {
				return;
			}

			// viewMode 1 goes through the login-wrapped ONLINE_WATCH_ACTION, and pluginType 99
			// with no network shows the sign-up dialog; on both paths isClick stays true until a
			// callback clears it. Every other item plays at once through offLineWatch.
			isClick = true;
			
			
			// 如果为有声漫画，就进到有声漫画页播放
			if(item.viewMode == 1)
				viewAction(ActivityConstants.ONLINE_WATCH_ACTION, ViewActionParam
						.getInstance(item, true));
			else if (item.pluginType == 99 && !NetworkInfoDP.isUserOnline()) {
				//软银开户试播内容，点击无网络时需要弹出开户提示框
				showSoftBankDialog(item);
			} else {
				offLineWatch(item);
			}

		}

	}
	
	// 软银的开户弹窗提示
	final void showSoftBankDialog( final HistoryOpusInfoTableDto dto ){
		// onlineDialog is one field shared by all three dialogs, and each listener dismisses
		// whichever dialog is stored there when it is clicked. Confirm posts 50029 with the item,
		// leaving isClick set until SoftbackWatchAction.actionBack; cancel unlocks at once.
		onlineDialog = new ConfirmDialog(
				getContext(),
				DialogTypeEnum.NOTIFICATION,
				StringHelp
						.getResourcesString(R.string.txt_online_plugin_notification),
				StringHelp.getResourcesString(R.string.txt_btn_confirm),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onlineDialog.dismiss();
						
						viewAction(50029, ViewActionParam
								.getInstance(dto, false));
						
					}

				}, StringHelp
						.getResourcesString(R.string.txt_btn_cancel),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onlineDialog.dismiss();
						isClick = false;
					}
				});
		onlineDialog.show();		
	}	
	
	// 点击事件
	public class OnLineWatchAction extends ActionJump<Object, Object> {

		public OnLineWatchAction(int actionId) {
			super(actionId);
		}

		@Override
		public void action(Object obj) {

			isClick = false;
			
			// The param is the ViewActionParam that WatchAction built around the history row.
			HistoryOpusInfoTableDto item = ((HistoryOpusInfoTableDto) ((ViewActionParam) obj).getParam());
			if (item.pluginType != 52) {
				StartPlayerHelp.startPlayer(getContext(), item.channelId, item.opusId,
						item.contentId, item.quality, item.pluginType);
			}
		}

		@Override
		public void actionBack(ResponseBean<Object> result) {
			isClick = false;
		}
	}
	
	/**
	 * 软银开户提示确认后的事件
	 */
	public class SoftbackWatchAction extends ActionJump<Object, Object> {

		public SoftbackWatchAction(int actionId) {
			super(actionId);
		}

		/**
		 * Only reads the param; the click lock is released in actionBack.
		 */
		@Override
		public void action(Object obj) {

			((ViewActionParam) obj).getParam();
			
		}

		@Override
		public void actionBack(ResponseBean<Object> result) {
			isClick = false;
		}
	}	

	/**
	 * 跳转到作品详情页
	 */
	class Jump2DetailAction extends ActionJump<Object, Object> {

		public Jump2DetailAction(int actionId) {
			super(actionId);
		}

		@Override
		@LogMoveAction(Channel = LogChannelEnum.LOCALTION, moveAction = LogMoveActionEnum.JUMPTOPAGE)
		public void action(Object obj) {

			Intent intent;

			ViewActionParam vap = (ViewActionParam)obj;
			// The param must be a String[] holding channelId, opusId and opusName in that order;
			// fewer than three entries throws ArrayIndexOutOfBoundsException.
			String[] parms = (String[])vap.getParam();
			intent = new Intent();
			intent.setClass(getContext(), OpusDetailActivity.class);
			intent.putExtra("channelId", parms[0]);
			intent.putExtra("opusId", parms[1]);
			intent.putExtra("opusName", parms[2]);
			startActivity(intent);
		}
	}
	
	/**
	 * QBook登陆成功后通知界面
	 *
	 */
	class QbookLoginAction extends ActionJump<Object, CartoonCatalogueItem> {

		public QbookLoginAction(int actionId) {
			super(actionId);
		}

		@Override
		public void action(Object obj) {
			// Answers the view under this action's own id with code 0 and no item, but only once a
			// view exists.
			if (WatchRecordFragment.this.baseView != null)
				WatchRecordFragment.this.baseView.response(this.getActionId(),
						new ResponseBean<CartoonCatalogueItem>(0, null));
		}
	}		
	
	/**
	  * 漫画有声在线事件
	  */
	public class QbookOnLineWatchAction extends ActionJump<Object, Object> {
		
	    public QbookOnLineWatchAction(int actionId) {
	        super(actionId);
	    }
	    
	    @Override
		public void action(Object obj) {
			((ViewActionParam)obj).getParam();
	    }
	    
	    @Override
	    public void actionBack(ResponseBean<Object> result) {
			isClick = false;
		}

	}	
	
	public void showDelDialog(final Map<String, HistoryOpusInfoTableDto> map) {

		String msg = StringHelp
				.getResourcesString(R.string.local_del_history_watch_tips);
		onlineDialog = new ConfirmDialog(getContext(), DialogTypeEnum.CONFIRM,
				msg, StringHelp.getResourcesString(R.string.txt_btn_confirm), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onlineDialog.dismiss();
						
						// The delete runs on a background executor, and the reload is posted
						// afterwards from the same runnable so the list reflects the deletion.
						ExecutorServiceHelp.normalEexecute(new Runnable() {
                            
                            @Override
                            public void run() {
                                local_biz.deleteLotFromHistoryOpusList(map);
                                viewAction(ActivityConstants.GET_WATCH_HISTORY_ACTION, null);
                            }
                        });
					}

				}, getContext().getString(R.string.txt_btn_cancel), null);
		onlineDialog.show();
	}
	
	public void showDelAllDialog() {
		// The channel is copied when the dialog opens, so changing the filter while the dialog is
		// up does not change what gets deleted.
		final String[] parms = new String[1]; 
		parms[0] = String.valueOf(this.mChannelId);
		String msg = StringHelp
				.getResourcesString(R.string.local_del_all_history_watch_tips);
		onlineDialog = new ConfirmDialog(getContext(), DialogTypeEnum.CONFIRM,
				msg, StringHelp.getResourcesString(R.string.txt_btn_confirm), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onlineDialog.dismiss();
						
						// The delete-all action is posted before the reload, and in that order.
						viewAction(ActivityConstants.MENU_DEL_ALL_ACTION, parms);
						viewAction(ActivityConstants.GET_WATCH_HISTORY_ACTION, null);
					}

				}, getContext().getString(R.string.txt_btn_cancel),  null);
		onlineDialog.show();
	}	
	
	public void onDropItemClick(FragmentNode node, int position) {
		// Positions 0 to 2 select ALL, COLOREDCOMIC and THEME; any other position keeps the
		// previous channel yet still posts 50019 with it.
		switch (position) {
		case 0:
			mChannelId = String.valueOf(ChannelEnum.ALL.toInt());
			break;
		case 1:
			mChannelId = String.valueOf(ChannelEnum.COLOREDCOMIC.toInt());
			break;
		case 2:
			mChannelId = String.valueOf(ChannelEnum.THEME.toInt());
		break;
		default:
			break;
		}
		
		viewAction(50019, new String[] { mChannelId });
	}
	
	
	public String getCurChannelId(){
		return this.mChannelId;
	}
	
	/**
	 * 设置编辑模式
	 * @param editable 编辑模式或显示模式
	 */
	public void setEditMode(boolean editable){
		// Only the fragment's own flag changes here; isEditable reports the view's flag, which is
		// a separate value.
		this.isEditMode = editable;
	}
	
	public boolean isEditable(){
		return WatchRecordFragment.watchRecordView.isEditable;
	}
	
	
	
	public boolean getEditMode(){
		return this.isEditMode;
	}
	
	/**
	 * 设置用户当前是否可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible reloads the history; when hidden, the adapter is refreshed with false,
        // but only if a view was already created.
        if(isVisibleToUser){  // 是否可见
            viewAction(ActivityConstants.GET_WATCH_HISTORY_ACTION,null);
        }else{ // 隐藏
        	
        	if(WatchRecordFragment.watchRecordView != null){
        		WatchRecordFragment.watchRecordView.adapterRefresh(false);
        	}
        	
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dlg = super.onCreateDialog(savedInstanceState);
		// Back leaves the view's delete-edit mode and is consumed; in every other case it returns
		// false so the dialog handles it normally.
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (watchRecordView.isDeleteEdit()){
						watchRecordView.setDeleteEdit(false);
						ret = true;	
					} 
				}
				return ret;
			}
		});
		return dlg;
	}

	@Override
	public void cancel() {
		// Plugin cancel and error both clear the click lock so the next tap can try again.
		isClick=false;
	}

	@Override
	public void errCallback() {
		isClick=false;
	}	
}
