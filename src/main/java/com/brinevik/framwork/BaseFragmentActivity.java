package com.brinevik.framwork;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.brinevik.android.help.PageLogUtil;

/**
 * BaseActivity for screens that host fragments: the same hooks and action dispatch, and the back
 * key goes to the current fragment before the view.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements ICallBack {

	public BaseView baseView;
	public BaseLogic baseLogic;
	private final SparseArray<IAction> actions = new SparseArray<IAction>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBeforeBaseCreate(savedInstanceState);
		baseLogic = getBaseLogic();
		baseView = getBaseView();
		if (baseView != null) {
			setContentView(baseView.create(null));
		}
		setUpViewAction();
		onAfterBaseCreate(savedInstanceState);
	}

	protected abstract BaseView getBaseView();

	protected BaseLogic getBaseLogic() {
		return null;
	}

	protected void onBeforeBaseCreate(Bundle savedInstanceState) {
	}

	protected void onAfterBaseCreate(Bundle savedInstanceState) {
	}

	protected void setUpViewAction() {
	}

	protected String getActivityName() {
		return getClass().getSimpleName();
	}

	/**
	 * The fragment on show, asked first about the back key; none by default.
	 */
	public Fragment getCurrentFragment() {
		return null;
	}

	public Context getContext() {
		return this;
	}

	public void register(IAction action) {
		actions.put(action.getActionId(), action);
	}

	@Override
	public void viewAction(int actionId, Object param) {
		IAction action = actions.get(actionId);
		if (action != null) {
			action.action(param);
		}
	}

	@Override
	public void actionBack(int actionId, ResponseBean<?> bean) {
		IAction action = actions.get(actionId);
		if (action != null) {
			action.actionBack(bean);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Fragment fragment = getCurrentFragment();
			if (fragment instanceof BaseFragement && ((BaseFragement) fragment).handleBackPressed()) {
				return true;
			}
		}
		if (baseView != null && baseView.dispatchKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageLogUtil.onResume(this, getActivityName());
		if (baseView != null) {
			baseView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageLogUtil.onPause(this, getActivityName());
		if (baseView != null) {
			baseView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (baseView != null) {
			baseView.clear();
		}
	}

	public static class ActionDefault extends ActionBase<Object, Object> {
		private final BaseFragmentActivity activity;

		public ActionDefault(BaseFragmentActivity activity, int actionId) {
			super(actionId);
			this.activity = activity;
		}

		@Override
		public void action(Object param) {
			activity.baseLogic.excuteAsync(getActionId(), (String[]) param);
		}

		@Override
		public void actionBack(ResponseBean<Object> bean) {
			activity.baseView.response(getActionId(), bean);
		}
	}
}
