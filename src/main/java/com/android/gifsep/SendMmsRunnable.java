package com.android.gifsep;

import com.android.gifsep.data.EditorPicItem;
import com.android.gifsep.gifmerge.GifMerger;
import com.android.gifsep.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts each picture's text image on its picture and joins the pictures into one GIF; the result
 * goes to the editor's merge callback, which sends it.
 */
final class SendMmsRunnable implements Runnable {
	final MMSEditorActivityLong activity;
	private final float offsetX;
	private final float offsetY;
	private final float textWidth;
	private final float textHeight;
	private final float imageWidth;
	private final float imageHeight;

	SendMmsRunnable(MMSEditorActivityLong activity, float offsetX, float offsetY, float textWidth, float textHeight,
			float imageWidth, float imageHeight) {
		this.activity = activity;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.textWidth = textWidth;
		this.textHeight = textHeight;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	@Override
	public final void run() {
		List<String> pictures = new ArrayList<String>();
		List<String> texts = new ArrayList<String>();
		List<Float> offsetsX = new ArrayList<Float>();
		List<Float> offsetsY = new ArrayList<Float>();
		List<Float> textWidths = new ArrayList<Float>();
		List<Float> textHeights = new ArrayList<Float>();
		List<Float> imageWidths = new ArrayList<Float>();
		List<Float> imageHeights = new ArrayList<Float>();
		for (EditorPicItem item : activity.previewPics) {
			pictures.add(item.mediumPath);
			texts.add(item.textImagePath);
			offsetsX.add(offsetX);
			offsetsY.add(offsetY);
			textWidths.add(textWidth);
			textHeights.add(textHeight);
			imageWidths.add(imageWidth);
			imageHeights.add(imageHeight);
		}
		String output = FileUtils.getSubDir(activity, "genGif") + "/" + System.currentTimeMillis() + "_.gif";
		new GifMerger(activity).merge(pictures, texts, offsetsX, offsetsY, textWidths, textHeights, imageWidths,
				imageHeights, output, activity.gifMerger);
	}
}
