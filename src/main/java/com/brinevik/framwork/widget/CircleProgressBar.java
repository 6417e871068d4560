/*
 * Ring-shaped percentage indicator whose colours, stroke, text flag and progress values come from
 * styled attributes read once in the constructor. Each draw paints a full background circle, then
 * a white arc slightly wider than the progress, then the progress arc clockwise from the top, and
 * finally the optional "N%" text. setProgress and setProgressNotInUiThread request a redraw. The
 * other setters only change the fields, so their effect shows on the next draw.
 */
package com.brinevik.framwork.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brinevik.android.R;

/**
 * 圆形百分比进度条
 */
public class CircleProgressBar extends View {
	Paint paint;
	RectF oval;

	int mStrokeWidth;
	int mProgressBackgroundColor;
	int mProgressColor;
	int mProgressTextColor;
	int mProgressTextSize;
	boolean mShowProgressText;

	private int maxProgress = 100;// 进度最大值
	private int progress = 0;// 进度

	public CircleProgressBar(Context context,AttributeSet attrs, int DefStyle) {
		super(context, attrs, DefStyle);
			// Each value comes from the XML attributes or the style, else the default passed
			// alongside. Sizes are in pixels; for example, the stroke is 4 pixels when none is
			// given.
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
				 R.styleable.dm_CircleProgressBar,DefStyle, 0);
			
		mStrokeWidth = typedArray.getDimensionPixelSize(
				R.styleable.dm_CircleProgressBar_dm_strokeWidth, 4);// 圆形进度的宽度
		mProgressBackgroundColor = typedArray.getColor(
				R.styleable.dm_CircleProgressBar_progressBackgroundColor,
				Color.WHITE);// 圆形背景色
		mProgressColor = typedArray.getColor(
				R.styleable.dm_CircleProgressBar_progressColor, 0xff0066ff);// 进度的颜色
		mProgressTextColor = typedArray
				.getColor(R.styleable.dm_CircleProgressBar_progressTextColor,
						Color.WHITE);// 进度条上百分比的颜色
		mShowProgressText = typedArray.getBoolean(
				R.styleable.dm_CircleProgressBar_showProgressText, true);// 是否显示百分比
		mProgressTextSize = typedArray.getDimensionPixelSize(
				R.styleable.dm_CircleProgressBar_progressTextSize, 14);// 文字大小默认是14像素

		maxProgress = typedArray.getInt(
				R.styleable.dm_CircleProgressBar_maxProgress, 100);
		progress = typedArray.getInt(
				R.styleable.dm_CircleProgressBar_progress, 0);
		// The typed array must be recycled once all reads are done.
		typedArray.recycle();
		oval = new RectF();
		paint = new Paint();
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}



	public void setProgressColor(int progressColor) {
		this.mProgressColor = progressColor;
	}
	

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int progress = this.progress;
		int centerw = getWidth();
		int centerh = getHeight();

		// Both sides become the shorter one, so a 200x120 view draws a 120-pixel circle at the
		// top-left corner, not centred.
		if (centerw != centerh) {
			centerw = centerh = Math.min(centerw, centerh);
		}

		paint.setAntiAlias(true); // 设置画笔为抗锯齿

		paint.setColor(mProgressBackgroundColor); // 设置画笔颜色

		canvas.drawColor(Color.TRANSPARENT); // 透明背景

		paint.setStrokeWidth(mStrokeWidth);// 线宽

		paint.setStyle(Paint.Style.STROKE);
		// Insets the bounds by half the stroke so the whole stroke stays inside the view; stroke 4
		// on side 120 gives an oval from 2 to 118.
		oval.left = (float) mStrokeWidth / 2; // 左上角x
		oval.top = (float) mStrokeWidth / 2; // 左上角y
		oval.right = centerw - (float) mStrokeWidth / 2; // 右下角x
		oval.bottom = centerh - (float) mStrokeWidth / 2; // 右下角y
		canvas.drawArc(oval, -90f, 360, false, paint); // 绘制背景圆圈
		// -90角度进度圈和动态底圈的交接处
		float sweepangle = (((float) progress / maxProgress) * 360f);
		if(progress > 0) {
			float circleSize = 3f;
			
			paint.setColor(Color.WHITE);
			// Extends 3 degrees past each end of the progress. Progress 25 paints white from -93
			// to 3 degrees, leaving a thin white edge around the coloured arc.
			canvas.drawArc(oval, -90f-circleSize, sweepangle+circleSize*2, false, paint);
		}
		
		paint.setColor(mProgressColor); // 设置画笔颜色

		// -90 degrees is twelve o'clock, and positive sweeps run clockwise.
		canvas.drawArc(oval, -90f, 360 * (((float) progress / maxProgress)),
				false, paint);

		if (mShowProgressText) {
			paint.setStrokeWidth(1);
			paint.setColor(mProgressTextColor);
			String str = progress + "%";
			int width = centerw;
			int height = centerh;
			// Text height is a quarter of the side, e.g. 30 for side 120.
			int textHeight = height / 4;
			paint.setTextSize(textHeight);
			int textWidth = (int) paint.measureText(str, 0, str.length());
			paint.setStyle(Paint.Style.FILL);
			// Centres by measured width; the baseline sits half a text height below the middle,
			// e.g. 60 + 15 = 75.
			canvas.drawText(str, width / 2 - textWidth / 2, height / 2
					+ textHeight / 2, paint);
		}
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	/**
	 * 设置进度
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// invalidate must be called on the UI thread; other threads use setProgressNotInUiThread.
		this.invalidate();// 刷新
	}
	
	/**
	 * 在非UI线程中设置进度
	 */
	public void setProgressNotInUiThread(int progress) {
		this.progress = progress;
		// postInvalidate queues the redraw on the UI thread, so it may be called from any thread.
		this.postInvalidate();
	}

}
