/*
 * Continues a send once the GIF merge finishes. On success it raises the progress, resyncs the
 * recipient cache from the phone field and gathers the plain text, JSON content, frame text,
 * subject and numbers into MmsSendParams. It then hands them to SendMmsTask or posts them to
 * sendHandler, depending on the stored user type. On failure it posts a failure task and clears
 * the sending flag. Progress rises by 10 after the merge and by 2 once the text frame is built.
 */
package com.android.gifsep;

import android.os.Message;
import android.text.Editable;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.gifmerge.MergeCallback;
import com.android.gifsep.util.AppLog;
import com.android.gifsep.util.AppPrefs;
import com.android.gifsep.util.DeviceInfo;
import com.android.gifsep.util.text.PlainTextConverter;
import com.android.gifsep.util.text.SmileyCodec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SendMergeCallback implements MergeCallback {

	final MMSEditorActivity activity;

	SendMergeCallback(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void onStart() {
		AppLog.debug("TAG", "------------------合成开始--------------------");
	}

	@Override
	public final void onFinish(Boolean flag, String fileName) {
		AppLog.debug("TAG", (new StringBuilder("------------------合成完成，合成图片路径：")).append(fileName).append("---------------------").toString());
		if (flag) {
			activity.sendState.addProgress(10);
			activity.phoneEdit.clearContacts();
			// The field's contacts are cleared, the cache is resynced from the field and the error
			// results are removed before the recipient list is read.
			ContactCache.syncContacts(activity.phoneEdit);
			ContactCache.removeResults();
			List<ContactInfo> list = ContactCache.getAllContacts();
			activity.getIntent();
			String content = activity.textProperty;
			Editable text = activity.contentEdit.getText();
			// Despite the names, sender holds the plain text and recipient holds the JSON segments
			// built with the font family and text colour.
			String sender = PlainTextConverter.toPlainText(text);
			String recipient = SmileyCodec.getInstance().toJsonSegments(text, content, MMSEditorActivity.fontFamily, activity.textColor);
			
			// A null or blank mojiImgId falls back to the fixed id "3420".
			String blindCopyTo = activity.mojiImgId != null && !"".equals(activity.mojiImgId.trim()) ? activity.mojiImgId : "3420";
			
			String attachmentPath = activity.buildTextFrame();
			activity.sendState.addProgress(2);
			List<String> numbers = new ArrayList<String>();
			String recipientNumber;
			// Each number is added in the loop's update clause, after the body has read it.
			for (Iterator<ContactInfo> contactsIterator = list.iterator(); contactsIterator.hasNext(); numbers.add(recipientNumber)) {
				recipientNumber = contactsIterator.next().getNumber();
			}
			// Spaces and dashes are stripped from each number before sending.
			List<String> recipients = DeviceInfo.stripSpacesAndDashes(numbers);
			try {
				// An empty recipient list ends the send: the notice closes the progress and the
				// sending flag is cleared.
				if (list == null || list.size() == 0) {
					AppLog.debug("TAG", "**************recipients size is 0, return *****************");
					activity.mainHandler.post(new PhoneNumberToastTask(activity));
					activity.sending = false;
					return;
				} else {
					String subject = activity.subjectEdit.getText().toString();
					String copyTo = fileName;
					// The merged file path is also kept in the static pendingPath.
					MMSEditorActivity.pendingPath = copyTo;
					MmsSendParams args = new MmsSendParams(activity);
					args.plainText = sender;
					args.contentJson = recipient;
					args.extraText = content;
					args.subject = subject;
					args.frameText = attachmentPath;
					args.numbers = recipients;
					args.imagePath = copyTo;
					args.mojiImgId = blindCopyTo;
					// subjectStatus is copied only when the activity reports that it has one.
					if (activity.hasSubjectStatus())
						args.subjectStatus = activity.subjectStatus;
					// User type "0" sends at once through SendMmsTask, "1" posts what 100 with the
					// params to sendHandler, and any other value does neither.
					if (AppPrefs.getUserTypeOrdinal(activity).equals("0"))
						(new SendMmsTask(activity)).execute(new MmsSendParams[] { args });
					else if (AppPrefs.getUserTypeOrdinal(activity).equals("1")) {
						android.os.Message message = new android.os.Message();
						message.what = 100;
						message.obj = args;
						activity.sendHandler.sendMessage(message);
					}
				}
			} catch (Exception exception) {
				// An exception is only printed, and no notice is posted.
				exception.printStackTrace();
			}
		} else {
			activity.mainHandler.post(new LocalMergeFailureTask(this));
			activity.sending = false;
		}
	}
}
