/*
 * Search screen whose mode comes from the SearchListType extra and offers keyword, route and
 * station inputs, a history list and a result list. Route and station rows come from the
 * autocomplete adapters through fillRouteItems and fillStationItems, and place rows come from the
 * asynchronous map POI search in onPoiSearched. All of these rows go into resultItems2. A separate
 * paged server search (searchKeyword, requestPois) fills the static searchResults, which a
 * suggestion dialog with previous/next buttons displays. Choosing a route from history, or
 * pressing back, ends the screen with a result intent.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nordalix.mybus.R;
import com.nordalix.mybus.RouteParamActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.HistoryListener;
import com.nordalix.mybus.defines.MyListView;
import com.nordalix.mybus.defines.QueryRequest;
import com.nordalix.mybus.defines.MapSearchRecord;
import com.nordalix.mybus.defines.RouteList;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.StyledDialog;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryList;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.HistorySelectorActivity1;
import com.nordalix.mybus.network.HttpRequestTask;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PoiSearchActivity
	extends BaseActivity
	implements DialogInterface.OnKeyListener, PoiSearch.OnPoiSearchListener
	, HistoryListener
{
    /**
     * Inflated content of the suggestion dialog, kept so showSuggestDialog can rebind its page
     * buttons while the dialog is already open.
     */
    View dialogView;

	/**
	 * These four fields are static, so server results, keyword and paging survive across
	 * instances; this is what lets the OpenSearchedPoi extra reopen the dialog with earlier
	 * results. searchPage is the page being requested, and noMorePages disables the next button.
	 */
	public static List<HashMap<String, Object>> searchResults = new ArrayList<HashMap<String, Object>>();
	public static String keyword = "";
	public static int searchPage = 0;
	public static boolean noMorePages = false;
	
	MyListView resultListView;
	/**
	 * Adapters taken from the route and station autocomplete inputs; their current items are
	 * copied into resultItems2 as rows.
	 */
	Adapter routeAdapter;
	Adapter stationAdapter;
	
	private PoiListAdapter suggestAdapter;
    private ListView suggestListView = null;
	
	AutoCompleteTextView keywordInput;	
	private ImageButton clearInputButton;
	private View cancelView;
	
	CustomDialogBuilder progressDialog;

	StyledDialog suggestDialog;

	/**
	 * Created while the activity is built and used to post initTask, so that task runs only after
	 * onCreate has returned.
	 */
	private Handler handler13 = new Handler();
	RouteListAdapter resultAdapter;
	
	/**
	 * Mode from the SearchListType extra; the values 0 to 4 change the hint, the history filter,
	 * which fill methods run, which POI results become rows and whether pull-to-refresh is
	 * attached.
	 */
	public int searchListType = 0;
	/**
	 * When false, choosing a route from history only returns it to the caller and does not open
	 * its stations screen.
	 */
	public boolean openAfterClick = true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // searchTask is already set here because instance field initializers run before onCreate.
        super.onCreateWithTask(savedInstanceState, searchTask);  
        
        setContentView(R.layout.routesearch2);
        
        // Without a login the method returns right after setting the layout, so none of the views
        // below receive adapters or listeners.
        if (AppUtil2.checkLoggedIn(this) == false)
        {
        	return;
        }
    	
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        hideLoading();
        
        setFooterVisibility(View.GONE);

        Intent currentIntent = getIntent();
        searchListType = currentIntent.getIntExtra("SearchListType", 0);
        openAfterClick = currentIntent.getBooleanExtra("OpenAfterClick", true);
        preEditedString = currentIntent.getStringExtra("PreEditedString");
        // A missing PreEditedString extra becomes an empty string, so later uses need no null
        // check.
        if (preEditedString == null) preEditedString = "";
        boolean openVoiceReg = currentIntent.getBooleanExtra("OpenVoiceReg", false);

        historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
        historyList = (ListView) findViewById(R.id.historyList);
        
        // Route mode reads and writes route history; every other mode uses the combined
        // route-and-POI history.
        if (searchListType == 1)
        {
        	selectedIndex = HistoryManager.HISTORY_ROUTE;
        }
        else
        {
        	selectedIndex = HistoryManager.HISTORY_ROUTEPOI;
        }
        
        setHistoryLongClick();
        
        cancelView = findViewById(R.id.btnCancel);
        cancelView.setOnClickListener(new SearchButtonListener(this));

        loadHistory(this);
        
        HistorySelectorActivity1.setHistoryListener(historyList, this);
        
        findViewById(R.id.requestVoice).setOnClickListener(new ActionButtonListener(this));

        resultListView = (MyListView) findViewById(R.id.searchResultList);
        resultAdapter = new RouteListAdapter(this, this);
        resultListView.setListAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new EmptyItemClickListener(this));
        resultListView.setOnItemLongClickListener(new ItemLongClickListener(this));
        // Pull-to-refresh is attached for every mode except 1 and 2.
        if (searchListType != 1 && searchListType != 2)
        {
        	resultListView.setOnRefreshListener(new RefreshCallback(this));
        }
        resultListView.setHeaderVisibility(View.GONE);
        resultListView.footerView.setVisibility(View.GONE);

        keywordInput = (AutoCompleteTextView) findViewById(R.id.inputKeyword);
        if (openVoiceReg)
        {
        	startVoiceInput();
        	keywordInput.dismissDropDown();
        }
        keywordInput.setHint(getHintText());
        
        routeInput = (AutoCompleteTextView) findViewById(R.id.inputRoute);
        // Uses the shared route cache when present, else a plain adapter over AppUtil2.routeNames.
        // If neither is available, routeInput has no adapter and routeAdapter stays null, which
        // the null checks below and in fillRouteItems allow for.
        if (AppUtil2.routeCache == null)
        {
	        try
	        {
		        if (AppUtil2.routeNames != null)
		        {
			        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_1w, AppUtil2.routeNames);
			        routeInput.setAdapter(adapter);
		        }
	        }
	        catch (Exception e)
	        { 		
	        }
        }
        else
        {
        	try
        	{
        		routeInput.setAdapter(AppUtil2.getRouteCache(this));
        	}
        	catch (Exception e)
        	{
	        	
	        }
        }
        
        try
        {
        	routeAdapter = routeInput.getAdapter();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        // A DataSetObserver on the route adapter is notified whenever its filtered items change;
        // without an adapter nothing is registered.
        if (routeAdapter != null)
        {
        	routeAdapter.registerDataSetObserver(new PoiDataObserver(this));
        }
        
        keywordInput2 = (AutoCompleteTextView) findViewById(R.id.inputKeyword2);
        // Same pattern for stations: the shared station cache if present, otherwise a plain
        // adapter over the loaded station names.
        if (AppUtil2.stationCache == null)
        {
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_1w, AppUtil2.loadStationNames(this));
	        keywordInput2.setAdapter(adapter);
        }
        else
        {
        	try
        	{
        		keywordInput2.setAdapter(AppUtil2.getStationCache(this));
        	}
        	catch (Exception e)
        	{
	        	
	        }
        }
        
        try
        {
        	stationAdapter = keywordInput2.getAdapter();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        if (stationAdapter != null)
        {
        	stationAdapter.registerDataSetObserver(new SearchResultObserver(this));
        }

        keywordInput.addTextChangedListener(new SearchTextWatcher(this));

        // Posted rather than run directly, so SetTextRunnable executes after onCreate finishes and
        // every input is already bound.
        handler13.post(initTask);
        
        clearInputButton = (ImageButton) findViewById(R.id.btnClearInput);
        clearInputButton.setOnClickListener(new SearchActionListener(this));
        
        keywordInput.setOnClickListener(new DismissDropDownListener(this));

		keywordInput.setOnEditorActionListener(new EditorActionListener(this));		
		// Because searchResults is static, this reopens the dialog with results from an earlier
		// search; nothing is shown when that list is null or empty.
		if (currentIntent.getBooleanExtra("OpenSearchedPoi", false))
		{
			if (searchResults != null && searchResults.size() != 0) showSuggestDialog();
		}
		
		// Route mode shows route rows immediately; other modes start with the history list visible
		// and the result list hidden.
		if (searchListType == 1)
		{
			fillRouteItems();
			resultAdapter.notifyDataSetChanged();
			resultListView.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
		}
		else
		{
			resultListView.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
		}      
    }
    
    LinearLayout historyLayout;
    
    AutoCompleteTextView routeInput;
    
    AutoCompleteTextView keywordInput2;

	/**
	 * Loads history rows for selectedIndex. In modes 2, 3 and 4 it keeps only rows whose
	 * HistoryItem has an empty url, start stop or time, which are the keyword entries that
	 * onLoaded types back into the input. Full route entries are dropped. The history list view is
	 * then refilled.
	 */
	@Override
	public final void loadHistory(Context context)
	{
		historyItems = HistorySelectorActivity1.loadHistoryItems(this, selectedIndex);
		
		if (searchListType == 3 || searchListType == 2 || searchListType == 4)
		{
			List<Map<String, Object>> filterItems = historyItems;
			List<Map<String, Object>> validRecords = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < filterItems.size(); i++)
			{
				Map<String, Object> row = filterItems.get(i);
				HistoryItem item = (HistoryItem) row.get("HistoryItem");
				
				if (item.getUrl().equals("") || item.getStartStop().equals("") || item.getTime().equals(""))
				{
					validRecords.add(row);
				}				
			}
			historyItems = validRecords;
		}
		
		HistorySelectorActivity1.fillHistoryList(this, historyItems, historyList);
	}

	/**
	 * The index argument is used as the history type. In modes 2, 3 and 4 the list written back
	 * keeps only items whose url, start stop and time are all non-empty. The list is stored as a
	 * blob under that type's table name and suffix.
	 */
	@Override
	public final void deleteHistoryItem(Context context, int index)
	{
		int historyType = index;
		
		HistoryList historyList1 = HistoryManager.loadHistory(context, historyType);
		
		HistoryList result = new HistoryList();
		
		if (searchListType == 3 || searchListType == 2 || searchListType == 4)
		{
			List<HistoryItem> filterItems = historyList1.getItems();
			for (int i = 0; i < filterItems.size(); i++)
			{
				HistoryItem row = filterItems.get(i);
				
				if (row.getUrl().equals("") || row.getStartStop().equals("") || row.getTime().equals(""))
				{
					continue;
				}
				
				result.getItems().add(row);
			}
		}

		AppUtil2.saveBlob(context, HistoryManager.getTableName(historyType), HistoryManager.getTableSuffix(
				historyType), result.toBytes());
	}

	/**
	 * Backing rows for RouteListAdapter. Each map holds a HistoryItem under RowItem whose url
	 * marks the kind (RouteType, StationType or PoiType); route rows also carry the matching line
	 * under BusLineVer2.
	 */
	List<Map<String, Object>> resultItems2 = new ArrayList<Map<String, Object>>();

	/**
	 * A history entry with an empty url, start stop or time counts as a keyword: its url goes into
	 * the input and is saved again as a keyword-only item. Any other entry is a route: url, start
	 * stop and time become name, first time and interval. The stations screen opens if
	 * openAfterClick is set, and the route is returned to the caller before the screen finishes.
	 */
	@Override
	public final void onLoaded(HistoryItem historyItem)
	{
		// A null item is ignored, and the history is not reloaded.
		if (historyItem == null) return;
		if (historyItem.getUrl().equals("") || historyItem.getStartStop().equals("") || historyItem.getTime().equals(""))
		{
			keywordInput.setText(historyItem.getUrl());
			moveCursorToEnd(keywordInput);
			keywordInput.dismissDropDown();
			
			String inputValue = historyItem.getUrl();
			
			HistoryItem historyItem2 = new HistoryItem();
			historyItem2.setUrl(inputValue);
			
			HistoryManager.addHistory(this, historyItem2, selectedIndex);
		}
		else
		{
			BusLineRecord busInfo = new BusLineRecord();
			busInfo.setName(historyItem.getUrl());
			busInfo.setFirstTime(historyItem.getStartStop());
			busInfo.setInterval(historyItem.getTime());
			
			if (openAfterClick)
			{
				RouteParamActivity.openStationsResult(PoiSearchActivity.this, busInfo, true);
			}
			
			HistoryManager.addHistory(this, historyItem, selectedIndex);
			
			Intent intent2 = new Intent();
			
            intent2.putExtra("RouteSelected", busInfo.getName());
            intent2.putExtra("FangXiang", busInfo.getFirstTime());
            intent2.putExtra("EndStation", busInfo.getInterval());
            
            setResult(RESULT_OK, intent2);
			finish();
		}
		
		// Runs on both paths, including after finish() has been called.
		loadHistory(this);		
	}

	/**
	 * Only modes 0 and 1 take route rows; each adapter item becomes a RouteType row paired with
	 * its line found by name. If resultItems2 already has rows, the adapter is walked backwards
	 * with each row inserted at index 0. Routes therefore come first, in adapter order: adapter
	 * [A, B] over existing [X] gives [B, X], then [A, B, X]. With an empty list, rows are appended
	 * in order. An exception stops filling but keeps the rows already added.
	 */
	final void fillRouteItems()
	{
		if (searchListType != 0 && searchListType != 1) return;
		
    	try
    	{
    		Map<String, Object> row;
    		HistoryItem historyItem;
    		BusLineRecord busLine;
            row = new HashMap<String, Object>();
    		
    		if (resultItems2.size() > 0)
    		{
    			// need insert item before only
    			if (routeAdapter != null && routeAdapter.getCount() > 0)
    			{
    	        	for (int j = routeAdapter.getCount() - 1; j >= 0; j--)
    	        	{
    	        		row = new HashMap<String, Object>();
    	        		historyItem = new HistoryItem();    	        		
    	        		historyItem.setUrl("RouteType");
    	        		historyItem.setStartStop(routeAdapter.getItem(j).toString());
    	        		busLine = AppUtil2.findLineByName(historyItem.getStartStop(), 0);
    	        		row.put("RowItem", historyItem);
    	        		row.put("BusLineVer2", busLine);
    	        		resultItems2.add(0, row);    	        		
    	        	}
    			}
    		}
    		else
    		{
    			// no item in list yet
    			if (routeAdapter != null)
    			{
	        		for (int j = 0; j < routeAdapter.getCount(); j++)
	        		{
	        			row = new HashMap<String, Object>();
	        			historyItem = new HistoryItem();
	        			historyItem.setUrl("RouteType");
	        			historyItem.setStartStop(routeAdapter.getItem(j).toString());
	        			busLine = AppUtil2.findLineByName(historyItem.getStartStop(), 0);
	        			row.put("RowItem", historyItem);
	        			row.put("BusLineVer2", busLine);    			
	        			resultItems2.add(row);
	        		}
    			}
    		}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
	}
	
	/**
	 * Modes 0, 2 and 4 append one StationType row per station adapter item to the end of
	 * resultItems2, so stations follow any route rows; a null adapter adds nothing.
	 */
	static void fillStationItems(PoiSearchActivity activity)
	{
		if (activity.searchListType != 0 && activity.searchListType != 2 && activity.searchListType != 4) return;
		
    	try
    	{
    		for (int j = 0; activity.stationAdapter != null && j < activity.stationAdapter.getCount(); j++)
    		{
    			Map<String, Object> row = new HashMap<String, Object>();
    			HistoryItem historyItem = new HistoryItem();
    			historyItem.setUrl("StationType");
    			historyItem.setStartStop(activity.stationAdapter.getItem(j).toString());
    			row.put("RowItem", historyItem);
    			activity.resultItems2.add(row);
    		}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
	}
	
	/**
	 * If the dialog is already open, the page buttons are rebound to the current paging state and
	 * a fresh PoiListAdapter replaces the old one on the existing list. Otherwise the dialog is
	 * inflated and shown with this activity as its key listener, then wired the same way. Any
	 * failure while building it is swallowed, and no dialog appears.
	 */
	final void showSuggestDialog()
	{
        if (suggestDialog != null && suggestDialog.isShowing())
        {
        	bindPageButtons(dialogView);
        	suggestAdapter = new PoiListAdapter(this, this);
        	suggestListView.setAdapter(suggestAdapter);
        }
        else
        {
	        try
	        {
	            LayoutInflater inflater = LayoutInflater.from(this);
	            dialogView = inflater.inflate(R.layout.poi_dialog, null);
	
	            CustomDialogBuilder builder = new CustomDialogBuilder(this);
	            suggestDialog = builder.setView(dialogView).setTitle("你是不是要找").
	            	setCancelable(true).create();
	            suggestDialog.show();
	            
	            suggestDialog.setOnKeyListener(this);
	
	            bindPageButtons(dialogView);
	            
	            suggestListView = (ListView) dialogView.findViewById(R.id.search_preview);
	            suggestAdapter = new PoiListAdapter(PoiSearchActivity.this, this);
	            suggestListView.setAdapter(suggestAdapter);
	        }
	        catch (Exception e)
	        {    				
	        }
        }
	}
	
	/**
	 * The trimmed input must be non-empty; otherwise a toast asks for it using the mode's hint.
	 * Route mode sends an HttpRequestTask with code 25 and the text as its code, then shows a
	 * waiting dialog. Other modes reset the static paging to page 0 with an empty result list
	 * before calling searchKeyword.
	 */
	static void searchInput(PoiSearchActivity activity)
	{
		String inputText = activity.keywordInput.getText().toString().trim();
		
		if (inputText != null && !inputText.equals(""))
		{
			if (activity.searchListType == 1)
			{
				activity.isRouteSwapped = false;
				SettingsRecord query = new SettingsRecord();
				query.setCode(inputText);
				activity.request = new HttpRequestTask(AppUtil2.appPackage, 25, query, activity);
				activity.startRequest();
				activity.showRetryDialog(false, activity.getResources().getString(R.string.loadingtips));
			}
			else
			{
				searchPage = 0;
				noMorePages = false;
				searchResults = new ArrayList<HashMap<String, Object>>();
				activity.searchKeyword(inputText);
			}
		}
		else
		{
			Toast.makeText(activity, "请输入" + activity.getHintText(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Values outside 0 to 4 keep the first default hint.
	 */
	final String getHintText()
	{
		String result = "线路、站点或地点（支持首字母）";
		
		if (searchListType == 1)
		{
			result = "线路或终点站名称（支持首字母）";
		}
		else if (searchListType == 2)
		{
			result = "站点名称（支持首字母）";
		}
		else if (searchListType == 3)
		{
			result = "地点名称（支持首字母）";
		}
		else if (searchListType == 4)
		{
			result = "站点或地点名称（支持首字母）";
		}
		else if (searchListType == 0)
		{
			result = "线路、站点或地点名称（支持首字母）";
		}
		
		return result;
	}
	
	/**
	 * Stores the keyword statically and shows a non-cancelable progress dialog that only its OK
	 * button closes. The search itself runs on a newly started LoadPoiThread, away from the UI
	 * thread.
	 */
	final void searchKeyword(String mKeyWords)
	{
		keyword = mKeyWords;
    	isRouteSwapped = false;

        progressDialog = new CustomDialogBuilder(this)
        	.setMessage(getResources().getString(R.string.loadingtips))
            .setPositiveButton(R.string.confirm_ok, new DialogOkListener(this))
            .setCancelable(false)
            .show();
        
		LoadPoiThread thread = new LoadPoiThread(this, mKeyWords);
		thread.start();
	}
    
    /**
     * Paging for doPoiSearch. currentPage is the map search page sent, pageCount is the total
     * reported by the last result, and pageSize is both the items asked per page and the limit
     * below which load-more is turned off.
     */
    public Button prevPageButton = null;
    public Button nextPageButton = null;
    public int currentPage = 0;
    public int pageCount = 0;
    public int pageSize = 10;

	/**
	 * Blocking server search for the keyword in the current city, asking for 30 items at page
	 * searchPage. Each record becomes a map with name, coordinates, address, type, icon and the
	 * record itself; together these replace searchResults. noMorePages is set when fewer than 20
	 * rows arrive, so 15 rows disables the next page while 30 keeps it. An empty or missing reply
	 * keeps the old results, moves searchPage back one (never below 0) and marks no more pages.
	 */
	public static void requestPois(String keyword) throws IOException, XmlPullParserException
	{
        QueryRequest query0 = new QueryRequest();
        query0.setRemark(AppUtil2.stripUnderscoreSuffix(AppUtil2.cityCode));
        query0.setType(keyword);
        query0.setPageSize(30);
        query0.setMode(searchPage);
        
        HttpRequestTask sendRequestTask = new HttpRequestTask(
        		AppUtil2.appPackage, 201, query0, null);
        
        byte[] buffer = sendRequestTask.sendRequest();
        if (buffer != null)
        {
	    	RouteList responseData = RouteList.fromBytes(buffer);
	        
	        if (responseData.getRoutes().size() > 0)
	        {
	    		Vector<MapSearchRecord> routes = responseData.getRoutes();
	    		
	    		searchResults = new ArrayList<HashMap<String, Object>>();
	    		
	    		for (int i = 0; i < routes.size(); i++)
	    		{
	    			MapSearchRecord merchantData = routes.elementAt(i);
	    			String mData = merchantData.getLineName();
	    			String mLat = merchantData.getFareInfo();
	    			String mLng = merchantData.getTicketInfo();
	    			String mAddr = merchantData.getNextStop();
					HashMap<String, Object> tmp = new HashMap<String, Object>();
					tmp.put("Name", mData);
					tmp.put("Lat", mLat);
					tmp.put("Lng", mLng);
					tmp.put("Address", mAddr);
					tmp.put("Type", merchantData.getFirstStation());
					
					// Records of the bus-stop type get the bus icon; any other type gets the
					// generic icon.
					if (merchantData.getFirstStation().equals("公交站"))
					{
						tmp.put("Poi_Type_Image", R.drawable.poitype_bus);
					}
					else
					{
						tmp.put("Poi_Type_Image", R.drawable.poitype_other);
					}
	    			
					tmp.put("Merchant", merchantData);
						
					searchResults.add(tmp);
	    		}
	        	
	    		if (searchResults.size() < 20)
	    		{
	    			noMorePages = true;
	    		}
	    		else
	    		{
	    			noMorePages = false;
	    		}
	        }
	        else
	        {	        	
	        	if (searchPage > 0) searchPage--;
				
				noMorePages = true;
	        }
        }
        else
        {
        	if (searchPage > 0) searchPage--;
			
			noMorePages = true;			
        }
	}
	
	/**
	 * Static entry point that lets helper classes rebind the page buttons on a given dialog view.
	 */
	static void bindPageButtonsFor(PoiSearchActivity activity, View view)
	{
		activity.bindPageButtons(view);
	}
	
    /**
     * Previous is enabled only past page 0, and next only while noMorePages is false. A disabled
     * button gets the second color selector and is made unclickable. The previous button is always
     * made visible.
     */
    private void bindPageButtons(View view)
    {
        prevPageButton = (Button) view.findViewById(R.id.search_prePage);
        nextPageButton = (Button) view.findViewById(R.id.search_nextPage);
        prevPageButton.setOnClickListener(new ZoomOutClickListener(this, (byte) 0));
        nextPageButton.setOnClickListener(new ZoomInClickListener(this, (byte) 0));
        
        prevPageButton.setVisibility(View.VISIBLE);
        
        if (searchPage > 0)
        {
            ColorStateList csl = getResources().getColorStateList(R.color.button_text_color_selector_1);
            prevPageButton.setTextColor(csl);
            prevPageButton.setClickable(true);
            prevPageButton.setEnabled(true);
        }
        else
        {
            ColorStateList csl = getResources().getColorStateList(R.color.button_text_color_selector_2);
            prevPageButton.setTextColor(csl);
            prevPageButton.setClickable(false);
            prevPageButton.setEnabled(false);
        }
        
        if (noMorePages)
        {
            ColorStateList csl = getResources().getColorStateList(R.color.button_text_color_selector_2);
            nextPageButton.setTextColor(csl);
            nextPageButton.setClickable(false);
            nextPageButton.setEnabled(false);
        }
        else
        {
            ColorStateList csl = getResources().getColorStateList(R.color.button_text_color_selector_1);
            nextPageButton.setTextColor(csl);
            nextPageButton.setClickable(true);
            nextPageButton.setEnabled(true);
        }
    }

	/**
	 * Puts the recognised text into the keyword input with the cursor at its end before the base
	 * class handles it; exceptions are ignored.
	 */
	@Override
	public final void onSpeechText(String question)
	{
    	try
    	{
    		keywordInput.setText(question);
    		moveCursorToEnd(keywordInput);
    		super.onSpeechText(question);
    	}
    	catch (Exception e)
    	{    		
    	}
	}
	
    /**
     * The back key (Android key code 4) always finishes with RESULT_OK and IsCancel set. It
     * returns the typed text as RouteSelected in route mode and as TextSelected otherwise. Other
     * keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean result = true;

        if (keyCode == 4)
        {    		
            if (searchListType == 1)
            {
                Intent intent = new Intent();
                
                intent.putExtra("RouteSelected", keywordInput.getText().toString());
                intent.putExtra("IsCancel", true);
            	
                setResult(RESULT_OK, intent);
                finish();    			
            }
            else
            {
                Intent intent = new Intent();
                intent.putExtra("TextSelected", keywordInput.getText().toString());
                intent.putExtra("IsCancel", true);
                
                setResult(RESULT_OK, intent);
    			finish();
            }
        }
        else
        {
        	result = super.onKeyDown(keyCode, event);
        }
        
        return result;
    }
    
	/**
	 * Consumes every back key on the suggestion dialog and dismisses the dialog if it is showing;
	 * other keys are left unconsumed.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		boolean result = false;
		
    	if (keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		result = true;
    		
    		if (suggestDialog != null && suggestDialog.isShowing())
        	{
        		suggestDialog.dismiss();
        	}
    	}
    	
    	return result;
	}

	public String preEditedString = "";
	/**
	 * These are field initializers, so both runnables and uiHandler exist before onCreate passes
	 * searchTask to the base class.
	 */
	Runnable initTask = new SetTextRunnable(this);
	
	Runnable searchTask = new BuildRouteListRunnable(this);
	Handler uiHandler = new ResultHandler(this);
	
    private PoiSearch.Query poiQuery;// Poi查询条件类
	PoiResult poiResult; // poi返回的结果
	private PoiSearch poiSearch;
	
	static void clearPoiResult(PoiSearchActivity activity)
	{
		activity.poiResult = null;
	}
	
	/**
	 * Starts an asynchronous map POI search for the current input text with pageSize items at page
	 * currentPage. The query is kept in poiQuery so onPoiSearched can ignore replies to older
	 * queries. If the PoiSearch cannot be constructed, the method returns and no callback follows.
	 */
	protected final void doPoiSearch()
	{
        poiQuery = new PoiSearch.Query(keywordInput.getText().toString(), "", AppUtil2.sessionToken);// 第一个参数表示查询关键字，第二个参数表示查询类别
                                                                        // ，第三个参数表示城市区号或者城市名
        poiQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(currentPage);// 设置查询页码

        try
        {
            poiSearch = new PoiSearch(this, poiQuery);
        }
        catch (AMapException e)
        {
            e.printStackTrace();
            return;
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索

	}

	/**
	 * 返回结果成功或者失败的响应码。0为成功，其他为失败
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		try
		{
		// Non-zero codes, null results and stale queries add no rows, but they still reach
		// onRefreshComplete below.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Only the reply to the latest poiQuery is used, so a slow earlier search cannot
				// add its rows.
				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = result;
					// 取得当前页的poiitem数据
					List<PoiItem> poiItems = poiResult.getPois();
					pageCount = poiResult.getPageCount();
					// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();

					if (poiItems != null && poiItems.size() > 0) {
						
						// Only modes 0, 3 and 4 turn POI results into rows; other modes still
						// refresh the adapter.
						if (searchListType == 0 || searchListType == 3 || searchListType == 4)
						{
							if (poiResult != null)
							{
								List<PoiItem> resultItems = poiResult.getPois();
								if (resultItems != null && resultItems.size() > 0)
								{
									for (PoiItem tmp : resultItems)
									{
								    	try
								    	{
											// Titles ending in the bus-stop marker are skipped;
											// station rows come from fillStationItems instead.
											if (!tmp.getTitle().endsWith("(公交站)"))
											{
										    	Map<String, Object> row = new HashMap<String, Object>();
										    	HistoryItem historyItem = new HistoryItem();
										    	// Place rows reuse HistoryItem fields: title in
										    	// start stop, snippet in station id, latitude in
										    	// date, longitude in end stop and phone in time.
										    	historyItem.setUrl("PoiType");
										    	historyItem.setStartStop(tmp.getTitle());
										    	historyItem.setStationId(tmp.getSnippet());
										    	historyItem.setDate(String.valueOf(tmp.getLatLonPoint().getLatitude()));
										    	historyItem.setEndStop(String.valueOf(tmp.getLatLonPoint().getLongitude()));
										    	historyItem.setTime(tmp.getTel());
										    	row.put("RowItem", historyItem);
										    	resultItems2.add(row);
											}
											
								    	}
								    	catch (Exception e)
								    	{
								    		e.printStackTrace();
								    	}
									}
								}
							}
						}
						
						resultAdapter.notifyDataSetChanged();
	
						// A short page is taken as the last one: with pageSize 10, a reply of 7
						// items disables load-more, while a reply of 10 leaves it on.
						if (poiItems.size() < pageSize)
						{
		    				resultListView.setLoadMoreEnabled(false);
						}
					} else if (suggestionCities != null) {
						suggestionCities.size();
					}
				}
			}
		}
		}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}

		// Called after every reply, whether it succeeded or failed, so the list's refresh
		// indicator always stops.
		resultListView.onRefreshComplete();
		
	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {
	}

}
