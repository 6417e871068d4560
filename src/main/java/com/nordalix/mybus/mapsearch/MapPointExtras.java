package com.nordalix.mybus.mapsearch;

import com.nordalix.mybus.defines.PlanRecord;
import com.nordalix.mybus.defines.QueryResult;
import com.nordalix.mybus.defines.MapSearchRecord;

import java.util.HashMap;
import java.util.List;

/**
 * The points the map, nearby and station-to-station screens hand each other, kept in statics
 * across intents. Coordinates are decimal strings; X is the longitude and Y the latitude.
 */
public final class MapPointExtras {

	/** Nearby search: the centre point, its name, the query and the results. */
	public static String address = "";
	public static String lat = "";
	public static String lng = "";
	public static String keyword = "";
	public static String lastKeyword = "";
	public static String searchType = "";
	public static String lastSearchType = "";
	public static String nearbyPath = "";
	public static List<HashMap<String, Object>> resultMaps = null;
	public static List<HashMap<String, Object>> cachedMaps = null;
	/** The page of resultMaps that the list and the map show. */
	public static List<HashMap<String, Object>> results = null;
	public static int resultState = 0;

	/** The point marked on the map (a picked place or the located point) and its record. */
	public static String pointName = "";
	public static String pointAddress = "";
	public static String pointLat = "";
	public static String pointLng = "";
	public static MapSearchRecord searchRecord = null;
	public static String defaultLineName = "";
	public static String defaultNextStop = "";
	public static String defaultTicketInfo = "";
	public static String defaultFareInfo = "";

	/** A point picked to travel to or from. */
	public static String selectedName = "";
	public static String selectedLat = "";
	public static String selectedLng = "";
	public static String startAddress = "";

	/** Station-to-station form: which side is being chosen (1 start, 2 end) and both ends. */
	public static int selectingSide = 1;
	public static String startName = "";
	public static String startX = "";
	public static String startY = "";
	public static String startCoordA = "";
	public static String startCoordB = "";
	public static String endName = "";
	public static String endX = "";
	public static String endY = "";
	public static String endCoordA = "";
	public static String endCoordB = "";

	/** Transfer plans: the query, its ends and the plan shown. */
	public static QueryResult queryResult = null;
	public static PlanRecord searchParam = null;
	public static int proposalIndex = 0;
	public static String planStartName = "";
	public static String planStartX = "";
	public static String planStartY = "";
	public static String planEndName = "";
	public static String planEndX = "";
	public static String planEndY = "";
	public static String startStation = "";
	public static String startLat = "";
	public static String startLng = "";
	public static String endStation = "";
	public static String endLat = "";
	public static String endLng = "";
	public static String fromName = "";
	public static String fromX = "";
	public static String fromY = "";
	public static String fromLat = "";
	public static String fromLng = "";
	public static String toName = "";
	public static String toLat = "";
	public static String toLng = "";
}
