package com.brinevik.framwork.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melvenia.common.FileManager;
import com.d.a.b.a.e;
import com.d.a.b.a.f;
import com.d.a.b.a_2;
import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.h;
import com.d.a.b.i;
import com.brinevik.android.R;

import java.io.File;

public class ImageLoadHelper {
	/**
	 * 初始化ImageLoader
	 * 
	 * @param context 上下文对象
	 */
	public static void init(Context context) {
		// Must run once before any ImageFetcher display or load call, since it hands the built
		// configuration to the shared loader.
		i configurationBuilder = new i(context);
		// Memory cache gets 3% of the heap limit, e.g. a 256 MB limit gives about 7.7 MB.
		final int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() * 0.03f);
		configurationBuilder.a(new com.d.a.a.b.a.a(memoryCacheSize,
				new f(160, 210)));
		final String CONFIG_CACHE_DIRECTORY = FileManager.getVisitImagePath();
		// An empty path yields a File for the empty path rather than null, so the disk cache
		// builder always receives a non-null directory.
		File cacheDir = TextUtils.isEmpty(CONFIG_CACHE_DIRECTORY) ? new File("")
				: new File(CONFIG_CACHE_DIRECTORY);
		configurationBuilder.a(a_2.a(context, cacheDir, new SuffixNameGenerator()));
		// Connect and read timeouts of 30000 ms each for the image downloader.
		configurationBuilder.a(new com.d.a.b.d.a(context, 30000, 30000));
		e_2 options = new e_2();
		options.a(true);
		options.b(true);
		options.a(e.EXACTLY);
		options.b(R.drawable.favorite_simple);
		options.a(R.drawable.favorite_simple);
		configurationBuilder.a(options.d());
		h config = configurationBuilder.d();
		ImageFetcher.init(config);
	}
    /**
     * create display image options
     * @param defaultImg
     * @param useMemCache
     * @param useFlieCache
     * @return d_2
     */
    public static d_2 createDisplayImageOptions(Drawable defaultImg,boolean useMemCache,boolean useFlieCache){
        e_2 options = new e_2();
    	options.a();
    	options.a(e.EXACTLY);
    	options.a(defaultImg).b(defaultImg).a(useMemCache).b(useFlieCache);
    	return options.d();
    }
    /**
     * create display image options
     * @param drawID
     * @param useMemCache
     * @param useFlieCache
     * @return d_2
     */
    public static d_2 createDisplayImageOptions(int drawID,boolean useMemCache,boolean useFlieCache){
        e_2 options = new e_2();
    	options.a();
    	options.a(e.EXACTLY);
    	options.a(drawID).b(drawID).a(useMemCache).b(useFlieCache);
    	return options.d();
    } 
    /**
     * create display image options
     * @param  drawID                   
     * @return d_2
     */
    public static d_2 createDisplayImageOptions(int drawID){
    	return createDisplayImageOptions(drawID,true,true);
    } 
}
