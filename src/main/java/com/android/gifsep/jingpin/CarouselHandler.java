/*
 * Drives the banner carousel and the initial load for the fragment. A message whose what value
 * matches a key in fragment.imageViews hides that view and forgets its URL. Otherwise what 0
 * starts the initial page load, and what 1 advances the banner pager and reposts itself, forming
 * the auto-scroll loop.
 */
package com.android.gifsep.jingpin;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.gifsep.sdk.R;

final class CarouselHandler extends Handler {
    final JingpinFragment fragment;

    CarouselHandler(JingpinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Keys are the what value as a string, so an imageViews key of "0" or "1" would take
        // precedence over the switch below.
        if (fragment.imageViews.containsKey(msg.what + "")) { // 隐藏并移除对应的图片
            ImageView imageView = fragment.imageViews.get(msg.what + "");
            if (null != imageView) {
                imageView.setVisibility(View.GONE);
                fragment.imageViews.remove(msg.what + "");
                fragment.loadedUrls.remove(msg.what + "");
            }
        } else {
            switch (msg.what) {
                case 0:
                    fragment.loadingHelper.showLoading("正在努力加载中，请稍候...", R.anim.sdk_animation_loading);
                    InitialLoadTask task = new InitialLoadTask(fragment);
                    task.execute();
                    break;
                case 1:
                    if (fragment.bannerPager != null) {
                        fragment.bannerIndex++;
                        // Wraps around: with 3 banners, index 2 becomes 3 and is reset to 0.
                        if (fragment.bannerIndex >= fragment.popularizeList.size()) {
                            fragment.bannerIndex = 0;
                        }
                        fragment.bannerPager.setCurrentItem(fragment.bannerIndex, true);
                    }
                    // Reposted even when the pager is null, so once started the loop keeps running
                    // every autoScrollDelay milliseconds.
                    Message newImsg = new Message();
                    newImsg.what = 1;
                    sendMessageDelayed(newImsg, fragment.autoScrollDelay);// 间隔autoScrollDelay毫秒,循环发送一次消息
                    break;
                default:
                    break;
            }
        }
    }
}
