/*
 * Screen that manages the chapter downloads of one opus, built on the base activity's view, logic
 * and action framework. onBeforeBaseCreate reads channelId and opusId from the launching Intent
 * and gets the shared download helper. setUpViewAction registers one action per id, and the view
 * triggers them by id. onResume sends a start lifecycle event, then an init event carrying the two
 * ids; onPause sends a stop event. Actions change downloads through the helper and answer the view
 * through baseView.response.
 */
package com.melvenia.android.controller.local;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.IDownloadHelp;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.logic.OpusDetailMyDownloadBll;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.melvenia.android.view.ChapterManagerListView;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ActionJump;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

public class ChapterManagerActivity extends BaseActivity{

	/**
	 * Shared instance from DownloadHelp.getInstance(); every download action below goes through
	 * it.
	 */
	private IDownloadHelp iDownloadHelp;
	private String mChannelId;
	private String mOpusId;
	private Intent intent;
	@Override
	protected void onBeforeBaseCreate(Bundle savedInstanceState) {
		super.onBeforeBaseCreate(savedInstanceState);
		// Keeps the launching Intent and its ids in fields that onResume and getBaseView use
		// later.
		this.intent = getIntent();
		this.mChannelId = this.intent.getStringExtra("channelId");
		this.mOpusId = this.intent.getStringExtra("opusId");
		
		iDownloadHelp = DownloadHelp.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lifecycle start is dispatched before INIT_ACTION. The init payload is {channelId,
		// opusId}, and either may be null if its extra was absent.
		viewAction(ActivityConstants.LIFE_CYCLE_ACTION,ActivityConstants.ON_START_CYCLE);
		viewAction(ActivityConstants.INIT_ACTION,new String[]{mChannelId,mOpusId});
	}

	@Override
	protected void onPause() {
		super.onPause();
		viewAction(ActivityConstants.LIFE_CYCLE_ACTION,ActivityConstants.ON_STOP_CYCLE);
	}
	
	@Override
	protected BaseView getBaseView() {
		return new ChapterManagerListView(getContext(),this,intent,iDownloadHelp);
	}

	@Override
	protected BaseLogic getBaseLogic() {
		return new OpusDetailMyDownloadBll(this);
	}
	
	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		register(new FinishAction(510000));//结束页面ID定义为510000，不要修改
		register(new ActionDefault(this, ActivityConstants.INIT_ACTION));
		register(new lifeCycleAction(ActivityConstants.LIFE_CYCLE_ACTION));

		// Change-status, start-all, SoftBank, the login actions and jump-to-detail are registered
		// through LoginActionProxyFactory. Pause-all, delete, finish, init and lifecycle are
		// registered directly.
		register(LoginActionProxyFactory.createLoginAction(getContext(), this, new ChangeDownloadStatusAction(ActivityConstants.CHANGE_DOWNLOAD_STATUS_ACTION)));
		register(new PauseAllAction(ActivityConstants.PAUSE_ALL_ACTION));
		register(LoginActionProxyFactory.createLoginAction(getContext(), this, new StartAllAction(ActivityConstants.START_ALL_ACTION)));
		register(new DeleteAction(ActivityConstants.MULTI_DEL_ACTION));
		register(LoginActionProxyFactory.createLoginAction(getContext(), this, new SoftBankAction(40015)));
		
		register(LoginActionProxyFactory.createLoginAction(getContext(), this, new LoginExcuteAction(ActivityConstants.PLUGIN_LOGIN_ACTION)));
		register(LoginActionProxyFactory.createLoginAction(getContext(), this, new LoginExcuteAction(50018)));
		register(LoginActionProxyFactory.createLoginAction(getContext(), this, new LoginExcuteAction(ActivityConstants.QBOOK_LOGIN_ACTION)));
		register(LoginActionProxyFactory.createLoginAction(getContext(), this, new Jump2DetailAction(20004)));
	}
	
	private class PauseAllAction extends ActionJump<Object, Object> {

		public PauseAllAction(int actionId) {
			super(actionId);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void action(Object param) {
			// The param is a ViewActionParam wrapping the whole list. Only items with status 1 or
			// 2 are paused, and the toast appears even when none matched.
			ArrayList<DownloadingListTableDto> mList = (ArrayList<DownloadingListTableDto>) ((ViewActionParam)param).getParam();
			for (DownloadingListTableDto dto : mList) {
				if (dto.status == 2 
						|| dto.status == 1) {
					iDownloadHelp.pauseDownloadItem(dto.contentAutoId);
				}
			}
			ToastUtil.displayToast("暂停下载...");
		}

		@Override
		public void actionBack(ResponseBean bean) {
			baseView.response(getActionId(), bean);
		}
	}
	
	public class DeleteAction extends ActionJump<Object, Object> {

		public DeleteAction(int actionId) {
			super(actionId);
		}

		@Override
		public void action(Object param) {
			try {
				ProgressDialogHelp.showProgressDialog(getContext());
				@SuppressWarnings("unchecked")
				ArrayList<DownloadingListTableDto> oradslice = (ArrayList<DownloadingListTableDto>) param;
				if (iDownloadHelp != null) {
					iDownloadHelp.deleteDownloadItem(oradslice);
				}
			} catch (Exception e) {
				ToastUtil.displayToast("删除失败！");
			}
		}
	}
	
