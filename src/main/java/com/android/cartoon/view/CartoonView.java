/*
 * Draws one comic page on a SurfaceView and turns touch, key and gesture input into page turns,
 * pinch and double-tap zoom, panning and snap-back animations. Input methods change shared zoom
 * and scroll fields and call startRender, which queues redraws and starts a render thread if none
 * is running. That thread's run loop draws frames while animation flags are set or redraws remain,
 * then clears its thread reference. Each frame loads the bitmap for currentPage from BitmapLoader,
 * or draws a placeholder and asks the shared loader to fetch the page. Page changes and
 * chapter-boundary events are posted as codes to MessageHandler, which calls the ReaderListener.
 */
package com.android.cartoon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.bitmap.BitmapLoader;
import com.android.bitmap.LoaderHolder;
import com.android.bitmap.LoaderUtil;
import com.android.reader.config.ReaderConfig;
import com.android.download.ComicLoader;
import com.android.download.ReaderListener;

// 漫画阅读视图: 漫画页面的渲染和交互
public final class CartoonView extends SurfaceView implements
SurfaceHolder.Callback, Runnable {
// 绘制所需变量
private Context context;
private SurfaceHolder holder;
/**
 * Index of the page shown; run builds the bitmap key from it with LoaderUtil.formatPageKey.
 */
public int currentPage;

// ---- 视图与图片维度 ----
private int viewWidth;
private int viewHeight;

// ---- 漫画分页范围 ----
private int minPage;
/**
 * Inclusive page bounds that apply to turning only while ReaderConfig.isFullScreen is set;
 * setPageRange fills them.
 */
private int maxPage;

// 图片 显示区域
private Rect screenRect;
// 绘制的实际区域
private Rect srcRect;
/**
 * Page image drawn each frame; it is set to null whenever the page or zoom is reset, so the next
 * frame reloads it.
 */
private Bitmap pageBitmap;

/**
 * Taken from LoaderHolder when the surface is created and when a page is set; nextPage reads its
 * kPageCount as the last-page bound.
 */
private ComicLoader loader;
// surface状态控制
private boolean surfaceReady;

// 是否正在用网络资源
private boolean usingNetwork = true;

/**
 * run executes on its own thread, so page and chapter events are posted here, and MessageHandler
 * calls the listener on the looper of the thread that built this view.
 */
@SuppressLint("HandlerLeak")
Handler handler = new MessageHandler(this);
ReaderListener listener;
// 是否正在缩放动画, 是否需要Fling显示效果
private boolean zooming, flinging;

// 是否正在缩放缩小
private boolean zoomingOut;
// 是否缩放到最大值或者一屏尺寸
private boolean zoomToMax;
// Fling Y方向的效果
private int flingDeltaY;
/**
 * Per-frame fling offsets, each a sixth of the delta set by startFling; the progress fields count
 * how far the fling has moved.
 */
private float flingStepY;
private float flingProgressY;

private float flingProgressX;

private int flingDeltaX;
private float flingStepX;
// 要绘制的次数 避免满屏刷新 用于计数 3:正常 已经滑动 双击等
private int pendingRedraws;
/**
 * Zoom change per frame for the double-tap and snap-back animations; it is negative when zooming
 * back toward 1.
 */
private float zoomStep;

// 图片开始移动 第一个点
private float pivotX, pivotY, pivotScrollY;
/**
 * Drag totals since the last release; onTouchUp uses them to decide whether a swipe is long enough
 * to turn the page.
 */
private float accumDx, accumDy;
// 图片画到的位置
private float scrollX, scrollY;
// 缩放比例和开始缩放的比例
private float zoomScale = 1;
/**
 * Zoom at the start of the current gesture or animation; the scroll formulas divide by it to keep
 * the pivot point fixed.
 */
private float baseZoomScale = 1;
// 放大两个手指滑动
private boolean pinchStarted = true;
/**
 * Scroll X and the two-finger distance recorded when a pinch or double tap starts.
 */
private float savedScrollX, pinchBaseDist;
/**
 * onScroll sets touchActive, so onTouchUp acts only after a drag. bounceArmed makes the first
 * release at a landscape edge snap back before a second release turns the page.
 */
private boolean touchActive, bounceArmed = true;
/**
 * Last scroll delta on each axis from onScroll; its sign picks the page-turn direction.
 */
private float lastDragDx;
private float lastDragDy;

/**
 * Snapshot of scrollY and the srcRect edges taken in onScrollBegin; clampScroll measures the
 * portrait vertical limits against it.
 */
private float savedScrollY;

/**
 * Overscroll allowance in pixels, set in surfaceChanged.
 */
private int edgeMargin;

private int srcTop, savedBottom, savedTop;
// 绘制线程
private Thread renderThread;
// Guards pageBitmap between the render thread and the UI thread
private final Object bitmapLock = new Object();

public CartoonView(Context c) {
super(c);
context = c;
holder = getHolder();
if (holder != null) {
    holder.addCallback(this);
}
screenRect = new Rect();
srcRect = new Rect();
}

public final void setListener(ReaderListener listener) {
this.listener = listener;
}

// 跳转到看点击的选项
public final void jumpToPage(int pageNum) {
// Resets zoom and scroll and drops the bitmap, so the next frame loads the new page.
zoomScale = baseZoomScale = 1;
scrollX = scrollY = 0;
savedScrollX = pivotScrollY = 0;
synchronized (bitmapLock) {
pageBitmap = null;
}
currentPage = pageNum;
startRender();
}

@Override
public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
        int height) {

viewWidth = width;
viewHeight = height;
zoomScale = 1;
scrollX = 0;
scrollY = 0;
// Example: width 720 with lineSpacing 2 gives 720/8/2 = 45 pixels of allowed overscroll.
edgeMargin = (int) (viewWidth / 8 / ReaderConfig.lineSpacing);
if (viewWidth > viewHeight) {
screenRect.set(0, 0, viewWidth, viewHeight);
} else {
// In portrait the placeholder area is 1080/1280 of the height and centered: for height 1280, the
// top is 100 and the bottom 1180.
int top = (int) (viewHeight * 0.15625f / 2);
screenRect.set(0, top, viewWidth, viewHeight * 1080 / 1280 + top);
}
startRender();
}

