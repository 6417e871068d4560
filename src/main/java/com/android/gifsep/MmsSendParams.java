package com.android.gifsep;

import java.util.List;

/**
 * Bundle of values passed to SendMmsTask; orderId starts out null.
 */
final class MmsSendParams {
    String subject;
    String content;
    String imagePath;
    String fontName;
    String textColor;
    List<String> recipients;
    String sender;
    String templateId;
    String orderId = null;
    final MMSEditorActivity activity;

    MmsSendParams(MMSEditorActivity activity) {
        this.activity = activity;
    }
}
