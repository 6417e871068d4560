/*
 * Shows a full-screen demo made of two galleries: a main gallery driven by
 * NewFunsDemoGalleryAdapter, and a thumbnail strip built from tipLabels. Listeners on the main
 * gallery's selection and on thumbnail clicks tie the two together, and an image button closes the
 * screen. If the login check fails, setup stops after the layout is set.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFunsDemoActivity extends Activity 
{
	MyGallery mainGallery;
	MyGallery thumbGallery;
	
	private ImageView closeButton;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // Requests garbage collection before the image-heavy layout is inflated.
        System.gc();
        
        // 不显示标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.newfunsdemo);
        
        // An early return leaves the layout shown but with no adapters or listeners, and both
        // gallery fields stay null.
        if(!AppUtil2.checkLoggedIn(this))
        	return;

        // 主显示
        mainGallery = (MyGallery)findViewById(R.id.mainscreengallery);
        mainGallery.setAdapter(new NewFunsDemoGalleryAdapter(this, this));

        // 配置数据源
        List<Map<String, String>> gallery2Data = new ArrayList<Map<String, String>>();
        Map<String, String> d;
        
        // 标注1
        String tipLabels[] = { 
        		"1"
        };
        
        // 下方的缩略图
        int li;                
        
        // One map per label; with the single label "1", the thumbnail gallery has exactly one
        // item.
        for (li = 0; li < tipLabels.length; li++)
        {
        	d = new HashMap<String, String>();
            d.put("Tip", tipLabels[li]);
            gallery2Data.add(d);
        }
        
        // Each "Tip" value goes into text1 of the platform's simple_gallery_item layout.
        SimpleAdapter sAdap = new SimpleAdapter(this, gallery2Data, android.R.layout.simple_gallery_item, new String[] {"Tip"}, new int[] {android.R.id.text1});        
        thumbGallery = (MyGallery)findViewById(R.id.thumbnailgallery);
        thumbGallery.setAdapter(sAdap);
        
        mainGallery.setOnItemSelectedListener(new NewFunsDemoSelectedListener(this));
        
        thumbGallery.setOnItemClickListener(new NewFunsDemoGalleryClickListener(this));
        
        // 关闭按钮
        this.closeButton = (ImageView)this.findViewById(R.id.CloseButton);
        closeButton.setOnClickListener(new NewFunsDemoCloseListener(this, (byte) 0));
    }
}