@Override
public final void surfaceCreated(SurfaceHolder holder) {
surfaceReady = true;

viewWidth = this.getWidth();
viewHeight = this.getHeight();

// No frame is drawn here; drawing starts from surfaceChanged or from a page call.
loader =LoaderHolder.getInstance().loader;
if (viewWidth > viewHeight) {
screenRect.set(0, 0, viewWidth, viewHeight);
} else {
int top = (int) (viewHeight * 0.15625f / 2);
screenRect.set(0, top, viewWidth, viewHeight * 1080 / 1280 + top);
}
}

@Override
public final void surfaceDestroyed(SurfaceHolder holder) {
LoaderUtil.logInfo("surfaceDestroyed---CARTOON");
surfaceReady = false;
// Recycling under the lock keeps the render thread from drawing this bitmap while it is being
// freed.
synchronized (bitmapLock) {
if (pageBitmap != null && !pageBitmap.isRecycled()) {
pageBitmap.recycle();
pageBitmap = null;
}
}

}
public final void setCurrentPage(int pageNum) {
this.currentPage = pageNum;

// Before the surface exists only the page number is stored; the first frame after surfaceChanged
// then loads that page by key.
if (surfaceReady) {
loader = LoaderHolder.getInstance().loader;
zoomScale = baseZoomScale = 1;
scrollX = scrollY = 0;
savedScrollX = pivotScrollY = 0;
synchronized (bitmapLock) {
pageBitmap = null;
}
startRender();
}
}

public final void startRender() {
// Three frames are queued even with no animation running. A thread is started only when none
// exists; a running loop simply picks up the new count.
pendingRedraws = 3;
if (renderThread == null) {
renderThread = new Thread(this);
renderThread.start();
}
}

private void resetZoomState() {
zoomScale = baseZoomScale = 1;
scrollX = scrollY = 0;
savedScrollX = pivotScrollY = 0;
synchronized (bitmapLock) {
pageBitmap = null;
}
}

