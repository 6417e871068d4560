/*
 * Runs a download-manager page that lists works for a chosen channel and lets the user start,
 * pause, delete or open them, plus start or pause all downloads. setUpViewAction registers one
 * handler per ActivityConstants id, and the fragment and its DownloadManagerView trigger them
 * through viewAction with that id. Edit mode is stored in this fragment and pushed to the view.
 * Hiding the page or pressing back leaves edit mode. Per-work start and pause run on a background
 * executor, which reads the work's downloading items and acts on each by its status code.
 */
package com.melvenia.android.controller.local;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.IDownloadHelp;
import com.melvenia.android.model.bean.FragmentNode;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.DwnMgrOpusInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.logic.LocalCartoonBll;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.melvenia.android.view.ConfirmDialog;
import com.melvenia.android.view.DownloadManagerView;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.enums.DialogTypeEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ActionJump;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DownloadManagerFragment extends BaseFragement {

	private DownloadManagerView downloadManagerView;
	/**
	 * The current channel filter, kept as a String because it is sent as the only element of the
	 * String[] parameter of GET_DWN_OPUS_ACTION. It starts at the ALL channel.
	 */
	private String mChannelId = String.valueOf(ChannelEnum.ALL.toInt());
	public boolean isEditMode = false;
	ConfirmDialog mDialog;
	public static ArrayList<String> sCurrentDownLoadFailList = new ArrayList<String>();
	/**
	 * Set only by the three-argument constructor; with the other constructors it stays null and is
	 * passed to the view as null.
	 */
	private Handler mHandler;
	private boolean isSelected = false;
	/**
	 * Assigned in the three-argument constructor and again in getBaseView, so instances built by
	 * the other constructors also get the helper once the view is created.
	 */
	IDownloadHelp iDownloadHelp;

	public DownloadManagerFragment() {
		super();
	}

	public DownloadManagerFragment(Boolean isUseCache) {
		super(isUseCache);
	}

	public DownloadManagerFragment(Boolean isUseCache,Handler handler) {
		this(isUseCache);
		mHandler = handler;
		iDownloadHelp = DownloadHelp.getInstance();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the list for the current channel and then sends the start lifecycle
		// signal to the view.
		viewAction(ActivityConstants.GET_DWN_OPUS_ACTION, new String[] { mChannelId });
		viewAction(ActivityConstants.LIFE_CYCLE_ACTION, ActivityConstants.ON_START_CYCLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		viewAction(ActivityConstants.LIFE_CYCLE_ACTION, ActivityConstants.ON_STOP_CYCLE);
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Leaving visibility drops edit mode and clears selections, so the page shows the normal
		// list when it is next seen.
		if (!isVisibleToUser) {
			setUnEditable();
		}
	}

	@Override
	public boolean handleBackPressed() {
		// The back press is consumed (true) only while in edit mode; otherwise it is left to the
		// caller.
		boolean rst = false;
		if (this.isEditMode) {
			setUnEditable();
			rst = true;
		}
		return rst;
	}

	@Override
	public void onFragmentSelected() {
		super.onFragmentSelected();
		this.isSelected = true;
      // Page selection sends the same start and stop signals as onResume and onPause.
      viewAction(ActivityConstants.LIFE_CYCLE_ACTION, ActivityConstants.ON_START_CYCLE);
	}

	@Override
	public void onFragmentUnSelected() {
		super.onFragmentUnSelected();
		this.isSelected = false;
      viewAction(ActivityConstants.LIFE_CYCLE_ACTION, ActivityConstants.ON_STOP_CYCLE);
	}

	@Override
	protected BaseView getBaseView() {
		iDownloadHelp = DownloadHelp.getInstance();
		// The fragment is passed twice to the view constructor, together with the download helper
		// and the optional handler.
		downloadManagerView = new DownloadManagerView(this.getContext(), this,
				this, iDownloadHelp, mHandler);
		return downloadManagerView;
	}

	@Override
	protected BaseLogic getBaseLogic() {
		return new LocalCartoonBll(this);
	}

	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		register(new ActionDefault(this, ActivityConstants.GET_DWN_OPUS_ACTION));
		register(new lifeCycleAction(ActivityConstants.LIFE_CYCLE_ACTION));
		register(new ActionDefault(this, ActivityConstants.MENU_OPUS_MANAGE_ACTION));
		// The start, start-all, pause-all and jump-to-detail handlers are wrapped by the login
		// proxy factory. Single pause and delete are registered directly.
		register(LoginActionProxyFactory.createLoginAction(this.getContext(),
				this, new StartAction(ActivityConstants.MENU_OPUS_START_ACTION)));
		register(new PauseAction(ActivityConstants.MENU_OPUS_PAUSE_ACTION));
		register(LoginActionProxyFactory.createLoginAction(this.getContext(),
				this, new StartAllAction(ActivityConstants.DWNMGR_START_ALL_ACTION)));
		register(LoginActionProxyFactory.createLoginAction(this.getContext(),
				this, new PauseAllAction(ActivityConstants.DWNMGR_PAUSE_ALL_ACTION)));
		register(new ActionDefault(this, ActivityConstants.MENU_OPUS_DEL_ACTION));
		register(LoginActionProxyFactory.createLoginAction(this.getContext(),
				this, new Jump2DetailAction(20004)));
	}
	
	

	/**
	 * 显示删除提示
	 * 
	 * @param bean
	 *            要显示删除提示的实体
	 */
	public void showDelDialog(final DwnMgrOpusInfoTableDto bean) {
		final String[] params = { String.valueOf(bean.channelId),
				bean.opusId };
		// 提示框提示内容
		String tip = StringHelp.getResourcesString(R.string.local_detel_tip_left)+bean.opusName+StringHelp
					.getResourcesString(R.string.local_detel_watch_tip_right);
		// The dialog is dismissed before the delete action runs. Delete receives the item's
		// opus_autoid, not the channel and opus id pair.
		View.OnClickListener confirm = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				viewAction(ActivityConstants.MENU_OPUS_DEL_ACTION,
						new String[] { bean.opus_autoid });
			}
		};
		// 提示框对象（confirm 确定事件，cancel取消事件）
		mDialog = new ConfirmDialog(getContext(), DialogTypeEnum.CONFIRM, tip,
				StringHelp.getResourcesString(R.string.txt_btn_confirm),
				confirm, getContext().getString(R.string.txt_btn_cancel), null);

		mDialog.show();
	}

	

	/**
	 * 跳转详情的ACTION
	 * 
	 * 
	 */
	private class Jump2DetailAction extends ActionJump<Object, Object> {

		public Jump2DetailAction(int viewTypeId) {
			super(viewTypeId);
		}

		@Override
		public void action(Object param) {
			if (param != null) {
				// The parameter must be a String[] of at least three entries: channel id, opus id
				// and name. Integer.valueOf on the first entry throws if it is not numeric, even
				// though only the string form is sent on.
				String[] paramArray = (String[]) param;
				Intent intent = new Intent();
				Class<?> nextActivity = null;
				int channelID = Integer.valueOf(paramArray[0]);
				nextActivity = com.brinevik.android.OpusDetailActivity.class;
				intent.setClass(getContext(), nextActivity);
				intent.putExtra("channelId", String.valueOf(paramArray[0]));
				intent.putExtra("opusId", paramArray[1]);
				intent.putExtra("opusName", paramArray[2]);
				intent.putExtra("addDownload", false);
				startActivity(intent);
			}
		}
	}

	/**
	 * 开始下载的ACTION
	 * 
	 * 
	 */
	public class StartAction extends ActionJump<Object, Object> {

		public StartAction(int viewTypeId) {
			super(viewTypeId);
		}

		@Override
		public void action(Object param) {
			// The parameter is a ViewActionParam holding "channel_opus". For example, "1_abc"
			// queries channel 1 and opus "abc". The database read and the restarts run on the
			// executor rather than the calling thread.
			final String param2 = (String) ((ViewActionParam) param).getParam();
			ExecutorServiceHelp.normalEexecute(new Runnable() {
				@Override
				public void run() {
					String[] p = param2.split("_");
					List<DownloadingListTableDto> lst = new ContentInfoStrategy().getDownloadingList(Integer.valueOf(p[0]), p[1]);
					for (DownloadingListTableDto detailDto : lst) {
						// Only items with status 3, 4 or 6 are restarted. Items in any other state
						// are left untouched.
						if (detailDto.status == 4 || detailDto.status == 3|| detailDto.status == 6) {
							iDownloadHelp.startDownloadItem(detailDto.contentAutoId);
						}
					}
				}
			});
		}
	}
	
	/**
	 * 暂停下载(单个)
	 */
	public class PauseAction extends ActionJump<Object, Object> {

		public PauseAction(int viewTypeId) {
			super(viewTypeId);
		}

		@Override
		public void action(Object param) {
			// Unlike StartAction, this handler receives the "channel_opus" string directly, not
			// wrapped in ViewActionParam.
			final String opusAutoId = (String) param;
			 ExecutorServiceHelp.normalEexecute(new Runnable() {
				@Override
				public void run() {
					String[] param = opusAutoId.split("_");
					List<DownloadingListTableDto> lst = new ContentInfoStrategy().getDownloadingList(Integer.valueOf(param[0]), param[1]);
					for (DownloadingListTableDto detailDto : lst) {
						// Only items with status 1 or 2 are paused.
						if (detailDto.status == 2 || detailDto.status == 1) {
							iDownloadHelp.pauseDownloadItem(detailDto.contentAutoId);
						}
					}
				}
			});
		}
	}
	
	
	public class PauseAllAction extends ActionJump<Object, Object> {

		public PauseAllAction(int viewTypeId) {
			super(viewTypeId);
		}

		@Override
		public void action(Object param) {
			// Pauses every download through the singleton, regardless of the current channel
			// filter.
			DownloadHelp.getInstance().pauseAllDownload();
		}
	}
	public class StartAllAction extends ActionJump<Object, Object> {

		public StartAllAction(int viewTypeId) {
			super(viewTypeId);
		}

		@Override
		public void action(Object param) {
			// Clears both static HdmManager flags before asking the helper to queue every
			// download.
			HdmManager.sIsStartOneAction = false;
			HdmManager.sIsThemeDownload = false;
			DownloadHelp.getInstance().waitAllDownload();
		}
	}


	@Override
	protected String getActivityName() {
		return null;
	}

	public boolean getEditMode() {
		return isEditMode;
	}

	/**
	 * 获取当前选中频道的ID
	 */
	public String getCurChannelId() {
		return mChannelId;
	}

	public void onDropItemClick(FragmentNode fragmentNode, int id) {
		// Ids 0 to 4 select all, cartoon, animation, book and story. Any other id keeps the
		// previous channel, but the list is still reloaded.
		switch (id) {
		case 0:// 全部
			mChannelId = String.valueOf(ChannelEnum.ALL.toInt());
			break;
		case 1:// 漫画
			mChannelId = String.valueOf(ChannelEnum.CARTOON.toInt());
			break;
		case 2:// 动画
			mChannelId = String.valueOf(ChannelEnum.ANIMATION.toInt());
			break;
		case 3:// 图书
			mChannelId = String.valueOf(ChannelEnum.QBOOK.toInt());
			break;
		case 4:// 故事
			mChannelId = String.valueOf(ChannelEnum.STORY.toInt());
			break;
		}
		viewAction(ActivityConstants.GET_DWN_OPUS_ACTION, new String[] { mChannelId });
	}

	/**
	 * 设置编辑状态
	 * 
	 * @param isEditMode
	 *            是否编辑模式
	 */
	public void setEditMode(boolean isEditMode) {
		// The field is updated even before the view exists; the view is told about the change only
		// once it has been built.
		this.isEditMode = isEditMode;
		if (downloadManagerView != null) {
			downloadManagerView.onEditModeChanged(isEditMode);
		}
			
	}

	/**
	 * Once the view exists, its own isEditable flag takes precedence over this fragment's field.
	 */
	public boolean isEditable() {
		if (downloadManagerView != null) {
			return downloadManagerView.isEditable;
		} else {
			return isEditMode;
		}

	}

	private void setUnEditable() {
		// Clearing the view's selections as well makes sure no items stay marked after leaving
		// edit mode.
		setEditMode(false);
		if (downloadManagerView != null) {
			downloadManagerView.clearSelectedStatus();
		}
	}

	/**
	 * fragment生命周期到onResume(40019),或者onPause(40020)触发
	 * 
	 * 
	 */
	public class lifeCycleAction extends ActionBase<Integer, Integer> {

		public lifeCycleAction(int viewTypeId) {
			super(viewTypeId);
		}

		@Override
		public void action(Integer param) {
			// Replies at once with code 0 and the same lifecycle value, so the view receives
			// ON_START_CYCLE or ON_STOP_CYCLE under this action's id.
			actionBack(new ResponseBean<Integer>(0, param));
		}

		@Override
		public void actionBack(ResponseBean<Integer> responseBean) {
			baseView.response(this.getActionId(), responseBean);
		}
	}
}
