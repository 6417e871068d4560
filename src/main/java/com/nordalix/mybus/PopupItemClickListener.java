/*
 * Handles a row picked in the location popup for the start or end field, then dismisses the
 * dialog. The row index selects the action; it is shifted when a title row is shown.
 * MapPointExtras.selectingSide (1 start, 2 end) picks which field or point the action uses. Option
 * 5 depends on activity.optionType: a station search, showing the point on the map, or a POI
 * search. Rows 0 to 4 fill or locate the current position, open the map, pick a point on the map,
 * choose a map collection, or open the map history.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.StyledDialog;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.MapCollectionSelectorActivity;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;
import com.nordalix.mybus.utils.ToastUtils;

import java.util.ArrayList;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final ZhanZhanParamActivity activity;
	private final StyledDialog dialog;

	PopupItemClickListener(ZhanZhanParamActivity activity, StyledDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int idx,
			long id) {
		// With a title row present, the first row maps to option 5 and the rest shift up by one
		if (!this.activity.optionTitle.equals(""))
			if (idx == 0) {
				// For example, with a title row, row 0 becomes 5 and row 3 becomes 2.
				idx = 5;
			} else {
				idx--;
			}
		if (idx == 5) {
			// optionType 0 searches stations using the text of whichever field is being chosen.
			if (this.activity.optionType == 0) {
				if (MapPointExtras.selectingSide == 1) {
					String startStationName = this.activity.startInput.getText()
							.toString().trim();
					AppUtil2.searchStation(this.activity, startStationName);
				} else if (MapPointExtras.selectingSide == 2) {
					String endStationName = this.activity.endInput.getText()
							.toString().trim();
					AppUtil2.searchStation(this.activity, endStationName);
				}
			} else if (this.activity.optionType == 1) {
				if (MapPointExtras.selectingSide == 1) {
					// A point named 我的位置 is not copied into the route search fields, but its
					// coordinates still become the map's point.
					if (!MapPointExtras.startName.equals("我的位置")) {
						MapPointExtras.fromName = MapPointExtras.startName;
						MapPointExtras.toName = "";
						MapPointExtras.fromX = MapPointExtras.startX;
						MapPointExtras.fromY = MapPointExtras.startY;
						MapPointExtras.searchRecord = AppUtil2
								.defaultMapSearchRecord();

						// routeChanged is set only when the search fields were overwritten.
						MapSearchActivity.routeChanged = true;
					}
					MapSearchActivity.pointX = MapPointExtras.startX;
					MapSearchActivity.pointY = MapPointExtras.startY;
				} else if (MapPointExtras.selectingSide == 2) {
					if (!MapPointExtras.endName.equals("我的位置")) {
						MapPointExtras.fromName = MapPointExtras.endName;
						MapPointExtras.toName = "";
						MapPointExtras.fromX = MapPointExtras.endX;
						MapPointExtras.fromY = MapPointExtras.endY;
						MapPointExtras.searchRecord = AppUtil2
								.defaultMapSearchRecord();

						MapSearchActivity.routeChanged = true;
					}
					MapSearchActivity.pointX = MapPointExtras.endX;
					MapSearchActivity.pointY = MapPointExtras.endY;
				}
				Intent intent = new Intent(this.activity,
						MapSearchActivity.class);
				// 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so a running MapSearchActivity
				// is brought forward instead of being stacked again.
				intent.addFlags(131072);
				intent.putExtra("bDrawBusRoute", MapSearchActivity.drawBusRoute);

				intent.putExtra("OpenFromZP",
						MapSearchActivity.openFromZp);

				this.activity.startActivity(intent);
			} else if (this.activity.optionType == 2) {
				String editText = "";
				if (MapPointExtras.selectingSide == 1) {
					// Records which field the POI search came from: 4 for start, 3 for end.
					this.activity.lastInputSource = 4;
					editText = this.activity.startInput.getText()
							.toString().trim();
				} else if (MapPointExtras.selectingSide == 2) {
					this.activity.lastInputSource = 3;
					editText = this.activity.endInput.getText()
							.toString().trim();
				}
				// Paging state is reset before searchPoi, so results start at page 0 with an empty
				// list.
				PoiSearchActivity.searchPage = 0;
				PoiSearchActivity.noMorePages = false;
				PoiSearchActivity.searchResults = new ArrayList<>();
				this.activity.searchPoi(editText);
			}
		} else if (idx == 0) {
			// Without a map view, both location actions stop at a system error toast.
			if (MapSearchActivity.getMapView() == null) {
				ToastUtils.showToast(this.activity,
						this.activity.getResources().getString(
								R.string.ngl_system_error));
			} else {
				// After one side is filled, focus moves to the other field.
				if (MapPointExtras.selectingSide == 1) {
					this.activity.fillCurrentLocation();
					this.activity.endInput.requestFocus();
				}
				if (MapPointExtras.selectingSide == 2) {
					this.activity.locatePosition();
					this.activity.startInput.requestFocus();
				}
			}
		} else if (idx == 1) {
			Intent intent = new Intent();
			intent.setClass(this.activity, MapSearchActivity.class);
			intent.addFlags(131072);
			this.activity.startActivity(intent);
		} else if (idx == 2) {
			Intent intent = new Intent(this.activity,
					MapSearchActivity.class);
			if (MapPointExtras.selectingSide == 1) {
				// Side 1 sends 8001 and side 2 sends 8002; another side sends no extra.
				intent.putExtra("SelectPointOnMap", 8001);
			}
			if (MapPointExtras.selectingSide == 2) {
				intent.putExtra("SelectPointOnMap", 8002);
			}
			this.activity.startActivityForResult(intent, 5 + DisplayDefaults.PADDING_LARGE);
		} else if (idx == 3) {
			// With no saved map collection, a toast is shown and the method returns before
			// dismiss, so the popup stays open.
			if (HistoryManager.loadCollection(this.activity).getItems().size() == 0) {
				Toast.makeText(this.activity, "没有地图收藏", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				Intent intent = new Intent();
				intent.setClass(this.activity,
						MapCollectionSelectorActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("Flag", 1);
				intent.putExtras(bundle);
				this.activity.startActivityForResult(
						intent, DisplayDefaults.MAP_COLLECTION_REQUEST);
			}
		} else if (idx == 4) {
			this.activity.openMapHistory();
		}
		// Every branch reaches this line except the empty-collection case.
		this.dialog.dismiss();
	}
}
