/*
 * Title item around a single-line marquee text view, with chainable setters for size, colour,
 * style, text, gravity, minimum sizes and compound drawables. The view is built by instantiateItem
 * during the TitleItem constructor, so the setters can work on it as soon as construction returns.
 */
package com.brinevik.android.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.brinevik.framwork.widget.ScrollForeverTextView;

public class TextTitleItem extends TitleItem<TextView> {

    public TextTitleItem(Context ctx,float width, float height) {
        super(ctx,width, height);
    }

    @Override
    protected TextView instantiateItem(Context context) {
        // Marquee setup: single line, MARQUEE ellipsizing, repeat limit -1 so it scrolls without
        // end, horizontal scrolling, and a 6 px fading edge.
        TextView textView = new ScrollForeverTextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);  
        textView.setMarqueeRepeatLimit(-1);  
        textView.setHorizontallyScrolling(true);    
        textView.setHorizontalFadingEdgeEnabled(true);
        textView.setFadingEdgeLength(6);
        return textView;
    }
    
    /**
     * 设置字体大小
     * @param size
     * @return
     */
    public TextTitleItem textSize(float size) {
        // Size is taken in dp, so textSize(16) means 16 dp; the two-argument form takes any other
        // unit such as sp or px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }
    
    public TextTitleItem textSize(int unit, float size) {
        view.setTextSize(unit, size);
        return this;
    }
    
    /**
     * 设置文字颜色
     * @param color
     * @return
     */
    public TextTitleItem textColor(int color) {
        view.setTextColor(color);
        return this;
    }
    
    public TextTitleItem textColor(ColorStateList color) {
        view.setTextColor(color);
        return this;
    }
    public TextTitleItem textColorRes(int colorResId) {
    	// Loading a ColorStateList lets a colour selector resource change the colour by view
    	// state.
    	ColorStateList c = view.getResources().getColorStateList(colorResId);
        return textColor(c);
    }
    
    /**
     * 设置默认style
     * @param style
     * @return
     */
    public TextTitleItem style(int style) {
        // Applies a text appearance style resource using the view's own context.
        view.setTextAppearance(view.getContext(), style);
        return this;
    }
    
    public TextTitleItem minHeight(int dp) {
        // Like minWidth, this value is converted from dp to pixels.
        view.setMinHeight(dp2px(dp));
        return this;
    }
    
    public TextTitleItem minWidth(int dp) {
        view.setMinWidth(dp2px(dp));
        return this;
    }
    
   
    /**
     * 设置文字, 可以是字符串也可以是resourceId
     * @param obj
     * @return
     */
    public TextTitleItem text(Object obj) {
        // An Integer, including an autoboxed int, is a string resource id, so text(5) looks up
        // resource 5 rather than showing "5". Other values must be CharSequence or the cast
        // throws.
        if (obj instanceof Integer) {
            view.setText(((Integer) obj).intValue());
        } else {
            view.setText((CharSequence) obj);
        }
        return this;
    }
    
    /**
     * @see TextView#setGravity(int)
     * @param gravity
     * @return
     */
    public TextTitleItem gravity(int gravity) {
        view.setGravity(gravity);
        return this;
    }
    
    /**
     * @see TextView#setCompoundDrawablesWithIntrinsicBounds(int, int, int, int)
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public TextTitleItem drawables(int left, int top, int right, int bottom) {
        // Arguments are drawable resource ids; 0 leaves that side empty.
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

}
