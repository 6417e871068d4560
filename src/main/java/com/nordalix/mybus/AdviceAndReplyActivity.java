/*
 * Shows the user's past feedback with replies in a pull-to-refresh list. It offers a button, and
 * sometimes a menu entry, that opens AdviceActivity. After the login check it builds ReplyAdapter
 * over the shared adviceData list and at once requests the first page with request code 151.
 * fillAdviceList then converts the records in adviceList into row maps. The paging fields and the
 * needReload flag are shared with the listener and runnable objects created here.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.MyListView;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.VersionedRecordList;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AdviceAndReplyActivity extends BaseActivity implements PacketListener
{
	ReplyAdapter adapter;
    MyListView listView = null;
    /**
     * Starts as null, so fillAdviceList returns 0 until the list has been set.
     */
    VersionedRecordList adviceList = null;
    List<Map<String, Object>> adviceData = new ArrayList<Map<String, Object>>();
    int offset = 0;
    int pageSize = 10;
    boolean hasMore = true;
    boolean needReload = false;
    
    Runnable loadTask = new AdviceLoadRunnable(this);

    static void requestReload(AdviceAndReplyActivity activity)
    {
    	activity.needReload = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreateWithTask(savedInstanceState, loadTask);
    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.reply);
         // The layout is set before this check, so a failed check leaves the bare layout visible
         // with nothing wired.
         if(AppUtil2.checkLoggedIn(this) == false)
         	 return;
         hideLoading();
         showActionButton();
        
        listView = (MyListView)findViewById(R.id.poll_listview);
	    // The adapter receives the same list object that fillAdviceList appends to.
	    adapter = new ReplyAdapter(this,this,adviceData);
	    listView.setListAdapter(adapter);
	    listView.setOnItemClickListener(new AdviceReplyItemClickListener(this));
	    
	    listView.setOnItemLongClickListener(new AdviceReplyItemLongClickListener(this));
	    
	    listView.setOnRefreshListener(new AdviceReplyRefreshListener(this));

	    ImageView iconView = (ImageView)findViewById(R.id.left_image);
	    iconView.setImageDrawable(getResources().getDrawable(R.drawable.book32));
	    TextView titleView = (TextView)findViewById(R.id.textView_title);
	    titleView.setText("留言与回复");
	    
	    requestAdvices();

	    Button replyButton = (Button)findViewById(R.id.left_button);
	    replyButton.setVisibility(View.VISIBLE);
	    replyButton.setText("有话\n要说");
	    replyButton.setOnClickListener(new OpenAdviceClickListener(this, (byte) 0));
    }

    
    final void requestAdvices()
    {
    	// A pending reload shows the refreshing indicator once and clears the flag, so later page
    	// loads skip it.
    	if(needReload)
    	{
    		listView.setRefreshing(true);
    		needReload = false;
    	}
        SummaryInfo req = new SummaryInfo();
        req.setCount(offset);
        req.setIndex(pageSize);
        request = new HttpRequestTask(AppUtil2.serverUrl, 151, req, this);
        startRequest();
    }

    /**
     * Rows are only ever appended and never cleared, so each call adds its records after the
     * existing rows. A row's title joins startStation and endTime behind a type label, and the
     * reply line falls back to 暂无 when the trimmed reply is empty.
     */
    static int fillAdviceList(AdviceAndReplyActivity activity)
    {
    	int itemCount = 0;
    	if(activity.adviceList != null)
    	{
    		Vector<RouteInfo> records = activity.adviceList.getRecords();
    		itemCount = records.size();
    		if(itemCount > 0)
    		{
    			for (int i = 0; i < records.size(); i++)
    			{
    				RouteInfo item = records.elementAt(i);
    				Map<String, Object> listItem = new HashMap<String, Object>();
    				listItem.put("advice_title", "留言类型：" + item.startStation + "  " + item.endTime);
    				listItem.put("advice_content", item.endStation);
    				listItem.put("reply_title", "回复  " + item.lineNumber);
    				String reply = item.startTime.trim();
    				if(reply.equals(""))
    					reply = "暂无";
    				listItem.put("reply_content", reply);
    				listItem.put("AdviceAndReply", item);
    				activity.adviceData.add(listItem);
    			}
    			// The adapter is refreshed only when at least one record was added.
    			activity.adapter.setItems(activity.adviceData);
    			activity.adapter.notifyDataSetChanged();
    		}
    	}
    	return itemCount;
    }
  
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu entry exists only while ZhanPaiCollectionActivity.instance is non-null. Its id
        // Menu.FIRST equals 1, which is the id onOptionsItemSelected matches.
        if(ZhanPaiCollectionActivity.instance != null)
           menu.add(0, Menu.FIRST,Menu.NONE,"有话要说");
        super.onCreateOptionsMenu(menu);
        
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
		if(item.getItemId() == 1)
		{
			Intent intent = new Intent();
			intent.setClass(this, AdviceActivity.class);
			// CLEAR_TOP closes any activities above an existing AdviceActivity in the task, so it
			// ends up on top instead of a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Every item, including id 1, also goes to the base handler.
		return super.onOptionsItemSelected(item);
    }
   
}
