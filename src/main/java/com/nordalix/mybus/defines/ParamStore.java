/*
 * Persists a long, flat set of static settings from AppUtil2, HttpRequestTask and
 * SettingAlertPopup as one binary blob stored under "preparam" through AppUtil2.loadBlob and
 * saveBlob. encodeParams writes every field in a fixed order, and loadParams reads them back in
 * that same order with no field tags, so the two sequences must change together, field for field
 * and type for type. saveParams writes only when encoding succeeded. loadParams also rebuilds
 * three server address fields from the restored values.
 */
package com.nordalix.mybus.defines;

import android.content.Context;

import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.SettingAlertPopup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ParamStore {

	public static void loadParams(Context context){
		DataInputStream in = null;
		ByteArrayInputStream bis = null;
		
		// When no blob comes back, nothing is read and the address fields keep their current
		// values.
		byte[] buffer = AppUtil2.loadBlob(context, "preparam", "preparam");
		try{
			if (buffer != null) {
				bis = new ByteArrayInputStream(buffer);
				in = new DataInputStream(bis);
				
				// These leading fields have no guard: if the blob ends or is corrupt anywhere in
				// this block, the outer catch prints the error, the fields already read keep their
				// new values, and the rest, including the address rebuild below, are skipped.
				AppUtil2.sessionToken = in.readUTF();
				AppUtil2.userAvatarUrl = in.readUTF();
				AppUtil2.cityCode = in.readUTF();
				AppUtil2.appChannel = in.readUTF();
				AppUtil2.cityName = in.readUTF();
				AppUtil2.lastStationName = in.readUTF();
				AppUtil2.cacheDirName = in.readUTF();
				AppUtil2.lastKeyword = in.readUTF();
				AppUtil2.lastBusNumber = in.readUTF();
				AppUtil2.openId = in.readUTF();
				AppUtil2.deviceId = in.readUTF();
				AppUtil2.settings = in.readUTF();
				AppUtil2.appVersion = in.readUTF();
				AppUtil2.maxCacheSize = in.readInt();
				AppUtil2.currentLatitude = in.readDouble();
				AppUtil2.currentLongitude = in.readDouble();
				AppUtil2.modeTwoAlt = in.readInt();
				AppUtil2.showNewsTip = in.readBoolean();
				AppUtil2.enableLocation = in.readBoolean();
				AppUtil2.enablePush = in.readBoolean();
				AppUtil2.autoRefresh = in.readBoolean();
				
				// From here on each field is read in its own try, so a blob that ends before that
				// field leaves it at its current value and loading goes on to the address rebuild.
				try{
					AppUtil2.isDebug = in.readBoolean();
				}catch(Exception e1){
				}
				try{
					HttpRequestTask.phoneId = in.readUTF();
				}catch(Exception e1){
				}
				try{
					HttpRequestTask.extraPhoneInfo = in.readUTF();
				}catch(Exception e1){
				}
				try{
					AppUtil2.searchMode = in.readInt();
				}catch(Exception e1){
				}
				// This group shares a single try, so reading stops at the first failure: the
				// fields before it take stored values and those after it keep their current ones.
				// For example, with a blob that ends after threadCount, lastRouteName and
				// everything after it stay untouched.
				try{
					AppUtil2.resultCount = in.readInt();
					AppUtil2.transferCount = in.readInt();
					AppUtil2.maxTransfers = in.readInt();
					AppUtil2.mapScale = in.readDouble();
					AppUtil2.selectedTabIndex = in.readInt();
					AppUtil2.threadCount = in.readInt();
					AppUtil2.lastRouteName = in.readUTF();
					AppUtil2.retryCount = in.readInt();
					AppUtil2.failCount = in.readInt();
					HttpRequestTask.pushToken = in.readUTF();
					AppUtil2.httpPort = in.readUTF();
					AppUtil2.weiboUrl = in.readUTF();
					AppUtil2.pageIndex = in.readInt();
					AppUtil2.requestTimeoutMs = in.readInt();
					AppUtil2.initialized = in.readBoolean();
					HttpRequestTask.mobileNumber = in.readUTF();
					AppUtil2.userName = in.readUTF();
					AppUtil2.isPremium = in.readBoolean();
					AppUtil2.showGpsTip = in.readBoolean();
					AppUtil2.lastQueryText = in.readUTF();
					AppUtil2.enableCache = in.readBoolean();
					AppUtil2.appDisplayName = in.readUTF();
					AppUtil2.companyPhone = in.readUTF();
					AppUtil2.companyShortName = in.readUTF();
					AppUtil2.userPhone = in.readUTF();
					AppUtil2.companyFullName = in.readUTF();
					SettingAlertPopup.stationAlertEnabled = in.readBoolean();;
					SettingAlertPopup.distanceAlertEnabled = in.readBoolean();
					SettingAlertPopup.stationThreshold = in.readInt();
					SettingAlertPopup.kmThreshold = in.readDouble();
					SettingAlertPopup.alertType = in.readInt();
					HttpRequestTask.primaryPhoneId = in.readUTF();
					AppUtil2.searchRadius = in.readInt();
					HttpRequestTask.protocolVersion = in.readUTF();
					AppUtil2.mapZoomLevel = in.readInt();
					AppUtil2.isMapLoaded = in.readBoolean();
					AppUtil2.userNickname = in.readUTF();
					AppUtil2.pendingStation = in.readUTF();
					AppUtil2.isMapVisible = in.readBoolean();
					AppUtil2.isRouteLoading = in.readBoolean();
					AppUtil2.isSearching = in.readBoolean();
					AppUtil2.pendingRoute = in.readUTF();
					AppUtil2.lastPageCount = in.readInt();
					AppUtil2.lastStopIndex = in.readInt();
					AppUtil2.lastTitle = in.readUTF();
				}catch(Exception e1){
					
				}
				
				// This overrides the showNewsTip value just read, so the field is true after every
				// load that reaches this line.
				AppUtil2.showNewsTip = true;
				
				// Built only after loading, from the restored host and port fields; when no blob
				// exists these are not rebuilt.
				// Each address can be replaced by the system property named after its field.
				AppUtil2.appPackage = System.getProperty("com.nordalix.mybus.defines.AppUtil2.appPackage", "http://"+ AppUtil2.lastStationName +":"+ AppUtil2.httpPort +"/"+ AppUtil2.appChannel +"/servlet/MyGoServer.HttpPool.HttpHandlerServlet");
				AppUtil2.serverAddress = System.getProperty("com.nordalix.mybus.defines.AppUtil2.serverAddress", "http://"+ AppUtil2.cacheDirName +":"+ AppUtil2.httpPort +"/"+ AppUtil2.appChannel +"/servlet/MyGoServer.HttpPool.HttpHandlerServlet");
				// This one uses altHttpPort, which is not read from the blob, and a fixed path
				// segment in place of appChannel.
				AppUtil2.lastSearchedRoute = System.getProperty("com.nordalix.mybus.defines.AppUtil2.lastSearchedRoute", "http://"+ AppUtil2.lastKeyword +":"+ AppUtil2.altHttpPort +"/MyTaxiWeb/servlet/MyGoServer.HttpPool.HttpHandlerServlet");
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// When the buffer was null, bis and in are still null, and the exception thrown by
			// close is absorbed by the empty catch.
			try{
				bis.close();
				in.close();
			}catch(Exception e){
			}
		}
	}
	
	/**
	 * Nothing is written if encodeParams returned null, so a failed encoding never stores a
	 * partial blob.
	 */
	public static void saveParams(Context context){
		byte[] buffer = encodeParams();
		if (buffer != null) AppUtil2.saveBlob(context, "preparam", "preparam", buffer);
	}

	/**
	 * Returns null instead of a partial array when any write throws; writeUTF throws
	 * NullPointerException on a null string, so every String field here must be non-null at save
	 * time.
	 */
	private static byte[] encodeParams(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		
		boolean err = false;
		
		try{
			
			// Order and types must match loadParams exactly: the fields up to autoRefresh form the
			// unguarded head, and everything from isDebug on is the tail that loadParams tolerates
			// being cut short.
			out.writeUTF(AppUtil2.sessionToken);
			out.writeUTF(AppUtil2.userAvatarUrl);
			out.writeUTF(AppUtil2.cityCode);
			out.writeUTF(AppUtil2.appChannel);
			out.writeUTF(AppUtil2.cityName);
			out.writeUTF(AppUtil2.lastStationName);
			out.writeUTF(AppUtil2.cacheDirName);
			out.writeUTF(AppUtil2.lastKeyword);
			out.writeUTF(AppUtil2.lastBusNumber);
			out.writeUTF(AppUtil2.openId);
			out.writeUTF(AppUtil2.deviceId);
			out.writeUTF(AppUtil2.settings);
			out.writeUTF(AppUtil2.appVersion);
			out.writeInt(AppUtil2.maxCacheSize);
			out.writeDouble(AppUtil2.currentLatitude);
			out.writeDouble(AppUtil2.currentLongitude);
			out.writeInt(AppUtil2.modeTwoAlt);
			out.writeBoolean(AppUtil2.showNewsTip);
			out.writeBoolean(AppUtil2.enableLocation);
			out.writeBoolean(AppUtil2.enablePush);
			out.writeBoolean(AppUtil2.autoRefresh);
			out.writeBoolean(AppUtil2.isDebug);
			out.writeUTF(HttpRequestTask.phoneId);
			out.writeUTF(HttpRequestTask.extraPhoneInfo);
			out.writeInt(AppUtil2.searchMode);
			out.writeInt(AppUtil2.resultCount);
			out.writeInt(AppUtil2.transferCount);
			out.writeInt(AppUtil2.maxTransfers);
			out.writeDouble(AppUtil2.mapScale);
			out.writeInt(AppUtil2.selectedTabIndex);
			out.writeInt(AppUtil2.threadCount);
			out.writeUTF(AppUtil2.lastRouteName);
			out.writeInt(AppUtil2.retryCount);
			out.writeInt(AppUtil2.failCount);
			out.writeUTF(HttpRequestTask.pushToken);
			out.writeUTF(AppUtil2.httpPort);
			out.writeUTF(AppUtil2.weiboUrl);
			out.writeInt(AppUtil2.pageIndex);
			out.writeInt(AppUtil2.requestTimeoutMs);
			out.writeBoolean(AppUtil2.initialized);
			out.writeUTF(HttpRequestTask.mobileNumber);
			out.writeUTF(AppUtil2.userName);
			out.writeBoolean(AppUtil2.isPremium);
			out.writeBoolean(AppUtil2.showGpsTip);
			out.writeUTF(AppUtil2.lastQueryText);
			out.writeBoolean(AppUtil2.enableCache);
			out.writeUTF(AppUtil2.appDisplayName);
			out.writeUTF(AppUtil2.companyPhone);
			out.writeUTF(AppUtil2.companyShortName);
			out.writeUTF(AppUtil2.userPhone);
			out.writeUTF(AppUtil2.companyFullName);
			out.writeBoolean(SettingAlertPopup.stationAlertEnabled);
			out.writeBoolean(SettingAlertPopup.distanceAlertEnabled);
			out.writeInt(SettingAlertPopup.stationThreshold);
			out.writeDouble(SettingAlertPopup.kmThreshold);
			out.writeInt(SettingAlertPopup.alertType);
			out.writeUTF(HttpRequestTask.primaryPhoneId);
			out.writeInt(AppUtil2.searchRadius);
			out.writeUTF(HttpRequestTask.protocolVersion);
			out.writeInt(AppUtil2.mapZoomLevel);
			out.writeBoolean(AppUtil2.isMapLoaded);
			out.writeUTF(AppUtil2.userNickname);
			out.writeUTF(AppUtil2.pendingStation);
			out.writeBoolean(AppUtil2.isMapVisible);
			out.writeBoolean(AppUtil2.isRouteLoading);
			out.writeBoolean(AppUtil2.isSearching);
			out.writeUTF(AppUtil2.pendingRoute);
			out.writeInt(AppUtil2.lastPageCount);
			out.writeInt(AppUtil2.lastStopIndex);
			out.writeUTF(AppUtil2.lastTitle);
			
		}catch(Exception e){
			e.printStackTrace();
			err = true;
		}finally{
			try{
				bos.close();
				out.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the full
		// encoding after the finally block.
		return err ? null : bos.toByteArray();
	}
}
