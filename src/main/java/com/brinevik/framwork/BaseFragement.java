package com.brinevik.framwork;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevik.android.iface.IChanged;

/**
 * Fragment with the screen hooks of BaseActivity: its view is built anew with each
 * onCreateView, its logic and actions once in onCreate.
 */
public abstract class BaseFragement extends DialogFragment implements ICallBack, IChanged {

	public BaseView baseView;
	public BaseLogic baseLogic;
	/**
	 * Given by the subclasses built with it (WatchRecordFragment's fromUmeng); nothing reads it.
	 */
	protected boolean isFromUmeng = false;
	private final SparseArray<IAction> actions = new SparseArray<IAction>();

	public BaseFragement() {
	}

	public BaseFragement(Boolean isFromUmeng) {
		this.isFromUmeng = isFromUmeng;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBeforeBaseCreate(savedInstanceState);
		baseLogic = getBaseLogic();
		setUpViewAction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = getBaseView();
		View view = baseView.create(container);
		onAfterBaseCreate(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (baseView != null) {
			baseView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (baseView != null) {
			baseView.onPause();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (baseView != null) {
			baseView.clear();
		}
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
	 * The support Fragment of this build has no getContext; the host activity stands for it.
	 */
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void onFragmentSelected() {
	}

	@Override
	public void onFragmentUnSelected() {
	}

	/**
	 * Asked by the hosting BaseFragmentActivity about the back key; true when it was used here.
	 */
	public boolean handleBackPressed() {
		return baseView != null && baseView.handleBackPressed();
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

	public static class ActionDefault extends ActionBase<Object, Object> {
		private final BaseFragement fragment;

		public ActionDefault(BaseFragement fragment, int actionId) {
			super(actionId);
			this.fragment = fragment;
		}

		@Override
		public void action(Object param) {
			fragment.baseLogic.excuteAsync(getActionId(), (String[]) param);
		}

		@Override
		public void actionBack(ResponseBean<Object> bean) {
			fragment.baseView.response(getActionId(), bean);
		}
	}
}
