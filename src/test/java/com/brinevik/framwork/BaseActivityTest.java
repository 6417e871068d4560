package com.brinevik.framwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	static class PageView extends BaseView {
		int answeredAction = -1;
		ResponseBean<?> answer;
		Thread answerThread;

		PageView(Context context, ICallBack callBack) {
			super(context, callBack);
		}

		@Override
		public void response(int actionId, ResponseBean<?> bean) {
			answeredAction = actionId;
			answer = bean;
			answerThread = Thread.currentThread();
		}

		@Override
		protected int getLayoutId() {
			return android.R.layout.simple_list_item_1;
		}

		@Override
		protected void setTitle() {
			setTitleItemsWithBack("页");
		}

		@Override
		protected void findViews() {
		}

		@Override
		protected void setListensers() {
		}
	}

	static class PageLogic extends BaseLogic {
		volatile Thread loadThread;

		PageLogic(ICallBack callBack) {
			super(callBack);
		}

		@Override
		protected ResponseBean loadData(int actionId, String[] params) {
			loadThread = Thread.currentThread();
			return new ResponseBean<String>(0, params[0] + "@" + actionId);
		}
	}

	public static class PageActivity extends BaseActivity {
		@Override
		protected BaseView getBaseView() {
			return new PageView(this, this);
		}

		@Override
		protected BaseLogic getBaseLogic() {
			return new PageLogic(this);
		}

		@Override
		protected void setUpViewAction() {
			super.setUpViewAction();
			register(new ActionDefault(this, 10000));
		}
	}

	/** The default action loads through the logic off the UI thread and answers the view on it. */
	@Test
	public void defaultActionLoadsInBackgroundAndAnswersTheView() throws Exception {
		PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
		PageView view = (PageView) activity.baseView;

		activity.viewAction(10000, new String[] { "page2" });
		activity.viewAction(99, new String[] { "nobody" });
		for (int i = 0; i < 500 && view.answer == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(10000, view.answeredAction);
		assertEquals("page2@10000", view.answer.result);
		assertSame(Looper.getMainLooper().getThread(), view.answerThread);
		assertNotSame(view.answerThread, ((PageLogic) activity.baseLogic).loadThread);
	}
}