private void previousPage() {
LoaderUtil.logInfo("islimit="+ReaderConfig.isFullScreen);
// In full-screen mode the lower bound is minPage, otherwise page 0. At the bound the view posts
// 22222 for the previous chapter and slides the page back into place.
if (ReaderConfig.isFullScreen == true) {
if (currentPage > minPage) {
    currentPage--;
    resetZoomState();
    // 11111 carries the new page in arg1; MessageHandler passes it to listener.queryData.
    handler.obtainMessage(11111, currentPage, 0).sendToTarget();
} else {
    handler.obtainMessage(22222).sendToTarget();
    startFling();
}
} else {
if (currentPage > 0) {
    currentPage--;
    resetZoomState();
    handler.obtainMessage(11111, currentPage, 0).sendToTarget();
} else {
    handler.obtainMessage(22222).sendToTarget();
    startFling();
}
}
// Re-arming means the next release at a landscape edge snaps back first.
bounceArmed = true;
startRender();
}

private void nextPage() {
LoaderUtil.logInfo("islimit="+ReaderConfig.isFullScreen);
if (ReaderConfig.isFullScreen == true) {
if (currentPage < maxPage) {
    currentPage++;
    resetZoomState();
    handler.obtainMessage(11111, currentPage, 0).sendToTarget();
} else {
    handler.obtainMessage(33333).sendToTarget();
    startFling();
}
} else {
// Outside full screen the upper bound is the loader's last page, kPageCount - 1. At the bound,
// 33333 requests the next chapter.
if (currentPage < (loader.kPageCount - 1)) {
    currentPage++;
    resetZoomState();
    handler.obtainMessage(11111, currentPage, 0).sendToTarget();
} else {
    handler.obtainMessage(33333).sendToTarget();
    startFling();
}
}
bounceArmed = true;
startRender();
}

private void clampScroll() {
// Horizontal limits apply only at zoom 1 or more: with width 720, zoom 2 and margin 45, scrollX
// stays between -765 and 45.
if (zoomScale >= 1f) {
if (scrollX > edgeMargin) {
    scrollX = edgeMargin;
}
if (scrollX < (1f - zoomScale) * viewWidth - edgeMargin) {
    scrollX = (1f - zoomScale) * viewWidth - edgeMargin;
}
}

// A page no taller than the view is pinned at scrollY 0.
if (srcRect.height() > viewHeight) {
if (viewHeight > viewWidth) {
    // Portrait limits come from the onScrollBegin snapshot. They keep the page top at or above the
    // view top and the page bottom at or below the view bottom.
    if (scrollY > savedScrollY - savedTop) {
        scrollY = savedScrollY - savedTop;
    }
    if (scrollY < savedScrollY - (savedBottom - viewHeight)) {
        scrollY = savedScrollY - (savedBottom - viewHeight);
    }
} else {
    // Landscape limits keep scrollY between viewHeight - page height - margin and the margin.
    if (scrollY > edgeMargin) {
        scrollY = edgeMargin;
    }
    if (scrollY < viewHeight - srcRect.height() - edgeMargin) {
        scrollY = viewHeight - srcRect.height() - edgeMargin;
    }
}
} else {
scrollY = 0;
}
}

