/*
 * Binds EditorPicItem entries to one thumbnail layout in two modes, set by the constructor used.
 * Mode 0 is the selectable strip: rows are cached in MMSEditorActivityLong.tempViews by
 * originalUrl and sized from SDKCMActivity.screenWidth. Each row is framed according to whether it
 * is MMSEditorActivityLong.currentIndex, and ImageLoader fills the picture. Mode 1 is the enlarged
 * preview: it decodes mediumPath itself at picWidth by picHeight. It then overlays the caption
 * stored in textInfos for that position, placed and sized by the TextProperty parsed from folder.
 */
package com.android.gifsep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gifsep.data.EditorPicItem;
import com.android.gifsep.data.ItemInfo;
import com.android.gifsep.mms.editmms.TextProperty;
import com.android.gifsep.sdk.R;
import com.android.gifsep.sdk.SDKCMActivity;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 多图编辑时使用的gridview的适配器
 *
 */
public class GalleryAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;
	List<EditorPicItem> galleryItems;
	private int mode = 0;	//0:正常列表显示  1:放大预览
	
	private String folder;
	/**
	 * Keyed by list position and read only in mode 1, where every position shown needs an entry.
	 */
	private HashMap<Integer, ItemInfo>  textInfos;  //文字信息
	/**
	 * Mode 0 constructor; imageLoader must be non-null because mode 0 calls display on it for
	 * every row.
	 */
	public GalleryAdapter(Context context, List<EditorPicItem> items, ImageLoader imageLoader) {
		this.galleryItems = items;
		this.mode = 0;
		this.imageLoader = imageLoader;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	 
	/**
	 * Mode 1 constructor; imageLoader stays null because mode 1 decodes pictures itself.
	 */
	public GalleryAdapter(Context context, List<EditorPicItem> items, String folder,
			HashMap<Integer, ItemInfo>  textInfos) {
		this.galleryItems = items;
		this.mode = 1;
		this.context = context;
		this.folder = folder;
		this.textInfos = textInfos;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return galleryItems.size();
	}

	@Override
	public Object getItem(int position) {
		return galleryItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(mode == 0){
			EditorPicItem item = (EditorPicItem) getItem(position);
			// A cached row for this URL is used in place of the offered convertView, so each
			// picture keeps one view of its own.
			convertView = MMSEditorActivityLong.tempViews.get(item.originalUrl);
			if(convertView == null){
				convertView = inflater.inflate(R.layout.sdk_cm_mms_editor_more_topgallery_item, null);
			}
			//更多编辑界面上部的选取列表
			ImageView img = (ImageView) convertView.findViewById(R.id.mmseditor_more_gallery_itemImg);
			//focus边框
			ImageView mmseditor_more_gallery_itemTouchBg = (ImageView) convertView
					.findViewById(R.id.mmseditor_more_gallery_itemTouchBg);
			TextView title = (TextView) convertView.findViewById(R.id.mmseditor_more_gallery_itemTxt);
			TextView mmseditor_more_gallery_itemTxtPadding = (TextView) convertView.findViewById(R.id.mmseditor_more_gallery_itemTxtPadding);
			RelativeLayout mmseditor_more_gallery_main = (RelativeLayout) convertView
					.findViewById(R.id.mmseditor_more_gallery_main);
			
			//屏幕宽度减去42后四等分
			int width = (SDKCMActivity.screenWidth - 42) / 4;
			//图片距离底部的距离
			int difference = 6;
			//图片在当前屏幕的分辨率下的显示高度
			int height = width * 188/150 - difference;
			
			//设置文字的宽度
			RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(width,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The caption takes the width computed above; for screenWidth 1080, width is
			// (1080-42)/4 = 259 and height is 259*188/150-6 = 324-6 = 318, using integer division
			// at each step.
			title.setLayoutParams(textLp);
			
			//设置图片的宽高
			RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(
					width + 13, height);
			// The image and the focus overlay are 13 pixels wider than the caption, 272 by 318 in
			// that example.
			img.setLayoutParams(imgLp);
			
			//设置焦点的宽高
			RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
					width + 13, height);
			mmseditor_more_gallery_itemTouchBg.setLayoutParams(lp5);
			
			//整个大背景的宽高
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, height);
			mmseditor_more_gallery_main.setLayoutParams(lp3);
			
			LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			mmseditor_more_gallery_itemTxtPadding.setLayoutParams(lp4);
			// The current item gets a transparent overlay, the selection frame and the arrow,
			// while other items get a semi-transparent overlay and the plain background. Both
			// branches set every background and the padding because a cached row still carries its
			// previous state.
			if(MMSEditorActivityLong.currentIndex == position){
				// 设置背景
				mmseditor_more_gallery_itemTouchBg.setBackgroundColor(Color.parseColor("#00ffffff"));
				mmseditor_more_gallery_main.setBackgroundResource(R.drawable.mms_editor_more_selectkuang);
				mmseditor_more_gallery_itemTxtPadding.setBackgroundResource(R.drawable.mms_editor_more_selectjiantou);
				mmseditor_more_gallery_main.setPadding(6, 5, 6, 5);
			}else{
				// 设置背景
				mmseditor_more_gallery_itemTouchBg.setBackgroundColor(Color.parseColor("#80ffffff"));
				mmseditor_more_gallery_main.setBackgroundResource(R.drawable.aroundbg);
				mmseditor_more_gallery_itemTxtPadding.setBackgroundColor(0x00000000);
				mmseditor_more_gallery_main.setPadding(6, 5, 6, 5);
			}
			// A new callback is made for each bind and only logs load errors.
			LogMessageCallback callback = new LogMessageCallback(this);

			//加载图片
			imageLoader.display(item.originalUrl, img, item.mediumPath, R.drawable.sdk_caiman_item_default, width, height, callback);
			
			// The tag lets a caller map a row back to its EditorPicItem.
			convertView.setTag(item);
			// Stored once per URL, so the first row inflated stays the cached one.
			if(!MMSEditorActivityLong.tempViews.containsKey(item.originalUrl)){
				MMSEditorActivityLong.tempViews.put(item.originalUrl, convertView);
			}
		}else if(mode == 1){
			EditorPicItem item = (EditorPicItem) getItem(position);
			String path = item.mediumPath;
			
			// Mode 1 inflates a fresh row every time and ignores both convertView and tempViews.
			convertView = inflater.inflate(R.layout.sdk_cm_mms_editor_more_topgallery_item, null);
			ImageView img = (ImageView) convertView.findViewById(R.id.mmseditor_more_gallery_itemImg);
			TextView title = (TextView) convertView.findViewById(R.id.mmseditor_more_gallery_itemTxt);
			TextView mmseditor_more_gallery_itemTxtPadding = (TextView) convertView.findViewById(R.id.mmseditor_more_gallery_itemTxtPadding);
			//设置不显示
			mmseditor_more_gallery_itemTxtPadding.setVisibility(View.GONE);
			
			//设置文字的宽度
			RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(MMSEditorActivityLong.picWidth,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			title.setLayoutParams(textLp);

			//设置图片的宽高
			RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(
					MMSEditorActivityLong.picWidth, MMSEditorActivityLong.picHeight);
			img.setLayoutParams(imgLp);
			
			//处理oom
			try {
				// A full-size decode is tried first. On OutOfMemoryError it is retried with
				// inSampleSize 2, which halves each side and so uses about a quarter of the
				// pixels. A file that cannot be decoded yields null and leaves the image empty.
				img.setImageBitmap(BitmapFactory.decodeFile(path));
			} catch (OutOfMemoryError o) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				opts.inJustDecodeBounds = false; 
				Bitmap tmpBitmap = BitmapFactory.decodeFile(path, opts);
				img.setImageBitmap(tmpBitmap);
			}

			//处理文字
			ItemInfo info = textInfos.get(position);
			// A caption is drawn only when the position's ItemInfo has a non-empty name.
			if(info.getName() != null && !info.getName().equals("")){
				//获取显示规则
				TextProperty pro = TextProperty.parse(folder ,
						MMSEditorActivityLong.picWidth, MMSEditorActivityLong.picHeight);

				//没有显示规则时使用默认边距
				if(pro == null){
						((RelativeLayout) title.getParent()).setPadding(5, 5, 5, 0);
				}else{
					//文字内容
					try {
						// The name is the text and the title is a colour string. A content of "黑体"
						// selects the default typeface; any other value loads a font file from
						// url. Any failure here is printed and skipped, so the steps below still
						// run.
						title.setText(info.getName());
						title.setTextColor(Color.parseColor(info.getTitle()));
						title.setText(info.getName());
						if(info.getContent().equals("黑体")){
							title.setTypeface(Typeface.DEFAULT, 0);
						}else{
							title.setTypeface(Typeface.createFromFile(info.getUrl()));
						}
				
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// A font size of -1 keeps the layout's size. The parent's padding then places
					// the caption: left and top come from the rule, and the right padding is what
					// remains after left plus width. For example, picWidth 480, left 40 and width
					// 400 give a right padding of 40.
					try {
						if(pro.getFontSize() != -1){
							//缩放处理
							title.setTextSize( pro.getFontSize());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					//获得位置信息
					((RelativeLayout) title.getParent()).setPadding(
							pro.getLeft(),
							pro.getTop(),
							MMSEditorActivityLong.picWidth - (pro.getLeft() + pro.getWidth()),
							0);
				}

			}
			
		}
		// In mode 1 the returned row never comes from the cache.
		return convertView;
	}
}
