/*
 * Builds a filter screen of horizontal option rows and content grids: a category row fetched
 * through ServerApi, a place row, and an A–Z letter row, each made of inflated radio-group item
 * layouts. Loaded lists and per-key maps live in fields and are reused when the view is recreated,
 * so only missing or empty data leads to a fetch. The load methods return status strings ("0" for
 * success, "1" for failure, or "status,key,pageState" from loadItems) for their callers to act on.
 * The populate and show methods then turn that data into views, laying grid cells out in rows of
 * columnCount and hiding unused trailing cells.
 */
package com.android.gifsep.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gifsep.api.ServerApi;
import com.android.gifsep.data.Acronym;
import com.android.gifsep.data.CategoryDetail;
import com.android.gifsep.jingpin.LoadingStateView;
import com.android.gifsep.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be attached to an activity before the populate and show methods run, because each of them
 * inflates through getActivity().
 */
public class TheTypeRowFragment extends Fragment {
	public TheTypeRowFragment() {

	}

	/**
	 * Created in onCreateView; the load methods below call ServerApi's static fetch methods rather
	 * than this instance.
	 */
	ServerApi apiClient;

	/**
	 * When it already has entries at onCreateView, the category row is built from it directly and
	 * no init task is started.
	 */
	public List<CategoryDetail> typeList;
	/**
	 * Category items per type key, stored by loadItems when pageState is "0"; showGridPage reads
	 * only this map.
	 */
	public Map<String, List<CategoryDetail>> firstPageItemsByKey;
	/**
	 * Title and icon views of the category row in typeList order; rebuilt empty on every
	 * onCreateView because old views belong to the discarded layout.
	 */
	List<TextView> firstPageTitleViews;
	List<ImageView> firstPageIconViews;

	/**
	 * Filled by loadItems for any pageState other than "0".
	 */
	public Map<String ,List<CategoryDetail>> pageItemsByKey;

	List<TextView> pageTitleViews;
	List<ImageView> pageIconViews;
	
	/**
	 * A–Z entries with ids "0" through "25", rebuilt in onCreateView.
	 */
	List<SavedItemInfo> letterItems;
	

	/**
	 * Filled by addTypeRadioItems with the letter row's views; populatePlaceRow adds nothing to
	 * these lists.
	 */
	List<TextView> placeTitleViews;
	List<ImageView> placeIconViews;

	/**
	 * Filled by loadPlaces; when non-empty at onCreateView, the place row is built without a
	 * fetch.
	 */
	public List<SavedItemInfo> placeList;

	/**
	 * Replaced by loadAcronyms and scanned by filterByAcronym.
	 */
	public List<Acronym> acronymList;

	LinearLayout typeRowOneLayout , typeRowFourLayout ,typeRowFiveLayout;

	LinearLayout contentOneLayout , contentFourLayout ;

	TextView confirmButton;

	ImageView loadImageView ,subLoadImageView
	,subImageView ,image5;

	TextView loadTextView, subLoadTextView,
	subTextView ,text5;

	LinearLayout loadLayout, subLoadLayout;
	LinearLayout layout5;
	LinearLayout subLayout;

	LoadingStateView loadingHelperOne, subLoadingHelper;
	LoadingStateView loadingHelperFour;
	LoadingStateView loadingHelperFive;

	HorizontalScrollView typeScrollOne;
	HorizontalScrollView  typeScrollFive;

	/**
	 * 15dp in pixels, used as the left padding of each option item.
	 */
	int paddingPx;

	/**
	 * Cells per grid row; set in onCreateView from the screen width and capped at 5.
	 */
	int columnCount = 1;

	int screenWidth ,  screenHeight;

	/**
	 * Passed as both key arguments of fetchCategory in loadTypes.
	 */
	String typeKeyOne  = "1";
	String defaultKey = "3002";

	/**
	 * Selection indices are all reset to -1 each time the view is created.
	 */
	int selectedIndexOne = -1 ;

	int selectedIndexFour = -1 ;
	int selectedIndexFive = -1 ;

	/**
	 * Starts empty; filterByAcronym compares it exactly against each Acronym's getAcronymName.
	 */
	String acronym = "";

	boolean isBusy = false;

	/**
	 * 0 makes openDetail start TheTypeImageActivity; any other value starts TheStoreShowActivity
	 * for a result.
	 */
	int mode = 0;

