/*
 * Shows the two legs of a one-transfer route, one list row per leg, and refreshes data for it on
 * every resume. The route arrives as a serialized TransferInfo extra. onCreate registers
 * refreshTask6 with the base activity, decodes the extra into routeInfo, fills the start and end
 * station labels and builds the list through bindRouteAdapter. Each onResume builds a request from
 * the route's segments and sends it through the base class. Row clicks, long clicks, the station
 * labels and the bottom panel are handled by listener classes built with this activity.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.TransferInfo;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HcDetailActivity extends BaseActivity
{
    private TextView startStationView = null;
    private TextView endStationView = null;
    private View bottomView = null; 
    /**
     * Decoded once in onCreate and read by both bindRouteAdapter and refreshData; both legs and
     * the shared transfer station come from it.
     */
    TransferInfo routeInfo = null;
    /**
     * Passed to AppUtil2.findRouteByEnds when each leg's line is looked up; that lookup's result
     * is null-checked before its fields are read for the time fallback.
     */
    LineInfoList routeStops; 
    SettingsRecord busQuery = null; 
    ListView routeListView = null;    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// refreshTask6 is already set here because field initializers run when the activity object
		// is constructed, before the framework calls onCreate.
		super.onCreateWithTask(savedInstanceState, refreshTask6);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hc_detail_activity);
        // When the login check fails, setup stops here and none of the views below get listeners
        // or data.
        if(!AppUtil2.checkLoggedIn(this))
        {
        	return; 
        } 
              
        routeListView = (ListView)(findViewById(R.id.result));
        routeListView.setOnItemClickListener(new HcDetailItemClickListener(this));
        routeListView.setOnItemLongClickListener(new HcDetailItemLongClickListener(this)); 
        
        Intent intent = getIntent(); 
        // The extra must hold bytes that TransferInfo.fromBytes can decode, since every later step
        // reads routeInfo.
        routeInfo = TransferInfo.fromBytes(intent.getByteArrayExtra("TransferInfo"));      
        startStationView = (TextView)findViewById(R.id.start_station);
        startStationView.setText(routeInfo.getStartStation());
        startStationView.setOnClickListener(new StartFavoriteClickListener(this));
        endStationView = (TextView)findViewById(R.id.end_station);
        endStationView.setText(routeInfo.getEndStation());
        endStationView.setOnClickListener(new EndFavoriteClickListener(this));
        
        bottomView = findViewById(R.id.bottom_panel);
        bottomView.setOnClickListener(new ProposalResultClickListener(this, (byte) 0));

        bindRouteAdapter();
        
	}
	
    @Override
    protected void onResume() 
    {
		// The refresh starts before the base onResume runs, with force false so sendRequest is
		// used rather than showWaitingAndRequest.
		refreshData(false);
	    super.onResume();
	}      
    
	private void refreshData(boolean force)
	{
    	RecordList queryArgs;
    	// The request arguments are the route's segments as built by
    	// BusProposalDetailActivity.toRouteSegments; the new task replaces the inherited request
    	// field on every refresh.
    	queryArgs = BusProposalDetailActivity.toRouteSegments(routeInfo);        
        request = new HttpRequestTask(
    			AppUtil2.appPackage, 
    			145,  
    			queryArgs, 
    			this);      
        // force true goes through showWaitingAndRequest with AppUtil2.requestTimeoutMs, false
        // calls sendRequest directly; within this class the only caller passes false.
        if(force)
        {
        	showWaitingAndRequest(AppUtil2.requestTimeoutMs);
        }
        else
        {
        	sendRequest();
        }
	}
	
    Runnable refreshTask6 = new HcDetailRefresher(this);
    
    /**
     * Builds exactly two row maps, the first leg from the start station to the transfer station
     * and the second from the transfer station to the end station, then binds them to the list. It
     * reads routeInfo and routeStops, so routeInfo must be decoded first.
     */
    final void bindRouteAdapter()
    {        
        TransferInfo rt = routeInfo;
        List<Map<String, Object>> listItem = new ArrayList<Map<String,Object>>();
        Map<String, Object> map;
        
        map = new HashMap<String, Object>();
        map.put("Tips", "乘坐：");
        map.put("Route", rt.getFirstRoute());
        map.put("StartStationTip", "上车：" + rt.getStartStation());
        // StartStationName, UpperOrDown and StationOrder are not in the adapter's key list, so
        // they stay in the row map without being drawn into a view.
        map.put("StartStationName", rt.getStartStation());
        // The stop count is the leg's end order minus its start order; for orders 5 and 12 the row
        // shows 7 stations.
        map.put("StationCount", "途经：" + (rt.getFirstEndOrder() - rt.getFirstStartOrder()) + "个站点");
        map.put("EndStationName", "下车：" + rt.getTransferStation());
        map.put("UpperOrDown", rt.getFirstDirection());
        map.put("StationOrder", rt.getFirstStartOrder() + "");
        map.put("RightIcon", R.drawable.right_arraw);
        // A blank or whitespace-only fare gives an empty comment; otherwise the trimmed fare
        // follows the fare label.
        if (rt.getFirstFare().trim().equals(""))
        {
            map.put("Comments", "");
        }
        else
        {
            map.put("Comments", "票价：" + rt.getFirstFare().trim());
        } /* else */
        String firstStopName = AppUtil2.getFirstStopName(rt);
        LineInfo si = AppUtil2.findRouteByEnds(firstStopName, rt.getFirstDirection(), routeStops);
        // The start order is passed as a zero-based index: start order 5 is passed as 4.
        map.put("FirstBus", BusProposalDetailActivity.describeNextBus(si, rt.getFirstStartOrder() - 1));
        
        // Both leg times must be non-empty to be used; otherwise the line's company and first-time
        // values from si are used, and if si is null or either value is empty the field is left
        // blank.
        if (!rt.getFirstStartTime().equals("") && !rt.getFirstEndTime().equals(""))
        {
            map.put("BeginEndTime", "首末班：" + rt.getFirstStartTime() + "--" + rt.getFirstEndTime());
        }
        else
        {
            if (si != null && !si.getCompany().equals("") && !si.getFirstTime().equals(""))
            {
                map.put("BeginEndTime", "首末班：" + si.getCompany() + "--" + si.getFirstTime());
            }
            else 
            {
                map.put("BeginEndTime", "");
            } 
        } 
        listItem.add(map);        

        map = new HashMap<String, Object>();
        map.put("Tips", "换乘：");
        map.put("Route", rt.getSecondRoute());
        map.put("StartStationTip", "上车：" + rt.getTransferStation());
        map.put("StartStationName", rt.getTransferStation());
        map.put("StationCount", "途经：" + (rt.getSecondEndOrder() - rt.getSecondStartOrder()) + "个站点");
        map.put("EndStationName", "下车：" + rt.getEndStation());
        map.put("UpperOrDown", rt.getSecondDirection());
        map.put("StationOrder", rt.getSecondStartOrder() + "");
        map.put("RightIcon", R.drawable.right_arraw);
        if (rt.getSecondFare().trim().equals(""))
        {
            map.put("Comments", "");
        }
        else
        {
            map.put("Comments", "票价：" + rt.getSecondFare().trim());
        } /* else */

        // The second leg looks up its line by the route's last stop name and the second direction,
        // mirroring the first leg's lookup by first stop name.
        si = AppUtil2.findRouteByEnds(AppUtil2.getLastStopName(rt), rt.getSecondDirection(), routeStops);
        map.put("FirstBus", BusProposalDetailActivity.describeNextBus(si, rt.getSecondStartOrder() - 1));
        
        if (!rt.getSecondStartTime().equals("") && !rt.getSecondEndTime().equals(""))
        {
            map.put("BeginEndTime", "首末班：" + rt.getSecondStartTime() + "--" + rt.getSecondEndTime());
        }
        else if (si != null && !si.getCompany().equals("") && !si.getFirstTime().equals(""))
        {
            map.put("BeginEndTime", "首末班：" + si.getCompany() + "--" + si.getFirstTime());
        }
        else 
        {
            map.put("BeginEndTime", "");
        } 

        listItem.add(map);
        
        SimpleAdapter listItemAdapter;
        
        // The key array and the view-id array pair by position, nine entries each, so a new field
        // must be added to both at the same index.
        listItemAdapter = new SimpleAdapter(
                this, 
                listItem,// 数据源 
                R.layout.flr_result_row,// ListItem的XML实现
                new String[] 
                        {
                            "Tips", 
                            "Route", 
                            "StartStationTip", 
                            "StationCount", 
                            "EndStationName", 
                            "RightIcon", 
                            "FirstBus",
                            "BeginEndTime",
                            "Comments"
                        }, 
                new int[] 
                        {
                            R.id.tips,
                            R.id.route,
                            R.id.start_station_tip,
                            R.id.stations_count,
                            R.id.end_station_name,
                            R.id.right_icon,
                            R.id.first_bus,
                            R.id.begin_end_time,
                            R.id.comments,
                        }
                );  
        
        // The custom view binder is installed before the adapter is attached to the list.
        listItemAdapter.setViewBinder(new HcDetailViewBinder(this));

        
        routeListView.setAdapter(listItemAdapter);        
			
    } 
    
    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // The tips item is offered only while ZhanPaiCollectionActivity.instance is non-null.
        if (ZhanPaiCollectionActivity.instance != null)
        {
            menu.add(Menu.NONE, 
            		Menu.FIRST,
                    Menu.NONE, "小贴士");
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        // helpInfo and helpIcon pair by index, two entries each, and GeneralHelpActivity receives
        // both as extras.
        if(item.getItemId() == Menu.FIRST)
        {
        	Intent intent = new Intent();
        	String[] helpInfo = 
        		{ 
        			"点击线路将进入以相应站点为等车站的实时站牌及实时地图界面",
        			
        			"长按线路将可查询该线路在该方向上的全部车辆实时信息",
        		};
        	intent.putExtra("HelpInfo", helpInfo);
        	
        	int[] helpIcon =
        		{ 
        			R.drawable.light,
        			R.drawable.light,
        		};
        	intent.putExtra("HelpIcon", helpIcon);
        	
        	intent.setClass(this, GeneralHelpActivity.class);
        	startActivity(intent);
        	
        }
        // The base handler still runs after the help screen is started, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
    
}
