package com.brinevik.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.android.sdk.HdmManager;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.view.adapter.CommentItemAdapter;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.UserStatusEnum;
import com.melvenia.common.PortalServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The opus detail and its comments, with the data of the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpusDetailActivityTest {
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

	@Before
	public void signedSdk() {
		// signed out
		UserInfoDP.logout();
		NetworkInfoDP.setUserStatusEnum(UserStatusEnum.None);
		Application app = RuntimeEnvironment.getApplication();
		// a signed build: every request's order message is keyed by the signature's MD5
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d") };
		HdmManager.init(app);
		// the SDK's entry: sets up the image loader, then opens the home
		HdmManager.start(app, null);
	}

	/** Runs the main looper until the background loads have answered. */
	static Intent opusIntent(Class<?> cls) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("channelId", "2");
		intent.putExtra("opusId", "1001");
		intent.putExtra("opusName", "星海少年");
		return intent;
	}

	@Test
	public void showsTheOpusAndItsChapters() throws Exception {
		final OpusDetailActivity activity = Robolectric
				.buildActivity(OpusDetailActivity.class, opusIntent(OpusDetailActivity.class)).setup().get();
		final GridView chapters = (GridView) activity.findViewById(R.id.gridview);
		OrderActivityTest.waitFor(() -> chapters.getAdapter() != null);
		assertEquals("星海少年", ((TextView) activity.findViewById(R.id.info_title)).getText().toString());
		assertEquals("林川", ((TextView) activity.findViewById(R.id.info_author)).getText().toString());
		assertEquals("类型：热血 ", ((TextView) activity.findViewById(R.id.info_type)).getText().toString());
		assertEquals(3, chapters.getAdapter().getCount());
	}

	/** A chapter in the download list that is reported finished takes the finished status. */
	@Test
	public void aDownloadedChapterReportedFinishedTakesTheStatus() throws Exception {
		final OpusDetailActivity activity = Robolectric
				.buildActivity(OpusDetailActivity.class, opusIntent(OpusDetailActivity.class)).setup().get();
		CartoonCatalogueItem chapter = firstChapterAsDownloaded(activity);
		activity.baseView.onStatusChange("1001_1", 5);
		assertEquals(5, chapter.orderAndDownloaded.status);
	}

	/** A shown detail hears the download helper's status changes. */
	@Test
	public void aDetailListeningToDownloadsHearsAStatusChange() throws Exception {
		CartoonCatalogueItem chapter = firstChapterAsDownloaded(Robolectric
				.buildActivity(OpusDetailActivity.class, opusIntent(OpusDetailActivity.class)).setup().get());
		DownloadHelp.getInstance().onStatusChange("1001_1", 3, 0, 0, null, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, chapter.orderAndDownloaded.status);
	}

	/** The detail's first chapter, shown as one in the download list (content 1001_1). */
	private static CartoonCatalogueItem firstChapterAsDownloaded(OpusDetailActivity activity) throws Exception {
		final GridView chapters = (GridView) activity.findViewById(R.id.gridview);
		OrderActivityTest.waitFor(() -> chapters.getAdapter() != null);
		CartoonCatalogueItem chapter = (CartoonCatalogueItem) chapters.getAdapter().getItem(0);
		chapter.orderAndDownloaded = new OrderAndDownloadedTableDto();
		chapter.orderAndDownloaded.is_download = 1;
		chapter.orderAndDownloaded.contentAutoId = "1001_1";
		return chapter;
	}

	/** Opened to play a chapter of an opus with no viewing history: playing it asks for sign-in first. */
	@Test
	public void playsTheChapterItWasOpenedForWithoutHistory() throws Exception {
		Intent intent = opusIntent(OpusDetailActivity.class);
		intent.putExtra("contentId", "1001001");
		final OpusDetailActivity activity = Robolectric.buildActivity(OpusDetailActivity.class, intent).setup().get();
		OrderActivityTest.waitFor(() -> !activity.mIsPlay);
		assertEquals(false, activity.mIsPlay);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Signs in on the login screen that the login proxy opened from the screen. */
	private static void signIn(Activity from, String phone) throws Exception {
		server.putAccount(phone, "secret1");
		final Activity login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		((TextView) login.findViewById(R.id.edt_Phone)).setText(phone);
		((TextView) login.findViewById(R.id.edt_Pwd)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		OrderActivityTest.waitFor(() -> login.isFinishing());
	}

	@Test
	public void keepsTheFavouriteOfTheSignedInUser() throws Exception {
		final OpusDetailActivity activity = Robolectric
				.buildActivity(OpusDetailActivity.class, opusIntent(OpusDetailActivity.class)).setup().get();
		final TextView fav = (TextView) activity.findViewById(R.id.fav);
		OrderActivityTest.waitFor(() -> ((GridView) activity.findViewById(R.id.gridview)).getAdapter() != null);
		fav.performClick();
		signIn(activity, "13800000002");
		OrderActivityTest.waitFor(() -> fav.getCompoundDrawables()[0].getLevel() == 1);
		assertEquals(1, fav.getCompoundDrawables()[0].getLevel());

		// opened again, the detail shows the favourite the server keeps
		final OpusDetailActivity again = Robolectric
				.buildActivity(OpusDetailActivity.class, opusIntent(OpusDetailActivity.class)).setup().get();
		final TextView kept = (TextView) again.findViewById(R.id.fav);
		OrderActivityTest.waitFor(() -> kept.getCompoundDrawables()[0] != null && kept.getCompoundDrawables()[0].getLevel() == 1);
		assertEquals(1, kept.getCompoundDrawables()[0].getLevel());
	}

	@Test
	public void postsCommentsAfterSignInAndListsThemNewestFirst() throws Exception {
		final CommentActivity activity = Robolectric
				.buildActivity(CommentActivity.class, opusIntent(CommentActivity.class)).setup().get();
		TextView text = (TextView) activity.findViewById(R.id.comment_text);
		text.setText("画得真好");
		activity.findViewById(R.id.send_comment).performClick();
		signIn(activity, "13800000003");
		OrderActivityTest.waitFor(() -> text.getText().length() == 0);
		text.setText("等更新");
		activity.findViewById(R.id.send_comment).performClick();
		OrderActivityTest.waitFor(() -> text.getText().length() == 0);

		final CommentActivity list = Robolectric
				.buildActivity(CommentActivity.class, opusIntent(CommentActivity.class)).setup().get();
		final ListView comments = (ListView) list.findViewById(R.id.comment_listview);
		OrderActivityTest.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 1);
		View first = comments.getAdapter().getView(0, null, comments);
		assertEquals("等更新", ((TextView) first.findViewById(R.id.user_comment)).getText().toString());
		assertEquals("13800000003", ((TextView) first.findViewById(R.id.user_name)).getText().toString());
		assertEquals("画得真好", ((TextView) comments.getAdapter().getView(1, null, comments)
				.findViewById(R.id.user_comment)).getText().toString());
	}

	@Test
	public void aCommentListMadeWithoutAnEmojiHelperDrawsItsRows() {
		CartoonCommentItem comment = new CartoonCommentItem();
		comment.userName = "13800000003";
		comment.commentContent = "画得真好";
		comment.commentTime = String.valueOf(System.currentTimeMillis());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommentItemAdapter adapter = new CommentItemAdapter(activity, new ArrayList<CartoonCommentItem>(Arrays.asList(comment)));
		View row = adapter.getView(0, null, new ListView(activity));
		assertEquals("画得真好", ((TextView) row.findViewById(R.id.user_comment)).getText().toString());
	}
}
