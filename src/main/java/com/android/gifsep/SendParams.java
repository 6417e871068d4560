/*
 * Holds one send request's fields. LongEditorMergeCallback fills it, and SendTask reads it or it
 * travels as message 100's object; logoId stays null unless set.
 */
package com.android.gifsep;

import java.util.List;

/** 发送参数 */
final class SendParams {
    String payload;
    String signature;
    String sender;
    String message;
    String subject;
    List<String> recipients;
    String imagePath;
    String size;
    /** 所属 Activity */
    final MMSEditorActivityLong activity;
    String logoId;

    SendParams(MMSEditorActivityLong activity) {
        this.activity = activity;
        this.logoId = null;
    }
}
