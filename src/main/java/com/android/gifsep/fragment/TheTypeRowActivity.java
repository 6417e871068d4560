/*
 * Builds a screen with horizontal button rows and grids. The rows are a category row loaded from
 * the server, a row of places and a fixed A–Z letter row; the grids hold cells filled from
 * category details or acronym entries. onCreate wires the views and shows spinners, then either
 * starts TypeRowInitTask or draws the category row at once; showTypeRow in turn starts
 * TypeRowSyncTask when no places are held yet. The load methods fetch JSON through ServerApi,
 * store the parsed lists in this object's fields and return status strings, "0" for success and
 * "1" for failure, while the show methods turn those fields into inflated views. Each row or grid
 * button carries its data item as a tag and hands clicks to a TypeRow listener class that receives
 * this activity.
 */
package com.android.gifsep.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

public class TheTypeRowActivity extends Activity {
    /**
     * Created in onCreate before any load can start, and used by every load method to fetch JSON.
     */
    ServerApi dataStore;

    List<ImageView> letterImages;
    List<TextView> letterTexts;
    /**
     * Fixed A–Z entries built in onCreate; letterTexts and letterImages hold the matching views at
     * the same index, added by addLetterButtons.
     */
    List<SavedItemInfo> letters;
    /**
     * Filled by showTypeRow together with typeItemTexts in the same order as typeItems, so index i
     * in each list refers to the same button.
     */
    List<ImageView> typeItemImages;

    List<ImageView> altItemImages;
    List<TextView> altItemTexts;
    List<TextView> typeItemTexts;

    /**
     * Category list for the top row; loadTypes replaces it wholesale on success.
     */
    public  List<CategoryDetail> typeItems;
    /**
     * Item lists keyed by category id, stored by loadItems when type is "0"; showItems reads only
     * this map.
     */
    public Map<String, List<CategoryDetail>> typeItemsByKey;
    /**
     * Full acronym list from loadAcronyms; filterAcronyms picks from it without changing it.
     */
    public List<Acronym> acronyms;
    /**
     * Same role as typeItemsByKey but for any type other than "0".
     */
    public Map<String, List<CategoryDetail>> altItemsByKey;
    /**
     * Place entries filled by loadPlaces, with the all-items entry at index 0 once parsing
     * succeeds.
     */
    public List<SavedItemInfo> places;

    /**
     * Cells per grid row, set in onCreate from the screen width and capped at 5; the grid code
     * maps cell indexes 0 to 5 onto the layout's six slots.
     */
    int columnCount = 1;

    /**
     * 15 dp in pixels, used as the left padding of each row button and, doubled, as the right
     * padding of the last one.
     */
    int letterPadding;
    ImageView loadingImage;
    TextView loadingText;
    LinearLayout loadingLayout;
    /**
     * Spinner over the category row, shown at start and hidden by showTypeRow.
     */
    LoadingStateView loadingView;
    ImageView subLoadingImage;
    TextView subLoadingText;
    LinearLayout subLoadingLayout;
    /**
     * Hidden at start; showItems hides it again each time it draws.
     */
    LoadingStateView subLoadingView;
    ImageView placeLoadingImage;
    TextView placeLoadingText;
    LinearLayout placeLoadingLayout;
    /**
     * Hidden at start and hidden again in filterAcronyms.
     */
    LoadingStateView placeLoadingView;
    ImageView acronymLoadingImage;
    TextView acronymLoadingText;
    LinearLayout acronymLoadingLayout;
    /**
     * This spinner belongs to the views around placeScroll: it is shown at start while placeScroll
     * is hidden, and showPlaces hides it when the place row is drawn.
     */
    LoadingStateView acronymLoadingView;
    LinearLayout typeRowContainer;
    LinearLayout letterContainer;
    LinearLayout itemContainer1;
    LinearLayout itemContainer4;
    LinearLayout placeContainer;
    HorizontalScrollView typeScroll;
    TextView showAllButton;
    HorizontalScrollView placeScroll;
    int screenWidth;
    int screenHeight;

    /**
     * Passed by loadTypes as both id arguments of fetchCategory.
     */
    String categoryId = "1";
    String defaultTypeId = "3002";
    /**
     * -1 means nothing selected; onCreate resets all three indexes to -1.
     */
    int selectedTypeIndex = -1;
    int selectedLetterIndex = -1;
    int selectedPlaceIndex = -1;
    /**
     * Compared with each acronym's name by String.equals in filterAcronyms.
     */
    String acronymFilter = "";
    boolean changed = false;


