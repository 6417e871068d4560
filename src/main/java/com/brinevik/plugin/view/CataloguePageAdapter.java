/*
 * Feeds the page picker list with one row per page, up to the dialog's mPageCount, each row
 * labelled with its one-based page number.
 */
package com.brinevik.plugin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.android.R;

final class CataloguePageAdapter extends BaseAdapter {
    private Context context;
    final CustomCatalogueListDialog dialog;

    public CataloguePageAdapter(CustomCatalogueListDialog customCatalogueListDialog, Context context) {
        this.dialog = customCatalogueListDialog;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // Zero or a negative page count yields an empty list.
        if (this.dialog.mPageCount > 0) {
            return this.dialog.mPageCount;
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // Each item is just its zero-based position boxed, and ids equal positions.
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no recycled view is offered; otherwise the old row is
            // relabelled.
            view = LayoutInflater.from(this.context).inflate(R.layout.category_directory_page_item, null);
        }
        TextView pageTextView = (TextView) view.findViewById(R.id.item_name);
        // Position 0 becomes 第1页, and position 4 becomes 第5页.
        if (i < this.dialog.mPageCount) {
            pageTextView.setText(String.format("第%s页", Integer.valueOf(i + 1)));
        }
        return view;
    }
}
