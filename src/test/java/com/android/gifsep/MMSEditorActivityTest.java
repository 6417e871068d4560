package com.android.gifsep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import cn.quaveza.mms.send.MmsSender;
import cn.quaveza.mms.send.SendCallback;
import com.android.gifsep.api.ContentServer;
import com.android.gifsep.data.ImageInfo;
import com.android.gifsep.data.MessageItem;
import com.android.gifsep.mms.editmms.My_MultiAutoCompleteTextView;
import com.android.gifsep.login.LoginSession;
import com.android.gifsep.sdk.R;
import com.android.gifsep.util.AppPrefs;
import com.android.gifsep.util.FileUtils;
import com.brinofen.op.ws.auth.UserAuthServer;
import com.melvenia.loginlib.LoginService;
import com.melvenia.loginlib.LoginServiceTest;
import com.melvenia.loginlib.ui.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The editor: a template with its text, and a message to a picked contact handed on to the send pipeline after sign-in. */
@RunWith(LoginServiceTest.Runner.class)
@Config(shadows = MMSEditorActivityTest.HandOff.class, instrumentedPackages = "cn.quaveza.mms.send")
public class MMSEditorActivityTest {

	/** Entry of the send pipeline: records what the editor hands on. */
	@Implements(MmsSender.class)
	public static class HandOff {
		public static final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();

		@Implementation
		protected static boolean sendColorMessage(Context context, String subjectStatus, String plainText, String json,
				String textProperty, String subject, String textFrame, List<String> numbers, String picture,
				String pictureId, Date future, SendCallback callback) {
			calls.add(new Object[] { subjectStatus, plainText, json, textProperty, subject, textFrame, numbers, picture, pictureId });
			return true;
		}
	}

	/** A contacts provider that knows one contact, 张三 (id 7), whose phone is 13800000000. */
	public static class OneContact extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (projection == null) {
				projection = new String[] { "_id", "contact_id", "display_name", "data1" };
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			boolean matches = uri.getLastPathSegment().equals("7") || "contact_id=7".equals(selection)
					|| args != null && ("13800000000".equals(args[0]) || "张三%".equals(args[0]));
			if (matches) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++) {
					String column = projection[i];
					row[i] = column.equals("display_name") ? "张三" : column.equals("data1") ? "13800000000"
							: column.endsWith("_id") ? "7" : null;
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static String picture;

	/** Opens the editor on template 502 (text on picture), its GIF already downloaded. */
	private static MMSEditorActivity open(String textProperty) throws Exception {
		return editor(textProperty).get();
	}

	private static ActivityController<MMSEditorActivity> editor(String textProperty) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ImageInfo image = new ImageInfo();
		image.setImageMojiImgId(502);
		image.setImageType(0);
		image.setImageModifyTime("2015-01-01 10:00:00");
		MessageItem item = new MessageItem();
		item.image = image;
		item.textProperty = textProperty;
		picture = FileUtils.getBigPicPath(app, image);
		new File(picture).getParentFile().mkdirs();
		Files.write(new File(picture).toPath(), ContentServer.GIF);
		Intent intent = new Intent(app, MMSEditorActivity.class).putExtra("MmsCatchItem", item);
		ActivityController<MMSEditorActivity> editor = Robolectric.buildActivity(MMSEditorActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	@Test
	public void showsTheTemplateAndKeepsItsTextWithinTheTemplatesLimit() throws Exception {
		MMSEditorActivity editor = open("{\"text_property\":[{\"max_word\":5}]}");
		assertEquals(Uri.parse("file:" + picture), editor.contentGifView.getSourceUri());

		editor.contentEdit.setText("一二三四五六七");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("一二三四五", editor.contentEdit.getText().toString());
		assertEquals("文字输入已满!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opensWithoutAnItem() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMSEditorActivity.class);
		MMSEditorActivity editor = Robolectric.buildActivity(MMSEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("编辑图片", ((TextView) editor.findViewById(R.id.tv_top_title)).getText().toString());
	}

	@Test
	public void sendsToAPickedContactAfterSignIn() throws Exception {
		ProviderInfo contacts = new ProviderInfo();
		contacts.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(OneContact.class).create(contacts);
		UserAuthServer server = UserAuthServer.start();
		try {
			server.addAccount("13900000000", "secret9");
			Context app = RuntimeEnvironment.getApplication();
			LoginService.init(app, UserAuthServer.APP_ID, UserAuthServer.APP_KEY, "00000000", "1.0");
			AppPrefs.setUserTypeOrdinal(app, "0");
			ActivityController<MMSEditorActivity> controller = editor("");
			MMSEditorActivity editor = controller.get();

			// the contact picked from the phone's contacts shows by name, its number behind it
			editor.selectContacts(null);
			Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			controller.pause().stop();
			shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
					new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
			controller.restart().resume();
			assertEquals("张三, ", editor.phoneEdit.getText().toString());
			assertEquals("1人", editor.contactsEditButton.getText().toString());

			// not signed in: the send opens the sign-in, and goes on once it succeeds
			editor.contentEdit.setText("你好");
			editor.subjectEdit.setText("生日快乐");
			editor.sendButton.performClick();
			Intent signIn = null;
			for (int i = 0; i < 500 && signIn == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				signIn = shadowOf(editor).getNextStartedActivity();
				Thread.sleep(10);
			}
			assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
			((EditText) login.findViewById(com.melvenia.loginlib.R.id.dm_dt_Phone)).setText("13900000000");
			((EditText) login.findViewById(com.melvenia.loginlib.R.id.dm_edt_Pwd)).setText("secret9");
			login.findViewById(com.melvenia.loginlib.R.id.dm_btn_login).performClick();
			for (int i = 0; i < 500 && HandOff.calls.isEmpty(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			controller.restart().resume();
			shadowOf(Looper.getMainLooper()).idle();

			assertEquals(1, HandOff.calls.size());
			Object[] sent = HandOff.calls.get(0);
			assertNull(sent[0]);
			assertEquals("你好", sent[1]);
			assertTrue(String.valueOf(sent[2]).contains("你好"));
			assertEquals("生日快乐", sent[4]);
			assertEquals(Arrays.asList("13800000000"), sent[6]);
			assertEquals(picture, sent[7]);
			assertEquals("502", sent[8]);
			assertEquals("13900000000", LoginSession.getPhoneNum());
			assertTrue(editor.sendingDialog.isShowing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void readsTheNumbersTypedAfterASpace() {
		My_MultiAutoCompleteTextView phones = new My_MultiAutoCompleteTextView(RuntimeEnvironment.getApplication());
		phones.setText(" 13800000000, 13900000001");
		assertEquals(Arrays.asList("13800000000", "13900000001"), phones.parseNumbers());
	}
}
