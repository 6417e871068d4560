/*
 * Writes to one of two editors: overlayEdit when fromLocalPic is true, contentEdit otherwise. Text
 * that holds smileys is converted from spans back to codes and then into smiley spans through the
 * activity's imageGetter, and written back to that editor. Text without smileys that exceeds
 * maxLength is cut, and a what 55588 message goes to mainHandler. maxLength, fromLocalPic and
 * imageGetter are read from the activity on every call.
 */
package com.android.gifsep;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.android.gifsep.util.text.SmileyCodec;

/**
 * Limits the text in the active editor to maxLength characters and rebuilds smiley spans as text is
 * typed.
 */
final class LengthLimitWatcher implements TextWatcher {
    final MMSEditorActivity activity;

    private LengthLimitWatcher(MMSEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-visible constructor that delegates to the private one.
     */
    LengthLimitWatcher(MMSEditorActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SmileyCodec.getInstance();
        // The smiley branch runs whenever countSmileys is above 0. In that case the length cut
        // below is not applied, even if the rebuilt text is longer than maxLength.
        int countSmileys = SmileyCodec.countSmileys(charSequence.toString());
        if (countSmileys > 0) {
            CharSequence textToSmileySpannable = SmileyCodec.textToSmileySpannable(SmileyCodec.spansToText(charSequence), this.activity.imageGetter);
            int length = textToSmileySpannable.length();
            if (this.activity.fromLocalPic) {
                this.activity.overlayEdit.setText(textToSmileySpannable);
                if (length <= this.activity.maxLength) {
                    // The cursor moves back two characters per smiley, for example start 5 + count
                    // 4 with one smiley gives position 7. It is only set when the rebuilt length
                    // is within maxLength.
                    this.activity.overlayEdit.setSelection((start + count) - (countSmileys * 2));
                }
            } else {
                this.activity.contentEdit.setText(textToSmileySpannable);
                if (length <= this.activity.maxLength) {
                    this.activity.contentEdit.setSelection((start + count) - (countSmileys * 2));
                }
            }
        } else if (charSequence.length() > this.activity.maxLength) {
            if (this.activity.fromLocalPic) {
                // The watcher is detached around setText so the truncating write does not call
                // onTextChanged again. It is re-attached afterwards.
                this.activity.overlayEdit.removeTextChangedListener(this);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // Keeps the first maxLength characters and drops the rest.
                spannableStringBuilder.append(charSequence.subSequence(0, this.activity.maxLength));
                this.activity.overlayEdit.setText(spannableStringBuilder);
                this.activity.overlayEdit.setSelection(this.activity.maxLength);
                this.activity.overlayEdit.addTextChangedListener(this);
            } else {
                this.activity.contentEdit.removeTextChangedListener(this);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(charSequence.subSequence(0, this.activity.maxLength));
                this.activity.contentEdit.setText(spannableStringBuilder);
                this.activity.contentEdit.setSelection(this.activity.maxLength);
                this.activity.contentEdit.addTextChangedListener(this);
            }
            // MmsEventHandler answers what 55588 with a short toast. Example: with maxLength 70,
            // 72 characters keep characters 0 to 69, and the cursor ends at 70.
            this.activity.mainHandler.sendEmptyMessage(55588);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
