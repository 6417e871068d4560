package com.brinevik.framwork;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.brinevik.android.help.PageLogUtil;

/**
 * Screen base: builds its BaseView and BaseLogic through the factory hooks, keeps the actions
 * the subclass registers and dispatches view actions and logic results to them by id.
 */
public abstract class BaseActivity extends Activity implements ICallBack {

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

	/**
	 * Registers the screen's actions; subclasses call super first.
	 */
	protected void setUpViewAction() {
	}

	protected String getActivityName() {
		return getClass().getSimpleName();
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

	/**
	 * Keys go to the view first (back, volume, menu handlers); what it leaves goes on as usual.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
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

	/**
	 * The default action: runs the logic with the String[] it is given and hands the result to the
	 * view, both under its own id.
	 */
	public static class ActionDefault extends ActionBase<Object, Object> {
		private final BaseActivity activity;

		public ActionDefault(BaseActivity activity, int actionId) {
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