public final void run() {
Canvas c;

// The loop runs while any zoom or fling animation is active or queued redraws remain.
while (zoomingOut || zooming || flinging || pendingRedraws > 0) {
c = holder.lockCanvas();
if (c != null) {
synchronized (bitmapLock) {
LoaderUtil.logInfo("the current canvas ="+c);
c.drawColor(Color.BLACK);
// A missing bitmap is looked up in BitmapLoader by page key on every frame until one is found.
if(pageBitmap == null){
pageBitmap = BitmapLoader.loadBitmap(LoaderUtil.formatPageKey(currentPage),false);
}
LoaderUtil.logInfo("toDrawbitmap = "+pageBitmap);
if (pageBitmap == null ) {
 			if(!LoaderUtil.offlineMode){
               if(pageBitmap==null){
	          // With a network the shared loader is pointed at this page. If the title flag is
	          // still set, it is cleared and onPageDone(true, null) is called on the loader.
	          if (LoaderUtil.isNetworkAvailable(context)) {
					usingNetwork=true;
					if (!ReaderConfig.isShowTitle) {
						LoaderHolder.getInstance().loader.currentIndex = currentPage;
					} else {
						ReaderConfig.isShowTitle = false;
						LoaderHolder.getInstance().loader.currentIndex = currentPage;
						LoaderHolder.getInstance().loader.onPageDone(true, null);
						    }
							} else if(pageBitmap==null) {
						usingNetwork=false;
						// Without a network, 55555 is posted, and MessageHandler turns it into
						// queryData(1102, 0).
						handler.obtainMessage(55555, 0, 0).sendToTarget();
							}
				}
                }else{
 			usingNetwork = true;
 			}
                       // While the page is missing, a placeholder is drawn into screenRect;
                       // usingNetwork tells the builder whether the network path was taken.
                       Bitmap bitmap = BitmapLoader.createPlaceholder(null, screenRect, currentPage,usingNetwork);
                       	LoaderUtil.logInfo("xian shi de di tu :"+bitmap);
 			if (bitmap != null && !bitmap.isRecycled()) {
 					c.drawBitmap(bitmap, null, screenRect, null);
 			}
}
if (pageBitmap != null && !pageBitmap.isRecycled()) {
// Each fling frame moves the scroll by one step. The fling ends and all its fields reset once
// progress on both axes reaches the target delta. Example: a top edge at 120 gives delta -120 and
// step -20, so six frames move the page up 120 pixels.
if (flinging) {
if (Math.abs(flingProgressY) >= Math.abs(flingDeltaY)
           && Math.abs(flingProgressX) >= Math.abs(flingDeltaX)) {
    flinging = false;
    flingDeltaY = 0;
    flingProgressY = 0;
    flingStepY = 0;
    flingDeltaX = 0;
    flingProgressX = 0;
    flingStepX = 0;
} else {
    LoaderUtil.logInfo("srcrect top==  mScrolly==" + scrollY
            + flinging);
    flingProgressY += flingStepY;
    flingProgressX += flingStepX;
    if (Math.abs(flingProgressY) >= Math.abs(flingDeltaY)) {
        flingProgressY = flingDeltaY;

    }
    scrollY += flingStepY;
    if (Math.abs(flingProgressX) >= Math.abs(flingDeltaX)) {
        flingProgressX = flingDeltaX;
    }
    scrollX += flingStepX;
    LoaderUtil.logInfo("srcrect top==  mScrolly1==" + scrollY);
}
}
if (zoomingOut) {
// During snap-back each frame adds zoomStep, clamped to 1, and the frame after zoom reaches 1 ends
// the animation. In landscape the frame also rescales scrollY around pivotY and clamps it.
if (zoomScale == 1f) {
    zoomingOut = false;
    baseZoomScale = 1;
} else {
    zoomScale += zoomStep;
    if (zoomScale > 1) {
        zoomScale = 1;
    }
    scrollX = (1f - zoomScale) * pivotX;
    if (viewHeight < viewWidth) {
        scrollY = pivotScrollY * zoomScale / baseZoomScale
                - (zoomScale - baseZoomScale) * pivotY  / baseZoomScale;
        clampScroll();
        LoaderUtil.logInfo("scaleY==" + pivotScrollY + "        mScrolly==" + scrollY+"---------mzoomscale==" + zoomScale);
    }
}
}
if (zooming) {
if (zoomToMax) {
    // Zoom-in ends on the frame after zoomScale reaches lineSpacing, which then becomes the new
    // base zoom.
    if (zoomScale == ReaderConfig.lineSpacing) {
        zooming = false;
        zoomScale = ReaderConfig.lineSpacing;
        baseZoomScale = ReaderConfig.lineSpacing;
    } else {
        zoomScale += zoomStep;
        if (zoomScale > ReaderConfig.lineSpacing) {
            zoomScale = ReaderConfig.lineSpacing;
        }
        if (viewHeight > viewWidth) {
            // These formulas keep the content under the pivot in place: scroll' = scroll*z/b +
            // (b-z)*p/b. With b 1, z 2, p 360 and scroll 0, scroll' is -360, and the point at 360
            // is still drawn at -360 + 2*360 = 360. Portrait measures pivotY from the view center
            // because the page is drawn centered by k.
            scrollY = pivotScrollY * zoomScale / baseZoomScale
                    +( baseZoomScale - zoomScale)*(pivotY-viewHeight/2) / baseZoomScale ;
            scrollX = savedScrollX * zoomScale / baseZoomScale
                    +( baseZoomScale - zoomScale)*(pivotX) / baseZoomScale ;
        } else {
            scrollY = pivotScrollY * zoomScale / baseZoomScale
                    + (baseZoomScale - zoomScale) * pivotY / baseZoomScale;
            scrollX = savedScrollX * zoomScale / baseZoomScale
                    + (baseZoomScale - zoomScale) * pivotX / baseZoomScale;
        }
    }
} else {
    // Zooming back out ends at 1 with the page realigned to the left edge, and in portrait also to
    // the top.
    if (zoomScale == 1f) {
        zooming = false;
        scrollX = 0;
        if (viewHeight > viewWidth) {
            scrollY = 0;
        }
        zoomScale = 1;
        baseZoomScale = 1;
    } else {
        zoomScale += zoomStep;
        if (zoomScale < 1) {
            zoomScale = 1;
        }
        if (viewHeight > viewWidth) {
            scrollY = pivotScrollY * zoomScale / baseZoomScale
                    +( baseZoomScale - zoomScale)*(pivotY-viewHeight/2) / baseZoomScale ;
            scrollX = savedScrollX * zoomScale / baseZoomScale
                    +( baseZoomScale - zoomScale)*(pivotX) / baseZoomScale ;
        } else {
            scrollY = pivotScrollY * zoomScale / baseZoomScale
                    +( baseZoomScale - zoomScale)*(pivotY) / baseZoomScale ;
            scrollX = savedScrollX * zoomScale / baseZoomScale
                    +( baseZoomScale - zoomScale)*(pivotX) / baseZoomScale ;
        }

        clampScroll();
    }
}
}
// The drawn height fits the page to the view width and then applies zoom: width 720, an 800x1200
// bitmap and zoom 1 give 1080.
int mapH = (int) (viewWidth * pageBitmap.getHeight()
             * zoomScale / pageBitmap.getWidth());
             LoaderUtil.logInfo("mviewWidth==" + viewWidth + "mviewHeight==" + viewHeight
                + "----mapH=" + mapH +"----mzoomscale=" + zoomScale);
             // k centers the page vertically in portrait: height 1280 with mapH 1080 gives 100.
             int k = (viewHeight - mapH) / 2;
                  int mapW = (int) (viewWidth * zoomScale);
                 if(viewHeight > viewWidth){
                    srcRect.set((int)scrollX+0, (int)scrollY+k,
                             (int)scrollX+mapW, (int)scrollY+mapH+k);  
                 }else{
                    srcRect.set((int)scrollX, (int)scrollY,
                        (int)scrollX+mapW, (int)scrollY+mapH);  
                    }
              // With useAltKey set, the page is drawn only when neither vertical nor auto-flip
              // mode is on.
              if (ReaderConfig.useAltKey) {
             if (!ReaderConfig.isVertical && !ReaderConfig.isAutoFlip
             && pageBitmap != null) {
           c.drawBitmap(pageBitmap, null, srcRect, null);
              } 
            } else {
             LoaderUtil.logInfo("iscmmh to drawBitmap");
             if (pageBitmap != null) {
                      c.drawBitmap(pageBitmap, null, srcRect, null);
             }
           }
            }
}
holder.unlockCanvasAndPost(c);
} else if (!surfaceReady) {
// The animation flags clear only while drawing, so without a surface the loop ends here.
break;
}

// The decrement runs even when no canvas was available, so pending redraws alone cannot keep the
// loop alive forever.
pendingRedraws--;
}
// Clearing the reference lets the next startRender launch a new thread.
renderThread = null;
}

