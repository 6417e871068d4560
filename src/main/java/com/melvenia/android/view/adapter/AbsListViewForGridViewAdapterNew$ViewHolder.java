/*
 * Groups the cell holders of one inflated grid row, with room for three cells.
 */
package com.melvenia.android.view.adapter;

 class AbsListViewForGridViewAdapterNew$ViewHolder {
	AbsListViewForGridViewAdapterNew$CellViewHolder[] cellViewHolders = new AbsListViewForGridViewAdapterNew$CellViewHolder[3];
}
