/*
 * Lets a logged-in user write feedback under a chosen category, submit it, and browse earlier
 * messages with their replies. onCreate wires the editor, the send and refresh buttons and a
 * pull-to-refresh list. If no rows exist yet, it shows a loading dialog and requests a page with
 * request code 151; submissions go out with request code 77. fillAdviceList turns the records held
 * in adviceList into row maps in adviceData for AdviceAdapter. Static helpers let the listener and
 * runnable classes flip the paging flags and trigger loading, and the category picker reports back
 * through onRecordsLoaded.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.MyListView;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.ServerRequest;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.VersionedRecordList;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AdviceActivity extends BaseActivity implements RecordsCallback
{
	public static int defaultIndex = 0;
	private View backButton2;
	String replyTypeName = "";
    private Button sendButton = null;
    EditText contentEdit;
    MyListView listView = null;
    VersionedRecordList adviceList = new VersionedRecordList();
    List<Map<String, Object>> adviceData = new ArrayList<Map<String, Object>>();
    int offset = 0;
    int pageSize = 10;
    boolean isLoadingMore = false;
    boolean canLoadMore = true;
    private AdviceAdapter adapter;
    boolean needReload = false;
    boolean hasMore = true;
    /**
     * Holds -1 until the type picker opens; 0 marks that the next onRecordsLoaded call carries the
     * picker's choices.
     */
    private int pendingPicker = -1;
    private TextView titleView;
    /**
     * An index into the R.array.Token names; it is sent as the advice type and kept pre-checked
     * when the picker reopens.
     */
    private int selectedType = 0;
    
    Runnable refreshTask2 = new AdviceLoader(this);

    /**
     * These static setters let listener and runnable objects change the paging and reload flags on
     * the given activity.
     */
    static void startLoadingMore(AdviceActivity activity)
    {
    	activity.isLoadingMore = true;
    }

    static void requestReload(AdviceActivity activity)
    {
    	activity.needReload = true;
    }

    static void markNoMoreData(AdviceActivity activity)
    {
    	activity.hasMore = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreateWithTask(savedInstanceState, refreshTask2);
    	
    	// This must come before setContentView, which runs only after the login check passes.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
        // If the login check fails, onCreate returns before any layout is set or any view is
        // looked up.
        if(AppUtil2.checkLoggedIn(this) == false)
        	return;

         setContentView(R.layout.advice);
        
        Intent intent = getIntent();
        String enterMessage = intent.getStringExtra("AdviceInfo");
        intent.getIntExtra("HomeMenuVisibilty",0);

        contentEdit = (EditText)findViewById(R.id.editText_content);
        // Text passed in the AdviceInfo extra pre-fills the editor; without it the field is
        // cleared.
        if(enterMessage != null)
        {
        	contentEdit.setText(enterMessage);
        }
        else
        	contentEdit.setText("");
        
        contentEdit.setOnEditorActionListener(new AdviceEditorActionListener(this));
        sendButton = (Button)findViewById(R.id.button_send);
        sendButton.setOnClickListener(new AdviceSubmitListener(this, (byte) 0));
        backButton2 = findViewById(R.id.button_refresh);
        
        backButton2.setOnClickListener(new AdviceRefreshClickListener(this));
        titleView = (TextView)findViewById(R.id.adviceType);
        listView = (MyListView)findViewById(R.id.reply_listview);

	    adapter = new AdviceAdapter(this,this);
	    listView.setListAdapter(adapter);
	    listView.setOnItemClickListener(new AdviceItemClickListener(this));
	    listView.setOnItemLongClickListener(new AdviceItemLongClickListener(this));
	    listView.setOnRefreshListener(new AdviceReloadCallbackImpl(this));

	    // Rows are first built from whatever adviceList already holds. Only if that yields no rows
	    // does it show the loading dialog and fetch the first page.
	    fillAdviceList(false);
	    if(adviceData.size() == 0)
	    {
	    	String message = getResources().getString(R.string.alert_load_data);
	    	showRetryDialog(true,message);
	    	requestAdvices();
	    }
    }

    // Validates the entered text and sends it to the server
    static void submitAdvice(AdviceActivity activity)
    {
    	// Whitespace-only input counts as empty, so it only shows a toast and sends nothing.
    	String content = activity.contentEdit.getText().toString().trim();
    	if(content.equals(""))
    	{
    		AppUtil2.showShortToast(activity, "请输入留言内容");
    	}
    	else
    	{
    		activity.isRouteSwapped = false;
    		activity.showRetryDialog(false, activity.getResources().getString(R.string.is_submiting_data));
    		ServerRequest advice = new ServerRequest();
    		advice.setUserName(HttpRequestTask.phoneId);
    		advice.setType(activity.selectedType);
    		// The text travels in the password field with every < and > removed, so "a<b>c"
    		// becomes "abc"; the user name field carries the phone id.
    		advice.setPassword(content.replace("<", "").replace(">", ""));
    		// Request code 77 marks a submission, and this activity is passed as the callback for
    		// the response.
    		activity.request = new HttpRequestTask(AppUtil2.serverUrl, 77, advice, activity);
    		activity.startRequest();
    	}
    }
    
    public final void showReplyTypePicker()
    {
    	// Marking the picker as pending makes onRecordsLoaded treat the returned list as the type
    	// choice.
    	pendingPicker = 0;
    	String names[] = getResources().getStringArray(R.array.Token);
  	    List<Integer> checkedIndex = new ArrayList<Integer>();
  	    // Only the currently selected type is pre-checked.
  	    checkedIndex.add(selectedType);
    	List<Map<String, Object>> listData = AppUtil2.buildCheckItemsFromArray(names, checkedIndex, false);
    	BusStopPopupWindow mPopWin = new BusStopPopupWindow(this,this,listData,"留言类型",false,"","",16);
        mPopWin.showAtLocation((View) findViewById(R.id.rl_advice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    final void requestAdvices()
    {
    	// A reload requested through requestReload first shows the list's refreshing indicator,
    	// then clears the flag so later page loads skip it.
    	if(needReload == true)
    	{
        	listView.setRefreshing(true);
        	needReload = false;
    	}
        SummaryInfo req = new SummaryInfo();
        // offset goes into setCount and pageSize into setIndex; with the defaults the request
        // carries count 0 and index 10.
        req.setCount(offset);
        req.setIndex(pageSize);
        request = new HttpRequestTask(AppUtil2.serverUrl, 151, req, this);
        startRequest();
    }

    /**
     * Static entry point for other classes; it returns how many records were turned into rows.
     */
    static int appendAdvices(AdviceActivity activity, boolean addToLast)
    {
    	return activity.fillAdviceList(addToLast);
    }
    
    private int fillAdviceList(boolean addToLast)
    {
    	int itemCount = 0;
        // The guard covers both a null list and one with no records; either way the result is 0
        // and nothing is touched.
        if(adviceList != null && adviceList.getRecords().size() > 0)
        {
	        Vector<RouteInfo> records = adviceList.getRecords();
	        itemCount = records.size();

	        if(itemCount > 0)
	        {
			    for (int i = 0; i < records.size(); i++)
				{
			    	RouteInfo item = records.elementAt(i);
					Map<String, Object> listItem = new HashMap<String, Object>();
					listItem.put("advice_title", item.endTime);
					// An empty or 其它 startStation is left out, so the content is just endStation;
					// otherwise startStation follows on a second line.
					if(item.startStation.equals("") || item.startStation.equals("其它"))
						listItem.put("advice_content", item.endStation);
					else
						listItem.put("advice_content", item.endStation+"\n"+item.startStation);

					listItem.put("reply_title", item.lineNumber);
					listItem.put("reply_content", item.startTime.trim());
					listItem.put("AdviceAndReply", item);
					// When loading more, rows are appended in record order. Otherwise each row is
					// inserted at index 0, so a batch A, B, C appears on top as C, B, A.
					if(addToLast == true)			//加载更多
						adviceData.add(listItem);
					else
						adviceData.add(0,listItem);
				}
				// Notifying the adapter and ending the pull-to-refresh state happen only when
				// records were added, so an empty result leaves the refresh indicator as it was.
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
	        }
        } 
        return itemCount;
    }

	@Override
	public final void onRecordsLoaded(List<Map<String, Object>> listData)
	{
		// Only the type picker's result is handled. The first row whose itemselected value is "1"
		// sets selectedType and the title text; if no row is selected, the previous type stays.
		if(pendingPicker == 0)
		{
			for(int i=0;i<listData.size();i++)
			{
				HashMap item = (HashMap)listData.get(i);
				if(item.get("itemselected").toString().equals("1"))
				{
					selectedType = i;
					String names[] = getResources().getStringArray(R.array.Token);
					replyTypeName = names[i];
					titleView.setText(replyTypeName);
					break;
				}
			}

		}
	}
}
