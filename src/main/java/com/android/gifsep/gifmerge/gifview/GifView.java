package com.android.gifsep.gifmerge.gifview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.gifsep.gifmerge.split.decoder.GifDecoder;
import com.android.gifsep.util.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 gif 的 ImageView：逐帧按延迟循环显示；不是 gif 的图片（相册里的 jpg 等）按普通图片显示。
 */
public class GifView extends ImageView
{
	private Uri sourceUri;
	private Bitmap[] frames;
	private int[] delays;
	private int current;

	private final Runnable nextFrame = new Runnable()
	{
		@Override
		public void run()
		{
			if (frames == null)
				return;
			current = (current + 1) % frames.length;
			setImageBitmap(frames[current]);
			postDelayed(this, delays[current]);
		}
	};

	public GifView(Context context)
	{
		super(context);
	}

	public GifView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Uri getSourceUri()
	{
		return sourceUri;
	}

	public void setSource(Context context, Uri uri)
	{
		release();
		sourceUri = uri;
		byte[] data;
		try
		{
			InputStream in = context.getContentResolver().openInputStream(uri);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				bytes.write(buffer, 0, n);
			in.close();
			data = bytes.toByteArray();
		} catch (Exception e)
		{
			AppLog.error("GifView", "打不开图片：" + uri);
			return;
		}
		GifDecoder decoder = new GifDecoder();
		if (decoder.read(new ByteArrayInputStream(data)) != GifDecoder.STATUS_OK)
		{
			setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			return;
		}
		frames = new Bitmap[decoder.getFrameCount()];
		delays = new int[frames.length];
		for (int i = 0; i < frames.length; i++)
		{
			frames[i] = decoder.getFrame(i);
			// 延迟为 0 的帧按 100 毫秒播放
			delays[i] = decoder.getDelay(i) > 0 ? decoder.getDelay(i) : 100;
		}
		current = 0;
		setImageBitmap(frames[0]);
		if (frames.length > 1)
			postDelayed(nextFrame, delays[0]);
	}

	public void setSourceRes(int resId)
	{
		setSource(getContext(), Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ getContext().getPackageName() + "/" + resId));
	}

	/** 停止播放并回收帧图片 */
	public void release()
	{
		removeCallbacks(nextFrame);
		if (frames != null)
		{
			setImageDrawable(null);
			for (Bitmap frame : frames)
				frame.recycle();
			frames = null;
			delays = null;
		}
	}
}
