/*
 * Opens NearByDetail for a list row, reading the point's fields back from the row's views in the
 * ResultViewHolder rather than from MapPointExtras.results.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ResultDetailClickListener implements View.OnClickListener {

	final NearByAdapter adapter;
	private final ResultViewHolder holder;
	
	ResultDetailClickListener(final NearByAdapter adapter, final ResultViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, NearByDetail.class);  	
        Bundle extras = new Bundle();

        // The values are read at click time, so a recycled row gives whatever item it currently
        // shows; "lat" comes from latView, which NearByAdapter fills from the map's "y" entry.
        extras.putString("name", (String)holder.nameView.getText());
        extras.putString("address", (String)holder.addressView.getText());
        extras.putString("distance", (String)holder.distanceView.getText());
        extras.putString("lat", (String)holder.latView.getText());
        extras.putString("lng", (String)holder.lngView.getText());
        extras.putString("tel", (String)holder.telView.getText());
        extras.putString("poi_typename", (String)holder.typeView.getText());
        extras.putString("item_index", (String)holder.indexView.getText());
        intent.putExtras(extras);
        // REORDER_TO_FRONT brings an existing NearByDetail instance forward instead of starting
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
        adapter.activity.startActivity(intent);
	}
}
