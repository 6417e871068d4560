/*
 * Confirm handler for a naming dialog. It takes the trimmed text from the input field and, when
 * that text is not empty, stores it as the map collection item's name and saves the item through
 * HistoryManager.addCollection. An empty name shows a prompt toast, clears the field and keeps the
 * dialog open by writing the dialog's private mShowing flag through reflection just before
 * dismiss.
 */
package com.nordalix.mybus.history;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import java.lang.reflect.Field;

// 收藏名称确认监听器类
    final class FavNameConfirmListener implements DialogInterface.OnClickListener
    {
        private final AutoCompleteTextView view;
        private final MapCollectionItem item;
        private final Context            context;

        FavNameConfirmListener(AutoCompleteTextView view, MapCollectionItem item, Context context) {
            this.view = view;
            this.item = item;
            this.context = context;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Trimming means a name made only of spaces counts as empty.
            String str = this.view.getText().toString().trim();
            boolean flag = true;
            if (!str.equals( "")) {
                this.item.setName(str);
                HistoryManager.addCollection(this.context, this.item);
            }
            else {
                Toast.makeText(this.context, "请输入地图收藏的名称", 5000).show();
                this.view.setText("");
                flag = false;
            }
            // mShowing 为 false 时对话框不会被关闭
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                // After a save the flag is true, so dismiss really closes the dialog; if the field
                // cannot be found or set, the empty catch ignores it and the dialog is left to its
                // default behavior.
                field.set(dialog, flag);
                dialog.dismiss();
            }
            catch (Exception e) {
            }
        }
    }
