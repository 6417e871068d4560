/*
 * Controls a loading panel made of a container, an animated image and a message text. showLoading
 * makes the panel visible and starts a looping frame animation on the UI thread. hide and
 * hideLoading remove the panel. The error methods show a failure message and install a container
 * tap handler built from the given handler or listener.
 */
package com.android.gifsep.jingpin;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.adapter.OnSelectListener;
import com.android.gifsep.sdk.R;

public final class LoadingStateView {

    /**
     * Set by startAnimation; it stays null until an animation has been started, which is why
     * hideLoading checks it.
     */
    AnimationDrawable animation;

    ImageView imageView;

    private TextView textView;

    private View container;

    public LoadingStateView(View container, ImageView imageView, TextView textView) {

        this.imageView = imageView;

        this.textView = textView;

        this.container = container;

    }

    public final void showLoading(String message, int animationResId) {

        show();

        textView.setText(message);

        textView.setTextColor(Color.BLACK);

        // The animation is started through post, so it runs later on the UI thread rather than
        // inside this call.
        imageView.post(new PageLoadRunnable(this, animationResId));

    }

    public final void hide() {

        // hide leaves the animation running; hideLoading also stops it.
        container.setVisibility(View.GONE);

        textView.setVisibility(View.GONE);

        imageView.setVisibility(View.GONE);

    }

    public final void show() {

        container.setVisibility(View.VISIBLE);

        textView.setVisibility(View.VISIBLE);

        imageView.setVisibility(View.VISIBLE);

    }

    public final void showErrorWithHandler(Handler handler) {

        container.setVisibility(View.VISIBLE);

        textView.setVisibility(View.VISIBLE);

        imageView.setVisibility(View.VISIBLE);

        // The container's click listener set here stays in place after show or showLoading until
        // another error method replaces it.
        textView.setText("加载失败，请点击刷新");

        imageView.setImageResource(R.drawable.loading_fail);

        // 点击刷新重新执行
        container.setOnClickListener(new SendMessageClickListener(this, handler));

    }

    public final void showRetry(OnLoadListener loadListener) {

        container.setVisibility(View.VISIBLE);

        textView.setVisibility(View.VISIBLE);

        imageView.setVisibility(View.VISIBLE);

        textView.setText("加载失败，请点击刷新");

        imageView.setImageResource(R.drawable.loading_fail);

        // 点击刷新重新执行
        container.setOnClickListener(new FirstActionClickListener(this, loadListener));

    }

    public final void showReload(OnLoadListener loadListener) {

        container.setVisibility(View.VISIBLE);

        textView.setVisibility(View.VISIBLE);

        textView.setText("加载失败，请点击刷新");

        // Unlike showErrorWithHandler and showRetry, this method and showSelectRetry hide the
        // image and show only the text.
        imageView.setVisibility(View.GONE);

        // 点击刷新重新执行
        container.setOnClickListener(new SecondActionClickListener(this, loadListener));

    }

    public final void showSelectRetry(OnSelectListener onSelectListener, String retry) {

        container.setVisibility(View.VISIBLE);

        textView.setVisibility(View.VISIBLE);

        textView.setText("加载失败，请点击刷新");

        imageView.setVisibility(View.GONE);

        // 点击刷新重新执行
        container.setOnClickListener(new StringActionClickListener(this, onSelectListener, retry));

    }

    // 设置并循环播放加载动画
    void startAnimation(int animationResId) {

        imageView.setImageResource(animationResId);

        // The resource must be an animation-list drawable, otherwise this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) imageView.getDrawable();

        animation.setOneShot(false);

        // setVisible(true, true) restarts the animation from its first frame.
        animation.setVisible(true, true);

        animation.start();

    }

    public final void hideLoading() {

        hide();

        if (animation != null) {

            animation.stop();

        }

    }

}
