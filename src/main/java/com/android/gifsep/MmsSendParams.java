package com.android.gifsep;

import java.util.List;

/**
 * Bundle of values passed to SendMmsTask; subjectStatus starts out null.
 */
final class MmsSendParams {
    String plainText;
    String contentJson;
    String extraText;
    String subject;
    String frameText;
    List<String> numbers;
    String imagePath;
    String mojiImgId;
    String subjectStatus = null;
    final MMSEditorActivity activity;

    MmsSendParams(MMSEditorActivity activity) {
        this.activity = activity;
    }
}