	/**
	 * Forwarded as the "edit" extra only when mode is not 0.
	 */
	int editMode = 0;
	
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {   
		View rootView = inflater.inflate(
				R.layout.sdk_activity_popwindows_row_layout, container, false);


		// For example, at a display density of 2.0 this is 30 px.
		paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()); //15dp转px
	    
		// A map that already holds entries is kept, so data loaded before the view was recreated
		// survives.
		if(firstPageItemsByKey == null || firstPageItemsByKey.size() == 0){
			firstPageItemsByKey = new HashMap<String ,List<CategoryDetail>>();
		}
		firstPageTitleViews = new ArrayList<TextView>();
		firstPageIconViews = new ArrayList<ImageView>();
		selectedIndexOne = -1;
		
		if(pageItemsByKey == null || pageItemsByKey.size() == 0){
			pageItemsByKey = new HashMap<String ,List<CategoryDetail>>();
		}



		pageTitleViews = new ArrayList<TextView>();
		pageIconViews  = new ArrayList<ImageView>();
		selectedIndexFour = -1;
		
		letterItems = new ArrayList<SavedItemInfo>();
		
		placeTitleViews = new ArrayList<TextView>();
		placeIconViews  = new ArrayList<ImageView>();
		selectedIndexFive = -1;
		
		
		if(acronymList == null || acronymList.size() == 0){
			acronymList       = new ArrayList<Acronym>();
		}
		
		// index runs alongside the letter, giving id "0" to A and "25" to Z.
		int index = 0;
		//字母
		for(char ch = 'A'; ch <='Z'; ch++ , index++){
			letterItems.add(new SavedItemInfo(index+"",ch+""));		
		}
		

		

		loadImageView = (ImageView)rootView.findViewById(R.id.myImageLoad1);
		loadTextView = (TextView)rootView.findViewById(R.id.myImageLoad_Txt1);
		loadLayout = (LinearLayout)rootView.findViewById(R.id.myImageLoad_Lin1);

		typeScrollOne = (HorizontalScrollView)rootView.findViewById(R.id.horizontalScrollView1);
		// The category row stays hidden behind its loading indicator until populateTypeRow makes
		// it visible.
		typeScrollOne.setVisibility(View.GONE);

		loadingHelperOne = new LoadingStateView(loadLayout, loadImageView, loadTextView);
		loadingHelperOne.show();
		loadingHelperOne.showLoading( "", R.anim.sdk_anim_loading_jh);


		subLoadImageView = (ImageView)rootView.findViewById(R.id.myImageLoadSub1);
		subLoadTextView = (TextView)rootView.findViewById(R.id.myImageLoad_TxtSub1);
		subLoadLayout = (LinearLayout)rootView.findViewById(R.id.myImageLoad_LinSub1);

		subLoadingHelper = new LoadingStateView(subLoadLayout, subLoadImageView, subLoadTextView);
		// Both sub-area loading indicators start hidden; showGridPage and filterByAcronym hide
		// them again when they render.
		subLoadingHelper.hide();


		subImageView = (ImageView)rootView.findViewById(R.id.myImageLoadSub4);
		subTextView = (TextView)rootView.findViewById(R.id.myImageLoad_TxtSub4);
		subLayout = (LinearLayout)rootView.findViewById(R.id.myImageLoad_LinSub4);

		loadingHelperFour = new LoadingStateView(subLayout, subImageView, subTextView);
		loadingHelperFour.hide();


		image5 = (ImageView)rootView.findViewById(R.id.myImageLoad5);
		text5 = (TextView)rootView.findViewById(R.id.myImageLoad_Txt5);
		layout5 = (LinearLayout)rootView.findViewById(R.id.myImageLoad_Lin5);

		typeScrollFive = (HorizontalScrollView)rootView.findViewById(R.id.horizontalScrollView5);
		// The place row stays hidden behind its own loading indicator until populatePlaceRow shows
		// it.
		typeScrollFive.setVisibility(View.GONE);

		loadingHelperFive = new LoadingStateView(layout5, image5, text5);
		loadingHelperFive.show();
		loadingHelperFive.showLoading( "", R.anim.sdk_anim_loading_jh);



		typeRowOneLayout = (LinearLayout)rootView.findViewById(R.id.radioGroup1);
		contentOneLayout = (LinearLayout)rootView.findViewById(R.id.content1);

		typeRowFourLayout = (LinearLayout)rootView.findViewById(R.id.radioGroup4);
		contentFourLayout = (LinearLayout)rootView.findViewById(R.id.content4);

		typeRowFiveLayout = (LinearLayout)rootView.findViewById(R.id.radioGroup5);

