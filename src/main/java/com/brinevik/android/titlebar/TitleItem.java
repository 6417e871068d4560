/*
 * Base for title bar entries: each wraps one view of type T together with the
 * LinearLayout.LayoutParams attached to it, and offers chainable setters that return the same
 * item. The sizing constructor gets the view from the subclass's instantiateItem and then attaches
 * the params. Every setter that touches view or layoutParams therefore expects that constructor to
 * have run, or a subclass to have set view itself. Sizes, padding and margins are given in dp and
 * converted by dp2px.
 */
package com.brinevik.android.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.brinevik.android.utils.DensityUtil;

public abstract class TitleItem<T extends View> {

    /**
     * Both shared markers use the no-argument constructor, so their view and layoutParams stay
     * null.
     */
    public static final TitleItem<View> IGNORE = new IgnoreTitleItem();
    public static final TitleItem<View> GAP = new GapTitleItem();

    protected LinearLayout.LayoutParams layoutParams;
    protected T view;
    protected int position;
    protected View.OnClickListener clickListener;
    protected View.OnLongClickListener longClickListener;
    
    public Context getContext() {
        return view.getContext();
    }

    public T getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Leaves view and layoutParams null; a subclass using it must set view itself, as
     * ViewTitleItem does.
     */
    public TitleItem() {
    }

    public TitleItem(Context context, float width, float height) {
        // instantiateItem runs inside this superclass constructor, before any subclass field
        // initialisers, so overrides must not rely on their own fields. Only positive sizes are
        // converted from dp: 48 becomes dp2px(48), while 0, -1 and -2 pass through raw and keep
        // their literal, MATCH_PARENT and WRAP_CONTENT meanings.
        this.view = instantiateItem(context);
        //dp转换成px
        this.layoutParams = new LinearLayout.LayoutParams((int)(width > 0 ? dp2px(width):width)
        		, (int)(height > 0 ? dp2px(height):height));
        this.view.setLayoutParams(layoutParams);
    }

    protected abstract T instantiateItem(Context context);

    /**
     * 设置这个item在titlebar内的位置
     * @param pos
     * @return
     */
    public TitleItem<T> position(int pos) {
        this.position = pos;
        return this;
    }

    /**
     * 设置背景图片
     * @param background
     * @return
     */
    public TitleItem<T> background(Drawable background) {
        view.setBackgroundDrawable(background);
        return this;
    }

    /**
     * 设置背景图片
     * @param resId
     * @return
     */
    public TitleItem<T> background(int resId) {
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置背景颜色
     * @param color
     * @return
     */
    public TitleItem<T> backgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }
    
    protected int dp2px(float dp) {
        // Needs view to be set, since the density comes from the view's context.
        return DensityUtil.dip2px(view.getContext(), dp);
    }

    /**
     * 设置宽度
     * @param width
     * @return
     */
    public TitleItem<T> width(int width) {
        // Unlike the constructor, this converts every value through dp2px, negatives included.
        layoutParams.width = dp2px(width);
        return this;
    }

    /**
     * 设置高度
     * @param height
     * @return
     */
    public TitleItem<T> height(int height) {
        layoutParams.height = dp2px(height);
        return this;
    }

    /**
     * 设置padding
     * @param padding
     * @return
     */
    public TitleItem<T> padding(int... padding) {
        // One value sets all four sides, two set left/right then top/bottom, and four set left,
        // top, right and bottom. For example, padding(8, 4) gives dp2px(8) horizontally and
        // dp2px(4) vertically. Zero, three or more than four values throw
        // IllegalArgumentException.
        if (padding.length == 1) {
            int p = dp2px(padding[0]);
            view.setPadding(p, p, p, p);
        } else if (padding.length == 2) {
            int lr = dp2px(padding[0]);
            int tb = dp2px(padding[1]);
            view.setPadding(lr, tb, lr, tb);
        } else if (padding.length == 4) {
            int left = dp2px(padding[0]);
            int top = dp2px(padding[1]);
            int right = dp2px(padding[2]);
            int bottom = dp2px(padding[3]);
            view.setPadding(left, top, right, bottom);
        } else {
        	throw new IllegalArgumentException("参数个数只能是1/2/4");
        }
        return this;
    }

    /**
     * 设置点击事件
     * @param listener
     * @return
     */
    public TitleItem<T> click(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        // The listener is kept so hasClickListener can report it; passing null clears both the
        // view's listener and this record.
        clickListener = listener;
        return this;
    }
    
    /**
     * 设置长按事件
     * @param listener
     * @return
     */
    public TitleItem<T> longClick(View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
        longClickListener = listener;
        return this;
    }
    
    public boolean hasClickListener() {
        return clickListener != null;
    }
    
    public boolean hasLongClickListener() {
        return longClickListener != null;
    }
    
    /**
     * 设置margin
     *
     */
    public TitleItem<T> margin(int... margin) {
        // Same argument rules as padding, but applied to the layoutParams margins instead of the
        // view's padding.
        if (margin.length == 1) {
            int p = dp2px(margin[0]);
            layoutParams.setMargins(p, p, p, p);
        } else if (margin.length == 2) {
            int lr = dp2px(margin[0]);
            int tb = dp2px(margin[1]);
            layoutParams.setMargins(lr, tb, lr, tb);
        } else if (margin.length == 4) {
            int left = dp2px(margin[0]);
            int top = dp2px(margin[1]);
            int right = dp2px(margin[2]);
            int bottom = dp2px(margin[3]);
            layoutParams.setMargins(left, top, right, bottom);
        } else {
        	throw new IllegalArgumentException("参数个数只能是1/2/4");
        }
        return this;
    }
    
    /**
     * 设置view的id
     * @param id
     * @return
     */
    public TitleItem<T> id(int id) {
        view.setId(id);
        return this;
    }
    
    public int getId() {
        return view.getId();
    }
    
    /**
     * 设置view的tag
     * @param tag
     * @return
     */
    public TitleItem<T> tag(Object tag) {
        view.setTag(tag);
        return this;
    }
    
    public TitleItem<T> tag(int key, Object tag) {
        view.setTag(key,tag);
        return this;
    }
    
    public TitleItem<T> resetMarginPadding(){
    	// Uses the single-value forms, so margins and padding both become 0 on every side.
    	margin(0).padding(0);
    	return this;
    }

}
