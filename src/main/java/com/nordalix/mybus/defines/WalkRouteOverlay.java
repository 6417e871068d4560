/*
 * Draws one AMap walking path on the map. For every step, it adds a marker at the step's first
 * point and a dotted green line through the step's points. It also adds connecting lines: a dotted
 * one from the start point into the first step, dotted ones across gaps where a step ends away
 * from the next step's start, and a solid one from the last step to the end point. Every Marker
 * and Polyline added is kept in the markers and polylines lists inherited from MapOverlays.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.nordalix.mybus.utils.GeoUtils;

import java.util.List;

/**
 * 步行路线图层类。
 */
public final class WalkRouteOverlay extends MapOverlays {

	private WalkPath walkPath;
	
	/**
	 * 初始化。
	 * @param context 上下文
	 * @param amap 地图
	 * @param path 路线
	 * @param start 起点
	 * @param end 终点
	 */
	public WalkRouteOverlay(Context context, AMap amap, WalkPath path,
			LatLonPoint start, LatLonPoint end) {
		super(context);
		this.map = amap;
		this.walkPath = path;
		// Both endpoints are converted to LatLng once here, so drawRoute can pass them straight to
		// PolylineOptions.
		this.startPoint = GeoUtils.toLatLng(start);
		this.endPoint = GeoUtils.toLatLng(end);
	}
	
	/**
	 * 添加步行路线
	 */
	public final void drawRoute() {
		List<WalkStep> steps = walkPath.getSteps();
		for(int i = 0; i< steps.size(); i++) {
			WalkStep step = steps.get(i);
			
			// Each step's polyline must hold at least one point, because index 0 and the last
			// index are read directly.
			LatLng latLng = GeoUtils.toLatLng(step.getPolyline().get(0));
			// For a one-step path, i is 0 and only the else branch runs, so no dotted line leaves
			// the start point; only the solid line to the end point is drawn.
			if(i<steps.size()-1 ) {
				//第一段绘制起点到第一个点的虚线
				if(i==0){
					Polyline polyline1 = map.addPolyline(new PolylineOptions()
						.add(startPoint, latLng)
						.color(Color.parseColor("#6db74d"))
						.setDottedLine(true)
						.width(15));
					polylines.add(polyline1);
				}
				
				LatLng nextLatLng = GeoUtils.toLatLng(step.getPolyline().get(step.getPolyline().size() - 1));
				
				WalkStep nextStep = steps.get(i + 1);
				// The two points are compared with LatLng.equals, so a bridge is drawn only when
				// the coordinates differ.
				LatLng _nextStartLatLng = GeoUtils.toLatLng(nextStep.getPolyline().get(0));
				// 本段终点与下一段起点不重合时用虚线连接
				if(!nextLatLng.equals(_nextStartLatLng)){
					
                    Polyline polyline1 = map.addPolyline(new PolylineOptions()
						.add(nextLatLng, _nextStartLatLng)
						.color(Color.parseColor("#6db74d"))
						.setDottedLine(true)
						.width(15));
                    polylines.add(polyline1);
				}
				
			}else {
				LatLng nextStartLatLng = GeoUtils.toLatLng((step.getPolyline().get(step.getPolyline().size()-1)));
				//最后一段绘制一条该点到终点的实线
				Polyline polyline1 = map.addPolyline(new PolylineOptions()
					.add(nextStartLatLng, endPoint)
					.color(Color.parseColor("#6db74d"))
					.width(15));
                polylines.add(polyline1);
			}
			
			//设置标记内容
			String instruction = step.getInstruction();
			// Cuts the instruction at the arrival phrase, so "向北步行50米到达目的地" shows as "向北步行50米" in
			// the marker snippet.
			int position = instruction.indexOf("到达目的地");
			if(position != -1) {
				instruction = instruction.substring(0, position);
			}
			
			// An empty road name falls back to the unnamed-road label. getRoad must not return
			// null, since equals is called on its result.
			Marker marker = map.addMarker(new MarkerOptions()
					.position(latLng)
					.title("道路："+(step.getRoad().equals("")?"无名路":step.getRoad()))
					.snippet(instruction)
					.anchor(0.5f, 0.5f)
					.icon(getMarkerIcon()));
			markers.add(marker);
				
			Polyline polyline = map.addPolyline(new PolylineOptions()
					.addAll(GeoUtils.toLatLngList(step.getPolyline()))
					.color(Color.parseColor("#6db74d"))
					.setDottedLine(true)
					.width(15));
			polylines.add(polyline);
		}
		
	}
}
