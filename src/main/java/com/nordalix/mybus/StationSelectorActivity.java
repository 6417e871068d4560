/*
 * Lists every station name from the "StringArray" extra that contains the "InputText" extra,
 * ignoring case. Each match is a numbered row, and a header above the list gives the tip and the
 * number of matches. search both builds the rows and counts the matches, so the header text must
 * be built after it runs.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.RouteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationSelectorActivity extends BaseActivity
{
  private String[] stationNames;
  private String tips = "";
  private String inputText = "";
  ListView resultList = null;
  private int matchCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    setContentView(R.layout.activity_station_selector);
    
    // If the login check fails, setup stops here and the list is never filled.
    if (!AppUtil2.checkLoggedIn(this)) return;
    	
    hideLoading();
    
    this.resultList = ((ListView)findViewById(R.id.listView1));
    this.resultList.setOnItemClickListener(new StationSelectorItemClickListener(this));
    
    Intent intent = getIntent();

    this.tips = intent.getStringExtra("Tips");
    this.inputText = intent.getStringExtra("InputText");
    this.stationNames = intent.getStringArrayExtra("StringArray");
    
    List matches = search(this.inputText, this.stationNames);
    RouteAdapter adapter = new RouteAdapter(this, matches, R.layout.short_item, new String[] { "LeftIcon", "TextTips" }, new int[] { R.id.icon, R.id.text182 });

    this.resultList.setAdapter(adapter);
    // For example, tip "请选择", input "火车" and 3 matches give "请选择 火车 共有3个选择".
    String headerText = new StringBuilder(String.valueOf(this.tips)).append(" ").append(this.inputText).append(" 共有").append(this.matchCount).append("个选择").toString();
    TextView tv = (TextView)findViewById(R.id.TextView);
    
    tv.setText(headerText);
  }

  /**
   * matchCount is a field that is only ever incremented, so it also numbers the rows: the third
   * match shows as "3:  name".
   */
  private List<Map<String, Object>> search(String paramString, String[] paramArrayOfString) {
    ArrayList<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();

    // A null array yields no rows and a count of 0.
    if (paramArrayOfString != null) {
      for (int i = 0; i < paramArrayOfString.length; i++) {
        String stationName = paramArrayOfString[i];
        // Upper-casing both sides makes the match case-insensitive, so "hc" also matches a name
        // containing "HC".
        if (stationName.toUpperCase().contains(paramString.toUpperCase())) {
          this.matchCount += 1;
          String numberedName = new StringBuilder(String.valueOf(this.matchCount)).append(":  ").append(stationName).toString();
          HashMap<String, Object> row = new HashMap<String, Object>();

          row.put("TextTips", numberedName);
          // The bare name is stored in the row but not bound to a view; only LeftIcon and TextTips
          // are shown.
          row.put("Text", stationName);
          row.put("LeftIcon", Integer.valueOf(R.drawable.station_san));
          matches.add(row);
        }
      }
    }
    return matches;
  }
}
