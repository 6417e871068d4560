/*
 * Shows a vertical strip of comic pages on a SurfaceView and drives it with touch gestures.
 * layoutPages stacks the pages by their stored ratios, and gesture methods change scrollX,
 * scrollY, zoomScale and the animation flags. startPlayback then wakes a single render thread
 * (run) that redraws while any of those flags is set or a few refresh frames remain. drawPages
 * turns each frame's scroll into page bounds, loads or recycles bitmaps, and picks the page that
 * crosses the focus line as current. Listener events go through CartoonHandler messages, because
 * drawPages runs off the thread that built the view.
 */
package com.android.cartoon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.bitmap.BitmapLoader;
import com.android.bitmap.LoaderHolder;
import com.android.bitmap.LoaderUtil;
import com.android.reader.config.ReaderConfig;
import com.android.download.ReaderListener;
import com.android.reader.model.ChapterData;
import com.android.reader.model.PageItem;

public final class CartoonRollView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Receives the events that CartoonHandler forwards. It must be set before any message is
     * handled, since every handled case calls it without a null check.
     */
    ReaderListener listener;
    private Context context;
    public int currentPage;
    @SuppressLint("HandlerLeak")
    Handler handler = new CartoonHandler(this);
    private SurfaceHolder holder;
    private Thread scrollThread;
    private PageItem[] pages;
    private int viewWidth;
    private int viewHeight;
    // y coordinate a page must span to become the current page
    private int focusLine;
    private int totalLength;
    private float zoomScale = 1.0F;
    /**
     * Change in zoomScale applied per frame during the double-tap and shrink-reset animations. A
     * negative value zooms out.
     */
    private float zoomRate;
    private float lastPinchDistance;
    private float scrollX = 0.0F;
    private float scrollY;
    /**
     * Total vertical finger travel since the gesture's down event. A negative value means the
     * finger moved up, and recycleOffscreen reads the sign to decide which side to free.
     */
    private int dragDeltaY;
    private int refreshCount;
    /**
     * limitStartPage and limitEndPage bound scrolling when ReaderConfig.isFullScreen is set;
     * pageCount is the number of pages the loader reported.
     */
    private int limitStartPage, limitEndPage, pageCount;
    float pivotX = 0.0F;
    float pivotY = 0.0F;
    /**
     * 1 draws unscaled, 2 animates a double-tap zoom, 3 draws at the pinch scale, and 4 animates a
     * shrunken page back to scale 1.
     */
    private int scaleMode = 1;
    /**
     * remainingVelocity starts at initialVelocity on a fling and is drained by computeFlingStep.
     * The ratio between the two selects the fling phase.
     */
    private float velocityX, velocityY, remainingVelocity, initialVelocity, flingStep;
    private boolean firstPinchMove = true;
    /**
     * Passed to BitmapLoader.createPlaceholder, so a placeholder can differ when a page is
     * expected from the network and when no network is available.
     */
    private boolean loadFromNetwork = true;
    private boolean zoomResetPending;
    private boolean zooming;
    private boolean scrollBlocked;
    private boolean flinging;
    private boolean surfaceReady;

    public CartoonRollView(Context context) {
        super(context);
        this.context = context;

        if (holder == null) {
            holder = this.getHolder();
            holder.addCallback(this);
        }
    }

    public final void setListener(ReaderListener listener) {
        this.listener = listener;
    }

    /**
     * If pages already exist, this blocks the caller until the render thread exits, then drops the
     * array so layoutPages rebuilds it for the new page. Before the surface exists it only records
     * the page, and surfaceCreated positions it later.
     */
    public final void showPage(int page) {
        LoaderUtil.logInfo("---当前页---initRollPaperView()=" + currentPage);

        if (surfaceReady) {
            if (pages != null) {
                while (scrollThread != null) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                currentPage = page;
                pages = null;
            }

            // Must run before the scroll is set, because it rebuilds pages and totalLength that
            // the next lines read.
            layoutPages(viewWidth, viewHeight);
            scrollBlocked = false;
            flinging = false;
            zoomScale = 1.0F;
            scrollX = 0.0F;
            scrollY = -pages[currentPage].x;

            // Keeps the last screen full. With totalLength 4884 and viewHeight 1920 the lowest
            // scroll is -2964, so a page whose top is 3264 is shown at -2964 instead.
            if (scrollY < -totalLength + viewHeight) {
                scrollY = -totalLength + viewHeight;
            }

            startPlayback();
        } else {
            currentPage = page;
        }

        // Refreshed on every call, including before the surface exists, because drawPages and the
        // recycling loops use it as the page bound.
        pageCount = LoaderHolder.getInstance().loader.kPageCount;
        LoaderUtil.logInfo("to play cartoon onAnalySuccess - rollpaperview");
    }

    /**
     * Assumes pages are already laid out; it only moves the scroll to the page's top, applying the
     * same end clamp as showPage.
     */
    public final void jumpToPage(int page) {
        currentPage = page;
        LoaderUtil.logInfo("---当前页---jumpPagePlay()=" + currentPage);
        scrollBlocked = false;
        flinging = false;
        zoomScale = 1.0F;
        scrollX = 0.0F;
        scrollY = -pages[currentPage].x;
        if (scrollY < -totalLength + viewHeight) {
            scrollY = -totalLength + viewHeight;
        }

        startPlayback();
    }

    /**
     * Rebuilds the layout for the new size and scrolls back to the current page's top at scale 1.
     * Page heights and the gap scale with width, so old offsets no longer match.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int newWidth, int newHeight) {
        LoaderUtil.logInfo("surfaceChanged");
        viewWidth = newWidth;
        viewHeight = newHeight;
        zoomScale = 1.0F;
        scrollX = 0.0F;
        layoutPages(newWidth, newHeight);
        scrollY = -pages[currentPage].x;
        if (scrollY < -totalLength + viewHeight) {
            scrollY = -totalLength + viewHeight;
        }

        startPlayback();
    }

    /**
     * Lays out and positions the strip but starts no render thread; the surfaceChanged call that
     * follows does that.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        LoaderUtil.logInfo("surfaceCreated");
        surfaceReady = true;
        viewWidth = getWidth();
        viewHeight = getHeight();
        layoutPages(viewWidth, viewHeight);
        scrollY = -pages[currentPage].x;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LoaderUtil.logInfo("surfaceDestroyed");
        surfaceReady = false;
        // Waits for the render thread to exit so it never draws a bitmap recycled below.
        while (scrollThread != null) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Walks pageCount entries and frees both the page bitmap and its placeholder before the
        // array is dropped.
        int count = pageCount;

        for (int index = 0; index < count; index++) {
            if (pages[index].bitmap != null && !pages[index].bitmap.isRecycled()) {
                LoaderUtil.logInfo("To recyclebitmap=" + pages[index].bitmap);
                pages[index].bitmap.recycle();
                pages[index].bitmap = null;
            }

            if (pages[index].cachedBitmap != null && !pages[index].cachedBitmap.isRecycled()) {
                LoaderUtil.logInfo("To recycleloadingimage=" + pages[index].cachedBitmap);
                pages[index].cachedBitmap.recycle();
                pages[index].cachedBitmap = null;
            }

            pages[index] = null;
        }

        pages = null;
    }

    /**
     * The item's x field takes the page's top offset, y its height and size the view width, while
     * scale is reset to the left edge 0. drawPages rebuilds bounds from these fields.
     */
    private void layoutPages(int viewWidth, int viewHeight) {
        int pageHeight = 0;
        int pageTop = 0;
        // The gap scales with width: 8 pixels at 720 wide, and 12 at 1080.
        int lineGap = viewWidth * 8 / 720;
        // The focus line sits at 350/1280 of the height, for example 525 at a height of 1920.
        focusLine = viewHeight * 350 / 1280;

        int size = LoaderHolder.getInstance().loader.kPageCount;
        ChapterData[] chapters = LoaderHolder.getInstance().loader.pages;
        if (pages == null) {
            LoaderUtil.logInfo("---当前页---initImgList()=" + currentPage);
            pages = new PageItem[size];
        }

        // Each top is the previous top plus the previous height plus the gap. At width 1080 with
        // three 1620-high pages the tops are 0, 1632 and 3264.
        for (int index = 0; index < size; index++) {
            if (index == 0) {
                // Page height keeps the item's stored ratio at full view width. With 1200 and 800
                // the height is width*1.5, for example 1620 at a width of 1080. An item whose
                // width is 0 makes this division throw.
                pageHeight = chapters[index].height * viewWidth / chapters[index].width;
                pageTop = 0;
            } else {
                int nextHeight = chapters[index].height * viewWidth / chapters[index].width;
                pageTop = pageHeight + lineGap + pageTop;
                pageHeight = nextHeight;
            }

            LoaderUtil.logInfo("maph=" + pageHeight);
            // Existing items keep their bitmaps and bounds object and only get new geometry. This
            // lets a resize reuse loaded pages.
            if (pages[index] == null) {
                pages[index] = new PageItem(pageTop, pageHeight, viewWidth, index, chapters[index].name);
                pages[index].bounds.set(0.0F, pageTop, viewWidth, pageTop + pageHeight);
            } else {
                pages[index].scale = 0.0F;
                pages[index].x = pageTop;
                pages[index].y = pageHeight;
                pages[index].size = viewWidth;
            }
        }

        // The strip ends at the last page's bottom; with the example above that is 3264 + 1620 =
        // 4884.
        totalLength = pageTop + pageHeight;
        LoaderUtil.logInfo("漫画总长度" + totalLength + "  object=" + pages + "    mImgArray length=" + pages.length);
    }

    /**
     * Gives any running or new render thread at least three more frames. Only one thread is
     * started while scrollThread is non-null.
     */
    public final void startPlayback() {
        // Reset even when a thread is running, so each gesture event extends the loop instead of
        // starting a second thread.
        refreshCount = 3;
        if (scrollThread == null) {
            scrollThread = new Thread(this);
            scrollThread.start();
            LoaderUtil.logInfo("to play cartoon onAnalySuccess - rollpaperview refresh2");
        }

    }

    /**
     * Render loop. It draws one frame per pass at the current scaleMode and stops once no fling,
     * zoom or reset is pending and the refresh count is spent.
     */
    @Override
    public final void run() {
        LoaderUtil.logInfo("---当前页---run()=" + currentPage);

        // Each gesture flag keeps the loop alive until drawPages or a scale mode clears it;
        // refreshCount alone allows three frames.
        while (this.flinging || zooming || this.zoomResetPending || refreshCount > 0) {
            Canvas canvas = holder.lockCanvas();
            // A null canvas means the surface is not available. The frame still counts; once the
            // surface is destroyed the thread ends, as no animation flag can clear without drawing
            // and surfaceDestroyed waits for it.
            if (canvas == null) {
                if (!surfaceReady) {
                    break;
                }
                --refreshCount;
                continue;
            }

            if (pages == null) {
                // Posts the canvas and clears the thread reference so a later startPlayback can
                // start a fresh render thread.
                holder.unlockCanvasAndPost(canvas);
                scrollThread = null;
                return;
            }

            LoaderUtil.logInfo("the canvas = " + canvas + this.flinging + zooming + this.zoomResetPending + refreshCount);
            canvas.drawColor(Color.BLACK);
            // Turns on anti-aliasing and bitmap filtering for every draw, including the drawBitmap
            // calls that pass no Paint, so scaled pages are smoothed.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            try {
                // Each mode saves the canvas state and restores it after drawing, so the scale and
                // translate never carry into the next frame.
                switch(this.scaleMode) {
                    case 1:
                        canvas.save();
                        this.drawPages(canvas);
                        canvas.restore();
                        break;
                    case 2:
                        canvas.save();
                        // Moves one step per frame. With ReaderConfig.lineSpacing 2.0 starting at
                        // 1, a rate of 1/6 reaches the maximum in about six frames and stops
                        // zooming, but the mode stays 2 and later frames keep clamping there.
                        this.zoomScale += this.zoomRate;
                        if (this.zoomScale > ReaderConfig.lineSpacing) {
                            this.zoomScale = ReaderConfig.lineSpacing;
                            zooming = false;
                        }

                        // Reached when zooming out. Landing at or below 1 snaps to 1 and returns
                        // to plain drawing.
                        if (this.zoomScale <= 1.0F) {
                            this.zoomScale = 1.0F;
                            this.scaleMode = 1;
                            zooming = false;
                        }

                        canvas.scale(this.zoomScale, this.zoomScale, this.pivotX, this.pivotY);
                        this.drawPages(canvas);
                        canvas.restore();
                        break;
                    case 3:
                        canvas.save();
                        float ratio = this.zoomScale;
                        canvas.scale(ratio, ratio, this.pivotX, this.pivotY);
                        this.drawPages(canvas);
                        canvas.restore();
                        break;
                    case 4:
                        canvas.save();
                        // Grows a scale below 1 back toward 1. On arrival it clears
                        // zoomResetPending, which lets the render loop end.
                        if (this.zoomScale < 1.0F) {
                            this.zoomScale += this.zoomRate;
                            if (this.zoomScale >= 1.0F) {
                                this.zoomScale = 1.0F;
                                this.scaleMode = 1;
                                this.scrollX = 0.0F;
                                this.zoomResetPending = false;
                            }
                        }

                        canvas.scale(this.zoomScale, this.zoomScale, this.pivotX, this.pivotY);
                        this.drawPages(canvas);
                        canvas.restore();
                        break;
                }
            } catch (Exception ex) {
                // The finally block still posts the canvas before this return; clearing
                // scrollThread lets startPlayback create a new thread.
                scrollThread = null;
                ex.printStackTrace();
                return;
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }

            --refreshCount;
        }

        scrollThread = null;
    }

    /**
     * Positions pages from scrollY, advances any fling, draws a window of pages with placeholders
     * for missing bitmaps, frees far pages and updates currentPage from the focus line.
     */
    private void drawPages(Canvas canvas) {
        LoaderUtil.logInfo("---当前页---drawBitmap()=" + currentPage);
        // scrollX is in screen pixels; dividing by the zoom undoes the canvas scale applied before
        // this translate.
        if (zoomScale > 1.0F) {
            this.clampHorizontal();
            canvas.translate(this.scrollX / this.zoomScale, 0.0F);
        }

        float velX, velY;
        // velX and velY are copied once per frame; computeFlingStep may zero the fields, but the
        // copies still decide this frame's direction.
        if (flinging) {
            velX = this.velocityX;
            velY = this.velocityY;
            LoaderUtil.logInfo("快速滑动时，X，Y的速率velocityX=" + velX + "  velocityY=" + velY);
            float step;
            if (this.zoomScale > 1.0F) {
                if (velX < 0.0F) {
                    step = this.computeFlingStep(velX);
                    this.scrollX -= step;
                } else if (velX > 0.0F) {
                    step = this.computeFlingStep(velX);
                    this.scrollX += step;
                }
            }

            // Horizontal and vertical steps each call computeFlingStep, so a zoomed fling with
            // both velocities set drains remainingVelocity twice per frame.
            if (velY < 0.0F) {
                step = this.computeFlingStep(velY);
                this.scrollY -= step;
            } else if (velY > 0.0F) {
                step = this.computeFlingStep(velY);
                this.scrollY += step;
            }

            // flinging is true here unless computeFlingStep just ended the fling. In that case the
            // clamps run only while scrollBlocked is set.
            if (this.flinging || this.scrollBlocked) {
                this.checkEdge();
                this.clampHorizontal();
            }

            // A fling whose speeds onFling zeroed, or that checkEdge stopped on both axes, ends
            // after one frame.
            if (velX == 0.0F && velY == 0.0F) {
                this.flinging = false;
            }
        }

        // only the previous page and up to three following pages are laid out
        int firstPage;
        int lastPage;
        // End bounds are exclusive. With pageCount 7 and currentPage 5 the window is pages 4 to 6;
        // in fullscreen it stops after limitEndPage.
        if (ReaderConfig.isFullScreen) {
            if (currentPage <= this.limitStartPage) {
                firstPage = this.limitStartPage;
                lastPage = currentPage + 3;
                if (lastPage >= this.limitEndPage) {
                    lastPage = this.limitEndPage + 1;
                }
            } else {
                firstPage = currentPage - 1;
                lastPage = currentPage + 3;
                if (lastPage >= this.limitEndPage) {
                    lastPage = this.limitEndPage + 1;
                }
            }
        } else if (currentPage <= 0) {
            // At the first page there is no previous page to include, so the window is pages 0 to
            // 2.
            firstPage = 0;
            lastPage = currentPage + 3;
            if (lastPage >= this.pageCount) {
                lastPage = this.pageCount;
            }
        } else {
            firstPage = currentPage - 1;
            lastPage = currentPage + 3;
            if (lastPage >= this.pageCount) {
                lastPage = this.pageCount;
            }
        }

        // Pages are stacked in order, so those wholly above the view form a run at the start of
        // the window and those more than 100 pixels below form a run at the end; their counts trim
        // the window.
        int skipStart = 0, skipEnd = 0;

        for (int index = firstPage; index < lastPage; ++index) {
            if (pages == null || pages[index] == null) {
                return;
            }

            RectF bounds = pages[index].bounds;
            bounds.set(pages[index].scale, pages[index].x + this.scrollY,
                    pages[index].size, pages[index].y + pages[index].x + this.scrollY);
            if (bounds.bottom < 0.0F) {
                ++skipStart;
            }

            if (bounds.top > (float) (viewHeight + 100)) {
                ++skipEnd;
            }
        }

        // With firstPage 4, one page above the view and none below, drawing covers pages 5 through
        // lastPage - 1.
        int drawStart = skipStart + firstPage;
        int drawEnd = lastPage - skipEnd;

        for (int idx = drawStart; idx < drawEnd; ++idx) {
            Bitmap bitmap = pages[idx].bitmap;
            // A missing or recycled bitmap is loaded only while not flinging; during a fling only
            // the placeholder is drawn.
            if (bitmap == null || bitmap.isRecycled()) {
                if (!this.flinging) {
                    if (!(pages[idx] != null && pages[idx].bounds.bottom > -300.0F)
                            && !(pages[idx].bounds.top < (float) (this.viewHeight + 300))) {
                        return;
                    }

                    // The loaded bitmap is kept on the item below. If it is null the page is tried
                    // again on the next frame.
                    bitmap = BitmapLoader.loadBitmap(pages[idx].text, false);
                    // Outside offline mode, a miss with a network sets the loader's currentIndex.
                    // If ReaderConfig.isShowTitle is set, it also clears that flag and calls
                    // onPageDone for the first visible page. A miss with no network marks the
                    // placeholder as offline.
                    if (!LoaderUtil.offlineMode) {
                        if (bitmap == null && LoaderUtil.isNetworkAvailable(this.context)) {
                            this.loadFromNetwork = true;
                            if (!ReaderConfig.isShowTitle) {
                                LoaderHolder.getInstance().loader.currentIndex = currentPage;
                            } else {
                                ReaderConfig.isShowTitle = false;
                                LoaderHolder.getInstance().loader.currentIndex = drawStart;
                                LoaderHolder.getInstance().loader.onPageDone(true, null);
                            }
                        } else if (bitmap == null) {
                            this.loadFromNetwork = false;
                        } else {
                            this.loadFromNetwork = true;
                        }
                    } else if (bitmap == null) {
                        this.loadFromNetwork = true;
                        ReaderConfig.isShowTitle = false;
                        LoaderHolder.getInstance().loader.currentIndex = currentPage;
                        LoaderHolder.getInstance().loader.onPageDone(true, null);
                    }
                }

                // 底图
                Bitmap loading = pages[idx].cachedBitmap;
                // The placeholder is built once per page from its current bounds and cached, then
                // drawn under the real bitmap.
                if (loading == null) {
                    loading = BitmapLoader.createPlaceholder(pages[idx].bounds, null, idx,
                            this.loadFromNetwork);
                    LoaderUtil.logInfo("xian shi de di tu :" + loading);
                    if (loading != null && !loading.isRecycled()) {
                        pages[idx].cachedBitmap = loading;
                        canvas.drawBitmap(loading, null, pages[idx].bounds, null);
                    }
                } else if (loading != null && !loading.isRecycled()) {
                    canvas.drawBitmap(loading, null, pages[idx].bounds, null);
                }

                LoaderUtil.logInfo("todrawbitmap bitmap==" + bitmap);
                // Stores the result even when null, so the test above runs again next frame.
                pages[idx].bitmap = bitmap;
            }

            // Drawn after the placeholder, so a loaded page covers it.
            if (pages != null && bitmap != null && !bitmap.isRecycled()) {
                LoaderUtil.logInfo("todrawbitmap");
                canvas.drawBitmap(bitmap, null, pages[idx].bounds, null);
            }

            // Runs for each drawn page. Pages outside the drawn range on the side the finger moved
            // away from lose their bitmaps and placeholders.
            this.recycleOffscreen(drawStart, drawEnd, pageCount);
            // The page whose bounds straddle the focus line becomes current. The handler then
            // calls listener.queryData(1101, page), and if there is no network and no bitmap also
            // queryData(1102, page).
            if (pages != null && pages[idx].bounds.top < (float) focusLine
                    && pages[idx].bounds.bottom > (float) focusLine && currentPage != idx) {
                LoaderUtil.logInfo("---当前页---querydata()=" + currentPage + "    显示的图片是第几张="
                        + idx);
                currentPage = idx;
                handler.obtainMessage(11111, idx, 0)
                        .sendToTarget();
                if (!LoaderUtil.isNetworkAvailable(this.context) && bitmap == null) {
                    handler.obtainMessage(55555, idx, 0)
                            .sendToTarget();
                }
            }
        }

    }

    /**
     * Frees bitmaps of pages outside [start, end). After an upward drag it frees those before
     * start. After a downward drag it frees those with an index greater than end whose bottom is
     * below the view. While scrollBlocked is set it frees those before start.
     */
    private void recycleOffscreen(int start, int end, int count) {

        for (int index = 0; index < count; ++index) {
            // Uses the bounds from the current drawPages pass, so it must run after the window's
            // bounds are set.
            if (this.dragDeltaY < 0 && index < start
                    || this.dragDeltaY > 0 && index > end && pages[index].bounds.bottom > (float) this.viewHeight
                    || index < start && this.scrollBlocked) {
                if (pages[index].bitmap != null && !pages[index].bitmap.isRecycled()) {
                    LoaderUtil.logInfo("To recyclebitmap=" + pages[index].bitmap);
                    pages[index].bitmap.recycle();
                    pages[index].bitmap = null;
                }

                if (pages[index].cachedBitmap != null && !pages[index].cachedBitmap.isRecycled()) {
                    LoaderUtil.logInfo("To recycleloadingimage=" + pages[index].cachedBitmap);
                    pages[index].cachedBitmap.recycle();
                    pages[index].cachedBitmap = null;
                }
            }
        }

    }

    /**
     * Returns the pixels to move this frame and drains remainingVelocity in three phases split at
     * two thirds and one third of initialVelocity. The first phase picks a step from the fling
     * speed, scaled by viewWidth/1080. At width 1080 a speed of 3500 moves 200 and drains 150 per
     * frame.
     */
    private float computeFlingStep(float velocity) {
        float distance;
        float newFlingStep;
        // The speed bands use strict bounds, so a speed exactly on a boundary, such as 4000 at
        // width 1080, matches no band and falls to the 50-pixel step.
        if (this.remainingVelocity > 2.0F * this.initialVelocity / 3.0F) {
            if (Math.abs(velocity) > (float) (this.viewWidth * 4000 / 1080)) {
                newFlingStep = (float) (this.viewWidth * 240 / 1080);
                this.remainingVelocity -= (float) (this.viewWidth * 50 / 1080);
            } else if (Math.abs(velocity) < (float) (this.viewWidth * 4000 / 1080) && Math.abs(velocity) > (float) (this.viewWidth * 3000 / 1080)) {
                newFlingStep = (float) (this.viewWidth * 200 / 1080);
                this.remainingVelocity -= (float) (this.viewWidth * 150 / 1080);
            } else if (Math.abs(velocity) < (float) (this.viewWidth * 3000 / 1080) && Math.abs(velocity) > (float) (this.viewWidth * 2000 / 1080)) {
                newFlingStep = (float) (this.viewWidth * 150 / 1080);
                this.remainingVelocity -= (float) (this.viewWidth * 200 / 1080);
            } else if (Math.abs(velocity) < (float) (this.viewWidth * 2000 / 1080) && Math.abs(velocity) > (float) (this.viewWidth * 1000 / 1080)) {
                newFlingStep = (float) (this.viewWidth * 100 / 1080);
                this.remainingVelocity -= (float) (this.viewWidth * 200 / 1080);
            } else if (Math.abs(velocity) > 50.0F) {
                newFlingStep = (float) (this.viewWidth * 50 / 1080);
                this.remainingVelocity = 2.0F * this.initialVelocity / 3.0F;
            } else {
                newFlingStep = 0.0F;
            }

            this.flingStep = newFlingStep;
            distance = newFlingStep;
        } else if (this.remainingVelocity <= 2.0F * this.initialVelocity / 3.0F && this.remainingVelocity > this.initialVelocity / 3.0F) {
            if (this.flingStep > 100.0F) {
                newFlingStep = this.flingStep - 10.0F;
                distance = (float) (this.viewWidth * 80 / 1080);
            } else {
                newFlingStep = this.flingStep;
                distance = (float) (this.viewWidth * 40 / 1080);
            }

            this.flingStep = newFlingStep;
            this.remainingVelocity -= (float) (this.viewWidth * 50 / 1080);
        } else if (this.remainingVelocity > 0.0F && this.remainingVelocity < this.initialVelocity / 3.0F) {
            this.flingStep = 30.0F;
            distance = (float) (this.viewWidth * 30 / 1080);
            this.remainingVelocity -= (float) (this.viewWidth * 150 / 1080);
        } else {
            this.flingStep = 0.0F;
            this.velocityX = 0.0F;
            this.velocityY = 0.0F;
            this.remainingVelocity = 0.0F;
            this.flinging = false;
            distance = 0.0F;
        }

        LoaderUtil.logInfo("每次的移动量 dis=" + distance);
        return distance;
    }

    /** Clamps the vertical scroll; returns 1 at the top edge, 2 at the bottom edge, otherwise 0. */
    private int checkEdge() {
        // In fullscreen the scroll is limited to pages limitStartPage to limitEndPage. Otherwise
        // it uses the first and last page. The bottom tests and the non-fullscreen top test read
        // bounds from the last drawPages pass.
        LoaderUtil.logInfo("limitStartpagenum=" + this.limitStartPage + "--limitEndpagenum=" + this.limitEndPage + "--mcpn=" + currentPage);
        int edge = 0;
        if (ReaderConfig.isFullScreen) {
            LoaderUtil.logInfo("limitStartpagenum top = " + pages[this.limitStartPage].bounds.top);
            if (this.scrollY > -pages[this.limitStartPage].x) {
                this.scrollY = -pages[this.limitStartPage].x;
                this.velocityY = 0.0F;
                edge = 1;
            } else if (pages[this.limitEndPage].bounds.bottom < (float) this.viewHeight) {
                // Puts the limit page's bottom at the view bottom: a page with top 3264 and height
                // 1620 in a 1920-high view gives a scroll of -2964.
                this.scrollY = -pages[this.limitEndPage].x + (this.viewHeight - pages[this.limitEndPage].y);
                this.velocityY = 0.0F;
                edge = 2;
            }
        } else if (pages[0].bounds.top > 0.0F) {
            this.scrollY = 0.0F;
            this.velocityY = 0.0F;
            edge = 1;
        } else if (pages[pageCount - 1].bounds.bottom < (float) this.viewHeight) {
            // Aligns the strip's end with the view bottom, for example -4884 + 1920 = -2964.
            this.scrollY = -this.totalLength + this.viewHeight;
            this.velocityY = 0.0F;
            edge = 2;
        }

        return edge;
    }

    /**
     * With the canvas scaled by zoomScale around pivotX, the content's left edge sits at (1 -
     * zoomScale)·pivotX + scrollX on screen. The two tests keep the left edge at or left of 0 and
     * the right edge at or right of viewWidth.
     */
    private void clampHorizontal() {
        // At zoom 2, pivot 540 and width 1080, this caps scrollX at 540 and the next test holds it
        // at or above -540.
        if ((1.0F - this.zoomScale) * this.pivotX + this.scrollX >= 0.0F) {
            this.scrollX = -(1.0F - this.zoomScale) * this.pivotX;
            this.velocityX = 0.0F;
        }

        if ((1.0F - this.zoomScale) * this.pivotX + this.scrollX <= (1.0F - this.zoomScale) * (float) this.viewWidth) {
            this.scrollX = (1.0F - this.zoomScale) * ((float) this.viewWidth - this.pivotX);
            this.velocityX = 0.0F;
        }

    }

    /**
     * With more than five pages, it uses the first five when currentPage is at most 5 and the last
     * five otherwise. With 12 pages and currentPage 8 that is pages 7 to 11.
     */
    public final void setPageRange(int currentPage, int totalPages) {
        if (5 < totalPages) {
            if (currentPage <= 5) {
                this.limitStartPage = 0;
                this.limitEndPage = 4;
            } else {
                this.limitStartPage = totalPages - 5;
                this.limitEndPage = totalPages - 1;
            }
        } else {
            // Five pages or fewer turn fullscreen off in the shared ReaderConfig, so later edge
            // checks use the whole strip.
            ReaderConfig.isFullScreen = false;
        }

    }

    /**
     * At finger lift, a page shrunk below scale 1 is animated back. Otherwise, resting at an edge
     * asks the listener for the adjacent chapter.
     */
    public final void onTouchUp() {
        int state;
        // The gap to 1 is split into six steps: from 0.5 each frame adds about 0.083.
        if (zoomScale < 1.0F) {
            zoomResetPending = true;
            scaleMode = 4;
            zoomRate = (1.0F - zoomScale) / 6.0F;
        } else {
            // The handler sets LoaderUtil.chapterDirection to 1 and calls onUpChapter at the top
            // edge, or sets it to 2 and calls onDownChapter at the bottom edge.
            state = checkEdge();
            LoaderUtil.logInfo("limitstartpage flag=" + state);
            if (state == 1) {
                handler.obtainMessage(22222).sendToTarget();
            }

            if (state == 2) {
                handler.obtainMessage(33333).sendToTarget();
            }
        }

        startPlayback();
    }

    /**
     * Stops any fling speed and re-arms pinch tracking, so the next two-finger move records a new
     * baseline instead of scaling.
     */
    public final boolean onDown() {
        firstPinchMove = true;
        velocityX = 0.0F;
        velocityY = 0.0F;
        return false;
    }

    /**
     * Only taps inside the middle third on both axes count: at 1080×1920 that is x from 360 to 720
     * and y from 640 to 1280.
     */
    public final boolean onSingleTap(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (x > (float) (this.viewWidth / 3) && x < (float) (this.viewWidth * 2 / 3)
                && y > (float) (this.viewHeight / 3) && y < (float) (this.viewHeight * 2 / 3)) {
            handler.obtainMessage(44444).sendToTarget();
        }

        return false;
    }

    /**
     * Acts only on the down event, centering the zoom on the tap. The zoom animates toward
     * ReaderConfig.lineSpacing, or back toward 1 when the view is already zoomed in.
     */
    public final boolean onDoubleTap(MotionEvent event) {
        LoaderUtil.logInfo("cartoonEvent----------onDoubleTapEvent scaleScrollX = ");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.scaleMode = 2;
            zooming = true;
            this.pivotX = event.getX();
            this.pivotY = event.getY();
            // Zooming out resets scrollX, so the page returns to centered once scale 1 is reached.
            if (this.zoomScale > 1.0F && this.zoomScale <= ReaderConfig.lineSpacing) {
                this.zoomRate = (1.0F - this.zoomScale) / 6.0F;
                this.scrollX = 0.0F;
            } else {
                this.zoomRate = (ReaderConfig.lineSpacing - this.zoomScale) / 6.0F;
            }

            LoaderUtil.logInfo("onDoubleTapEvent down x2=" + this.pivotX + "  y2=" + this.pivotY + "   mZoomScal="
                    + this.zoomScale + "  rateV" + this.zoomRate);
            this.startPlayback();
        }

        return false;
    }

    /**
     * Two or more fingers pinch-zoom using the first two pointers. One finger scrolls.
     */
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (moveEvent.getPointerCount() > 1) {
            if (moveEvent.getAction() == MotionEvent.ACTION_MOVE) {
                float x0 = moveEvent.getX(0);
                float y0 = moveEvent.getY(0);
                float x1 = moveEvent.getX(1);
                float y1 = moveEvent.getY(1);
                // The first pinch move only records the finger distance and midpoint; scaling
                // starts on the next move.
                if (this.firstPinchMove) {
                    this.firstPinchMove = false;
                    this.lastPinchDistance = (float) Math.sqrt(Math.pow(x0 - x1, 2.0D) + Math.pow(y0 - y1, 2.0D));
                    // Each square root of a square is the absolute gap, so the pivot becomes the
                    // midpoint of the two fingers.
                    double dx = Math.sqrt(Math.pow(x0 - x1, 2.0D));
                    double dy = Math.sqrt(Math.pow(y0 - y1, 2.0D));
                    if (y0 > y1) {
                        this.pivotY = (float) (dy / 2.0D + y1);
                    } else {
                        this.pivotY = (float) (dy / 2.0D + y0);
                    }

                    if (x0 > x1) {
                        this.pivotX = (float) (x1 + dx / 2.0D);
                    } else {
                        this.pivotX = (float) (x0 + dx / 2.0D);
                    }

                    LoaderUtil.logInfo("-onScroll x2=" + this.pivotX + "    y2=" + this.pivotY);
                } else {
                    // Each move scales by the ratio of new to previous distance. Fingers going
                    // from 400 to 440 pixels apart turn scale 1 into 1.1, clamped to between 0.5
                    // and ReaderConfig.lineSpacing.
                    this.scaleMode = 3;
                    double dxSquared = Math.pow(x0 - x1, 2.0D);
                    float distance = (float) Math.sqrt(Math.pow(y0 - y1, 2.0D) + dxSquared);
                    this.zoomScale = this.zoomScale * distance / this.lastPinchDistance;
                    if (this.zoomScale < 0.5F) {
                        this.zoomScale = 0.5F;
                    }

                    if (this.zoomScale > ReaderConfig.lineSpacing) {
                        this.zoomScale = ReaderConfig.lineSpacing;
                    }

                    this.startPlayback();
                    LoaderUtil.logInfo("onscroll    --oldLineDistance=" + this.lastPinchDistance + "----mZoomScal="
                            + this.zoomScale + "-----onScroll x2=" + this.pivotX + "    y2=" + this.pivotY);
                    this.lastPinchDistance = distance;
                }
            }
        } else if (moveEvent.getPointerCount() == 1) {
            LoaderUtil.logInfo("point num=" + moveEvent.getPointerCount());
            // Measured from the gesture's down event, not from the previous move, so its sign
            // gives the overall drag direction.
            this.dragDeltaY = (int) (moveEvent.getY() - downEvent.getY());
            if (this.zoomScale > 1.0F) {
                this.scrollX -= distanceX;
            }

            // scrollY is applied before the canvas scale, so dividing by the zoom makes the page
            // follow the finger. scrollX is applied in screen pixels and moves unscaled.
            this.scrollY -= distanceY / this.zoomScale;
            this.startPlayback();
        }

        return false;
    }

    /**
     * Always sets flinging so one frame runs. Slow flings are zeroed and end there, while others
     * start drain-based motion on the dominant axis.
     */
    public final boolean onFling(float flingVelocityX, float flingVelocityY) {
        this.flinging = true;
        this.velocityX = flingVelocityX;
        this.velocityY = flingVelocityY;
        // Both speeds must be under their thresholds to cancel; a vertical fling of 3000 or more
        // starts motion.
        if (Math.abs(this.velocityY) < 3000.0F && Math.abs(this.velocityX) < 2500.0F) {
            this.velocityX = 0.0F;
            this.velocityY = 0.0F;
        } else if (Math.abs(flingVelocityY) < Math.abs(flingVelocityX)) {
            this.remainingVelocity = Math.abs(flingVelocityX);
            // The starting budget is capped at viewHeight·4000/1920 in integer arithmetic: 4000
            // for a 1920-high view and 2666 for 1280.
            if (this.remainingVelocity > (float) (this.viewHeight * 4000 / 1920)) {
                this.remainingVelocity = (float) (this.viewHeight * 4000 / 1920);
            }

            this.initialVelocity = this.remainingVelocity;
        } else {
            this.remainingVelocity = Math.abs(flingVelocityY);
            if (this.remainingVelocity > (float) (this.viewHeight * 4000 / 1920)) {
                this.remainingVelocity = (float) (this.viewHeight * 4000 / 1920);
            }

            this.initialVelocity = this.remainingVelocity;
        }

        this.startPlayback();
        return false;
    }
}