		confirmButton = (TextView)rootView.findViewById(R.id.button1);
		confirmButton.setOnClickListener(new TypeRowFragmentNoopListener(this)); 

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Full display size in pixels; only the width is used below.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		//每行列数，最多5列
		columnCount = screenWidth / 100;
		// Integer division by 100: a 1080 px width gives 10, which is capped to 5, while 480 px
		// gives 4.
		if (columnCount >= 6) {
			columnCount = 5;
		}

		apiClient = new ServerApi();

		//类别

		if(typeList != null && typeList.size()!=0 ) {
			// Reuse the existing categories; otherwise start with an empty list and run
			// TypeRowFragmentInitTask.
			populateTypeRow();
		}else {
			typeList = new ArrayList<CategoryDetail>();
			new TypeRowFragmentInitTask(this, (byte) 0).execute();
		}
		
		//地点
		if(placeList != null && placeList.size() !=0) {
			// Reuse the existing places; with none, only an empty list is set here, and
			// populateTypeRow starts the place load.
			populatePlaceRow();
		} else {
			placeList = new ArrayList<SavedItemInfo>();
		}

		// The letter row needs no fetch, so it is built on every view creation.
		addTypeRadioItems(letterItems);
		
		return rootView;
	}
	
	/**
	 * Inflates one option item per entry into typeRowFourLayout. Each text view is tagged with the
	 * entry under tag_obj and its index under tag_arrayid, and the text and icon views are
	 * recorded in placeTitleViews and placeIconViews.
	 */
	private void addTypeRadioItems(List<SavedItemInfo> items){
		for(int i = 0 ; i< items.size() ; i++ ){
			SavedItemInfo item = items.get(i);

			LinearLayout radioButton = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.sdk_activity_radiogroup_item, null);
			TextView textView  = (TextView)radioButton.findViewById(R.id.radioGroupText);
			ImageView imageView = (ImageView)radioButton.findViewById(R.id.radioGroupImage);
			textView.setText(item.name);
			textView.setTag(R.id.tag_obj, item);
			textView.setTag(R.id.tag_arrayid, i);
			textView.setOnClickListener(new TypeRowFragmentFilterListener(this));

			// The last item gets double right padding. For example, with paddingPx 30 its right
			// padding is 60, while every other item has 0.
			if(i ==  items.size() -1){
				radioButton.setPadding(paddingPx, 0, paddingPx*2, 0);
			}else{
				radioButton.setPadding(paddingPx, 0, 0, 0);
			}

			placeTitleViews.add(textView);
			placeIconViews.add(imageView);
			typeRowFourLayout.addView(radioButton);	
		}
	}

	/**
	 * Clears the layout before adding the no-content placeholder, so repeated calls leave a single
	 * placeholder.
	 */
	public final void showEmptyView(LinearLayout layout) {
		layout.removeAllViews();
		LinearLayout newsItem = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.sdk_cm_fl_type_no_content, null);
		layout.addView(newsItem);
	}

	/**
	 * Names longer than 4 characters become the first two characters, "..." and the last
	 * character, so "Abcdefg" becomes "Ab...g". Names of 4 or fewer characters are returned
	 * unchanged. A null name throws.
	 */
	private static String abbreviateName(String text){
		if(text.length() > 4){
			text = text.charAt(0) + "" + text.charAt(1)
			+ "..." + text.charAt(text.length()-1);
		}

		return text;
	}

	/**
	 * Both branches send the same id, action and title extras. Mode 0 just starts
	 * TheTypeImageActivity and returns. Any other mode adds editMode and starts
	 * TheStoreShowActivity with request code 1000, so its result is delivered back to this
	 * fragment's onActivityResult.
	 */
	public final void openDetail( String titleId,int arr,String titleName){

		if(mode == 0){
			//查看
			Intent intent = new Intent(getActivity(),TheTypeImageActivity.class);
			intent.putExtra("id", titleId);
			intent.putExtra("action", arr);
			intent.putExtra("title",titleName);

			startActivity(intent);

			return;
		}else{
			Intent intent = new Intent(getActivity(),TheStoreShowActivity.class);

			intent.putExtra("id", titleId);
			intent.putExtra("action", arr);
			intent.putExtra("title",titleName);
			intent.putExtra("edit",editMode);

			startActivityForResult(intent,1000);
		}

	}


	/**
	 * Fills contentFourLayout with rows of columnCount cells, inflating a new row whenever the
	 * item's column is 0.
	 */
	public final void showGridItems(List<Acronym> acronyms){

		contentFourLayout.setVisibility(View.VISIBLE);
		LinearLayout currentRow = null;
		for (int i = 0; i < acronyms.size(); i++) {
			// For example, with columnCount 5, item 7 lands in column 2 of the second row.
			int col = i % columnCount;
			if (col == 0) {
				currentRow = (LinearLayout) LayoutInflater.from(getActivity())
						.inflate(R.layout.sdk_cm_fl_activity_gridview_item, null);
				contentFourLayout.addView(currentRow);
			}

			TextView textView = null;
			LinearLayout layout = null;
			// Each column index maps to its own text view and wrapper layout inside the inflated
			// row layout.
			switch (col) {
			case 0:
				textView = (TextView) currentRow.findViewById(R.id.textView1);
				layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout1);
				break;
			case 1:
				textView = (TextView) currentRow.findViewById(R.id.textView2);
				layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout2);
				break;
			case 2:
				textView = (TextView) currentRow.findViewById(R.id.textView3);
				layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout3);
				break;
			case 3:
				textView = (TextView) currentRow.findViewById(R.id.textView4);
				layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout4);

				break;
			case 4:
				textView = (TextView) currentRow.findViewById(R.id.textView5);
				layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout5);

				break;
			case 5:
				textView = (TextView) currentRow.findViewById(R.id.textView6);
				layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout6);

				break;
			}
			// A filled cell is made visible, shows the abbreviated name, carries the Acronym as
			// its tag and gets a click listener.
			if (textView != null) {
				layout.setVisibility(View.VISIBLE);
				String text = acronyms.get(i).getName();

				text = abbreviateName(text);

				textView.setText(text);
				textView.setTag(acronyms.get(i));
				textView.setOnClickListener(new TypeRowFragmentCategoryClickListener(this));
			}

			// After the last item, the cells past the remainder are set INVISIBLE rather than
			// GONE, so they still take up space. For example, 7 items over 5 columns leave
			// remainder 2, which hides cells 2 to 4. A full last row (remainder 0) hides nothing.
			if (acronyms.size() == i + 1) {// 最后一个
				int endCount = acronyms.size() % columnCount;
				if (endCount != 0) {
					for (int j = endCount; j < columnCount; j++) {
						switch (j) {
						case 0:
							layout = (LinearLayout) currentRow
							.findViewById(R.id.textViewLayout1);
							break;
						case 1:
							layout = (LinearLayout) currentRow
							.findViewById(R.id.textViewLayout2);
							break;
						case 2:
							layout = (LinearLayout) currentRow
							.findViewById(R.id.textViewLayout3);
							break;
						case 3:
							layout = (LinearLayout) currentRow
							.findViewById(R.id.textViewLayout4);
							break;
						case 4:
							layout = (LinearLayout) currentRow
							.findViewById(R.id.textViewLayout5);
							break;
						case 5:
							layout = (LinearLayout) currentRow
							.findViewById(R.id.textViewLayout6);
							break;
						}
						layout.setVisibility(View.INVISIBLE);
					}
				}
				break;

			}
		}
	}
	
	public final String loadTypes() {

		// Returns "1" for a null response or a parse error and leaves typeList as it was; returns
		// "0" after replacing typeList.
		String json = ServerApi.fetchCategory(getActivity(), typeKeyOne, typeKeyOne);
	
		//失败
		if(json==null)
			return 1+"";

		try {
			typeList = CategoryDetail.obetainArrayFromJson(json);
		} catch (Exception e) {
			return 1+"";
		}
	
		return 0+"";
	}
	
	public final String loadPlaces() {

		// Expects a JSON object whose "place" value is an array of objects with placeTitle and
		// placeId. getString yields the array's text, which JSONArray then parses.
		String json = ServerApi.fetchPlacesByPageId(getActivity(), "1014");

		if(json==null)
			return 1+"";

		try {
			String places = new JSONObject(json).getString("place");
			JSONArray array = new JSONArray(places);
			for (int i = 0; i < array.length(); i++) {
				// Each element is re-parsed from its string form into its own JSONObject.
				JSONObject object = new JSONObject(array.get(i).toString());
				SavedItemInfo item = new SavedItemInfo();
				item.name = object.getString("placeTitle");
				item.id = object.getString("placeId");
				placeList.add(item);
			}
		} catch (Exception e) {
			// Entries added before a parse error stay in placeList, and the "全部" entry is not
			// inserted.
			return 1+"";
		}
	
		//所有
		SavedItemInfo allItem = new SavedItemInfo();
		allItem.name = "全部";
		placeList.add(0, allItem);

		return 0+"";
	}
	
	//下拉选项数据
	public final String loadItems(String typeKey ,String pageState ) {


		// The result is status, key and pageState joined by commas. For example, a successful
		// fetch for key 3002 with pageState "0" returns "0,3002,0". Status "1" means a null
		// response or a parse error, and then neither map changes.
		String json = ServerApi.fetchCategory(getActivity(), typeKey, typeKey);

		//失败
		if(json==null)
			return "1"+","+typeKey+","+pageState;

		try {
			List<CategoryDetail> tempList = CategoryDetail.obetainArrayFromJson(json);
			// pageState "0" stores the list in firstPageItemsByKey, the map showGridPage reads;
			// any other value stores it in pageItemsByKey.
			if("0".equals(pageState))
				firstPageItemsByKey.put(typeKey, tempList);
			else
				pageItemsByKey.put(typeKey, tempList);
		} catch (Exception e) {
			return "1"+","+typeKey+","+pageState;
		}



		return "0"+","+typeKey+","+pageState;
	}
	
	public final void populateTypeRow() { 
		//类别

		if(typeList !=null){

			// Hides the category loading indicator, shows the row and adds one option item per
			// entry, recording its views in firstPageTitleViews and firstPageIconViews.
			final List<CategoryDetail> typeGroupList = typeList;
			loadingHelperOne.hide();
			typeScrollOne.setVisibility(View.VISIBLE);

			for (int i = 0; i < typeGroupList.size(); i++) {
				CategoryDetail item = typeGroupList.get(i);

				LinearLayout radioButton = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.sdk_activity_radiogroup_item, null);
				TextView textView = (TextView) radioButton.findViewById(R.id.radioGroupText);
				ImageView imageView = (ImageView) radioButton.findViewById(R.id.radioGroupImage);
				textView.setText(item.getName());
				textView.setTag(R.id.tag_obj, item);
				textView.setTag(R.id.tag_arrayid, i);
				textView.setOnClickListener(new TypeRowFragmentSelectListener(this));

				//最后一个布局样式
				if (i == typeGroupList.size() - 1) {
					radioButton.setPadding(paddingPx, 0, paddingPx * 2, 0);
				} else {
					radioButton.setPadding(paddingPx, 0, 0, 0);
				}

				firstPageTitleViews.add(textView);
				firstPageIconViews.add(imageView);

				typeRowOneLayout.addView(radioButton);
			}
		} 
		
		//地点
		if(placeList ==null || placeList.size() ==0) {
			placeList = new ArrayList<SavedItemInfo>();
			new TypeRowFragmentPlaceLoadTask(this, (byte) 0).execute();
		} 

	}
	
	public final void populatePlaceRow() { 
		
		if(placeList !=null){
			final List<SavedItemInfo> typeGroupList = placeList;
			// Shows the place row and adds one option item per placeList entry, with clicks going
			// to TypeRowFragmentOpenListener. When the list came from loadPlaces, the first entry
			// is "全部".
			loadingHelperFive.hide();
			typeScrollFive.setVisibility(View.VISIBLE);

			for (int i = 0; i < typeGroupList.size(); i++) {
				SavedItemInfo item = typeGroupList.get(i);

				LinearLayout radioButton = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.sdk_activity_radiogroup_item, null);
				TextView textView = (TextView) radioButton.findViewById(R.id.radioGroupText);
				radioButton.findViewById(R.id.radioGroupImage);
				textView.setText(item.name);
				textView.setTag(R.id.tag_obj, item);
				textView.setTag(R.id.tag_arrayid, i);
				textView.setOnClickListener(new TypeRowFragmentOpenListener(this));

				//最后一个布局样式
				if (i == typeGroupList.size() - 1) {
					radioButton.setPadding(paddingPx, 0, paddingPx * 2, 0);
				} else {
					radioButton.setPadding(paddingPx, 0, 0, 0);
				}

				typeRowFiveLayout.addView(radioButton);
			}
		} 

	}
	public final void showGridPage(String typeKey , String pageState) {
		
		// Clears contentOneLayout, then fills it from firstPageItemsByKey for typeKey, whatever
		// the value of pageState.
		contentOneLayout.removeAllViews();
		contentOneLayout.setVisibility(View.VISIBLE);

		List<CategoryDetail>  items = firstPageItemsByKey.get(typeKey);
	
		subLoadingHelper.hide();

		if (items != null && items.size() != 0) {

			LinearLayout currentRow = null;
			for (int i = 0; i < items.size(); i++) {
				int col = i % columnCount;
				if (col == 0) {
					currentRow = (LinearLayout) LayoutInflater.from(getActivity())
					.inflate(R.layout.sdk_cm_fl_activity_gridview_item, null);
					// Rows are attached to contentOneLayout only when pageState is "0"; for other
					// values they are built but never shown.
					if("0".equals(pageState))
						contentOneLayout.addView(currentRow);
				}

				TextView textView = null;
				LinearLayout layout = null;
				switch (col) {
				case 0:
					textView = (TextView) currentRow.findViewById(R.id.textView1);
					layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout1);
					break;
				case 1:
					textView = (TextView) currentRow.findViewById(R.id.textView2);
					layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout2);
					break;
				case 2:
					textView = (TextView) currentRow.findViewById(R.id.textView3);
					layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout3);
					break;
				case 3:
					textView = (TextView) currentRow.findViewById(R.id.textView4);
					layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout4);

					break;
				case 4:
					textView = (TextView) currentRow.findViewById(R.id.textView5);
					layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout5);

					break;
				case 5:
					textView = (TextView) currentRow.findViewById(R.id.textView6);
					layout = (LinearLayout) currentRow.findViewById(R.id.textViewLayout6);

					break;
				}
				if (textView != null) {
					layout.setVisibility(View.VISIBLE);

					String text = items.get(i).getName();

					text = abbreviateName(text);

					textView.setText(text);
					textView.setTag(items.get(i));
					// Cells carry their CategoryDetail as tag and route clicks to
					// TypeRowFragmentPlaceClickListener.
					textView.setOnClickListener(new TypeRowFragmentPlaceClickListener(this));

				}

				if (items.size() == i + 1) {// 最后一个

					// Trailing cells of a partial last row are hidden exactly as in showGridItems;
					// for example, 8 items over 3 columns hide cell 2 of the third row.
					int endCount = items.size() % columnCount;

					if (endCount != 0) {
						for (int j = endCount; j < columnCount; j++) {
							switch (j) {
							case 0:
								layout = (LinearLayout) currentRow
								.findViewById(R.id.textViewLayout1);
								break;
							case 1:
								layout = (LinearLayout) currentRow
								.findViewById(R.id.textViewLayout2);
								break;
							case 2:
								layout = (LinearLayout) currentRow
								.findViewById(R.id.textViewLayout3);
								break;
							case 3:
								layout = (LinearLayout) currentRow
								.findViewById(R.id.textViewLayout4);
								break;
							case 4:
								layout = (LinearLayout) currentRow
								.findViewById(R.id.textViewLayout5);
								break;
							case 5:
								layout = (LinearLayout) currentRow
								.findViewById(R.id.textViewLayout6);
								break;
							}
							layout.setVisibility(View.INVISIBLE);
						}
					}
					break;

				}
			}
		}  else {//实在没有数据就新布局


			// With no items, the placeholder appears only for pageState "0"; otherwise the cleared
			// layout stays empty.
			if("0".equals(pageState)){

				showEmptyView(contentOneLayout);
			}

		}
		

	}

	public final String loadAcronyms() {


		// Replaces acronymList with the parsed figures and returns "0"; a null response or a parse
		// failure returns "1" and keeps the old list.
		String json = ServerApi.fetchFigures(getActivity());

		//失败
		if(json==null)
			return 1+"";

		try {
			acronymList = Acronym.obetainArrayFromJson(json);
		} catch (Exception e) {
			return 1+"";
		}

		return 0+"";
	}

	//缩写按类型展示
	public final void filterByAcronym() {

		// The match is exact and case-sensitive; for example, acronym "B" keeps only entries whose
		// getAcronymName is "B".
		loadingHelperFour.hide();

		//根据缩写进行选择
		List<Acronym> relList= new ArrayList<Acronym>();
		for(int i =0; i<acronymList.size();i++){
			if(acronym.equals(acronymList.get(i).getAcronymName())){
				relList.add(acronymList.get(i));
			}
		}

		// No match shows the placeholder in contentFourLayout; otherwise the matches are laid out
		// by showGridItems.
		if(relList.size()==0){//为空展示空布局

			showEmptyView(contentFourLayout);

		}else {

			showGridItems(relList);

		}

	}

}
