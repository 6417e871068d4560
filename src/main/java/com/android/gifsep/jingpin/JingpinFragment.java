package com.android.gifsep.jingpin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gifsep.MMSEditorActivity;
import com.android.gifsep.MMSEditorActivityLong;
import com.android.gifsep.api.ServerApi;
import com.android.gifsep.data.MessageItem;
import com.android.gifsep.fragment.TheHotPicImageActivity;
import com.android.gifsep.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 精品首页：上方轮播推广banner，下方按三列分页显示图片
 */
public class JingpinFragment extends Fragment {

    // 精品页面Id
    static final int PAGE_ID = 1001;

    int pageNo = 1;
    int pageSize = 12;
    int hasMore = 1;
    long autoScrollDelay = 4000;

    int bannerIndex = 0;
    int bannerWidth;
    int bannerHeight;
    int cellWidth;
    int cellHeight;
    int imageWidth;
    int imageHeight;
    int screenWidth;

    ViewPager bannerPager;
    ListView listView;
    LinearLayout footerView;
    ImageGridAdapter adapter;
    LoadingStateView loadingHelper;
    Handler scrollHandler = new CarouselHandler(this);

    String categoryId;
    List<PopularizeInfo> popularizeList = new ArrayList<PopularizeInfo>();
    List<ImageItem> items = new ArrayList<ImageItem>();
    List<ImageItem> pageItems;

    Map<String, View> imageCache = new HashMap<String, View>();
    Map<String, ImageView> imageViews = new HashMap<String, ImageView>();
    Map<String, String> loadedUrls = new HashMap<String, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sdk_jingping_activity, container, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // 三列，左右共留42dp，格子宽高150:188；加载的缩略图最宽150
        cellWidth = (screenWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, dm)) / 3;
        cellHeight = cellWidth * 188 / 150;
        imageWidth = cellWidth > 150 ? 150 : cellWidth;
        imageHeight = imageWidth * 188 / 150;
        // banner加载最宽240，宽高240:75
        bannerWidth = screenWidth > 240 ? 240 : screenWidth;
        bannerHeight = bannerWidth * 75 / 240;

        listView = (ListView) view.findViewById(R.id.listView);
        footerView = (LinearLayout) inflater.inflate(R.layout.sdk_jingpin_foot, null);
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
        listView.setDivider(null);
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
                ImageLoader.getInstance(), false, true, new ScrollListener(this)));
        listView.setOnItemClickListener(new ItemClickListener(this));
        loadingHelper = new LoadingStateView(view.findViewById(R.id.myImageLoad_Lin),
                (ImageView) view.findViewById(R.id.myImageLoad), (TextView) view.findViewById(R.id.myImageLoad_Txt));
        new InitialLoadTask(this).execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollHandler.removeMessages(1);
    }

    /**
     * 后台执行：取精品页，第一个位置是推广banner，第二个位置的推荐分类提供图片。返回"0"成功，"1"失败
     */
    final String loadPageData() {
        try {
            JSONObject page = new JSONObject(ServerApi.fetchPage(getActivity(), PAGE_ID));
            List<PlaceInfo> places = PageInfo.obetainArrayFromJson(page.getJSONArray("pages")).get(0).getViewPlaceList();
            if (places.get(0).getResPopularizeList() != null) {
                popularizeList = places.get(0).getResPopularizeList();
            }
            categoryId = ServerApi.fetchPlace(getActivity(), String.valueOf(places.get(1).getPlaceId())).get("categoryId");
            pageItems = ImageItem.obetainArrayFromJson(ServerApi.fetchCategoryImagesPage(getActivity(), categoryId, 1, pageSize), 0);
            pageNo = 1;
            hasMore = pageItems.size() < pageSize ? 0 : 1;
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "1";
        }
    }

    /**
     * 后台执行：取下一页图片，失败时页码不变
     */
    final String loadMoreData() {
        try {
            pageItems = ImageItem.obetainArrayFromJson(ServerApi.fetchCategoryImagesPage(getActivity(), categoryId, pageNo + 1, pageSize), 0);
            pageNo++;
            if (pageItems.size() < pageSize) {
                hasMore = 0;
            }
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "1";
        }
    }

    final void setupList() {
        items.clear();
        adapter = new ImageGridAdapter(this, getActivity());
        listView.setAdapter(adapter);
        initAdapter();
        scrollHandler.removeMessages(1);
        if (popularizeList.size() > 1) {
            scrollHandler.sendEmptyMessageDelayed(1, autoScrollDelay);
        }
    }

    /**
     * 新取到的一页并入列表，按三个一行重新分组；第0行留给banner，缓存的行全部重建
     */
    final void initAdapter() {
        items.addAll(pageItems);
        ArrayList rows = ListPartitioner.partition(items, 3);
        rows.add(0, new ArrayList<ImageItem>());
        imageCache.clear();
        adapter.setItems(rows);
    }

    final View createBannerView(Context context) {
        if (bannerPager == null) {
            bannerPager = new ViewPager(context);
            bannerPager.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    screenWidth * 75 / 240));
            bannerPager.setAdapter(new BannerAdapter(this, context, popularizeList));
            bannerPager.setOnPageChangeListener(new PageChangeListener(this));
        }
        return bannerPager;
    }

    final void openEditor(ImageItem imageItem) {
        Intent intent;
        // ExtType为"1"的打开长图编辑，其余打开普通编辑
        if ("1".equals(imageItem.getExtType())) {
            intent = new Intent(getActivity(), MMSEditorActivityLong.class);
        } else {
            intent = new Intent(getActivity(), MMSEditorActivity.class);
        }
        MessageItem messageItem = TheHotPicImageActivity.toMmsItem(imageItem);
        intent.putExtra("MmsCatchItem", messageItem);
        startActivity(intent);
    }

    /**
     * 取链接中"categoryid="后的数字，忽略大小写，没有则返回""
     */
    static String extractCategoryId(String url) {
        Matcher matcher = Pattern.compile("categoryid=\\d+").matcher(url.toLowerCase());
        return matcher.find() ? matcher.group().replace("categoryid=", "") : "";
    }

    /**
     * 能打开http链接的浏览器
     */
    static List<ResolveInfo> queryBrowsers(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