    /**
     * 0 makes openDetail start TheTypeImageActivity; any other value starts TheStoreShowActivity
     * for a result.
     */
    int openMode = 0;


    /**
     * Sent as the "edit" extra, only on the TheStoreShowActivity path.
     */
    int editMode = 0;

    /**
     * Sets up state in a fixed order: lists and letters first, then view lookups and spinners,
     * then column count and the data store, and only then the branches that draw or load data.
     * That order matters because showTypeRow and showPlaces use the containers, spinners and
     * padding found above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdk_activity_popwindows_row_layout);





        // For example, a density of 3.0 turns 15 dp into 45 px.
        letterPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        // A map that already holds entries is kept; a new one is made only when it is null or
        // empty.
        if (typeItemsByKey == null || typeItemsByKey.size() == 0) {
            typeItemsByKey = new HashMap();
        }
        typeItemTexts = new ArrayList();
        typeItemImages = new ArrayList();
        this.selectedTypeIndex = -1;
        if (this.altItemsByKey == null || this.altItemsByKey.size() == 0) {
            this.altItemsByKey = new HashMap();
        }
        this.altItemTexts = new ArrayList();
        this.altItemImages = new ArrayList();
        this.selectedLetterIndex = -1;
        this.letters = new ArrayList();
        this.letterTexts = new ArrayList();
        this.letterImages = new ArrayList();
        this.selectedPlaceIndex = -1;
        if (this.acronyms == null || this.acronyms.size() == 0) {
            this.acronyms = new ArrayList();
        }
        // one entry per letter A-Z, numbered from 0
        for (int i = 65; i <= 'Z'; i++) {
            // The id is the list size before the add, so 'A' gets "0" and 'Z' gets "25"; the loop
            // starts at char code 65, which is 'A'.
            this.letters.add(new SavedItemInfo(this.letters.size() + "", (char) i + ""));
        }
        Button backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new TypeRowCloseListener(this));


        loadingImage = (ImageView) findViewById(R.id.myImageLoad1);
        loadingText = (TextView) findViewById(R.id.myImageLoad_Txt1);
        loadingLayout = (LinearLayout) findViewById(R.id.myImageLoad_Lin1);
        typeScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        // The category row stays hidden until showTypeRow makes it visible and hides the spinner.
        typeScroll.setVisibility(View.GONE);
        loadingView = new LoadingStateView(loadingLayout, loadingImage, loadingText);
        loadingView.show();
        loadingView.showLoading("", R.anim.sdk_anim_loading_jh);

        subLoadingImage = (ImageView) findViewById(R.id.myImageLoadSub1);
        subLoadingText = (TextView) findViewById(R.id.myImageLoad_TxtSub1);
        subLoadingLayout = (LinearLayout) findViewById(R.id.myImageLoad_LinSub1);
        subLoadingView = new LoadingStateView(subLoadingLayout, subLoadingImage, subLoadingText);
        subLoadingView.hide();

        placeLoadingImage = (ImageView) findViewById(R.id.myImageLoadSub4);
        placeLoadingText = (TextView) findViewById(R.id.myImageLoad_TxtSub4);
        placeLoadingLayout = (LinearLayout) findViewById(R.id.myImageLoad_LinSub4);
        placeLoadingView = new LoadingStateView(placeLoadingLayout, placeLoadingImage, placeLoadingText);
        placeLoadingView.hide();

        acronymLoadingImage = (ImageView) findViewById(R.id.myImageLoad5);
        acronymLoadingText = (TextView) findViewById(R.id.myImageLoad_Txt5);
        acronymLoadingLayout = (LinearLayout) findViewById(R.id.myImageLoad_Lin5);
        placeScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView5);
        // Hidden until showPlaces fills the place row.
        placeScroll.setVisibility(View.GONE);
        acronymLoadingView = new LoadingStateView(acronymLoadingLayout, acronymLoadingImage, acronymLoadingText);
        acronymLoadingView.show();
        acronymLoadingView.showLoading("", R.anim.sdk_anim_loading_jh);

        this.typeRowContainer = ((LinearLayout) findViewById(R.id.radioGroup1));
        this.itemContainer1 = ((LinearLayout) findViewById(R.id.content1));
        this.letterContainer = ((LinearLayout) findViewById(R.id.radioGroup4));
        this.itemContainer4 = ((LinearLayout) findViewById(R.id.content4));
        this.placeContainer = ((LinearLayout) findViewById(R.id.radioGroup5));
        this.showAllButton = ((TextView) findViewById(R.id.button1));
        this.showAllButton.setOnClickListener(new TypeRowNoopListener(this));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        // One cell per 100 px of width, so 480 px gives 4 and 1080 px gives 10, which the check
        // below lowers to 5.
        this.columnCount = (this.screenWidth / 100);
        if (this.columnCount >= 6) {
            this.columnCount = 5;
        }
        // Created before the init task starts, since the load methods call it.
        this.dataStore = new ServerApi();
        // An empty category list means a fresh load, and TypeRowInitTask is started with no
        // parameters; otherwise the held list is drawn directly.
        if (this.typeItems == null || this.typeItems.size() == 0) {
            this.typeItems = new ArrayList();
            TypeRowInitTask initTask = new TypeRowInitTask(this, (byte) 0);
            String[] noParams = new String[0];
            initTask.execute(noParams);
        } else {
            showTypeRow();
        }

        // Held places are drawn at once; otherwise an empty list waits for loadPlaces to append to
        // it.
        if (this.places == null || this.places.size() == 0) {

            this.places = new ArrayList();
        } else {
            showPlaces();
        }

        // Letter buttons come from the fixed list and need no server call.
        addLetterButtons(this.letters);
    }

    /**
     * Inflates one row button per entry, tags its text view with the entry and its index, and
     * routes clicks to TypeRowFilterListener. The views go into letterTexts and letterImages in
     * the same order as the entries.
     */
    private void addLetterButtons(List<SavedItemInfo> savedItemInfos) {
        for (int i = 0; i < savedItemInfos.size(); i++) {
            SavedItemInfo savedItemInfo = savedItemInfos.get(i);
            LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sdk_activity_radiogroup_item, null);
            TextView itemText = (TextView) item.findViewById(R.id.radioGroupText);
            ImageView itemImage = (ImageView) item.findViewById(R.id.radioGroupImage);
            itemText.setText(savedItemInfo.name);
            itemText.setTag(R.id.tag_obj, savedItemInfo);
            itemText.setTag(R.id.tag_arrayid, Integer.valueOf(i));
            itemText.setOnClickListener(new TypeRowFilterListener(this));
            // The last button also gets right padding of twice letterPadding; all the others have
            // left padding only.
            if (i == savedItemInfos.size() - 1) {
                item.setPadding(this.letterPadding, 0, this.letterPadding * 2, 0);
            } else {
                item.setPadding(this.letterPadding, 0, 0, 0);
            }
            this.letterTexts.add(itemText);
            this.letterImages.add(itemImage);
            this.letterContainer.addView(item);
        }
    }

    /**
     * Replaces everything in the given container with the no-content layout; filterAcronyms and
     * showItems call it when their list is empty.
     */
    public final void showEmptyView(LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sdk_cm_fl_type_no_content, null);
        linearLayout.addView(item);
    }

    /**
     * Shortens text longer than 4 characters to its first two characters, "..." and its last
     * character: "ABCDEF" becomes "AB...F", "ABCDE" becomes the longer "AB...E", and "ABCD" stays
     * as it is.
     */
    private static String abbreviate(String text) {
        int length = text.length();
        String abbreviated = text;
        if (length > 4) {
            abbreviated = "" + text.charAt(0) +
                    text.charAt(1) + "...";
            abbreviated = abbreviated + text.charAt(text.length() - 1);
        }
        return abbreviated;

    }

    /**
     * Opens a detail screen for an id, passing position as the "action" extra and name as "title";
     * openMode picks the target screen.
     */
    public final void openDetail(String id, int position, String name) {
        Intent intent;
        // The return keeps the second path from running after the first screen starts.
        if (this.openMode == 0) {
            intent = new Intent(this, TheTypeImageActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("action", position);
            intent.putExtra("title", name);
            startActivity(intent);
            return;
        }

    {  intent = new Intent(this, TheStoreShowActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("action", position);
        intent.putExtra("title", name);
        intent.putExtra("edit", this.editMode);
        // Started for a result with request code 1000, so the returned result can be told apart by
        // that code.
        startActivityForResult(intent, 1000);
    }
    }

    /**
     * Lays out acronyms as a grid of columnCount cells per row, appending the rows to
     * itemContainer4. Each cell shows the abbreviated name, carries the Acronym as its tag and
     * sends clicks to TypeRowCategoryClickListener. An empty list adds nothing.
     */
    public final void showAcronymGrid(List<Acronym> number) {
        this.itemContainer4.setVisibility(View.VISIBLE);
        int j = 0;
        LinearLayout linearLayout = null;
        while (j < number.size()) {
            // i is the cell within the current row, and i == 0 starts a new row, so with 5 columns
            // items 0, 5 and 10 each open a row.
            int i = j % this.columnCount;
            if (i == 0) {
                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sdk_cm_fl_activity_gridview_item, null);
                this.itemContainer4.addView(linearLayout);
            }
            TextView textView = null;
            LinearLayout linearLayout1 = null;
            switch (i) {
                case 0:
                    textView = (TextView) linearLayout.findViewById(R.id.textView1);
                    linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout1);
                    break;
                case 1:
                    textView = (TextView) linearLayout.findViewById(R.id.textView2);
                    linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout2);
                    break;
                case 2:
                    textView = (TextView) linearLayout.findViewById(R.id.textView3);
                    linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout3);
                    break;
                case 3:
                    textView = (TextView) linearLayout.findViewById(R.id.textView4);
                    linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout4);
                    break;
                case 4:
                    textView = (TextView) linearLayout.findViewById(R.id.textView5);
                    linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout5);
                    break;
                case 5:
                    textView = (TextView) linearLayout.findViewById(R.id.textView6);
                    linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout6);
                    break;
            }
            // textView stays null only for cell indexes above 5, which have no slot in the switch.
            if (textView != null) {
                linearLayout1.setVisibility(View.VISIBLE);
                textView.setText(abbreviate(number.get(j).getName()));
                textView.setTag(number.get(j));
                textView.setOnClickListener(new TypeRowCategoryClickListener(this));
            }
            // On the last item, the cells after it in the same row are set INVISIBLE rather than
            // GONE, so they still take up their space in the row.
            if (number.size() == j + 1) {
                // Example: 7 items with 5 columns leave 7 % 5 = 2 cells used in the last row, so
                // cells 2, 3 and 4 are hidden; 10 items fill both rows and nothing is hidden.
                i = number.size() % this.columnCount;
                if (i == 0){
                    break;
                }
                // hide the unused cells of the last row
                for (int k = i; k < this.columnCount; k++) {
                    switch (k) {
                        case 0:
                            linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout1);
                            break;
                        case 1:
                            linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout2);
                            break;
                        case 2:
                            linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout3);
                            break;
                        case 3:
                            linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout4);
                            break;
                        case 4:
                            linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout5);
                            break;
                        case 5:
                            linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout6);
                            break;
                    }
                    linearLayout1.setVisibility(View.INVISIBLE);
                }
                break;
            }
          j++;
        }
    }

    /**
     * Fetches the top-level category list for categoryId and, on success, replaces typeItems with
     * the parsed list and returns "0". A null response or any parse exception returns "1" and
     * leaves typeItems as it was.
     */
    public final String loadTypes() {
        String result;
        String json = this.dataStore.fetchCategory(this, this.categoryId, this.categoryId);

        if (json == null){
        result = "1";
    }else {
            result = "1";
            try {
                this.typeItems = CategoryDetail.obetainArrayFromJson(json);
                result = "0";
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Fetches places for page id "1014". The response must be an object whose "place" value is a
     * JSON array of objects with placeTitle and placeId.
     */
    public final String loadPlaces() {
        String result;
        String json = this.dataStore.fetchPlacesByPageId(this, "1014");

        if (json == null){
        result = "1";
    }else {
            result = "1";
            try {

               JSONObject jb = new JSONObject(json);        //生成JSONObject
               String s = jb.getString("place");             //取出key为"place"对应的value
               JSONArray jsonArr = new JSONArray(s);        //生成数组
                // Entries are appended to the current places list, so an exception part way
                // through keeps the entries already added while returning "1".
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject item = new JSONObject(jsonArr.get(i).toString());
                    SavedItemInfo savedItemInfo = new SavedItemInfo();
                    savedItemInfo.name = item.getString("placeTitle");
                    savedItemInfo.id = item.getString("placeId");
                    places.add(savedItemInfo);
                }
                // Inserted at index 0 after the loop, so on success the entry labelled 全部 ("all")
                // comes first; its id is not set here.
                SavedItemInfo savedItemInfo = new SavedItemInfo();
                savedItemInfo.name = "全部";
                places.add(0, savedItemInfo);
                result = "0";
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Fetches the item list for one category id and stores it in typeItemsByKey when type is "0",
     * otherwise in altItemsByKey. Returns status, id and type joined by commas, so a caller learns
     * which request finished: id "3002" with type "0" gives "0,3002,0" on success and "1,3002,0"
     * on a null response or a parse error.
     */
    public final String loadItems(String id, String type) {
        String json = this.dataStore.fetchCategory(this, id, id);

        StringBuilder builder;
        String suffix;
        if (json == null) {
            builder = new StringBuilder("1,");
            suffix = id + "," + type;
        } else {
            try {
                List<CategoryDetail> item= CategoryDetail.obetainArrayFromJson(json);
                if ("0".equals(type)) {
                    // put replaces any list already stored under the same id.
                    this.typeItemsByKey.put(id, item);
                } else {
                    this.altItemsByKey.put(id, item);
                }
            } catch (Exception e) {
                return "1," + id + "," + type;
            }
            return "0," + id + "," + type;
        }
        // A null response takes this path and yields "1," followed by the id and type.
        return builder.append(suffix).toString();
    }

    /**
     * Draws one row button per category, tagged with the item and its index and wired to
     * TypeRowSelectListener. Then, if no places are held, it starts TypeRowSyncTask, so places are
     * requested from here once the category row is drawn.
     */
    public final void showTypeRow() {
        if (this.typeItems != null) {
            List<CategoryDetail> items = this.typeItems;
            // The spinner gives way to the category row before the buttons are added.
            this.loadingView.hide();
            this.typeScroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < items.size(); i++) {
                CategoryDetail item = items.get(i);
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sdk_activity_radiogroup_item, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.radioGroupText);
                ImageView imageView = (ImageView) linearLayout.findViewById(R.id.radioGroupImage);
                textView.setText(item.getName());
                textView.setTag(R.id.tag_obj, item);
                textView.setTag(R.id.tag_arrayid, Integer.valueOf(i));
                textView.setOnClickListener(new TypeRowSelectListener(this));
                if (i == items.size() - 1) {
                    linearLayout.setPadding(this.letterPadding, 0, this.letterPadding * 2, 0);
                } else {
                    linearLayout.setPadding(this.letterPadding, 0, 0, 0);
                }
                this.typeItemTexts.add(textView);
                this.typeItemImages.add(imageView);
                this.typeRowContainer.addView(linearLayout);
            }
        }
        // Resetting an empty list before the task starts gives loadPlaces a list to append to.
        if (this.places == null || this.places.size() == 0) {
            this.places = new ArrayList();
            TypeRowSyncTask syncTask = new TypeRowSyncTask(this, (byte) 0);
            String[] noParams = new String[0];
            syncTask.execute(noParams);
        }
    }

    /**
     * Draws one row button per place, tagged with the entry and its index and wired to
     * TypeRowOpenListener, and replaces the spinner beside the place row with the row itself.
     * Buttons are appended to placeContainer.
     */
    public final void showPlaces() {
        if (this.places != null) {
            List<SavedItemInfo> items = this.places;
            this.acronymLoadingView.hide();
            placeScroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < items.size(); i++) {
                SavedItemInfo item = items.get(i);
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sdk_activity_radiogroup_item, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.radioGroupText);
                linearLayout.findViewById(R.id.radioGroupImage);
                textView.setText(item.name);
                textView.setTag(R.id.tag_obj, item);
                textView.setTag(R.id.tag_arrayid, Integer.valueOf(i));
                textView.setOnClickListener(new TypeRowOpenListener(this));
                if (i == items.size() - 1) {
                    linearLayout.setPadding(this.letterPadding, 0, this.letterPadding * 2, 0);
                } else {
                    linearLayout.setPadding(this.letterPadding, 0, 0, 0);
                }
                this.placeContainer.addView(linearLayout);

            }
        }
    }

    /**
     * Rebuilds itemContainer1 as a grid of the items stored in typeItemsByKey under id, using the
     * same row and cell layout as showAcronymGrid, with TypeRowPlaceClickListener on each cell.
     * Only type "0" attaches the rows or shows the empty view; for other types the rows are built
     * but not added.
     */
    public final void showItems(String id, String type) {
        // Cleared first, so a call for a different id replaces the grid rather than adding to it.
        this.itemContainer1.removeAllViews();
        this.itemContainer1.setVisibility(View.VISIBLE);
        // An id with no stored list gives null, which falls through to the empty case below.
        List<CategoryDetail> items = this.typeItemsByKey.get(id);
        this.subLoadingView.hide();
        if (items != null && items.size() != 0) {
            int j = 0;
            LinearLayout linearLayout = null;
            while (j < items.size()) {
                int i = j % this.columnCount;
                if (i == 0) {
                    linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sdk_cm_fl_activity_gridview_item, null);
                    if ("0".equals(type)) {
                        this.itemContainer1.addView(linearLayout);
                    }
                }
                TextView textView = null;
                LinearLayout linearLayout1 = null;
                switch (i) {
                    case 0:
                        textView = (TextView) linearLayout.findViewById(R.id.textView1);
                        linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout1);
                        break;
                    case 1:
                        textView = (TextView) linearLayout.findViewById(R.id.textView2);
                        linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout2);
                        break;
                    case 2:
                        textView = (TextView) linearLayout.findViewById(R.id.textView3);
                        linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout3);
                        break;
                    case 3:
                        textView = (TextView) linearLayout.findViewById(R.id.textView4);
                        linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout4);
                        break;
                    case 4:
                        textView = (TextView) linearLayout.findViewById(R.id.textView5);
                        linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout5);
                        break;
                    case 5:
                        textView = (TextView) linearLayout.findViewById(R.id.textView6);
                        linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout6);
                        break;
                }
                if (textView != null) {
                    linearLayout1.setVisibility(View.VISIBLE);
                    textView.setText(abbreviate(items.get(j).getName()));
                    textView.setTag(items.get(j));
                    textView.setOnClickListener(new TypeRowPlaceClickListener(this));
                }
                if (items.size() == j + 1) {
                    // Same remainder rule as in showAcronymGrid: 12 items with 5 columns leave 2
                    // cells in the third row, so cells 2 to 4 are hidden.
                    i = items.size() % this.columnCount;
                    if (i == 0){
                        break;

                    }
                    // hide the unused cells of the last row
                    for (int k = i; k < this.columnCount; k++) {
                        switch (k) {
                            case 0:
                                linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout1);
                                break;
                            case 1:
                                linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout2);
                                break;
                            case 2:
                                linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout3);
                                break;
                            case 3:
                                linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout4);
                                break;
                            case 4:
                                linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout5);
                                break;
                            case 5:
                                linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.textViewLayout6);
                                break;
                        }
                        linearLayout1.setVisibility(View.INVISIBLE);
                    }
                    break;

                }
               j++;
            }
        } else if ("0".equals(type)) {
            showEmptyView(this.itemContainer1);
        }
    }

    /**
     * Fetches the acronym list through fetchFigures and, on success, replaces acronyms and returns
     * "0"; a null response or a parse error returns "1" and keeps the old list.
     */
    public final String loadAcronyms() {
        String result;
        String json = this.dataStore.fetchFigures(this);

        if (json == null) {
            result = "1";
        }else {
            result = "1";
            try {
                this.acronyms = Acronym.obetainArrayFromJson(json);
                result = "0";
            } catch (Exception e) {
            }

        }
        return result;
    }

    /**
     * Keeps only the acronyms whose name equals acronymFilter and shows them with showAcronymGrid,
     * or shows the no-content layout when none match. With the initial empty filter, only names
     * that are exactly empty match.
     */
    public final void filterAcronyms() {
           this.placeLoadingView.hide();
           List<Acronym> number = new ArrayList();
        for (int i = 0; i < this.acronyms.size(); i++) {
            // equals is case-sensitive, so "a" does not match "A".
            if (this.acronymFilter.equals(this.acronyms.get(i).getAcronymName())) {
                number.add(this.acronyms.get(i));
            }
        }
        if (number.size() == 0) {
            showEmptyView(this.itemContainer4);
            return;
        }
        showAcronymGrid(number);
    }

}
