/*
 * A clickable ImageView that keeps a checked flag and adds the checked state to its drawable
 * state, so a state-list image can show on and off. Each click while enabled flips the flag
 * through toggle and setChecked, which refreshes the drawable state and calls the change listener.
 */
package com.brinevik.framwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

public class ImageCheckBox  extends ImageView implements View.OnClickListener, Checkable{

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean mChecked = false;
    private OnCheckedChangeListener mChangeListener;

    public interface OnCheckedChangeListener{
        void onCheckedChanged(ImageCheckBox imageCheckBox, boolean isChecked);
    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageCheckBox(Context context) {
        super(context);
        init();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        mChangeListener = listener;
    }

    private void init(){
        // Only a view already clickable when built, for example from its XML attributes, gets
        // itself as click listener; setting clickable later does not add it.
        if(isClickable()){
            setOnClickListener(this);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is kept for the checked state merged in below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if(isChecked()){
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refreshDrawableState();

        // The listener is called on every call, even when the value does not change.
        if(mChangeListener != null){
            mChangeListener.onCheckedChanged(this, mChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public void onClick(View v) {
        if(isEnabled()){
            toggle();
        }
    }
}
