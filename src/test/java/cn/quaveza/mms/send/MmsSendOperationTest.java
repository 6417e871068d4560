package cn.quaveza.mms.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.gifsep.api.ContentServer;
import com.android.gifsep.api.ServerApi;
import com.android.gifsep.captcha.GraphicCaptchaDialog;
import com.android.gifsep.captcha.MmsCaptchaDialog;
import com.android.gifsep.login.LoginSession;
import com.android.gifsep.sdk.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;

/** The checks before a send, as MmsSender runs them: the package, and the picture code. */
@RunWith(MmsSendOperationTest.Runner.class)
public class MmsSendOperationTest {

	/** A sandbox of its own (the stand-in is loaded outside it), so that RequestParams reads the stand-in's address. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquireClass("com.android.gifsep.api.ContentServer").build();
		}
	}

	static ContentServer server;
	final List<String> steps = new ArrayList<String>();
	SendRequest last;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ContentServer().subscriber("13900000001").subscriber("13900000003").captcha("13900000003");
		System.setProperty("com.android.gifsep.api.RequestParams.baseUrl", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** As the SDK's home and the editors: a key for the encrypted requests, every check on. */
	@Before
	public void setUp() {
		ServerApi.fetchCryptogramKey(RuntimeEnvironment.getApplication());
		SendRequest.checkImgTxt = SendRequest.checkValidSeq = SendRequest.checkMonth = SendRequest.checkCost = true;
	}

	private boolean send(String sender, String... numbers) {
		LoginSession.setPhoneNum(sender);
		steps.clear();
		SendCallback callback = (SendCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SendCallback.class }, (proxy, method, args) -> {
					steps.add(method.getName());
					if (args != null) {
						last = (SendRequest) args[0];
					}
					return null;
				});
		return MmsSender.sendColorMessage(RuntimeEnvironment.getApplication(), null, "你好", "{'text':'你好'}", null,
				"生日快乐", "", Arrays.asList(numbers), "/sdcard/502.gif", "502", null, callback);
	}

	private boolean ordered(String sender) {
		return server.orders.stream().anyMatch(order -> order[0].equals(sender));
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void aNumberWithThePackageSendsWithoutCost() {
		assertTrue(send("13900000001", "13800000000", "13500000000"));
		assertTrue(steps.contains("onCostDone"));
		assertTrue(last.preSendSuccess);
		assertArrayEquals(new String[] { "13900000001", "13800000000,13500000000" }, server.orders.get(server.orders.size() - 1));
	}

	@Test
	public void oneWithoutThePackageIsRefusedAndNothingIsSent() {
		assertFalse(send("13900000002", "13800000000", "13500000000"));
		assertEquals("onMonthLimit", steps.get(steps.size() - 1));
		assertEquals("您尚未订购彩漫包月", last.resultMessage);
		assertTrue(SendRequest.checkMonth);
		assertFalse(ordered("13900000002"));
	}

	@Test
	public void aPictureCodeIsAskedAndAWrongAnswerRefused() throws Exception {
		assertFalse(send("13900000003", "13800000000"));
		assertEquals("onImgTxtInvalid", steps.get(steps.size() - 1));
		assertFalse(ordered("13900000003"));

		// the editor's dialog: the picture from the server, a wrong answer, then the right one
		final SendRequest asked = last;
		final boolean[] verified = { false };
		GraphicCaptchaDialog dialog = new GraphicCaptchaDialog(Robolectric.setupActivity(Activity.class), null, asked);
		dialog.setCallback(() -> verified[0] = true);
		dialog.show();
		assertNotNull(((ImageView) dialog.findViewById(R.id.iv_graphic)).getDrawable());
		EditText code = (EditText) dialog.findViewById(R.id.et_graphic_num);
		final String seq = asked.validSeq;
		code.setText(server.answer(seq).equals("0000") ? "1111" : "0000");
		dialog.findViewById(R.id.bt_sure).performClick();
		waitFor(() -> !seq.equals(asked.validSeq));
		assertEquals("验证码错误，请重试！", ShadowToast.getTextOfLatestToast());
		assertTrue(SendRequest.checkImgTxt);

		code.setText(server.answer(asked.validSeq));
		dialog.findViewById(R.id.bt_sure).performClick();
		waitFor(() -> verified[0]);
		assertTrue(send("13900000003", "13800000000"));
		assertTrue(ordered("13900000003"));
	}

	@Test
	public void theMessageCodeDialogAsksForANewCodeInTheBackground() throws Exception {
		LoginSession.setPhoneNum("13900000002");
		SendRequest request = new SendRequest();
		request.resultMessage = "请输入短信验证码";
		request.chinaMobileNumbers = Arrays.asList("13800000000");
		MmsCaptchaDialog dialog = new MmsCaptchaDialog(Robolectric.setupActivity(Activity.class), null, request);
		dialog.show();
		dialog.findViewById(R.id.tv_again_mms).performClick();
		// the click returns at once; the server's answer (no new code for this sender) comes after
		assertNull(ShadowToast.getLatestToast());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("重新获取验证码失败，请重试！", ShadowToast.getTextOfLatestToast());
	}
}
