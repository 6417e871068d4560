/*
 * Click handler for the personal menu list. Each row's map carries an "ItemIndex" value, and
 * indices 0 to 10 each open a screen, open a URI or show a toast, while any other index does
 * nothing. URIs come from AppUtil2 fields and open through ACTION_VIEW intents. Index 6 always
 * builds its URI with AppUtil2.buildClientUri, and index 4 does so only for some city codes.
 * Entries that need data or a login check first and show a toast instead. Indices 4 and 8 to 10
 * also send a text query named after the entry.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.MapCollectionList;
import com.nordalix.mybus.history.MapCollectionSelectorActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.NearByActivity;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.RequestSender;

import java.net.URLEncoder;
import java.util.HashMap;

@SuppressWarnings("deprecation")
final class MeMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MeActivity activity;
    
    MeMenuItemClickListener(MeActivity activity) {
        this.activity = activity;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's rows must be HashMap<String, Object>, because this cast is unchecked.
        HashMap<String, Object> mapItem = (HashMap<String, Object>) parent.getItemAtPosition(position);
        // The value is read through toString, so a String or an Integer both parse. A missing key
        // throws NullPointerException, and non-numeric text throws NumberFormatException.
        int index = Integer.parseInt(mapItem.get("ItemIndex").toString());
        
        if (index == 0) {
            // Parses AppUtil2.appVersion as a URI and hands it to whichever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(AppUtil2.appVersion);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
            
        } else if (index == 1) {
            // "地图收藏"
            MapCollectionList history = HistoryManager.loadCollection(this.activity);
            // An empty collection shows a "no map collections" toast instead of opening an empty
            // selector.
            if (history.getItems().size() > 0) {
                Intent intent = new Intent();
                intent.setClass(this.activity, MapCollectionSelectorActivity.class);
                this.activity.startActivity(intent);
            } else {
                Toast.makeText(this.activity, "没有地图收藏", Toast.LENGTH_SHORT).show();
            }
            
        } else if (index == 2) {
            // Index 2 shows the last located address.
            MeActivity.showMyLocation(this.activity);
            
        } else if (index == 3) {
            Uri uri = Uri.parse(AppUtil2.deviceId);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
            
        } else if (index == 4) {
            // The query is sent before the intent is started.
            new RequestSender().sendQueryByText("无线城市");
            Uri uri = Uri.parse(AppUtil2.openId);
            // A city code such as "0591" starts with "059" and gets the client-built URI, while
            // "0371" keeps the plain parsed URI.
            if (AppUtil2.cityCode.startsWith("059")) {
                uri = AppUtil2.buildClientUri(AppUtil2.openId);
            }
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
            
        } else if (index == 5) {
            // Usage statistics need a stored phone id, and without one the user gets a
            // not-logged-in toast.
            if (HttpRequestTask.hasPhoneId()) {
                Intent intent = new Intent();
                intent.setClass(this.activity, UseStatisticActivity.class);
                this.activity.startActivity(intent);
                
            } else {
                RegisterActivity.isSupported();
                Toast.makeText(this.activity, "您未登录或系统未获取到您的号码信息", Toast.LENGTH_SHORT).show();
            }
            
        } else if (index == 6) {
            String cityName = AppUtil2.sessionToken;
            // county-level cities of Suzhou use Suzhou's weather
            if (cityName.equals("常熟市") || cityName.equals("吴江市") || cityName.equals("昆山市")
                    || cityName.equals("太仓市") || cityName.equals("张家港市")) {
                // For example, "昆山市" becomes "苏州市" before encoding, and any other name passes
                // through unchanged.
                cityName = "苏州市";
            }
            // The one-argument URLEncoder.encode uses the platform default charset, so the Chinese
            // name is percent-encoded in that charset.
            cityName = URLEncoder.encode(cityName);
            // A system property with this key replaces the default base URL. "?cityName=" and the
            // encoded name are then appended.
            String url = System.getProperty("com.nordalix.mybus.MeMenuItemClickListener.weatherUrl", "http://weather.example/cw_wap.do") + "?cityName=" + cityName;

            Uri uri = AppUtil2.buildClientUri(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
            
        } else if (index == 7) {
            Uri uri = Uri.parse(AppUtil2.settings);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
        }  else if (index == 8) {
            new RequestSender().sendQueryByText("周边生活");
            Intent intent = new Intent(this.activity, NearByActivity.class);
            this.activity.startActivity(intent);
        } else if (index == 9) {
            // The query text comes from the main_advice_zhanzhan string resource rather than from
            // a literal.
            new RequestSender().sendQueryByText(this.activity.getResources().getString(R.string.main_advice_zhanzhan));
            Intent intent = new Intent();
            intent.setClass(this.activity, ZhanZhanParamActivity.class);
            this.activity.startActivity(intent);
        } else if (index == 10) {
            new RequestSender().sendQueryByText("实时路况");
	        Intent intent = new Intent();
	        intent.setClass(this.activity, MapSearchActivity.class);
	        // The extra is a boolean, so the receiving screen reads it as one.
	        intent.putExtra("EnterLuKuang", true);
	        this.activity.startActivity(intent);
        }
    }
}
