/*
 * Shows a full-screen guide overlay in a PopupWindow over an activity's decor view, one at a time,
 * for a given guide category. The static entry showGuideWindowIfNeed checks the shared sShowing
 * flag and Utils.isFirstLogin for the category, then builds an instance and shows it. The
 * constructor inflates the layout and chooses which buttons appear from the category, and
 * showPopupWindow picks the guide image. Dismissal by any button, the back key or a tap runs the
 * dismiss listener, which clears sShowing and, while the category still counts as first login,
 * saves the app's version name under the category name.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melvenia.common.enums.GuideCategoryEnum;
import com.brinevik.android.R;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.android.utils.Utils;

/**
 * 功能描述：详情页面按钮指导
 */
public class MainTopWindow {
    PopupWindow popupWindow;
    Context mContext;
    private Activity mActivity;
    FrameLayout frameLayout;
    LinearLayout llmainTop;
    Button btnKnow;
    Button btnknowCenter;
    CustomerImageView imageView;
    GuideCategoryEnum mGuideCategoryEnum;
    private Button btnNext;

    /**
     * Static, so it is shared by every instance; it is set just after showAtLocation and cleared
     * only in the dismiss listener.
     */
    public static boolean sShowing = false;

    public MainTopWindow(Activity activity, GuideCategoryEnum guideCategoryEnum) {
        mActivity = activity;
        mContext = activity;
        mGuideCategoryEnum = guideCategoryEnum;
        initView();
    }

    /**
     * Used by both "know" buttons; dismiss() fires the dismiss listener set in initView, which
     * handles the flag and the version bookkeeping.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    private void initView() {
        LayoutInflater minflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = minflater.inflate(R.layout.main_top, null);
        imageView = (CustomerImageView)view.findViewById(R.id.ivHistoryImage);
        // MATCH_PARENT in both directions, together with Gravity.FILL when shown, makes the guide
        // cover the whole window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(null);

        // The back key is handled by the content view's own key listener, and the view must be
        // focusable in touch mode to receive key events.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first back event (repeat count 0) closes the guide, so holding the key
                // calls hidePopWindow once.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (event.getRepeatCount() == 0) {
                        hidePopWindow();
                    }
                }
                // Every key is consumed, so no key reaches the activity while the guide has focus.
                return true;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                sShowing = false;
                // The enum's toString is the preference key in both calls, so the check and the
                // saved version refer to the same entry.
                if (Utils.isFirstLogin(mGuideCategoryEnum.toString())) {
                    SharedPreferencesHelp.setCheckVersion(mGuideCategoryEnum.toString(),
                            AppUtil.getPkgVersionName(mContext.getPackageName()));
                }
            }
        });
        frameLayout = (FrameLayout)view.findViewById(R.id.layout_top);
        btnknowCenter = (Button)view.findViewById(R.id.btn_main_top_center);
        btnknowCenter.setOnClickListener(listener);
        llmainTop = (LinearLayout)view.findViewById(R.id.llmain_top);
        btnKnow = (Button)view.findViewById(R.id.btn_main_top);
        btnKnow.setOnClickListener(listener);
        btnNext = (Button)view.findViewById(R.id.btn_next);

        // Categories are compared by their toInt codes. The two comic player categories close on a
        // tap anywhere in the layout and hide both the bottom bar and the centered button.
        // HOT_SPORT shows the bar but not the centered button. Every other category hides the bar
        // and shows btnKnow.
        if (mGuideCategoryEnum.toInt() == GuideCategoryEnum.COMIC_PLAYER.toInt()
                || mGuideCategoryEnum.toInt() == GuideCategoryEnum.COMIC_PLAYER_LAND.toInt()) {
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopWindow();
                }
            });
            llmainTop.setVisibility(View.GONE);
            btnknowCenter.setVisibility(View.GONE);
        }
        else if (mGuideCategoryEnum.toInt() == GuideCategoryEnum.HOT_SPORT.toInt()) {
            llmainTop.setVisibility(View.VISIBLE);
            btnknowCenter.setVisibility(View.GONE);
        }
        else {
            llmainTop.setVisibility(View.GONE);
            btnKnow.setVisibility(View.VISIBLE);
        }
        // btnNext dismisses the same way as the other buttons, whatever the category.
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void setViewBackGround(CustomerImageView guideImageView) {
        if (guideImageView != null) {
            // Categories other than the three listed keep 0, and setImageResource(0) leaves the
            // guide view with no image.
            int drawable = 0;
            switch (mGuideCategoryEnum) {
                case OPUS_DETAIL:
                    drawable = R.drawable.guide_opus_detail;
                    break;
                case COMIC_PLAYER:
                    drawable = R.drawable.comic_guide;
                    break;
                case COMIC_PLAYER_LAND:
                    drawable = R.drawable.comic_guide_land;
                    break;
                default:
                    break;
            }
            guideImageView.setImageResource(drawable);
            guideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    private void showPopupWindow(View v) {
        // Asks for a collection before the full-screen guide image is loaded; the VM may ignore
        // the request.
        System.gc();
        if (imageView != null) {
            setViewBackGround(imageView);
        }
        // Nothing is shown for a finishing activity or a null anchor, and sShowing then stays
        // false, so a later call can try again.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (popupWindow != null) {
                if (v != null) {
                    popupWindow.showAtLocation(v, Gravity.FILL, 0, 0);
                    sShowing = true;
                    // Focus is enabled after showing and applied by update(), so the content view
                    // can receive the back key.
                    popupWindow.setFocusable(true);
                    popupWindow.update();
                }
            }
        }
    }

    public void hidePopWindow() {
        if (popupWindow != null) {
            // Focus is dropped before dismissing; dismiss then runs the dismiss listener, which
            // resets sShowing.
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
        }
    }

    public static void showGuideWindowIfNeed(Activity activity, GuideCategoryEnum guideCategoryEnum) {
        // sShowing is set true once a popup is shown and cleared on dismiss, so this check blocks
        // a second overlay.
        if (!sShowing) {
            if (Utils.isFirstLogin(guideCategoryEnum.toString())) {
                MainTopWindow topWindow = new MainTopWindow(activity, guideCategoryEnum);
                // The decor view is the anchor, so the overlay covers the entire activity window.
                topWindow.showPopupWindow(activity.getWindow().getDecorView());
            }
        }
    }
}
