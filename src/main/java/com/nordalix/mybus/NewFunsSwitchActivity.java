/*
 * Pairs a thumbnail gallery with an ImageSwitcher. The activity is both the switcher's view
 * factory and the gallery's selection listener, so selecting a gallery item fades the matching
 * drawable from imageResIds into the switcher. The login check can end setup early, leaving both
 * views unconfigured.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.nordalix.mybus.defines.AppUtil2;

public class NewFunsSwitchActivity extends Activity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory 
{
	private ImageSwitcher imageSwitcher;
	private Gallery thumbnailGallery;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // 不显示标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newfunsswitch);
        
        // On this early return imageSwitcher is never assigned and no selection listener is set.
        if(!AppUtil2.checkLoggedIn(this))
        	return;

        imageSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
        // The factory must be set before any setImageResource call, because the switcher asks
        // makeView for the child views it swaps between.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out));

        thumbnailGallery = (Gallery) findViewById(R.id.mainscreengallery);
        thumbnailGallery.setAdapter(new NewFunsSwitchAdapter(this, this));
        thumbnailGallery.setOnItemSelectedListener(this);
    }

    public View makeView() 
    {
        ImageView i = new ImageView(this);
        // Each child created for the switcher fills its frame and scales the image to fit while
        // keeping its aspect ratio.
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return i;
    }


    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
    {
        // The position indexes imageResIds directly, so it must be below that array's length of
        // one entry.
        imageSwitcher.setImageResource(imageResIds[position]);
    }

    /**
     * Nothing is done when the selection clears; the switcher keeps the last image.
     */
    public void onNothingSelected(AdapterView<?> arg0) 
    {
    }

	Integer[] imageIds = { 
        R.drawable.subway,
	};

	private Integer[] imageResIds = {
			R.drawable.subway,
	};
}
