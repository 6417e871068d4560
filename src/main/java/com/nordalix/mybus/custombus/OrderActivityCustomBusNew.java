/*
 * Shows the rider's custom-bus orders as a two-tab list: usable orders on the left tab (status
 * "1") and orders awaiting payment on the right (status "0"). On every resume it clears the list,
 * posts an order query for the current tab's status, and posts a separate summary request;
 * LoadOrdersCallback and LoadSummaryCallback receive the replies. A tab tap that changes the tab
 * updates tabIndex and orderStatus together, slides the indicator under the tab, and reloads. The
 * adapter draws rows from the shared orders list and uses tabIndex to decide whether the pay and
 * cancel controls appear.
 */
package com.nordalix.mybus.custombus;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.DialogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class OrderActivityCustomBusNew extends BaseActivityCustomBusNew implements View.OnClickListener
{
	Context context;
	DialogHelper.DefineHolder defineHolder;
	/**
	 * 1 is the left tab and 2 the right tab; it sets the indicator offset and the row button
	 * visibility, and onClick keeps it in step with orderStatus.
	 */
	int tabIndex = 1;
	/**
	 * Status code sent with each order query; onClick pairs "1" with tab 1 and "0" with tab 2.
	 */
	String orderStatus = "1";
	/**
	 * The adapter reads this list directly, so any change to it must be followed by
	 * notifyDataSetChanged so the ListView's count matches.
	 */
	List<OrderInfoEntityCustomBusNew> orders = new ArrayList<OrderInfoEntityCustomBusNew>();
	// ListView列表适配器
	OrderAdapter adapter;
	ListView listView;
	// 布局填充器		
	private LayoutInflater inflater;
	//左侧标签按钮	
	private RelativeLayout leftTab;
	TextView rightTab;
	TextView leftTabText;
	TextView dataPrompt;
	// 底部小导航移动标志
	private TextView indicator;
	//寄存一次性预约历史按钮
	private Button historyButton;
	/**
	 * Where the indicator currently sits; moveIndicator animates from this value and then stores
	 * the new target.
	 */
	private int translationX;
	// 屏幕一半的像素
	private int halfScreenWidth;
	// 用于重用优化的ViewHolder
	private OrderViewHolder holder;
	// 用于重用优化的ViewHolder类，存放布局文件中订票页面的控件
	static class OrderViewHolder 
	{
		TextView lineName;
		TextView startStation;
		TextView endStation;
		TextView totalPrice;
		TextView rideDays;
		TextView startTime;
		TextView endTime;
		TextView payButton;
		TextView quitButton;
		ImageView statusImage;
		View quitLayout;
		View payLayout;
		TextView stateLabel;
		TextView rideTime;//乘车日期
		TextView orderIdText;
		TextView useTip;//灰色提示使用时间
	}
	
	// 顾客选择乘车日期存储
	String validDateText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_custombusnew);
		
		context = this;

		// 初始化控件
		initViews();
	}

	// 初始化控件
	private void initViews() 
	{
		inflater = LayoutInflater.from(context);
		indicator = (TextView) findViewById(R.id.tv_bottom_piece);
		rightTab = (TextView) findViewById(R.id.tv_right);
		leftTabText = (TextView) findViewById(R.id.subtitle_left);
		dataPrompt = (TextView) findViewById(R.id.tv_data_promt);
		leftTab = (RelativeLayout) findViewById(R.id.rl_left);
		listView= (ListView) findViewById(R.id.lv_listview);
		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
		rightTab.setOnClickListener(this);
		leftTab.setOnClickListener(this);
		
		// 计算底图偏移值
		computeOffset();
		
		findViewById(R.id.btn_history).setOnClickListener(new HistoryClickListener(OrderActivityCustomBusNew.this));
	}

	/**
	 * 计算底图移动偏移值
	 */
	public void computeOffset() 
	{
		// 获取屏幕宽度
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// 计算底图的移动偏移值
		halfScreenWidth = screenWidth / 2;
		// 底图移动到当前标签位置
		moveIndicator();
	}

	/**
	 * 读取网络数据
	 */
	final void loadOrders() 
	{	
		// The list is emptied and refreshed before the request goes out, so the previous tab's
		// rows are not shown while the new ones load.
		showProgress(true, getResources().getString(R.string.is_reading_data));

		// 清空列表内容
		orders.clear();
		adapter.notifyDataSetChanged();

		// 设置URL		
		String url = AppData.serverUrl;
		
		// 设置参数                             
		initParamMap();
		// paramMap is shared with loadSummary and cancelOrder; initParamMap resets it before each
		// request is filled, so back-to-back calls do not mix parameters.
		paramMap.put("cmd", AppData.queryOrdersCmd);
		paramMap.put("phone", AppData.getPhone());
		paramMap.put("cityCode", AppData.getCityCode());
		paramMap.put("orderStatus", orderStatus);
		
		// 提交请求
		postEncodedParams(url, paramMap, new LoadOrdersCallback(this));
	}
		
	/**
	 * 加载订单状态概要信息
	 */
	private void loadSummary()
	{
		// Sends only the command, phone and city code, with no status, so the summary does not
		// depend on the selected tab.
		String url = AppData.serverUrl;
		initParamMap();
		paramMap.put("cmd", AppData.orderSummaryCmd);
		paramMap.put("phone", AppData.getPhone());
		paramMap.put("cityCode", AppData.getCityCode());
		// 提交请求
		postEncodedParams(url, paramMap, new LoadSummaryCallback(this));
	}
	
	/**
	 * 使底图移动位置到对应的标签位置
	 */
	@SuppressLint("NewApi")
	private void moveIndicator()
	{
		// Example: on a 1080-pixel-wide screen halfScreenWidth is 540, so switching from tab 1 to
		// tab 2 animates from 0 to 540 over 100 ms, and switching back animates from 540 to 0.
		ObjectAnimator.ofFloat(indicator, "translationX", translationX, halfScreenWidth * (tabIndex - 1)).setDuration(100).start();
		// 更新当前底图偏移值
		translationX = halfScreenWidth * (tabIndex - 1);
	}
	
	/**
	 * 标签切换事件处理方法	
	 */
	@Override
	public void onClick(View view)
	{
		// Tapping the already selected tab does not reload; the left tab still resets both text
		// colours, but the right tab changes colours only when it switches.
		switch (view.getId()) {
		case R.id.rl_left:
			//可使用订单
			rightTab.setTextColor(getResources().getColor(R.color.lightgray));
			leftTabText.setTextColor(getResources().getColor(R.color.slidebar_press));
			if (tabIndex != 1) 
			{
				tabIndex = 1;
				orderStatus = "1";
				// 底图移动位置
				moveIndicator();
				// 读取可使用订单
				loadOrders();
			}
			break;
			
		case R.id.tv_right:
			//待支付订单
			if (tabIndex != 2) 
			{
				rightTab.setTextColor(getResources().getColor(R.color.slidebar_press));
				leftTabText.setTextColor(getResources().getColor(R.color.lightgray));
				tabIndex = 2;
				orderStatus = "0";
				// 底图移动位置
				moveIndicator();
				// 读取待支付订单
				loadOrders();
			}		
			break;
		}
	}
	
	/**
	 * 退票操作
	 * @param orderId——用于退票api
	 */
	public void cancelOrder(String orderId)
	{
		// 显示读取进度条
		showProgress(true, getResources().getString(R.string.is_reading_data));
		
		// 设置URL		
		String url = AppData.serverUrl;
		
		// 设置参数                             
		initParamMap();
		// Identifies the order by id and city code only; no phone is sent, and OrderActionCallback
		// handles the reply.
		paramMap.put("cmd", AppData.cancelOrderCmd);
		paramMap.put("orderId", orderId);
		paramMap.put("cityCode", AppData.getCityCode());
		
		// 提交请求
		postEncodedParams(url, paramMap, new OrderActionCallback(this));
	}
		
	// 订单列表Adapter
	class OrderAdapter extends BaseAdapter 
	{
		@Override
		public int getCount() 
		{
			// The row count comes straight from orders, so rows exist only after the load callback
			// fills the list.
			return orders.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return orders.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The id is the row position, not the order id.
			return position;
		}

		/**
		 * 重用convertView
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// A new row is built only when there is no recycled view; its holder is stored as the
			// view's tag so recycled rows skip the findViewById calls. holder is an activity field
			// that is reassigned here on every call.
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_custombusnew_order, null);
				holder = new OrderViewHolder();
				holder.lineName = (TextView) convertView.findViewById(R.id.tv_line_name);
				holder.startStation = (TextView) convertView.findViewById(R.id.tv_start_station);
				holder.endStation = (TextView) convertView.findViewById(R.id.tv_end_station);
				holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
				holder.rideDays = (TextView) convertView.findViewById(R.id.tv_ride_num);
				holder.startTime = (TextView) convertView.findViewById(R.id.tv_start_time);
				holder.endTime = (TextView) convertView.findViewById(R.id.tv_end_time);
				holder.payButton = (TextView) convertView.findViewById(R.id.btn_pay);
				holder.quitButton = (TextView) convertView.findViewById(R.id.btn_quit);
				holder.statusImage = (ImageView) convertView.findViewById(R.id.img_use);
				holder.quitLayout = convertView.findViewById(R.id.ly_quit);
				holder.rideTime = (TextView) convertView.findViewById(R.id.tv_ridetime);
				holder.orderIdText = (TextView) convertView.findViewById(R.id.tv_dingdan);
				holder.payLayout = convertView.findViewById(R.id.view_lll1);
				holder.stateLabel = (TextView) convertView.findViewById(R.id.tv_lll1);
				holder.useTip = (TextView) convertView.findViewById(R.id.tv_lin111);
				convertView.setTag(holder);
			}
			else
			{
				holder = (OrderViewHolder) convertView.getTag();
			}
			
			try 
			{
				// getValidDate is a comma-separated list of year-month-day dates. Each date is
				// compared with now through daysBetween: 0, 1 and 2 become the words for today,
				// tomorrow and the day after, and any other date is kept as written. Entries are
				// joined with a full-width comma and no comma follows the last one. Example: three
				// dates that are today, tomorrow and five days ahead give "today, tomorrow,"
				// followed by the third date as written.
				String[] tmp = orders.get(position).getValidDate().trim().split(",");
				// validDateText is one field shared by all rows, so it is cleared before each
				// row's text is built.
				validDateText = "";
				for (int i = 0; i < tmp.length; i++)
				{
					Date nowDate = new GregorianCalendar().getTime();
					String[] tmpTmp= tmp[i].trim().split("-");
					// The month is reduced by 1 because GregorianCalendar months start at zero;
					// the time is set to midnight before comparing.
					Date validDate= new GregorianCalendar(Integer.parseInt(tmpTmp[0]), Integer.parseInt(tmpTmp[1]) - 1, Integer.parseInt(tmpTmp[2]), 0, 0, 0).getTime();
					//今天
					if(daysBetween(nowDate,validDate)==0){
						if (i != tmp.length - 1) 
						{
							validDateText = validDateText+"今天，";
						} 
						else 
						{
							validDateText = validDateText+"今天";
						}
						continue;
					}
					//明天
					if(daysBetween(nowDate,validDate)==1){
						if (i != tmp.length - 1) 
						{
							validDateText = validDateText+"明天，";
						} 
						else 
						{
							validDateText = validDateText+"明天";
						}
						continue;
					}
					//后天
					if(daysBetween(nowDate,validDate)==2){
						if (i != tmp.length - 1) 
						{
							validDateText = validDateText+"后天，";
						} 
						else 
						{
							validDateText = validDateText+"后天";
						}
						continue;
					}
					//以后日期
					if(i != tmp.length-1){
						validDateText = validDateText+tmp[i]+"，";
					}else{
						validDateText = validDateText+tmp[i];
					}
				}

			} 
			catch (Exception e) 
			{

			}
			
			// If a date part is missing or not a number, the exception ends the loop and the row
			// shows whatever text was built before that point.
			holder.orderIdText.setText(orders.get(position).getOrderId());//訂單號
			holder.rideTime.setText(validDateText);//乘车日期
			// The price is shown with a yuan sign in front and the yuan character after it; the
			// ride count gets the day character.
			holder.totalPrice.setText( "￥"+orders.get(position).getTicketPrice() + "元");//金额
			holder.rideDays.setText(orders.get(position).getRideDate() + "天");//共几天
			holder.startTime.setText(orders.get(position).getStartTM());//开始时间
			holder.endTime.setText(orders.get(position).getEndTM());//结束时间
			holder.lineName.setText(orders.get(position).getClassesName());//班车名
			holder.startStation.setText(orders.get(position).getStartStation());//始发点
			holder.endStation.setText(orders.get(position).getEndStation());//终点
			
			// 可使用订单不显示支付和取消按钮
			if (tabIndex == 1) 
			{
				// Visibility follows the selected tab, not the order's own data. Both branches set
				// every toggled view because a recycled row may still carry the other tab's state.
				holder.payButton.setVisibility(View.GONE);
				holder.quitLayout.setVisibility(View.GONE);
				holder.payLayout.setVisibility(View.GONE);
				holder.stateLabel.setVisibility(View.GONE);
				//显示使用时间
				holder.useTip.setVisibility(View.VISIBLE);
				holder.statusImage.setImageDrawable(OrderActivityCustomBusNew.this.getResources().getDrawable(R.drawable.can_use));
			} 
			// 待支付订单显示支付和取消按钮
			else 
			{
				holder.payButton.setVisibility(View.VISIBLE);
				holder.quitLayout.setVisibility(View.VISIBLE);
				holder.payLayout.setVisibility(View.VISIBLE);
				holder.stateLabel.setVisibility(View.VISIBLE);
				holder.useTip.setVisibility(View.GONE);
				holder.statusImage.setImageDrawable(OrderActivityCustomBusNew.this.getResources().getDrawable(R.drawable.wait_pay));
				// New listeners are attached on each bind so that a recycled row acts on its
				// current position. On tab 1 the old listeners remain, but their buttons are
				// hidden.
				holder.payButton.setOnClickListener(new PayClickListener(OrderAdapter.this, position));
				holder.quitButton.setOnClickListener(new QuitClickListener(OrderAdapter.this, position));
			}
			
			// The whole row gets its own click listener, which is also replaced on each bind.
			convertView.setOnClickListener(new ItemClickListener(OrderAdapter.this, position));
				
			return convertView;
		}
	}
	
	@Override
	protected void onResume()
	{
		// Runs after onCreate as well as on later returns, so both requests are sent on first
		// display and again whenever the screen comes back.
		super.onResume();
		
		// 读取网络数据
		loadOrders();	
		// 读取订单概要信息
		loadSummary();
	}
}