public final void setPageRange(int currentPage, int kPageCount) {
	// With more than five pages, the full-screen range is a five-page window: pages 0 to 4 when
	// currentPage is 5 or less, otherwise the last five, such as 15 to 19 for 20 pages. With five
	// or fewer pages, full-screen mode is switched off, so the 0 to kPageCount-1 bounds apply.
	if(5<kPageCount){
		if (currentPage <= 5) {
			minPage = 0;
			maxPage = 4;
		} else {
			minPage = kPageCount - 5;
			maxPage = kPageCount - 1;
		}
	}else{
		ReaderConfig.isFullScreen=false;
	}
}

public final boolean handleKeyEvent(KeyEvent ke) {
LoaderUtil.logInfo("dispatchKeyEvent============" + ke.getKeyCode() + ",action="
		+ ke.getAction()
		+ ",isFirstLoadSuccess="
                );
 		// Volume keys are consumed only while ReaderConfig.isShowBattery is set. Key-down events
 		// are swallowed with no action, and key-up turns the page: volume up goes back and volume
 		// down goes forward. Any other key returns false.
 		if ((ke.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
 			&& (ke.getAction() != KeyEvent.ACTION_UP)) {
 		if (ReaderConfig.isShowBattery) {
 			return true;
 		}
 		} else if ((ke.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
 			&& (ke.getAction() != KeyEvent.ACTION_UP)) {
 			if (ReaderConfig.isShowBattery) {
 				return true;
 			}
 		} else if ((ke.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
 			&& (ke.getAction() == KeyEvent.ACTION_UP)) {
 			if (ReaderConfig.isShowBattery) {
 				previousPage();
 				return true;
 			}
 		} else if ((ke.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
 				&& (ke.getAction() == KeyEvent.ACTION_UP)) {
 			if (ReaderConfig.isShowBattery) {
 				nextPage();
 				return true;
 			}
 		}
	return false;
}

public final void onTouchUp() {
// Storing zoomScale as baseZoomScale makes a finished pinch the base for later scaling.
if (touchActive) {
baseZoomScale = zoomScale;
// 图片缩放后释放 开始图片缩放闪回
if (zoomScale < 1f) {
LoaderUtil.logInfo("ACTION_UP==");
zoomingOut = true;
pivotScrollY = scrollY;
// Snap-back takes six frames: from zoom 0.7 the step is 0.05.
zoomStep = (1f - zoomScale) / 6;
startRender();
}
// 图片放大后释放 开始图片缩放闪回
if (zoomScale > 1f) {
// A zoomed page is slid back until its edges meet the view edges.
startFling();
}
// 未缩放时根据滑动处理翻页
if (zoomScale == 1f) {
if (ReaderConfig.isShowTime) {
if (viewHeight > viewWidth) {
// In portrait a swipe turns the page once the drag length exceeds viewWidth*maxCacheSize/720
// pixels. The direction comes from the sign of the last horizontal delta and is mirrored in night
// mode.
double x = Math.sqrt(Math.pow(accumDx, 2)
        + Math.pow(accumDy, 2));
if (x > (viewWidth * ReaderConfig.maxCacheSize) / 720) {
    accumDx = 0;
    accumDy = 0;
    if (ReaderConfig.isNightMode) {
       if (lastDragDx < 0) {
           nextPage();
       } else {
          previousPage();
       }
    } else {
      if (lastDragDx < 0) {
          previousPage();
      } else {
          nextPage();
      }
    }
}
}else {
// In landscape at the top or bottom overscroll limit, the first release snaps back and disarms. A
// later release there, with the last drag pointing past the edge, turns the page. Releasing away
// from both edges re-arms.
if (scrollY >= edgeMargin+0) {
	if (bounceArmed == true) {
            bounceArmed = false;
            startFling();
             } else {
                  // 从上往下滚动
                   if (lastDragDy < 0) {
                             previousPage();
                          }
                      }
				} else if (scrollY <= viewHeight - srcRect.height()
						- edgeMargin) {
					if (bounceArmed == true) {
						bounceArmed = false;
						startFling();
					} else {
						// 从下往上滚动

						if (lastDragDy > 0) {
							nextPage();
						}
					}
				} else {
					bounceArmed = true;
				}
			}
		}
		}
		accumDx = 0;
		accumDy = 0;
		touchActive = false;
		startRender();
	}
}

private void startFling() {
// For a page taller than the view, the Y delta moves the top up to 0 or the bottom down to
// viewHeight, and the X delta likewise aligns the left or right edge; each step is a sixth of its
// delta. A page no taller than the view is reset to scrollY 0 and only X is corrected.
if (srcRect.height() > viewHeight) {
flinging = true;
if (srcRect.top > 0) {
    flingDeltaY = -srcRect.top;
    flingStepY = flingDeltaY / 6f;
}

if (srcRect.bottom < viewHeight) {
    flingDeltaY = viewHeight - srcRect.bottom;
    flingStepY = flingDeltaY / 6f;
}

if (srcRect.left > 0) {
    flingDeltaX = -srcRect.left;
    flingStepX = flingDeltaX / 6f;
}
if (srcRect.right < viewWidth) {
    flingDeltaX = viewWidth - srcRect.right;
    flingStepX = flingDeltaX / 6f;
}
startRender();
LoaderUtil.logInfo("srcrect top==" + srcTop + "-----srcRect.bottom"
        + srcRect.bottom + "---" + flingDeltaY + "----" + flingStepY);
} else {
flinging = true;

pivotX = viewWidth / 2;
pivotY = viewHeight / 2;

scrollY = 0;
if (srcRect.left > 0) {
    flingDeltaX = -srcRect.left;
    flingStepX = flingDeltaX / 6f;
}
if (srcRect.right < viewWidth) {
    flingDeltaX = viewWidth - srcRect.right;
    flingStepX = flingDeltaX / 6f;
}
startRender();
}
}

public final boolean onDoubleTapDown(MotionEvent ev) {

// Double tap works only with useAltKey set and a page loaded, and only on ACTION_DOWN. The current
// scroll and the tap point become the pivot for the animation in run.
if (ReaderConfig.useAltKey && pageBitmap != null) {
if (ev.getAction() == MotionEvent.ACTION_DOWN) {
savedScrollX = scrollX;
pivotScrollY = scrollY;
zooming = true;
pivotX = ev.getX();
pivotY = ev.getY();
// From zoom 1 or below, or above the maximum, the view zooms to lineSpacing in ten steps;
// otherwise it zooms back to 1 in ten steps.
if (zoomScale <= 1f || zoomScale > ReaderConfig.lineSpacing) {
    zoomToMax = true;
    zoomStep = (ReaderConfig.lineSpacing - 1f) / 10;
    if (viewHeight > viewWidth) {
        // In portrait, if the zoomed page would be taller than the view, a tap close to the top or
        // bottom moves pivotY inward by an amount scaled by 1/(lineSpacing - 1). Otherwise the
        // pivot is the view center.
        if (srcRect.height() * ReaderConfig.lineSpacing > viewHeight) {
        if (pivotY < srcRect.top * 2) {
            pivotY = srcRect.top + srcRect.top
                / (ReaderConfig.lineSpacing - 1);
        }

            if (pivotY > srcRect.bottom - (viewHeight - srcRect.bottom)
                    / (ReaderConfig.lineSpacing - 1)) {
                pivotY = srcRect.bottom
                        - (viewHeight - srcRect.bottom)
                        / (ReaderConfig.lineSpacing - 1);
            }
	} else {
            pivotY = viewHeight / 2;
        }
    }

 } else {
    zoomToMax = false;
    zoomStep = (1f - zoomScale) / 10;
}
LoaderUtil.logInfo("onDoubleTapEvent down x2=" + pivotX
        + "  y2=" + pivotY + "   mZoomScal=" + zoomScale
        + "  rateV" + zoomStep);
startRender();
return false;

}
}
return false;
}

public final boolean onSingleTapUp(MotionEvent e) {
float x = e.getX();
float y = e.getY();
// The view is split into thirds, and the center cell posts 44444 for the listener's center-tap
// call. Normally the left column and top-middle cell go back, and the right column and
// bottom-middle cell go forward. Night mode swaps both groups.
if (x > viewWidth / 3 && x < viewWidth * 2 / 3
&& y > viewHeight / 3 && y < viewHeight * 2 / 3) {
handler.obtainMessage(44444)
.sendToTarget();
}
if (ReaderConfig.isNightMode) {
if (x < viewWidth / 3
        || (x < viewWidth * 2 / 3 && y > viewHeight * 2 / 3)) {
    nextPage();
}
if (x > viewWidth * 2 / 3
        || (x > viewWidth / 3 && y < viewHeight / 3)) {
    previousPage();
}
} else {
if (x < viewWidth / 3
        || (x < viewWidth * 2 / 3 && y < viewHeight / 3)) {
    previousPage();
}
if (x > viewWidth * 2 / 3
        || (x > viewWidth / 3 && y > viewHeight * 2 / 3)) {
    nextPage();
}
}
return false;
}

public final boolean onScrollBegin() {
// Setting pinchStarted makes the next two-finger move record a fresh pivot and base distance. The
// scroll and srcRect snapshot is what clampScroll uses in portrait.
pinchStarted = true;
savedScrollY = scrollY;
savedTop = srcRect.top;
savedBottom = srcRect.bottom;
return false;
}

public final boolean onScroll(MotionEvent e1, float distanceX,
                            float distanceY) {

touchActive = true;

// Pinch scaling is incremental: each move multiplies zoomScale by the new finger distance over the
// previous one and then stores the new distance, so going from 300 to 330 pixels multiplies zoom
// by 1.1. The result is clamped to the range 0.5 through lineSpacing.
if (e1.getPointerCount() > 1) {

if (ReaderConfig.useAltKey && e1.getAction() == MotionEvent.ACTION_MOVE) {
float px1 = e1.getX(0);
float py1 = e1.getY(0);
float px2 = e1.getX(1);
float py2 = e1.getY(1);
if (pinchStarted) {
pinchStarted = false;

pivotX = (px1 + px2) / 2;
pivotY = (py1 + py2) / 2;
savedScrollX = scrollX;
pivotScrollY = scrollY;

pinchBaseDist = ((float) Math.sqrt(Math.pow(px1 - px2, 2)
   + Math.pow(py1 - py2, 2)));
} else {
float distance = ((float) Math.sqrt(Math.pow(px1 - px2, 2)
                + Math.pow(py1 - py2, 2)));
zoomScale = zoomScale * distance / pinchBaseDist;
if (zoomScale > ReaderConfig.lineSpacing
           ) {
    zoomScale = ReaderConfig.lineSpacing;

}
if (zoomScale < 0.5) {
    zoomScale = 0.5f;
}
// Below zoom 1 the pivot moves to the view center, and portrait also pins scrollY to 0.
if (zoomScale < 1.0) {
if (viewHeight > viewWidth) {
   pivotX = viewWidth / 2;
   pivotY = viewHeight / 2;
   scrollY = 0;
   scrollX = savedScrollX * zoomScale
               / baseZoomScale 
               +( baseZoomScale - zoomScale)*pivotX / baseZoomScale ;
} else {
   pivotX = viewWidth / 2;
   scrollY = pivotScrollY * zoomScale
         / baseZoomScale
         +( baseZoomScale - zoomScale)*(pivotY) / baseZoomScale ;
   scrollX = savedScrollX * zoomScale
         / baseZoomScale
         +( baseZoomScale - zoomScale)*(pivotX) / baseZoomScale ;
   LoaderUtil.logInfo("scaleY==" + pivotScrollY + "---mScrolly=="
                   + scrollY + "-----mZoomScale==" + zoomScale);
     }

    } else {

	if (viewHeight > viewWidth) {
	 scrollY = pivotScrollY * zoomScale
	         / baseZoomScale
              + (baseZoomScale - zoomScale)
	      * (pivotY-viewHeight/2) / baseZoomScale ;
        scrollX = savedScrollX * zoomScale
              / baseZoomScale
              +(baseZoomScale - zoomScale)*(pivotX )/ baseZoomScale;
	} else {
	scrollY = pivotScrollY * zoomScale
              / baseZoomScale
              +(baseZoomScale - zoomScale)*(pivotY) / baseZoomScale;	
         scrollX = savedScrollX * zoomScale
              / baseZoomScale
              + (baseZoomScale - zoomScale)*(pivotX)
              / baseZoomScale ;
	}
	}
pinchBaseDist = distance;

}
LoaderUtil.logInfo("mZoomScale =" + zoomScale + "---px=" + pivotX
            + "---py=" + pivotY +"----srcrectH==" + srcRect.height());
startRender();
}
} else if (e1.getPointerCount() == 1) {
// The totals take the opposite sign of distanceX and distanceY, so they grow in the direction the
// finger moves.
accumDx -= distanceX;
accumDy -= distanceY;
lastDragDx = distanceX;

lastDragDy = distanceY;
// Horizontal panning needs zoom above 1 and vertical panning needs a page taller than the view;
// both are clamped after moving.
if (zoomScale > 1.0f) {
scrollX -= distanceX;
clampScroll();
startRender();
}
if (srcRect.height() > viewHeight) {
scrollY -= distanceY;
clampScroll();
startRender();
}
}
return false;
}

}
