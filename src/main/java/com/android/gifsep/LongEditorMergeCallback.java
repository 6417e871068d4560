/*
 * Receives the result of merging the edited image and turns a successful merge into a send
 * request. On success it advances sendStatus, rebuilds the recipient list from phoneInput through
 * ContactCache, builds the text payload from styleMap names and fills a SendParams. It then hands
 * the params on by user type: "0" runs a SendTask and "1" posts message 100 to progressHandler. A
 * failed merge posts LocalMergeFailRunnable and clears isSending.
 */
package com.android.gifsep;

import android.os.Message;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.gifmerge.MergeCallback;
import com.android.gifsep.util.AppLog;
import com.android.gifsep.util.AppPrefs;
import com.android.gifsep.util.DeviceInfo;
import com.android.gifsep.util.text.PlainTextConverter;
import com.android.gifsep.util.text.SmileyCodec;

import java.util.ArrayList;
import java.util.List;

final class LongEditorMergeCallback implements MergeCallback {

    /** 所属 Activity */
    final MMSEditorActivityLong activity;

    LongEditorMergeCallback(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AppLog.debug("TAG", "------------------合成开始--------------------");
    }

    @Override
    public void onFinish(Boolean result, String imgPath) {
        AppLog.debug("TAG", "------------------合成完成，合成图片路径：" + imgPath
                + "---------------------");
        if (result) {
            // Progress grows by 10 after the merge and by 2 more once the text parts are built.
            activity.sendStatus.addProgress(10);
            // ContactCache is synced from phoneInput and only then read, so the recipients are
            // whatever getAllContacts returns after that sync.
            activity.phoneInput.clearContacts();
            ContactCache.syncContacts(activity.phoneInput);
            ContactCache.removeResults();
            List<ContactInfo> numbersList = ContactCache.getAllContacts();
            String sender = activity.textProperty;
            String content = "";
            // Joins the non-null names of styleMap entries 0 to previewPics.size()-1 in order, so
            // names "Hi", null and "you" give "Hiyou". Each of those indices needs an entry, since
            // get(i).getName() runs outside the try.
            for (int i = 0; i < activity.previewPics.size(); i++) {
                content = activity.styleMap.get(i).getName() != null ? content
                        + activity.styleMap.get(i).getName() : content;
            }
            String payload = PlainTextConverter
                    .toPlainText(content);
            String signature = SmileyCodec.getInstance()
                    .toJsonSegments(content, sender, MMSEditorActivityLong.fontFamily,
                            activity.textColorHex);
            // A null or blank mojiImgId falls back to the fixed size "3420".
            String size = (activity.mojiImgId != null && !"".equals(activity.mojiImgId
                    .trim())) ? activity.mojiImgId : "3420";
            String message = MMSEditorActivityLong.buildTextFrameContent(activity);
            activity.sendStatus.addProgress(2);
            List<String> recipients = new ArrayList<String>();
            for (ContactInfo c : numbersList) {
                recipients.add(c.getNumber());
            }
            // Numbers pass through stripSpacesAndDashes before they go into SendParams.
            List<String> tempRecipients = DeviceInfo
                    .stripSpacesAndDashes(recipients);
            try {
                // With no contacts, nothing is sent; the notice closes the send dialog and the
                // sending flag is cleared.
                if (numbersList == null || numbersList.size() == 0) {
                    AppLog.debug("TAG", "**************recipients size is 0, return *****************");
                    activity.delayHandler.post(new NoContactsRunnable(activity));
                    activity.isSending = false;
                    return;
                }
                String subjectSendText = activity.subjectEdit.getText().toString();
                // The merged image path is also kept in the static pendingPath.
                MMSEditorActivityLong.pendingPath = imgPath;
                SendParams sendParams;
                // Both branches fill the same fields, except that isChengpin sends a null sender
                // instead of textProperty. message carries the subject box text, and subject
                // carries buildTextFrameContent's result.
                if (!activity.isChengpin) {
                    sendParams = new SendParams(activity);
                    sendParams.payload = payload;
                    sendParams.signature = signature;
                    sendParams.sender = sender;
                    sendParams.message = subjectSendText;
                    sendParams.subject = message;
                    sendParams.recipients = tempRecipients;
                    sendParams.imagePath = imgPath;
                    sendParams.size = size;
                    // logoId stays null, as set by the SendParams constructor, unless a subject
                    // status exists.
                    if (MMSEditorActivityLong.hasSubjectStatus(activity)) {
                        sendParams.logoId = activity.subjectStatus;
                    }
                    // User type "0" sends at once on a SendTask, and "1" hands the params to
                    // progressHandler as message 100; any other value sends nothing from here.
                    if (AppPrefs.getUserTypeOrdinal(
                            activity).equals("0")) {
                        new SendTask(activity).execute(sendParams);
                    } else if (AppPrefs.getUserTypeOrdinal(
                            activity).equals("1")) {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = sendParams;
                        activity.progressHandler.sendMessage(msg);
                    }
                } else {
                    sendParams = new SendParams(activity);
                    sendParams.payload = payload;
                    sendParams.signature = signature;
                    sendParams.sender = null;
                    sendParams.message = subjectSendText;
                    sendParams.subject = message;
                    sendParams.recipients = tempRecipients;
                    sendParams.imagePath = imgPath;
                    sendParams.size = size;
                    if (MMSEditorActivityLong.hasSubjectStatus(activity)) {
                        sendParams.logoId = activity.subjectStatus;
                    }
                    if (AppPrefs.getUserTypeOrdinal(
                            activity).equals("0")) {
                        new SendTask(activity).execute(sendParams);
                    } else if (AppPrefs.getUserTypeOrdinal(
                            activity).equals("1")) {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = sendParams;
                        activity.progressHandler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                // An exception inside the try is only printed; isSending is not changed here.
                e.printStackTrace();
            }
        } else {
            // On a failed merge the flag is cleared at once, while the toast and dialog close run
            // later through delayHandler.
            activity.delayHandler.post(new LocalMergeFailRunnable(this));
            activity.isSending = false;
        }
    }
}
