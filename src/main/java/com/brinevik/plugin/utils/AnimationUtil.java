/*
 * Applies one of the ANIMATION_* effects from PlayerActivityConstants to a view and sets its
 * visibility to match. Most cases load an XML animation resource, while ANIMATION_MEUN_IN,
 * ANIMATION_PUSH_IN and ANIMATION_PUSH_OUT build a vertical TranslateAnimation inside the
 * AnimationSet created at the start of each call. The in cases make the view VISIBLE and the out
 * cases set it GONE, except that ANIMATION_MULU_IN and ANIMATION_MULU_OUT change visibility only
 * from GONE or from VISIBLE. An unknown type does nothing.
 */
package com.brinevik.plugin.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.brinevik.android.R;

/**
 * @ClassName: AnimationUtil
 * @Description: 动画工具类
 */

public class AnimationUtil {
	
	/**
	 * @Description: 执行动画
	 */
	public static void setViewAnimation(Context context, View pathview,int animType) {

		// Passing true makes the set share one interpolator among its children; only the translate
		// cases start this set.
		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation animIn = null;
		switch (animType) {
		case PlayerActivityConstants.ANIMATION_TOP_MEUN_IN:
			pathview.setVisibility(View.VISIBLE);
			AnimationUtils animationUtils = new AnimationUtils();
			Animation animationIn = animationUtils.loadAnimation(context, R.anim.comic_anim_top_in);
			pathview.startAnimation(animationIn);
			break;
		case PlayerActivityConstants.ANIMATION_TOP_MEUN_OUT:
			AnimationUtils animationUtils_out = new AnimationUtils();
			animationIn = animationUtils_out.loadAnimation(context, R.anim.comic_anim_top_out);
			pathview.startAnimation(animationIn);
			pathview.setVisibility(View.GONE);
			break;
		case PlayerActivityConstants.ANIMATION_MEUN_IN:
			pathview.setVisibility(View.VISIBLE);
			// Starts one view-height below its resting place and slides up to it over 150 ms, so a
			// 200 px tall view begins 200 px lower. getHeight() returns 0 before layout, which
			// gives no movement.
			animIn = new TranslateAnimation(0, 0, pathview.getHeight(), 0);
			animSet.addAnimation(animIn);
			animSet.setDuration(150);
			pathview.startAnimation(animSet);
			break;
		case PlayerActivityConstants.ANIMATION_MULU_IN:
			AnimationUtils animationUtils_mulu_in = new AnimationUtils();
			Animation anim_mulu_in = animationUtils_mulu_in.loadAnimation(context, R.anim.comic_category_in);
			// The 500 ms here replaces whatever duration the resource declares.
			anim_mulu_in.setDuration(500);
			pathview.startAnimation(anim_mulu_in);
			// Only a GONE view is made visible; an INVISIBLE view stays INVISIBLE.
			if (pathview.getVisibility() == View.GONE) {
				pathview.setVisibility(View.VISIBLE);
			}
			break;
		case PlayerActivityConstants.ANIMATION_MULU_OUT:
			AnimationUtils animationUtils_mulu_out = new AnimationUtils();
			Animation anim_mulu_out = animationUtils_mulu_out.loadAnimation(context, R.anim.comic_category_out);
			anim_mulu_out.setDuration(500);
			pathview.startAnimation(anim_mulu_out);
			// Only a VISIBLE view is hidden, so an INVISIBLE view is left as it is.
			if (pathview.getVisibility() == View.VISIBLE) {
				pathview.setVisibility(View.GONE);
			}
			break;
		case PlayerActivityConstants.ANIMATION_EXIT_BG:
			pathview.setVisibility(View.VISIBLE);
			AnimationUtils animationUtils_bg = new AnimationUtils();
			Animation animExitBg = animationUtils_bg.loadAnimation(context, R.anim.comic_exit_bgview);
			// Fill-after keeps the view at the animation's final state once it ends instead of
			// snapping back.
			animExitBg.setFillEnabled(true);
			animExitBg.setFillAfter(true);
			pathview.startAnimation(animExitBg);
			break;
		case PlayerActivityConstants.ANIMATION_NORMAL_BG:
			AnimationUtils animationUtils_normal_bg = new AnimationUtils();
			Animation animNormalBg = animationUtils_normal_bg.loadAnimation(context, R.anim.comic_normal_bgview);
			pathview.startAnimation(animNormalBg);
			pathview.setVisibility(View.GONE);
			break;
		case PlayerActivityConstants.ANIMATION_PUSH_IN:
			pathview.setVisibility(View.VISIBLE);
			// Uses a fixed 100 px offset instead of the view height, so the view moves the same
			// distance whatever its size.
			TranslateAnimation animPush = new TranslateAnimation(0, 0, 100, 0);
			animSet.setDuration(150);
			animSet.addAnimation(animPush);
			pathview.startAnimation(animSet);
			break;
		case PlayerActivityConstants.ANIMATION_PUSH_OUT:
			
			// Mirrors ANIMATION_MEUN_IN: the view slides down from its place by its own height.
			animIn = new TranslateAnimation(0, 0, 0, pathview.getHeight());
			animSet.addAnimation(animIn);
			pathview.startAnimation(animSet);
			pathview.setVisibility(View.GONE);
			break;
		case PlayerActivityConstants.ANIMATION_BOTTOM_MEUN_IN:
			pathview.setVisibility(View.VISIBLE);
			AnimationUtils animationUtils_bottom_mune_in = new AnimationUtils();
			Animation slide_in_bottom = animationUtils_bottom_mune_in
					.loadAnimation(context, R.anim.comic_anim_bottom_in);
			pathview.startAnimation(slide_in_bottom);
			break;
		case PlayerActivityConstants.ANIMATION_BOTTOM_MEUN_OUT:
			AnimationUtils animationUtils_bottom_mune_out = new AnimationUtils();
			Animation slide_out_bottom = animationUtils_bottom_mune_out
					.loadAnimation(context, R.anim.comic_anim_bottom_out);
			pathview.startAnimation(slide_out_bottom);
			pathview.setVisibility(View.GONE);
			break;
		}
	}
}
