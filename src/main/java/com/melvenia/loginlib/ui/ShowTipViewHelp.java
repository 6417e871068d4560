/*
 * Shows a short icon-and-text tip in a full-screen overlay window. It animates the tip in, and
 * after a delay animates it out and removes the window. All state is static and shared, so only
 * one tip can be up at a time. isAddTipView is set when a tip starts and cleared when its window
 * is removed or could not be added. setContext must come first, since showView does nothing
 * without a context. show and hide act on the popup built by the last showView.
 */
package com.melvenia.loginlib.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.loginlib.R;

public class ShowTipViewHelp {

    public static boolean isAddTipView = false;

    static LayoutInflater inflater = null;
    static ViewGroup mParentView = null;
    static WindowManager wm = null;
    static FrameLayout mPopupLayout = null;
    static WindowManager.LayoutParams lp = null;
    /**
     * Milliseconds between starting the hide animation and removing the window. The showView
     * overload's parameter of the same name does not change this value.
     */
    static long mTime = 1000;

    static Context mContext = null;

    /*
     * 显示提示浮层, iconID: R.drawable.manbi 或 R.drawable.jifen, delay: 开始隐藏前的延迟时间
     */
    public static void showView(long delay, int iconID, String str) {

        // A call made while a tip is up, or before a context is set, is dropped rather than
        // queued; a null or empty string is dropped too.
        if (isAddTipView || mContext == null) {
            return;
        }
        if (str == null || "".equals(str)) {
            return;
        }

        // The flag is set before the window exists, so a nested call is refused. It is reset if
        // addView throws.
        isAddTipView = true;
        if (inflater == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // The window manager and popup are fetched and inflated on every call; only the inflater
        // is cached.
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mPopupLayout = (FrameLayout) inflater.inflate(R.layout.animation_view, null);
        ImageView ivIcon = (ImageView) mPopupLayout.findViewById(R.id.ivIcon);
        TextView tvShowView = (TextView) mPopupLayout.findViewById(R.id.tvShowView);
        ivIcon.setImageResource(iconID);
        tvShowView.setText(str + "");

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        mPopupLayout.setLayoutParams(lp1);
        mPopupLayout.setBackgroundColor(mContext.getResources().getColor(R.color.dm_jifen_tip));
        // The popup starts GONE, so show() reveals it together with its entrance animation.
        mPopupLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mParentView = new FrameLayout(mContext);
        mParentView.setLayoutParams(lp2);
        mParentView.setBackgroundColor(mContext.getResources().getColor(R.color.dm_transparent));
        mParentView.addView(mPopupLayout, lp1);
        // The overlay spans the whole screen with a translucent pixel format. Inside it, the
        // transparent parent holds the popup, which is centred by lp1's gravity.
        WindowManager.LayoutParams lp1Quot = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        lp1Quot.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1Quot.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            // If adding the window throws, the guard and wm are reset so a later call can try
            // again, and nothing is shown.
            wm.addView(mParentView, lp1Quot);
        } catch (RuntimeException e) {
            isAddTipView = false;
            wm = null;
            return;
        }

        show();
        // Timeline: the popup shows now, hides after delay, and the window is removed mTime later.
        // For example, delay 2000 with mTime 1000 removes the window 3000 ms after the call.
        mParentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
                mParentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isAddTipView = false;
                        // wm is nulled after removal, so this check stops a second removal of the
                        // same view.
                        if (mParentView != null && wm != null) {
                            wm.removeView(mParentView);
                            wm = null;
                        }
                    }
                }, mTime);
            }
        }, delay);

    }

    /**
     * The flag picks one of the two icons. The first argument is the delay before hiding, not the
     * static mTime.
     */
    public static void showView(long mTime, boolean isJifen, String str) {
        showView(mTime, isJifen ? R.drawable.jifen : R.drawable.manbi, str);
    }

    public static void show() {

        Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.jfmb_show);
        mPopupLayout.startAnimation(loadAnimation);
        mPopupLayout.setVisibility(View.VISIBLE);
    }

    public static void hide() {
        Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.jfmb_hide);
        mPopupLayout.startAnimation(loadAnimation);
        // Visibility changes to GONE immediately, while the hide animation plays on the view.
        mPopupLayout.setVisibility(View.GONE);

    }

    /**
     * Kept in a static field and used for every later inflation, resource lookup and system
     * service lookup until it is replaced.
     */
    public static void setContext(Context context) {
        mContext = context;
    }
}
