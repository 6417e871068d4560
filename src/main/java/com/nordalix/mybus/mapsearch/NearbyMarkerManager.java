/*
 * Manages the markers drawn on an AMap map and the custom info window built for them. Markers
 * added by addMarker or addBitmapMarker carry a SearchRequest and are kept in the markers list,
 * whose indices are what getMarker, showMarkerInfo and indexOfShownInfoWindow use. createInfoView
 * builds the window from that SearchRequest and wires its buttons to the listener classes; for a
 * bus stop it also starts a DetailFetchRunnable that later fills in line names through
 * infoHandler. The view built last is kept in infoView for setInfoTexts.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nordalix.mybus.R;
import com.nordalix.mybus.ZhanZhanParamActivity;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.SearchRequest;
import com.nordalix.mybus.defines.StationRecord;

import java.util.ArrayList;
import java.util.List;

public final class NearbyMarkerManager
{

	/**
	 * The index order is the insertion order; clearMarkers takes markers off the map but keeps
	 * them in this list, and loadMarkers empties the list without touching the map.
	 */
	public List<Marker> markers;
	MapSearchActivity activity;
	private AMap map;
	
	public View infoView;
		
	/**
	 * InfoWindowHandler is created here, so it runs on the looper of the thread that constructs
	 * the manager.
	 */
	Handler infoHandler;
	
	public NearbyMarkerManager(Context context, AMap map)
	{		
		infoHandler = new InfoWindowHandler(this);
		// The context must be a MapSearchActivity, or this cast throws ClassCastException.
		activity = (MapSearchActivity)context;
		this.map = map;
		markers = new ArrayList<Marker>();
	}	
	
	public final Marker addMarker(PoiInfo pi, int icon, SearchRequest sh, float anchorY)
	{
		MarkerOptions mo = new MarkerOptions();		
		// An anchor x of 0.5 centres the icon on the point; anchorY sets the vertical point, so
		// 1.0 puts the icon's bottom edge on the location and 0.5 its centre.
		mo.position(pi.getPosition()).title(pi.getTitle()).snippet(pi.getSnippet()).anchor(0.5f, anchorY).
			icon(BitmapDescriptorFactory.fromResource(icon));		
			
		Marker mk = map.addMarker(mo);
		// The SearchRequest attached here is what createInfoView and showMarkerByKey read back
		// through getObject.
		mk.setObject(sh);
		markers.add(mk);
		return mk;
	}
	
	public final Marker addBitmapMarker(PoiInfo pi, Bitmap bitmaps, SearchRequest sh)
	{
		MarkerOptions mo =new MarkerOptions();
		mo.position(pi.getPosition()).title(pi.getTitle()).snippet(pi.getSnippet()).anchor(0.5f, 0.5f).
						icon(BitmapDescriptorFactory.fromBitmap(bitmaps));
		Marker mk = map.addMarker(mo);
		mk.setObject(sh);
		markers.add(mk);
		return mk;
	}
	
	/**
	 * Each marker is hidden, removed and destroyed inside its own try, so a failure on one marker
	 * does not stop the rest.
	 */
	public final void clearMarkers()
	{		
		try
		{
			for(int i = 0; i < markers.size(); i++)
			{
				Marker mk = markers.get(i);
				if(mk != null)
				{
					try
					{
				    	mk.hideInfoWindow();	
						mk.remove();
						mk.destroy();					
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Marks the stations of the shown line (MapSearchActivity.stationPoints).
	 */
	public final void loadMarkers()
	{
		// Markers already on the map stay there unless clearMarkers ran before this.
		markers.clear();
		// The null check sits in the loop condition, so a null stationPoints adds nothing; each
		// station gets a SearchRequest with visible true and an empty keyword, so its window shows
		// the report button and skips the route-detail branch.
		for(int i = 0; MapSearchActivity.stationPoints != null && i < MapSearchActivity.stationPoints.size(); i++)
		{
			StationRecord station = MapSearchActivity.stationPoints.elementAt(i);
			addMarker(new PoiInfo(new LatLng(station.getLatitude(), station.getLongitude()), station.getName(), ""),
				R.drawable.map_station, new SearchRequest(this, true, "", null, null), 0.5f);
		}
	}
	
	/**
	 * Returns the index of the first marker whose window is showing, or -1 if none is.
	 */
	public final int indexOfShownInfoWindow()
	{
		for(int i = 0; i < markers.size(); i++)
		{
			Marker mk = markers.get(i);
			if(mk.isInfoWindowShown())
			{
				return i;
			}
		}
		return -1;
	}
	
	public final Marker getMarker(int index)
	{
		// Only -1 counts as "none"; any other negative index reaches markers.get and throws
		// IndexOutOfBoundsException.
		if(markers == null || index == -1 || markers.size() <= index)
			return null;
		return markers.get(index);
	}
	
	
	public final void showMarkerInfo(int index)
	{
		if(index == -1 || index >= markers.size())
			return;
		Marker mk = markers.get(index);
		// infoView is rebuilt before showInfoWindow, so setInfoTexts then updates this marker's
		// window.
		infoView = createInfoView(mk);
		mk.showInfoWindow();
	}
	
	/**
	 * Updates the last built view's description and tel lines, where an empty string hides the
	 * line; a null argument throws NullPointerException, which is caught, leaving the remaining
	 * lines unchanged.
	 */
	public final void setInfoTexts(String addr, String tel)
	{		
		try
		{
			if(infoView != null)
			{
				MyTextView tv = (MyTextView)infoView.findViewById(R.id.city_desc);
				if(!addr.equals(""))
				{
					tv.setText(addr);
					tv.setVisibility(View.VISIBLE);
				}
				else
					tv.setVisibility(View.GONE);
				
				tv = (MyTextView)infoView.findViewById(R.id.city_tel);
				if(!tel.equals(""))
				{
					tv.setText(tel);
					tv.setVisibility(View.VISIBLE);
				}
				else
					tv.setVisibility(View.GONE);
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	
	public final void showMarkerByKey(String key)
	{
		// Station markers carry an empty keyword, so an empty key would otherwise match the first
		// of them.
		if(key.equals(""))
			return;
		
		for(int i = 0; i < markers.size(); i++)
		{
			Marker mk = markers.get(i);
			SearchRequest info = (SearchRequest)mk.getObject();			
			if(info != null)
			{
				String strName = info.keyword;
				// Only the first marker whose keyword equals key is shown.
				if(strName.equals(key))
				{
					infoView = createInfoView(mk);
					mk.showInfoWindow();
					break;
				}
			}
		}
	}
		
	public final View createInfoView(Marker marker) 
	{
		// A marker without a SearchRequest leaves info null; the later info.visible read then
		// throws and the method returns null.
		SearchRequest info = (SearchRequest)marker.getObject();
		View v = null;
		try 
		{
			v = activity.getLayoutInflater().inflate(R.layout.city_detail,null);
			MyTextView tvTitle = ((MyTextView) v
				.findViewById(R.id.city_desc_title));
			MyTextView tvName = ((MyTextView) v.findViewById(R.id.city_desc));
			MyTextView tvTel = ((MyTextView) v.findViewById(R.id.city_tel));
			ImageButton closeBtn = (ImageButton) v.findViewById(R.id.city_delete);
			tvTitle.setText(marker.getTitle());
			if (marker.getSnippet() != null && !marker.getSnippet().equals("")) 
			{
				tvName.setVisibility(View.VISIBLE);
				tvName.setText(marker.getSnippet());
			} 
			else
			{
				tvName.setVisibility(View.GONE);
				tvName.setText("");
			}
			((ImageButton) v.findViewById(R.id.ib_navi))
				.setOnClickListener(new NavigateClickListener(this, marker
					.getTitle(), marker.getPosition()));
			((ImageButton) v.findViewById(R.id.ib_startpoint))
				.setOnClickListener(new SelectLocationListener(this, marker
					.getTitle(), marker.getPosition()));
			((ImageButton) v.findViewById(R.id.ib_anotate))
				.setOnClickListener(new NearbyMarkerClickListener(this, marker
						.getTitle(), marker.getPosition()));

			ImageButton btnSuggestion = ((ImageButton) v
					.findViewById(R.id.ib_report));
			
			btnSuggestion
				.setOnClickListener(new SuggestionClickListener(this,
					v, marker.getTitle()));
			
			if(info.visible)
				btnSuggestion.setVisibility(View.VISIBLE);
			else
				btnSuggestion.setVisibility(View.GONE);

			// The close button starts hidden; only the bus-stop branch shows it.
			closeBtn.setVisibility(View.GONE);
			closeBtn
				.setOnClickListener(new TitleClickListener(this, marker
					.getTitle()));

			View btnBusDetail = v.findViewById(R.id.city_detail_container);
			
			// The detail container's action is chosen in this order: a non-empty keyword opens
			// route detail, a title recognised as a bus stop opens the route result, extras open
			// NearByDetail, and otherwise there is no click action.
			if(!info.keyword.equals(""))
			{
				btnBusDetail.setOnClickListener(new RouteDetailClickListener(this,
					info.keyword, info.callback));	
			}
			else if(ZhanZhanParamActivity.isBusStop(activity, marker.getTitle()))
			{
				((MyTextView) v.findViewById(R.id.city_tel))
					.setOnClickListener(new TitleClickListener(this, marker
						.getTitle()));
				btnBusDetail.setOnClickListener(new TitleClickListener(this, marker
						.getTitle()));
				closeBtn.setVisibility(View.VISIBLE);
				String title = marker.getTitle();
				// The fetch runs on a new thread and reaches v through infoHandler after this
				// method returns, so the window can first appear without line names.
				new Thread(new DetailFetchRunnable(this, title, v), "线程")
						.start();
			}
			else if (info.extras != null) 
			{
				btnBusDetail.setOnClickListener(new DetailIntentClickListener(
					this, info.extras));			
				// A null tel leaves tvTel as the layout defines it; a blank tel hides it.
				if (info.extras.get("tel") != null) 
				{
					String tel = info.extras.get("tel").toString().trim();
					if (!tel.equals("")) 
					{
						tvTel.setVisibility(View.VISIBLE);
						tvTel.setText(tel);
					} 
					else 
					{
						tvTel.setVisibility(View.GONE);
						tvTel.setText("");
					}
				}
			}
			else
			{
				btnBusDetail.setOnClickListener(null);
			}
		}
		catch (Exception e) 
		{
			// Any failure while building the view makes the method return null.
			e.printStackTrace();
			v = null;
		}
		return v;
	}
}
