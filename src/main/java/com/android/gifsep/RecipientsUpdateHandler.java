/*
 * For any message, rebuilds phoneInput from ContactCache. It clears the field's contacts, syncs
 * the cache with the field and empties the text. It then updates the count button and appends one
 * span set covering all cached contacts.
 */
package com.android.gifsep;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.util.text.ContactSpanBuilder;

final class RecipientsUpdateHandler extends Handler {
    final MMSEditorActivityLong activity;

    RecipientsUpdateHandler(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.phoneInput.clearContacts();
        ContactCache.syncContacts(this.activity.phoneInput);
        // The text is emptied before the spans are appended, so the field ends up holding only the
        // rebuilt contacts.
        this.activity.phoneInput.setText("");
        // The count button is hidden when there are no contacts.
        if (ContactCache.getAllContacts().size() > 0) {
            this.activity.contactsEditButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.contactsEditButton.setVisibility(View.GONE);
        }
        this.activity.contactsEditButton.setText(new StringBuilder(String.valueOf(ContactCache.getAllContacts().size())).append("人").toString());
        SpannableStringBuilder buildContactSpans = ContactSpanBuilder.buildContactSpans(ContactCache.getAllContacts(), this.activity.phoneInput);
        this.activity.phoneInput.append(buildContactSpans);
        // A pending delayTimer is cancelled and the typed-text state reset, so no timer fires
        // against the replaced text.
        if (this.activity.delayTimer != null) {
            this.activity.delayTimer.cancel();
            this.activity.delayTimer = null;
            this.activity.lastText = "";
            this.activity.pendingText = "";
            this.activity.pendingNumbers = "";
        }
        super.handleMessage(message);
    }
}
