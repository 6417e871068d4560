/*
 * A seek bar that shows a popup preview, an image with a page label, while the user touches it.
 * The popup content is inflated once in the constructor, and callers fill it through
 * setPreviewImageView, which falls back to a bitmap decoded at construction when given null. Touch
 * down and move show the popup as a drop-down of the bar, offset by the touch x and the bar's
 * screen y; up and cancel dismiss it. Each draw moves the popup to sit over the thumb, and
 * setTouchEnabled(false) makes the bar consume every touch.
 */
package com.brinevik.framwork.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinevik.android.R;
import com.brinevik.android.utils.Utils;

public class PreviewSeekBar extends SeekBar {
	private int[] mPosition;
	
	private Bitmap mDefaultBmp;
	
	private LayoutInflater mInflater;
	
	private Context mContext;
	
	private PopupWindow mPreviewWindow;
	
	private ImageView mPreviewImageView;
	
	private TextView mPageTextView;
	
	private View mView;
	
	/**
	 * Thumb width in pixels, used to position the popup over the centre of the thumb.
	 */
	private final int mThumbWidth = 25;
	
	private boolean mIsCanTouch = true;
	
	public PreviewSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initPreviewWindow();
		initData();
	}
	
	private void initPreviewWindow() {
		mInflater = LayoutInflater.from(mContext);
		mView = mInflater.inflate(R.layout.comic_pop_preview, null);
		mPreviewImageView = (ImageView) mView.findViewById(R.id.previewImageView);
		mPageTextView = (TextView) mView.findViewById(R.id.previewTextView);
		mPreviewWindow = new PopupWindow(mView, mView.getWidth(), mView.getHeight(), true);
	}
	
	private void initData() {
		mDefaultBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.favorite_simple);
		
		mPosition = new int[2];
	}
	
	public void setPreviewImageView(Bitmap bmp , int pageNo) {
		if(bmp != null) {
			mPreviewImageView.setImageBitmap(bmp);
			// pageNo is 0-based, so the label shows it plus one: page 0 reads "1".
			mPageTextView.setText((pageNo + 1) + "");
		} else {
			mPreviewImageView.setImageBitmap(mDefaultBmp);
			mPageTextView.setText((pageNo + 1) + "");
		}
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if(mIsCanTouch) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getLocationOnScreen(mPosition);
				mPreviewWindow.showAsDropDown(this, (int) event.getX(),mPosition[1]);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mPreviewWindow.dismiss();
				break;
			case MotionEvent.ACTION_MOVE:
				getLocationOnScreen(mPosition);
				mPreviewWindow.showAsDropDown(this, (int) event.getX(), mPosition[1]);
				break;
			}
			return super.onTouchEvent(event);
		} else {
			// With touch disabled the event is consumed, so progress does not change and no popup
			// appears.
			return true;
		}
    }
	
	private int getViewWidth(View counterView) {
        // Size 0 with mode 0 (unspecified) lets the popup content report its natural size.
        counterView.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
        return counterView.getMeasuredWidth();
    }
	
	private int getViewHeight(View counterView) {
		counterView.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
        return counterView.getMeasuredHeight();
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		int progress = 0;
		try {
			// Thumb x within the bar: width 525, progress 50 and max 100 give (525-25)*50/100 =
			// 250; a max of 0 throws, and progress stays 0.
			progress = (getWidth() - mThumbWidth) * (getProgress()) / (getMax());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int height = Utils.getScreenHeight(mContext);
		super.onDraw(canvas);
		
		if (mPreviewWindow != null) {
			try {
				getLocationOnScreen(mPosition);
				// The left edge centres the popup on the thumb in screen coordinates; y is the
				// screen height minus the bar's screen top.
				mPreviewWindow.update(progress + mPosition[0] - getViewWidth(mView) / 2
						 + mThumbWidth/2, height - mPosition[1], getViewWidth(mView), getViewHeight(mView));
			} catch (Exception e) {
				 e.printStackTrace();  
			}
			
		}
		super.onDraw(canvas);
	}
	
	public void setTouchEnabled(boolean mIsCanTouch) {
		this.mIsCanTouch = mIsCanTouch;
	}
}