	private class StartAllAction extends ActionJump<Object, Object> {

		public StartAllAction(int actionId) {
			super(actionId);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void action(Object param) {
			// Both HdmManager flags are cleared here, while ChangeDownloadStatusAction sets
			// sIsStartOneAction to true for a single item. Only items with status 3, 4 or 6 are
			// then started.
			HdmManager.sIsStartOneAction = false;
			HdmManager.sIsThemeDownload  = false;
			ArrayList<DownloadingListTableDto> mList = (ArrayList<DownloadingListTableDto>) ((ViewActionParam)param).getParam();
			for (DownloadingListTableDto dto : mList) {
				if (dto.status == 4
						|| dto.status == 3
						|| dto.status == 6) {
					iDownloadHelp.startDownloadItem(dto.contentAutoId);
				}
			}
		}

		@Override
		public void actionBack(ResponseBean bean) {
		}

	}
	
	private class Jump2DetailAction extends ActionJump<Object, Object> {

		public Jump2DetailAction(int actionId) {
			super(actionId);
		}

		@Override
		public void action(Object param) {

			if (null == param) {
				return;
			}
			// param is read as {channelId, opusId, opusName}. sKeys[0] must parse as an int, or
			// Integer.valueOf throws NumberFormatException before any navigation. When this screen
			// was opened with fromDetail true, nothing is started.
			String sKeys[] = (String[]) param;
			Intent intentDetail = new Intent();
			int iChannelId = Integer.valueOf(sKeys[0]).intValue();
			if(!getIntent().getBooleanExtra("fromDetail", false)){
				intentDetail.setClass(getContext(), OpusDetailActivity.class);
				intentDetail.putExtra("channelId",String.valueOf(sKeys[0]));
				intentDetail.putExtra("opusId", sKeys[1]);
				intentDetail.putExtra("opusName", sKeys[2]);
				intentDetail.putExtra("addDownload", true);
				startActivity(intentDetail);
			}
		}
	}

	
	private class FinishAction	 extends ActionBase<String[], Object>{

		public FinishAction(int actionId) {
			super(actionId);
		}

		@Override
		public void action(String[] d) {
			finish();
		}

		@Override
		public void actionBack(ResponseBean<Object> bean) {
		}

	}
	
	private class SoftBankAction extends ActionBase<Object, CartoonCatalogueItem> {

		public SoftBankAction(int actionId) {
			super(actionId);
		}

		@Override
		public void action(Object param) {

			if(baseLogic != null){
                // The ViewActionParam payload is passed as a String[] to the logic's async call.
                // The result returns through actionBack and reaches the view only when one exists.
                baseLogic.excuteAsync(getActionId(), (String[]) ((ViewActionParam)param).getParam());
            }
		}

		@Override
		public void actionBack(ResponseBean<CartoonCatalogueItem> bean) {
			if(baseView != null){
				baseView.response(getActionId(), bean);
			}
		}
	}
	
	private class ChangeDownloadStatusAction extends ActionJump<Object, Object> {

		public ChangeDownloadStatusAction(int actionId) {
			super(actionId);
		}

		@Override
		public void action(Object param) {
			DownloadingListTableDto dto = (DownloadingListTableDto) ((ViewActionParam) param).getParam();
			// Toggles one item. Status 3, 4 or 6 starts it and marks a single-item start. Status
			// 1, 2 or 7 pauses it. Unlike pause-all, the pause set includes 7, and any other
			// status does nothing.
			if (dto.status == 4
					|| dto.status == 3
					|| dto.status == 6) {
				iDownloadHelp.startDownloadItem(dto.contentAutoId);
				HdmManager.sIsStartOneAction = true;
				HdmManager.sIsThemeDownload = false;
			} else if (dto.status == 2
					|| dto.status == 1
					|| dto.status == 7) {
				HdmManager.sIsStartOneAction = false;
				iDownloadHelp.pauseDownloadItem(dto.contentAutoId);
				ToastUtil.displayToast("暂停下载...");
			}
		}
	}
	
	public class LoginExcuteAction extends ActionBase {

	    public LoginExcuteAction(int actionId) {
            super(actionId);
        }

        @Override
        public void action(Object param) {
        	// Wraps the param in a ResponseBean with code 0 and answers at once. The view hears of
        	// it only if isSuccess holds for that bean.
        	ResponseBean rb = new ResponseBean<Object>(0, param);
            actionBack(rb);
        }

        @Override
        public void actionBack(ResponseBean bean) {
        	if(bean.isSuccess()&&baseView!=null){
               baseView.response(getActionId(), bean);
        	}
        }
	}
	
	public class lifeCycleAction extends ActionBase<Integer,Integer>{

		public lifeCycleAction(int actionId) {
			super(actionId);
		}
		@Override
		public void action(Integer d) {
			// Returns the lifecycle value, start or stop, directly to the view under this action's
			// id.
			ResponseBean rb = new ResponseBean<Integer>(0, d);
			actionBack(rb);
		}

		@Override
		public void actionBack(ResponseBean<Integer> bean) {
			baseView.response(getActionId(), bean);
		}
	}

	@Override
	protected String getActivityName() {
		return "chaptermanager";
	}
}
