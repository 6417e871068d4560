/*
 * Moves to the next picture in previewPics. It first saves the current page's text image with its
 * textImagePath and textAlign. It then advances the static currentIndex and refreshes and scrolls
 * the page strip. When the new page's medium image exists, it restores that page's arrows, stored
 * text style and preview bitmap. previewPics must hold at least one item, and when isChengpin is
 * false styleMap needs an entry for the new index.
 */
package com.android.gifsep;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.android.gifsep.data.EditorPicItem;
import com.android.gifsep.data.ItemInfo;
import com.android.gifsep.util.DeviceInfo;
import com.android.gifsep.util.FileUtils;

final class NextPageClickListener implements View.OnClickListener {
    final MMSEditorActivityLong activity;

    NextPageClickListener(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeviceInfo.hideSoftInput(this.activity, this.activity.phoneInput);
        MMSEditorActivityLong.saveCurrentImage(this.activity, this.activity.previewPics.get(MMSEditorActivityLong.currentIndex).textImagePath,
                MMSEditorActivityLong.currentIndex, this.activity.previewPics.get(MMSEditorActivityLong.currentIndex).textAlign);
        // On the last page the index stays put, so the current page is saved and redrawn again.
        if (MMSEditorActivityLong.currentIndex == this.activity.previewPics.size() - 1) {
            MMSEditorActivityLong.currentIndex = this.activity.previewPics.size() - 1;
        } else {
            MMSEditorActivityLong.currentIndex++;
        }
        if (this.activity.moreAdapter != null) {
            this.activity.moreAdapter.notifyDataSetChanged();
        }
        // The strip scrolls only from the fourth page on, to pendingCount * (index - 1). With
        // pendingCount 100 and index 4 it scrolls to 300.
        if (MMSEditorActivityLong.currentIndex >= 3) {
            this.activity.moreGallery.scrollTo(this.activity.pendingCount * (MMSEditorActivityLong.currentIndex - 1), 0);
        }
        EditorPicItem editorPicItem = this.activity.previewPics.get(MMSEditorActivityLong.currentIndex);
        if (FileUtils.fileExists(editorPicItem.mediumPath)) {
            if (!this.activity.isChengpin) {
                MMSEditorActivityLong.updatePageArrows(this.activity);
            }
            if (!this.activity.isChengpin) {
                ItemInfo itemInfo = this.activity.styleMap.get(MMSEditorActivityLong.currentIndex);
                // A page with no stored name keeps the current editor style. Otherwise content,
                // title, url, count and type become fontFamily, textColorHex, fontExtra,
                // sendStatus and fontFlag.
                if (!(itemInfo.getName() == null || itemInfo.getName().equals(""))) {
                    MMSEditorActivityLong.fontFamily = itemInfo.getContent();
                    this.activity.textColorHex = itemInfo.getTitle();
                    MMSEditorActivityLong.fontExtra = itemInfo.getUrl();
                    MMSEditorActivity.sendStatus = itemInfo.getCount();
                    MMSEditorActivity.fontFlag = itemInfo.getType();
                    if (this.activity.colorAdapter != null) {
                        this.activity.colorAdapter.notifyDataSetChanged();
                    }
                    if (this.activity.typefaceAdapter != null) {
                        this.activity.typefaceAdapter.notifyDataSetChanged();
                    }
                    String name = itemInfo.getName();
                    // The font named 宋体 uses Typeface.DEFAULT; any other font is loaded from the
                    // file path held in fontExtra.
                    if (MMSEditorActivityLong.fontFamily.equals("宋体")) {
                        this.activity.contentEdit.setTypeface(Typeface.DEFAULT, 0);
                    } else {
                        this.activity.contentEdit.setTypeface(Typeface.createFromFile(MMSEditorActivityLong.fontExtra));
                    }
                    // textColorHex must be in a form Color.parseColor accepts, such as "#RRGGBB";
                    // otherwise it throws IllegalArgumentException.
                    this.activity.contentEdit.setTextColor(Color.parseColor(this.activity.textColorHex));
                    this.activity.contentEdit.setText(name);
                    this.activity.contentEdit.requestFocus();
                }
            }
            if (FileUtils.fileExists(editorPicItem.mediumPath)) {
                this.activity.previewImage.setImageBitmap(BitmapFactory.decodeFile(editorPicItem.mediumPath));
            }
        }
    }
}
