/*
 * Draws one comic page bitmap on a SurfaceView from a background thread, and turns touch, tap and
 * volume key input into zoom, scroll, bounce and page-change state that later frames apply. Input
 * handlers set fields such as mZoomScale, mScrollx and mScrolly or raise an animation flag, then
 * call startRendering, which gives the render loop three more frames and starts a thread if none
 * is recorded. Each frame steps the bounce and zoom animations, recomputes the on-screen rectangle
 * src and draws the bitmap into it. Page changes reset zoom, drop the bitmap so the next frame
 * loads the page at pageIndex, and post coded messages to mPageHandler.
 */
package com.android.zkyc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.zkyc.config.Config;
import com.android.zkyc.model.PageData;
import com.android.zkyc.model.PageListener;
import com.android.zkyc.util.BitmapLoader;
import com.android.zkyc.util.DataManager;
import com.android.zkyc.util.Utils2;

public class CartoonView extends SurfaceView implements
	SurfaceHolder.Callback, Runnable {
    /**
     * Current zoom factor, where 1 fits the page width to the view width; pinching keeps it
     * between 0.5 and Config.maxZoomScale.
     */
    private float mZoomScale = 1;
    /**
     * Scroll offsets in view pixels, added to the left and top of src when it is rebuilt each
     * frame.
     */
    private float mScrolly;
    private float mScrollx;

    /**
     * Per-frame zoom step of the running animation, set to a sixth of the distance to the target
     * zoom, so a zoom from 0.7 back to 1 steps by 0.05 per frame.
     */
    private float mRateV;
    /**
     * Zoom at the start of the current zoom step; the focus formulas divide by it, so it must
     * never be zero. px and py are the focus point in view pixels.
     */
    private float mBaseScale = 1, px, py;
    // scroll position saved when a zoom gesture starts
    private float rx, ry;

    private boolean changeFlag = true;// first drag past an edge bounces back,
				      // the next one turns the page

    // scroll distances accumulated for swipe page turning
    private float swipeDx, swipeDy;
    // last scroll step of a one finger drag
    private float lastDistanceX, lastDistanceY;

    /**
     * the index of current screen to read
     */
    public int pageIndex;
    /**
     * Page bounds that are checked only while Config.isLimit is set; setPageRange fills them.
     */
    private int maxIndex;
    private int minIndex;
    PageListener pageListener;
    private PageData mPage;
    @SuppressLint("HandlerLeak")
    Handler mPageHandler = new PageHandler(this);

    private Context context;
    
    private SurfaceHolder surfaceHolder;
    GestureDetector gestureDetector;

    // flag for gesture detect
    private boolean isNewGesture = true;
    private boolean isGesturing;

    /**
     * Surface size in pixels, filled in surfaceCreated and refreshed in surfaceChanged.
     */
    private int mViewWidth, mViewHeight;
    /**
     * Page height in view pixels at zoom 1 when scaled to the view width; computed in
     * updateSrcRectResize.
     */
    private int base_h;

    /**
     * Overscroll allowance in pixels for page edges; a width of 720 with a maximum zoom of 3 gives
     * 720 / 8 / 3 = 30.
     */
    private int offset_x;

    /**
     * src is the on-screen rectangle the page bitmap is drawn into; dst is where the loading image
     * is drawn while no page bitmap is available.
     */
    private RectF dst, src;

    private Paint paint;

    /**
     * Animation flags checked by the render loop: edges sliding back into place, and zoom below 1
     * growing back to 1.
     */
    private boolean isBouncing, istoZoomBack;

    /**
     * Bounce target displacement per axis, per-frame step (a third of the target) and progress so
     * far.
     */
    private int bounceDx, bounceDy;
    private float rateBx, rateBy;
    private float posByY, posByX;
    /**
     * to double tap and zoom in or zoom out;
     */
    private boolean isAddZoom;
    private boolean isZoomingIn;

    private int spare1, spare2, spare3;

    public CartoonView(Context context) {
	this(context, null);
    }

    /**
     * Registers this view for surface callbacks; filtering on the paint smooths the page when it
     * is scaled.
     */
    public CartoonView(Context context, AttributeSet attr) {
	super(context, attr);
	this.context = context;
	surfaceHolder = getHolder();
	if (surfaceHolder != null) {
	    surfaceHolder.addCallback(this);
	}
	dst = new RectF();
	src = new RectF();
	paint = new Paint();
	paint.setAntiAlias(true);
	paint.setFilterBitmap(true);
    }

    public void setListener(PageListener listener) {
	this.pageListener = listener;
    }

    public void setPageIndex(int index) {
	// Resetting zoom also clears currentBitmap, so the next frame loads the page at the new index.
	zoomReset();
	this.pageIndex = index;
	startRendering();
    }

    private Thread thread;

    // frames still to draw
    private int runningTime;

    private boolean isSurfaceReady;

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int width,
	int height) {
	// Any size change drops zoom and scroll, since they are measured against the old size.
	mViewWidth = width;
	mViewHeight = height;
	mZoomScale = 1;
	mScrollx = 0;
	mScrolly = 0;
	offset_x = (int) (mViewWidth / 8 / Config.maxZoomScale);
	if (mViewWidth > mViewHeight) {
	    dst.set(0, 0, mViewWidth, mViewHeight);
	} else {
	    // In portrait the loading image area is a centred band; a 720 x 1280 view gives portTop
	    // 1280 * 0.15625 / 2 = 100 and a bottom of 100 + 1080 = 1180.
	    int portTop = (int) (mViewHeight * 0.15625F / 2.0F);
	    dst.set(0, portTop, mViewWidth, portTop + mViewHeight * 1080 / 1280);
	}
	startRendering();
    }

    /**
     * Does not start rendering itself; the surface holder calls surfaceChanged after creation, and
     * that call starts the frames.
     */
    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
	isSurfaceReady = true;
	mViewWidth = getWidth();
	mViewHeight = getHeight();
	mPage = DataManager.getInstance().pageData;
	if (mViewWidth > mViewHeight) {
	    dst.set(0, 0, mViewWidth, mViewHeight);
	} else {
	    int portTop = (int) (mViewHeight * 0.15625F / 2.0F);
	    dst.set(0, portTop, mViewWidth, portTop + mViewHeight * 1080 / 1280);
	}
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
	Utils2.log("surfaceDestroyed---CARTOON");
	isSurfaceReady = false;
	// Recycling is locked against drawFrame, which is synchronized on the same object, so a frame
	// is never drawing the bitmap while it is freed.
	synchronized (this) {
	    if (currentBitmap != null && !currentBitmap.isRecycled()) {
		currentBitmap.recycle();
		currentBitmap = null;
	    }
	}
    }

    /**
     * Before the surface exists only the index is stored; it is used once the surface is up and
     * frames start.
     */
    public void refreshPage(int index) {
	pageIndex = index;
	if (isSurfaceReady) {
	    mPage = DataManager.getInstance().pageData;
	    zoomReset();
	    startRendering();
	}

    }

    /**
     * Setting the counter while a loop is running extends that loop, so repeated calls during a
     * gesture never spawn a second thread through this path.
     */
    public void startRendering() {
	runningTime = 3;
	if (thread == null) {
	    thread = new Thread(this);
	    thread.start();
	}
    }

    /**
     * Grows a zoom below 1 by mRateV each frame until it reaches 1, then clears the flag on the
     * next frame; from 0.7 it takes about six frames.
     */
    private void resumeZoom() {
	if (istoZoomBack) {
	    if (mZoomScale != 1) {
		mZoomScale += mRateV;
		if (mZoomScale > 1) {
		    mZoomScale = 1;
		}
		// Keeps the focus x steady while the page widens; at zoom 1 the horizontal scroll returns
		// to 0.
		mScrollx = (1f - mZoomScale) * px;
		// Vertical scroll is adjusted only in landscape or for a page taller than the view; a
		// short portrait page is centred by updateSrcRectResize instead.
		if (mViewHeight < mViewWidth || base_h > mViewHeight) {
		    mScrolly = ry * mZoomScale / mBaseScale - (mZoomScale - mBaseScale) * py / mBaseScale;
		    
		    soGoodBounce();
		    Utils2.log("scaleY==" + ry + "        mScrolly==" + mScrolly
		    + "---------mzoomscale==" + mZoomScale);
		}
	    } else {
		istoZoomBack = false;
		mBaseScale = 1;
	    }
	}
    }

    /**
     * Runs the double-tap animation toward Config.maxZoomScale or back to 1, keeping the focus
     * point under the same screen spot via scroll = r * z / b + (b - z) * p / b. From b = 1, r = 0
     * and px = 360 to z = 2, mScrollx = -360, and the page point once at x 360 again lands on x
     * 360.
     */
    private void addZoom() {
	if (isAddZoom) {
	    if (isZoomingIn) {
		if (mZoomScale != Config.maxZoomScale) {
		    mZoomScale += mRateV;
		    if (mZoomScale > Config.maxZoomScale) {
			mZoomScale = Config.maxZoomScale;
		    }
		    if (mViewHeight > mViewWidth && base_h < mViewHeight) {
			// A short portrait page is centred vertically, so its focus y is measured from the
			// view centre.
			mScrolly = ry * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * (py - mViewHeight / 2) / mBaseScale;
			mScrollx = rx * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * px / mBaseScale;
		    } else {
			mScrolly = ry * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * py / mBaseScale;
			mScrollx = rx * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * px / mBaseScale;
		    }
		} else {
		    // Snaps to the maximum and makes it the new base, so later pinches scale from there.
		    isAddZoom = false;
		    mZoomScale = Config.maxZoomScale;
		    mBaseScale = Config.maxZoomScale;

		}
	    } else {
		if (mZoomScale != 1) {
		    mZoomScale += mRateV;
		    if (mZoomScale < 1) {
			mZoomScale = 1;
		    }
		    if (mViewHeight > mViewWidth && base_h < mViewHeight) {
			mScrolly = ry * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * (py - mViewHeight / 2) / mBaseScale;
			mScrollx = rx * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * px / mBaseScale;
		    } else {
			mScrolly = ry * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * py / mBaseScale;
			mScrollx = rx * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * px / mBaseScale;
		    }
		    soGoodBounce();
		} else {
		    // Zoom-out finished: horizontal scroll returns to 0, and a short portrait page drops
		    // its vertical offset.
		    isAddZoom = false;
		    mScrollx = 0;
		    if (mViewHeight > mViewWidth && base_h < mViewHeight) {
			mScrolly = 0;
		    }
		    mZoomScale = 1;
		    mBaseScale = 1;
		}
	    }
	}
    }

    // keeps the scroll position inside the allowed range
    private void soGoodBounce() {
	// Horizontal clamp keeps the left edge no further right than offset_x and the right edge no
	// further left than mViewWidth - offset_x.
	if (mZoomScale >= 1) {
	    if (mScrollx > offset_x + 0) {
		mScrollx = offset_x + 0;
	    }
	    if (mScrollx < (1f - mZoomScale) * mViewWidth - offset_x) {
		mScrollx = (1f - mZoomScale) * mViewWidth - offset_x;
	    }
	}
	if (src.height() > mViewHeight) {
	    if (mViewHeight > mViewWidth) {
		// Portrait clamp uses the scroll and edges saved in handleDown, so with the zoom held
		// since the down event the top edge stays at or above 0 and the bottom edge at or below
		// the view height.
		if (mScrolly > scrollyOnDown - srcrecttop) {
		    mScrolly = scrollyOnDown - srcrecttop;
		}
		if (mScrolly < scrollyOnDown - (srcrectbottom - mViewHeight)) {
		    mScrolly = scrollyOnDown - (srcrectbottom - mViewHeight);
		}
	    } else {
		// Landscape clamp lets each vertical edge pass the view border by at most offset_x.
		if (mScrolly > offset_x + 0) {
		    mScrolly = offset_x + 0;
		}
		if (mScrolly < mViewHeight - src.height() - offset_x) {
		    mScrolly = mViewHeight - src.height() - offset_x;
		}
	    }
	} else {
	    // A page that fits vertically never scrolls vertically.
	    mScrolly = 0;
	}

    }

    /**
     * Moves the scroll by rateBy and rateBx each frame until both progress values reach their
     * targets, then clears all bounce state; a target of -90 at -30 per frame takes three frames
     * plus one to finish.
     */
    private void bounce() {
	if (isBouncing) {
	    if (Math.abs(posByY) < Math.abs(bounceDy)
		|| Math.abs(posByX) < Math.abs(bounceDx)) {
		Utils2.log("srcrect top==  mScrolly==" + mScrolly + isBouncing);
		posByY = posByY + rateBy;
		posByX = posByX + rateBx;

		if (Math.abs(posByY) >= Math.abs(bounceDy)) {

		    posByY = bounceDy;
		}
		mScrolly += rateBy;
		if (Math.abs(posByX) >= Math.abs(bounceDx)) {
		    posByX = bounceDx;

		}
		mScrollx += rateBx;
		Utils2.log("srcrect top==  mScrolly1==" + mScrolly);
	    } else {
		isBouncing = false;
		posByY = 0;
		bounceDy = 0;
		rateBy = 0;
		posByX = 0;
		bounceDx = 0;
		rateBx = 0;
	    }
	}
    }

    // scroll position and src rect edges saved on finger down
    private float scrollyOnDown;

    private int srcrecttop;

    private int srcrectbottom;

    private void updateSrcRectResize() {
	// mapH is the page height at the current zoom; for an 800 x 1200 bitmap in a 720 x 1280 view
	// at zoom 1 it is 1080.
	int mapH = (int) (currentBitmap.getHeight() * mViewWidth * mZoomScale / currentBitmap.getWidth());
	base_h = currentBitmap.getHeight() * mViewWidth / currentBitmap.getWidth();
	Utils2.log("mviewWidth==" + mViewWidth +  "mviewHeight==" + mViewHeight + "----mapH="
	+ mapH + "----mzoomscale=" + mZoomScale);
	// Centres a short page; the example gives sy = (1280 - 1080) / 2 = 100 and src = (0, 100, 720,
	// 1180).
	int sy = (mViewHeight - mapH) / 2;
	int sw = (int) (mViewWidth * mZoomScale);
	int sh = sy + mapH;
	if (mViewHeight > mViewWidth && base_h < mViewHeight) {
	    src.set(0 + mScrollx, sy + mScrolly, sw + mScrollx, sh + mScrolly);
	} else {
	    // Tall or landscape pages are placed from the top with no centring, so scroll 0 shows the
	    // top of the page.
	    src.set(mScrollx, mScrolly, sw + mScrollx, mapH + mScrolly);
	}
    }

    /**
     * Synchronized with drawFrame so a frame never sees half-reset values; dropping the bitmap
     * forces a reload for pageIndex on the next frame.
     */
    private synchronized void zoomReset() {
	mZoomScale = 1;
	mBaseScale = 1;
	mScrollx = 0;
	mScrolly = 0;
	rx = 0;
	ry = 0;
	currentBitmap = null;
    }

    /**
     * Steps back when above the lower bound (minIndex when limited, else 0) and posts 11111 with
     * the new index; at the bound it posts 22222 and bounces the page back instead.
     */
    private void getPreviosBitmap() {
	Utils2.log("islimit=" + Config.isLimit);
	if (Config.isLimit) {
	    if (pageIndex > minIndex) {
		pageIndex--;
		zoomReset();
		mPageHandler.obtainMessage(11111,
		    pageIndex, 0).sendToTarget();
	    } else {
		mPageHandler.obtainMessage(22222)
		    .sendToTarget();
		bounceflag();
	    }
	} else {
	    if (pageIndex > 0) {
		pageIndex--;
		zoomReset();
		mPageHandler.obtainMessage(11111,
		    pageIndex, 0).sendToTarget();
	    } else {
		mPageHandler.obtainMessage(22222)
		    .sendToTarget();
		bounceflag();
	    }
	}
	changeFlag = true;
	startRendering();
    }

    /**
     * Steps forward when below the upper bound (maxIndex when limited, else mPage.pageCount - 1),
     * posting 11111 with the new index; at the end it posts 33333 and bounces. mPage is set in
     * surfaceCreated.
     */
    private void getNextBitmap() {
	Utils2.log("islimit=" + Config.isLimit);
	if (Config.isLimit) {
	    if (pageIndex < maxIndex) {
		pageIndex++;
		zoomReset();
		mPageHandler.obtainMessage(11111,
		    pageIndex, 0).sendToTarget();
	    } else {
		mPageHandler.obtainMessage(33333)
		    .sendToTarget();
		bounceflag();
	    }
	} else {
	    if (pageIndex < mPage.pageCount - 1) {
		pageIndex++;
		zoomReset();
		mPageHandler.obtainMessage(11111,
		    pageIndex, 0).sendToTarget();
	    } else {
		mPageHandler.obtainMessage(33333)
		    .sendToTarget();
		bounceflag();
	    }
	}
	changeFlag = true;
	startRendering();
    }

    @Override
    public void run() {
	// Keeps drawing while any animation flag is set or frames remain, so an animation runs past
	// the three-frame budget until it clears its own flag.
	while (istoZoomBack || isAddZoom || isBouncing
	    || runningTime > 0) {
	    // lockCanvas can return null while the surface is not ready; that frame is then skipped
	    // and counts down runningTime, or the loop ends if the surface is destroyed.
	    final Canvas canvas = surfaceHolder.lockCanvas();
	    if (canvas != null) {
		drawFrame(canvas);
		surfaceHolder.unlockCanvasAndPost(canvas);
	    } else if (!isSurfaceReady) {
		break;
	    }
	    runningTime--;
	}
	// Clearing the field lets the next startRendering start a new thread.
	thread = null;
    }

    private Bitmap currentBitmap = null;
    private boolean loadOnline = true;

    /**
     * Clears to black, loads the page on the first frame after a reset, and shows a loading image
     * until it arrives.
     */
    private synchronized void drawFrame(Canvas canvas) {
	canvas.drawColor(Color.BLACK);
	if (currentBitmap == null) {
	    currentBitmap = BitmapLoader.loadBitmap(Utils2.getPagePath(pageIndex), false);
	    Utils2.log("toDrawbitmap = " + currentBitmap);
	}
	if (currentBitmap == null) {
	    if (!Utils2.skipNetworkCheck) {
		if (currentBitmap == null && Utils2.isNetworkAvailable(context)) {
		    loadOnline = true;
		    // Only the first load starts pageData loading; later frames just point its loadIndex
		    // at this page.
		    if (!Config.firstLoad) {
			DataManager.getInstance().pageData.loadIndex = pageIndex;
		    } else {
			Config.firstLoad = false;
			DataManager.getInstance().pageData.loadIndex = pageIndex;
			DataManager.getInstance().pageData.startLoading(true, null);
		    }
		}  else if (currentBitmap == null) {
		    loadOnline = false;
		    // With no network the loading image is drawn in its offline form and 55555 is posted.
		    mPageHandler.obtainMessage(55555, 0, 0).sendToTarget();
		}
	    } else {
		loadOnline = true;
	    }

	    Bitmap loadingmap = BitmapLoader.getLoadingBitmap(context, dst, pageIndex, loadOnline);
	    Utils2.log("loadingmap :" + loadingmap);
	    if (loadingmap != null && !loadingmap.isRecycled()) {
		canvas.drawBitmap(loadingmap, null, dst, paint);
	    }
	}
	if (currentBitmap != null && !currentBitmap.isRecycled()) {
	    // Animations step before src is rebuilt, so the drawn rectangle reflects this frame's
	    // scroll and zoom.
	    bounce();
	    resumeZoom();
	    addZoom();
	    updateSrcRectResize();
	    // With zoom enabled, drawing stops while either Config drawing flag is set; otherwise the
	    // page is always drawn.
	    if (Config.zoomEnabled) {
		if (!Config.suspendDrawing && !Config.blockDrawing) {
		    if (currentBitmap != null) {
			canvas.drawBitmap(currentBitmap, null, src, paint);
		    }
		}
	    } else {
		Utils2.log("iscmmh to drawBitmap");
		if (currentBitmap != null) {
		    canvas.drawBitmap(currentBitmap, null, src, paint);
		}
	    }
	}
    }

    public void setPageRange(int index, int max, int min) {
	// For max below min, an index up to 5 gives 0 to max - 1, else min - max to min - 1; index 8,
	// max 10, min 50 gives 40 to 49.
	if (max < min) {
	    if (index <= 5) {
		minIndex = 0;
		maxIndex = max - 1;
	    } else {
		minIndex = min - max;
		maxIndex = min - 1;
	    }
	} else {
	    Config.isLimit = false;
	}
    }

    public boolean handleKeyEvent(KeyEvent event) {
	boolean consume = true;
	Utils2.log("dispatchKeyEvent============" + event.getKeyCode() + ",action="
	    + event.getAction() + ",isFirstLoadSuccess=");
	// With volume page turning on, presses are consumed and the turn happens on release: up goes
	// back, down goes forward. Otherwise false is returned.
	if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
	    && event.getAction() != KeyEvent.ACTION_UP) {
	    if (Config.volumeKeyTurnPage) {
		return consume;
	    }
	} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
	    && event.getAction() != KeyEvent.ACTION_UP) {
	    if (Config.volumeKeyTurnPage) {
		return consume;
	    }
	} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
	    && event.getAction() == KeyEvent.ACTION_UP) {
	    if (Config.volumeKeyTurnPage) {
		getPreviosBitmap();
		return consume;
	    }
	} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
	    && event.getAction() == KeyEvent.ACTION_UP) {
	    if (Config.volumeKeyTurnPage) {
		getNextBitmap();
		return consume;
	    }
	}
	return false;
    }

    /**
     * Acts only after handleScroll has marked a gesture. The zoom reached becomes the new base;
     * below 1 it animates back, above 1 the edges bounce into view.
     */
    public void finishGesture() {
	if (isGesturing) {
	    mBaseScale = mZoomScale;
	    if (mZoomScale < 1) {
		Utils2.log("ACTION_UP==");
		istoZoomBack = true;
		ry = mScrolly;
		mRateV = (1f - mZoomScale) / 6f;
		startRendering();
	    }

	    if (mZoomScale > 1) {
		bounceflag();
	    }
	    if (mZoomScale == 1) {
		if (Config.slideTurnPage) {
		    if (mViewHeight > mViewWidth) {
			// In portrait at zoom 1, a swipe longer than mViewWidth * Config.slideDistance / 720
			// that is mostly horizontal turns the page; a width of 1080 with slideDistance 100
			// needs 150 pixels.
			if (Math.sqrt(Math.pow(swipeDx, 2)
			    + Math.pow(swipeDy, 2)) > mViewWidth * Config.slideDistance / 720) {
			    if (Math.abs(swipeDx) > Math
				.abs(swipeDy)) {
				if (Config.isRightToLeft) {
				    // GestureDetector distances are previous minus current position, so a negative
				    // lastDistanceX means the finger last moved right.
				    if (lastDistanceX < 0) {
					getNextBitmap();
				    } else {
					getPreviosBitmap();
				    }
				} else {
				    if (lastDistanceX < 0) {
					getPreviosBitmap();
				    } else {
					getNextBitmap();
				    }
				}
			    }
			    swipeDx = 0;
			    swipeDy = 0;
			}
		    } else {
			// In landscape, pulling past the top or bottom edge first bounces back; a second pull
			// in the same direction turns the page, and any release away from the edges re-arms
			// the bounce.
			if (mScrolly >= 0 + offset_x) {
			    if (changeFlag) {
				changeFlag = false;
				bounceflag();
			    } else {
				if (lastDistanceY < 0) {
				    getPreviosBitmap();
				}
			    }
			} else if (mScrolly <= (mViewHeight)
			    - src.height() - offset_x) {
			    if (changeFlag) {
				changeFlag = false;
				bounceflag();
			    } else {
				if (lastDistanceY > 0) {
				    getNextBitmap();
				}
			    }
			} else {
			    changeFlag = true;
			}
		    }
		}
	    }
	    isGesturing = false;
	    swipeDx = 0;
	    swipeDy = 0;
	    startRendering();
	}
    }

    private int srcRectTop;

    // starts moving the page back so no empty border stays visible
    private void bounceflag() {
	// For a tall page, each edge showing a gap gets a target that closes it in three steps. A page
	// that fits vertically snaps to vertical scroll 0 at once and resets the focus to the view
	// centre.
	if (src.height() > mViewHeight) {
	    isBouncing = true;
	    if (src.top > 0) {
		bounceDy = (int) -src.top;
		rateBy = (float) bounceDy / 3f;
	    }
	    if (src.bottom < mViewHeight) {
		bounceDy = (int) (mViewHeight - src.bottom);
		rateBy = (float) this.bounceDy / 3f;
	    }
	    if (src.left > 0) {
		bounceDx = (int) -src.left;
		rateBx = (float) bounceDx / 3f;
	    }
	    if (src.right < mViewWidth) {
		bounceDx = (int) (mViewWidth - src.right);
		rateBx = (float) bounceDx / 3f;
	    }
	    startRendering();

	    Utils2.log("srcrect top==" + srcRectTop + "-----srcRect.bottom"
		+ src.bottom + "---" + bounceDy + "----" + rateBy);
	} else {
	    isBouncing = true;
	    px = mViewWidth / 2;
	    py = mViewHeight / 2;
	    mScrolly = 0;
	    if (src.left > 0) {
		bounceDx = (int) -src.left;
		rateBx = (float) bounceDx / 3f;
	    }
	    if (src.right < mViewWidth) {
		bounceDx = (int) (mViewWidth - src.right);
		rateBx = (float) bounceDx / 3f;
	    }
	    startRendering();
	}
    }

    /**
     * At a zoom above 1 the page animates back to 1; otherwise it animates to Config.maxZoomScale
     * around the tapped point. Always returns false.
     */
    public boolean handleDoubleTap(MotionEvent event) {
	if (Config.zoomEnabled && currentBitmap != null
	    && event.getAction() == MotionEvent.ACTION_DOWN) {
	    rx = mScrollx;
	    ry = mScrolly;
	    isAddZoom = true;
	    px = event.getX();
	    py = event.getY();
	    if (mZoomScale > 1 && mZoomScale <= Config.maxZoomScale) {
		// zoom out
		mRateV = (1f - mZoomScale) / 6f;
		isZoomingIn = false;
	    } else {
		// zoom in
		isZoomingIn = true;
		mRateV = (Config.maxZoomScale - 1f) / 6f;
		if (mViewHeight > mViewWidth) {
		    // In portrait, the focus y is limited when the zoomed page would be taller than the
		    // view; with src.top 100 and a maximum of 3, taps above y 200 become 150. Pages that
		    // stay short zoom around the vertical centre.
		    if (src.height() * Config.maxZoomScale > mViewHeight) {
			if (py < src.top * 2) {
			    py = src.top + src.top
				/ (Config.maxZoomScale - 1);
			}
			if (py > src.bottom - (mViewHeight - src.bottom)
			    / (Config.maxZoomScale - 1)) {
			    py = src.bottom - (mViewHeight - src.bottom)
				/ (Config.maxZoomScale - 1);
			}
		    } else {
			py = mViewHeight / 2;
		    }

		}
	    }
	    Utils2.log("onDoubleTapEvent down x2=" + px + "  y2="
		+ py + "   mZoomScal=" + mZoomScale + "  rateV"
		+ mRateV);
	    startRendering();
	}

	return false;
    }

    public boolean handleSingleTap(MotionEvent arg0) {
	float x = arg0.getX();
	float y = arg0.getY();
	// The view is a three by three grid with integer bounds; the centre cell posts 44444 and turns
	// no page.
	if (x > mViewWidth / 3
	    && x < mViewWidth * 2 / 3
	    && y > mViewHeight / 3
	    && y < mViewHeight * 2 / 3) {
	    mPageHandler.obtainMessage(44444).sendToTarget();
	}

	if (Config.isRightToLeft) {
	    if (x < mViewWidth / 3
		|| (x < mViewWidth * 2 / 3 && y > mViewHeight * 2 / 3)) {
		getNextBitmap();
	    }
	    if (x > mViewWidth * 2 / 3
		|| (x > mViewWidth / 3 && y < mViewHeight / 3)) {
		getPreviosBitmap();
	    }
	} else {
	    // Left to right: the left third or top middle cell goes back, the right third or bottom
	    // middle cell goes forward; right to left mirrors this horizontally.
	    if (x < mViewWidth / 3
		|| (x < mViewWidth * 2 / 3 && y < mViewHeight / 3)) {
		getPreviosBitmap();
	    }
	    if (x > mViewWidth * 2 / 3
		|| (x > mViewWidth / 3 && y > mViewHeight * 2 / 3)) {
		getNextBitmap();
	    }
	}
	return false;
    }

    public boolean handleDown(MotionEvent arg) {
	// Marks the next two-finger move as a new pinch and saves the values the portrait clamp in
	// soGoodBounce measures against.
	isNewGesture = true;
	scrollyOnDown = mScrolly;
	srcrecttop = (int) src.top;
	srcrectbottom = (int) src.bottom;
	return false;
    }

    /**
     * Finger distance at the previous pinch step; each step scales zoom by the ratio of new to old
     * distance.
     */
    private float finger_dis;

    public boolean handleScroll(MotionEvent e1, MotionEvent e2,
	float distanceX, float distanceY) {
	isGesturing = true;
	// The first two-finger move only records focus, scroll and distance; later moves scale zoom,
	// so fingers going from 200 to 300 pixels apart take zoom 1 to 1.5.
	if (e2.getPointerCount() > 1) {
	    if (Config.zoomEnabled && e2.getAction() == MotionEvent.ACTION_MOVE) {
		final float x0 = e2.getX(0);
		final float y0 = e2.getY(0);
		final float x1 = e2.getX(1);
		final float y1 = e2.getY(1);
		if (isNewGesture) {
		    isNewGesture = false;
		    px = (x0 + x1) / 2;
		    py = (y0 + y1) / 2;
		    rx = mScrollx;
		    ry = mScrolly;
		    finger_dis = (float) Math.sqrt(Math.pow((x0 - x1), 2)
		    + Math.pow((y0 - y1), 2));
		} else {
		    float distance = (float) Math.sqrt(Math.pow((x0 - x1), 2)
		    + Math.pow((y0 - y1), 2));
		    mZoomScale = mZoomScale * distance / finger_dis;
		    if (mZoomScale > Config.maxZoomScale) {
			mZoomScale = Config.maxZoomScale;
		    }
		    if (mZoomScale < 0.5) {
			mZoomScale = (float) 0.5;
		    }
		    // Below 1 the focus moves to the horizontal centre, and a short portrait page keeps
		    // vertical scroll 0.
		    if (mZoomScale < 1) {
			if (mViewHeight > mViewWidth
			    && base_h < mViewHeight) {
			    px = mViewWidth / 2;
			    py = mViewHeight / 2;
			    mScrolly = 0;
			    mScrollx = rx * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * px
				/ mBaseScale;

			} else {
			    px = mViewWidth / 2;
			    mScrolly = ry * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * py
				/ mBaseScale;
			    mScrollx = rx * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * px
				/ mBaseScale;
			    Utils2.log("scaleY==" + ry + "---mScrolly==" + mScrolly
			    + "-----mZoomScale==" + mZoomScale);
			}

		    } else {
			if (mViewHeight > mViewWidth
			    && base_h < mViewHeight) {
			    mScrolly = ry * mZoomScale / mBaseScale + (mBaseScale - mZoomScale)
				* (py - mViewHeight / 2) / mBaseScale;
			    mScrollx = rx * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * px
				/ mBaseScale;
			} else {
			    mScrolly = ry * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * py
				/ mBaseScale;
			    mScrollx = rx * mZoomScale / mBaseScale + (mBaseScale - mZoomScale) * px
				/ mBaseScale;
			}
		    }
		    finger_dis = distance;
		}
		Utils2.log("mZoomScale ="
		+ mZoomScale + "---px="
		+ px + "---py=" + py
		+ "----srcrectH=="
		+ src.height());
		startRendering();
	    }
	} else if (e2.getPointerCount() == 1) {
	    // Subtracting the step gives total finger travel, which finishGesture measures for swipe
	    // page turns.
	    swipeDx -= distanceX;
	    swipeDy -= distanceY;
	    lastDistanceX = distanceX;
	    lastDistanceY = distanceY;
	    // One finger pans horizontally only when zoomed in, and vertically only when the page is
	    // taller than the view.
	    if (mZoomScale > 1) {
		mScrollx -= distanceX;
		soGoodBounce();
		startRendering();
	    }
	    if (src.height() > mViewHeight) {
		mScrolly -= distanceY;
		soGoodBounce();
		startRendering();
	    }
	}
	return false;
    }

}
