/*
 * Collects a start and an end station for a transfer search, checks them against the station names
 * and, when they pass, saves them, records a history entry and opens HcResultActivity. Both fields
 * are AutoCompleteTextViews sharing a station-name adapter, built either from
 * AppUtil2.loadStationNames or from AppUtil2.getStationCache. searchStations is the only method
 * here that opens the results; it can stop to open StationSelectorActivity for one field, and
 * onActivityResult writes the chosen name back and calls searchStations again. The history list
 * under the fields is reloaded on every resume, and a picked entry comes back through onLoaded or
 * request code PADDING_MEDIUM + 4.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.HistoryListener;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.PlanRecord;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.HistorySelectorActivity1;

public class HcParamActivity extends BaseActivity implements HistoryListener
{
    
    AutoCompleteTextView startStationEdit = null; 
    AutoCompleteTextView endStationEdit = null;
    private View swapView = null;
    private View searchView = null;
    private Button queryButton = null;
    private View historyButton = null;
    /**
     * Read from the IsInActivityGroup extra in onCreate, and 0 when the extra is absent.
     */
    private int inActivityGroup  = 0;
    
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.hc_param_activity);
        // A failed login check returns before any field is looked up or wired.
        if(AppUtil2.checkLoggedIn(this) == false)
        {
        	return; 
        } 
    	 
        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        inActivityGroup = getIntent().getIntExtra("IsInActivityGroup", 0);
                
        startStationEdit = (AutoCompleteTextView)findViewById(R.id.start_project);
        endStationEdit = (AutoCompleteTextView)findViewById(R.id.end_project); 
        endStationEdit.setOnEditorActionListener(new ParamEditorActionListener(this));
        endStationEdit.setOnItemClickListener(new ParamItemClickListener(this));
        
        startStationEdit.setOnClickListener(new StartDropDownClickListener(this));        
        endStationEdit.setOnClickListener(new EndDropDownClickListener(this));
        
        startStationEdit.addTextChangedListener(new StartTextWatcher(this));
        startStationEdit.setOnFocusChangeListener(new StartFocusChangeListener(this));
        endStationEdit.addTextChangedListener(new EndTextWatcher(this));
        endStationEdit.setOnFocusChangeListener(new EndFocusChangeListener(this));
        // getHcStations supplies the last saved pair: index 0 fills the start field and index 1
        // the end field, the same order saveHcStations is given in searchStations.
        String[] hcParams = AppUtil2.getHcStations(this);
        endStationEdit.setText(hcParams[1]);        
        startStationEdit.setText(hcParams[0]);
        // Cursors move to the end of the restored text so typing appends to it.
        moveCursorToEnd(startStationEdit);
        moveCursorToEnd(endStationEdit);        
        
        swapView = findViewById(R.id.end_station_to_map);
        swapView.setOnClickListener(new EndMapSearchClickListener(this, (byte) 0));
        searchView = findViewById(R.id.start_station_to_map);
        searchView.setOnClickListener(new StartMapSearchClickListener(this, (byte) 0));

        
        //---查询按钮
        queryButton = (Button)findViewById(R.id.query_route);
        queryButton.setOnClickListener(new SearchClickListener(this, (byte) 0));
        
        historyButton = findViewById(R.id.history_button);
        // The history button opens the transfer search history; a chosen entry comes back under
        // PADDING_MEDIUM + 4.
        historyButton.setOnClickListener(new HistoryOpenClickListener(this));
        
        enableVoiceMenu();
        
        // With no station cache the adapter is built from the plain name list; otherwise the
        // cached adapter is tried, and loadSavedAdapter falls back to the plain list on any
        // exception.
        if(AppUtil2.stationCache == null)
        {
            initStationAdapter();
        }
        else
        {
        	loadSavedAdapter(); 
        } 
        
        ImageView ivStart = (ImageView)findViewById(R.id.start_cleaner);
        ivStart.setOnClickListener(new StartFieldClickListener(this));
        ImageView ivEnd = (ImageView)findViewById(R.id.end_cleaner);
        ivEnd.setOnClickListener(new EndFieldClickListener(this));
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        initCommonViews();
        
        enableDeleteMenu();
        historyList = (ListView)this.findViewById(R.id.favorite_list);
        // selectedIndex is set to the transfer history kind, the same kind onResume loads, for the
        // inherited long-click handling.
        selectedIndex = HistoryManager.HISTORY_HC;
        setHistoryLongClick();
        
    } 
    
    @Override
    protected void onResume()
    {
    	super.onResume();
        // History is reloaded on every resume, so entries added by searchStations appear when the
        // user comes back from the results screen.
        historyItems = HistorySelectorActivity1.loadHistoryItems(this, HistoryManager.HISTORY_HC);
        HistorySelectorActivity1.fillHistoryList(this, historyItems, historyList);
        HistorySelectorActivity1.setHistoryListener(historyList, this);
        TextView empty = (TextView)this.findViewById(R.id.favorite_empty);
        // The empty-state text shows only when there are no history items and is hidden once any
        // exist.
        if(historyItems.size() == 0)
        { 
            empty.setVisibility(View.VISIBLE);
        }
        else
        {
            empty.setVisibility(View.GONE);
        } /* else */     
    } 
    
    @Override 
    public final void onLoaded(HistoryItem historyItem)
    {
        // A null item is ignored. The item's URL holds the start station and its start stop holds
        // the end station, matching how searchStations fills HistoryItem, and the search then runs
        // at once.
        if (historyItem != null)
        {
            endStationEdit.setText(historyItem.getStartStop());       
            startStationEdit.setText(historyItem.getUrl());
            searchStations();
        }
    }   
    
    @Override 
    public final void onStartupReady()
    {
    	super.onStartupReady();
    	
    	// After startup the cached station adapter is attached, replacing any plain adapter set in
    	// onCreate.
    	loadSavedAdapter();
    }
    
    private void initStationAdapter()
    {
        String[] stations = AppUtil2.loadStationNames(this);
        android.widget.ArrayAdapter<String> defaultAdapter; 
        // One adapter instance is shared by both fields.
        defaultAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_row_item, stations);
        startStationEdit.setAdapter(defaultAdapter);
        endStationEdit.setAdapter(defaultAdapter);        	            
    }
   
    private void loadSavedAdapter()
    {
    	try
    	{
    		// getStationCache is called once for each field. If either call or the view lookup
    		// throws, the plain adapter is installed instead and the map-name label keeps its
    		// visibility.
    		startStationEdit.setAdapter(AppUtil2.getStationCache(this));
            endStationEdit.setAdapter(AppUtil2.getStationCache(this));
            
            MyTextView mapName = (MyTextView)findViewById(R.id.map_name);
            mapName.setVisibility(View.VISIBLE);
    	}
    	catch(Exception ex)
    	{
    		initStationAdapter();
    	}        
    }

    /**
     * Checks both entries, start before end, and returns at the first problem with a toast, a
     * confirmation dialog or a station selector; only a pair that passes every check is saved and
     * searched.
     */
    final void searchStations()
    {
        String[] sesRec = new String[2];
        // Both inputs are trimmed first, so whitespace-only text counts as empty.
        sesRec[0] = startStationEdit.getText().toString().trim(); 
        sesRec[1] = endStationEdit.getText().toString().trim();
        if (sesRec[0].equals(""))
        {
            AppUtil2.showShortToast(this, "请输入" + getResources().getString(R.string.start_station));
        }
        else if (sesRec[1].equals(""))
        {
            AppUtil2.showShortToast(this, "请输入" + getResources().getString(R.string.end_station));
        }
        else
        {
            String[] sn = AppUtil2.loadStationNames(this);
            // Name matching runs only when the station list has more than ten names; a null or
            // shorter list skips straight to the equality check.
            if (sn != null && sn.length > 10)
            {
                int iMatch = AppUtil2.matchStation(sesRec[0], sn);
                // A matchStation result of 0 stops the search with a message, 1 opens the selector
                // for that field, and any other value lets the checks go on.
                if (iMatch == 0)
                {
                    // With AppUtil2.enableLocation set the user sees a no-match toast; otherwise a
                    // dialog offers a sync with the server.
                    if(AppUtil2.enableLocation)
                    {
                        AppUtil2.showShortToast(this, "没有 " + sesRec[0] + " 相关站点");
                    }
                    else
                    {                    	
                        showConfirmDialog("没有相关站点，\n可能是由于您已关闭了自动同步站点数据选项，\n现在是否与服务器同步一次？");
                    } 
                    return;
                } 
                else if (iMatch == 1)
                {
                    Intent intent = new Intent();                
                    intent.setClass(this, StationSelectorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Tips", 
                    		getResources().getString(R.string.start_station));
                    bundle.putString("InputText", sesRec[0]);
                    bundle.putStringArray("StringArray", sn);
                    intent.putExtras(bundle);
                    // The selector's answer comes back under PADDING_MEDIUM, which
                    // onActivityResult writes into the start field before searching again.
                    startActivityForResult(intent, 
                    		DisplayDefaults.PADDING_MEDIUM);
                    return;
                }
                iMatch = AppUtil2.matchStation(sesRec[1], sn);
                if (iMatch == 0)
                {
                    if(AppUtil2.enableLocation)
                    {
                        AppUtil2.showShortToast(this, "没有 " + sesRec[1] + " 相关站点");
                    }
                    else
                    {
                        showConfirmDialog("没有相关站点\n可能是由于您已关闭了自动同步站点数据的选项\n现在是否与服务器同步一次？");
                    } 
                    return;
                } 
                else if (iMatch == 1)
                {
                    Intent intent = new Intent();                
                    intent.setClass(this, StationSelectorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Tips", 
                    		getResources().getString(R.string.end_station));
                    bundle.putString("InputText", sesRec[1]);
                    bundle.putStringArray("StringArray", sn);
                    intent.putExtras(bundle);
                    // PADDING_MEDIUM + 1 routes the chosen name back into the end field.
                    startActivityForResult(intent, 
                    		DisplayDefaults.PADDING_MEDIUM + 1);
                    return;
                } 
            } 
            
            // Case is ignored here, so 'Abc' and 'abc' count as the same station and are rejected.
            if (sesRec[0].equalsIgnoreCase(sesRec[1]))
            {
                AppUtil2.showShortToast(this, 
                        getResources().getString(R.string.start_station)
                        + "和" + getResources().getString(R.string.end_station)
                        + "不能一样");
            } 
            else
            {
                // The pair is saved before the results screen starts, so the next onCreate
                // restores these two names.
                AppUtil2.saveHcStations(this, sesRec);
                
                HistoryItem historyItem = new HistoryItem();
                historyItem.setUrl(sesRec[0]);
                historyItem.setStartStop(sesRec[1]);  
                HistoryManager.addHistory(this,
                        historyItem,
                        HistoryManager.HISTORY_HC);
                
                // PlanRecord carries the start station in name and the end station in phone;
                // HcResultActivity receives its serialized bytes under ZhanZhanSearchParam.
                PlanRecord pr = new PlanRecord();
                pr.name = sesRec[0];
                pr.phone = sesRec[1];
                                
                Intent intent = new Intent();
                intent.putExtra("ZhanZhanSearchParam", pr.toBytes());               
                intent.setClass(this, HcResultActivity.class);
                startActivity(intent);
                
            } 
        } 
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, 
    		Intent data) 
    {       
        // Codes PADDING_MEDIUM and PADDING_MEDIUM + 1 come from the selectors in searchStations
        // and run the search again with the picked name; +2 and +3 only fill the start or end
        // field; +4 fills both fields from a history item. Any result other than RESULT_OK leaves
        // the fields unchanged.
        if(requestCode == DisplayDefaults.PADDING_MEDIUM)
        {
            switch(resultCode)
            {
	            case Activity.RESULT_OK: 
	            {
	                Bundle bundle = data.getExtras();
	                String selectedText = bundle.getString("TextSelected");
	                startStationEdit.setText(selectedText);                        
	                // searchStations checks both fields again, so the end field may still open its
	                // own selector after this.
	                searchStations();
	            }
	            default: 
	            {
	                
	                break;
	            }
            } /* switch */
        } 
        if(requestCode == DisplayDefaults.PADDING_MEDIUM + 1)
        {
            switch(resultCode)
            {
	            case Activity.RESULT_OK: 
	            {
	                Bundle bundle = data.getExtras();
	                String selectedText = bundle.getString("TextSelected");
	                endStationEdit.setText(selectedText);
	                searchStations();
	            }
	            default: 
	            {
	                
	                break;
	            }
            } /* switch */
        } 
        if(requestCode == DisplayDefaults.PADDING_MEDIUM + 2)
        {
            switch(resultCode)
            {
            case Activity.RESULT_OK: 
            {
                Bundle bundle = data.getExtras();
                String selectedText = bundle.getString("TextSelected");                
                startStationEdit.setText(selectedText);
            }
            default: 
            {
                
                break;
            }
        } /* switch */
    }         
    if(requestCode == DisplayDefaults.PADDING_MEDIUM + 3)
    {
        switch(resultCode)
        {
        case Activity.RESULT_OK: 
        {
            Bundle bundle = data.getExtras();
            String selectedText = bundle.getString("TextSelected");                
            endStationEdit.setText(selectedText);
        }
        default: 
        {
            
            break;
        }
        } /* switch */
    }
    if(requestCode == DisplayDefaults.PADDING_MEDIUM + 4)
    {
        switch(resultCode)
        {
        case Activity.RESULT_OK: 
        {
            Bundle bundle = data.getExtras();
            HistoryItem his = HistoryItem.fromBytes(
                bundle.getByteArray("HistoryItem"));
            // Flag 1 searches at once; any other flag only fills the fields.
            int flag = bundle.getInt("Flag");
            
            // As in onLoaded, the item's start stop goes to the end field and its URL to the start
            // field.
            endStationEdit.setText(his.getStartStop());
            startStationEdit.setText(his.getUrl());  
            
            if (flag == 1)
            {
                searchStations();
            }
        }
        default: 
        {
            
            break;
        }
        } /* switch */
    } 
        // The base class sees every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
}
    
    @Override
    public final void onSpeechText(String text)
    {
        try
        {
            // Speech text goes to the start field unless the end field alone has focus; with
            // neither field focused it still lands in the start field.
            if(startStationEdit.isFocused() || 
               !endStationEdit.isFocused())
            {
                startStationEdit.setText(text);
            }
            else
            {
                endStationEdit.setText(text);
            }
            // Any exception from setting the text or from the base handler is caught here and
            // ignored.
            super.onSpeechText(text);
        }
        catch(Exception ex) { } 
    }
    
    
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Unlike the detail screen, this tips item is always added.
        menu.add(Menu.NONE, 
        		Menu.FIRST,
                Menu.NONE, "小贴士");
        super.onCreateOptionsMenu(menu);
        return true;
    }

    public boolean onOptionsItemSelected (MenuItem item)
    {
        if(item.getItemId() == Menu.FIRST)
        {
        	Intent intent = new Intent();
        	// The three tips pair by index with the three icons below, so both arrays must keep
        	// the same length.
        	String[] helpInfo = 
        		{ 
        			"可在站点输入框中，输入汉字，例如：'火车'" +
        					"，系统将自动弹出包含该输入的" +
        					"全部站点供选择",
        			
        			"可在站点输入框中，输入拼音首字母，例如：'hc'" +
        					"，系统将自动弹出首拼音字母包含该输入的" +
        					"全部站点供选择",
        			
        			"可长按某条历史查询记录将其删除",
        		};
        	intent.putExtra("HelpInfo", helpInfo);
        	
        	int[] helpIcon =
        		{ 
        			R.drawable.light,        			
        			R.drawable.light,
        			R.drawable.light,
        		};
        	intent.putExtra("HelpIcon", helpIcon);
        	
        	intent.setClass(this, GeneralHelpActivity.class);
        	startActivity(intent);
        	
        }
        return super.onOptionsItemSelected(item);
    }        
	   
}
