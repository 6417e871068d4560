package com.melvenia.android.model.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.AddCommentResult;
import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.common.PortalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Requests built by the Dao, the backend's answers read with Jackson, and the cache of a list. */
@RunWith(CartoonBizTest.Runner.class)
public class CartoonBizTest {

	/**
	 * A sandbox of its own (the stand-in is loaded outside it), so that ParamConfig's addresses are
	 * read after the stand-in's address is set.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquireClass("com.melvenia.common.PortalServer").build();
		}
	}

	static PortalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PortalServer();
		System.setProperty("com.melvenia.common.ParamConfig.BASE_URL", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** A posted comment comes back in the list, and the list is then read offline from the cache. */
	@Test
	public void postedCommentIsListedAndCachedForOffline() {
		Application app = RuntimeEnvironment.getApplication();
		// a signed build: the order message of every request is keyed by the signature's MD5
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d") };
		HdmManager.init(app);
		CartoonBiz biz = new CartoonBiz();
		ResponseBean<AddCommentResult> added = biz.addComment("2", "1001", "画得真好", 4);
		assertTrue(added.isSuccessForResult());
		assertEquals(4, added.result.info.isChecked);
		assertEquals("android", server.lastHeaders().getFirst("platform"));
		biz.addComment("2", "1001", "等更新", 5);

		ResponseBean<BaseListBean<CartoonCommentItem>> page = biz.getCommentList("2", "1001", "1", "1", false);
		assertEquals(0, page.isSuccess);
		assertEquals(2, page.result.sumLine);
		assertEquals("等更新", page.result.list.get(0).commentContent);

		server.stop();
		ResponseBean<BaseListBean<CartoonCommentItem>> cached = biz.getCommentList("2", "1001", "1", "1", true);
		assertTrue(cached.isCacheData);
		assertEquals("等更新", cached.result.list.get(0).commentContent);
		assertFalse(biz.getCommentList("2", "1001", "1", "1", false).isSuccessForResult());
	}
}
