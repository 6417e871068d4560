/*
 * Lists data-flow products the user can order and subscribed products they can cancel, and sends
 * the chosen product's SMS command once the user confirms. onCreate starts request 171. QueryTask,
 * registered through onCreateWithTask, turns the response into JSON text for parseProducts.
 * parseProducts fills the two ProductOrder lists and posts message 1 or 2 to ResultHandler, which
 * displays them. dataFlowCodes, read from the intent extra "dataflowcode", decide which products
 * count as subscribed. Row buttons lead to showConfirmDialog, whose SmsConfirmListener sends the
 * command to serviceNumber.
 */
package com.nordalix.mybus.dataflow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DF_ShowDataFlowActivity extends BaseActivity implements PacketListener{

	ScrollView sv;
	ListView productCanCheckList;
	ListView productHasCheckedList;
	TextView totalTv;
	View loadingView;
	
	
	List<ProductOrder> productCanCheckedItems;
	List<ProductOrder> productHasCheckedItems;
	
	Context context;
	
	
	private List<String>dataFlowCodes;

	//运营商服务号码
	String serviceNumber = "10086159010";
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// queryTask is already set here, because field initializers run when the activity is
		// constructed, before onCreate.
		super.onCreateWithTask(savedInstanceState, queryTask);
		setContentView(R.layout.df_showdataflow);
		context = this;

		sv = (ScrollView) findViewById(R.id.sv);
		productCanCheckList = (ListView) findViewById(R.id.lv_willing);
		productHasCheckedList = (ListView) findViewById(R.id.lv_has_willing);
		totalTv = (TextView) findViewById(R.id.tv_totals);
		loadingView = (View) findViewById(R.id.rl_loading);
		
		
		productCanCheckedItems = new ArrayList<ProductOrder>();
		productHasCheckedItems = new ArrayList<ProductOrder>();
		dataFlowCodes = new ArrayList<String>();
		
		try {
			// The extra replaces the empty list, and becomes null when the extra is absent. A null
			// list makes parseProducts throw on size(), which ends in message 2.
			dataFlowCodes = (List<String>)getIntent().getSerializableExtra("dataflowcode");			
		}catch (Exception e){}
		
		// Request code 171 is the value QueryTask compares with resultCode before it parses
		// anything.
		request = new HttpRequestTask(AppUtil2.appPackage, 171, null, this);
		startRequest();
		showRetryDialog(true,getResources().getString(R.string.loading));
	}
	
	Runnable queryTask = new QueryTask(this);

	/**
	 * 处理结果
	 */
	
	private Handler resultHandler  = new ResultHandler(this);
	
	/******************解析数据**************************/
	
	public void parseProducts(String xml){
		// Expects an object whose "code" is "1" and whose "product_list" holds a JSON array
		// string. Any other code, a missing key or a thrown exception falls through to message 2.
		// The lists are cleared only on success, and an exception partway through can leave them
		// partly filled.
		try{
			JSONTokener jsonParser = new JSONTokener(xml);
			try {
				JSONObject plaza = (JSONObject) jsonParser.nextValue();
				if("1".equals(plaza.getString("code"))){
					productCanCheckedItems.clear();
					productHasCheckedItems.clear();					
					JSONArray jsonObjs = new JSONArray(plaza.getString("product_list"));
					for (int i = 0; i < jsonObjs.length(); i++) {
						ProductOrder product = new ProductOrder();
						// Each element is re-parsed from its text into its own JSONObject before
						// its fields are read.
						JSONObject jsonObj = ((JSONObject) new JSONTokener(jsonObjs.getJSONObject(i).toString()).nextValue());
						product.setBrand(jsonObj.getString("brand"));	
						product.setCmd(jsonObj.getString("cmd"));					
						product.setDealName(jsonObj.getString("deal_name"));
						product.setOperation(jsonObj.getString("operation"));
						product.setProductCode(jsonObj.getString("product_code"));
						product.setProductType(jsonObj.getString("product_type"));
						product.setFlow(jsonObj.getString("flow"));
						
						// Example: with dataFlowCodes ["A"], product A with operation "取消" goes to
						// productHasCheckedItems. A or B with "申请" goes to productCanCheckedItems.
						// Any other product is dropped.
						boolean isCanCheck = true;
						for (int j = 0; j < dataFlowCodes.size(); j++) {
							if(dataFlowCodes.get(j).equals(product.getProductCode())){
								
								if("取消".equals(product.getOperation())) { //查询本月已定产品中可以退订的产品列表
									isCanCheck = false;
									productHasCheckedItems.add(product);
									break;
								}
							}
						}
						if(isCanCheck){ //退订产品除外
							if("申请".equals(product.getOperation())){  //申请操作才显示
								productCanCheckedItems.add(product);
							}							
						}
					}
					//显示
					resultHandler.sendEmptyMessage(1);
					// Message 1 is sent only after every element has parsed, and the return skips
					// the failure message below.
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		//解析失败
		resultHandler.sendEmptyMessage(2);
	}
	/**
	 * Passes the list and position rather than the item, so SmsConfirmListener looks the item up
	 * when confirm is tapped. "取消" appears as "退订" in the prompt, matching SmsConfirmListener's
	 * toast.
	 */
	public void showConfirmDialog(List<ProductOrder> items,int position){
		String operateStr = items.get(position).getOperation();
		if(operateStr.equals("取消")){
			operateStr = "退订";
		}
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setMessage("确认"+operateStr+"如下套餐吗？"+"\n"+items.get(position).getDealName())
		.setCentered(false)
		.setPositiveButton("确认", new SmsConfirmListener(this,items,position))
		.setNegativeButton("取消",new CancelListener(this))
		.setCancelable(true)
		.create()
		.show();
	}

}
