/*
 * Sets up Universal Image Loader for the app. init builds one global configuration and hands it to
 * ImageFetcher.init; ImageFetcher's display calls note that init must come first. That
 * configuration has an LRU memory cache, an unlimited disk cache named by SuffixNameGenerator, a
 * downloader with 30-second timeouts and default display options. The createDisplayImageOptions
 * overloads build per-request options that reset the view, scale exactly and show one placeholder
 * both while loading and for an empty URI. ImageFetcher.displayImage(uri, view, drawID) uses the
 * one-argument form.
 */
package com.brinevik.framwork.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melvenia.common.FileManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.brinevik.android.R;

import java.io.File;

public class ImageLoadHelper {
	/**
	 * 初始化ImageLoader
	 * 
	 * @param context 上下文对象
	 */
	public static void init(Context context) {
		ImageLoaderConfiguration.Builder configurationBuilder = new ImageLoaderConfiguration.Builder(context);
		// The memory cache gets 3% of the heap limit; e.g. a 256 MB maxMemory gives about
		// 8,053,063 bytes.
		final int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() * 0.03f);
		// Bitmaps kept in the memory cache are decoded to at most 160 by 210 pixels.
		configurationBuilder.memoryCache(new LruMemoryCache(memoryCacheSize))
				.memoryCacheExtraOptions(160, 210);
		final String CONFIG_CACHE_DIRECTORY = FileManager.getVisitImagePath();
		// When FileManager gives a null or empty path, a File with an empty path is built instead
		// of throwing.
		File cacheDir = TextUtils.isEmpty(CONFIG_CACHE_DIRECTORY) ? new File("")
				: new File(CONFIG_CACHE_DIRECTORY);
		// No reserve directory; each file name comes from SuffixNameGenerator.
		configurationBuilder.diskCache(new UnlimitedDiskCache(cacheDir, null, new SuffixNameGenerator()));
		// Connect and read timeouts are both 30000 ms.
		configurationBuilder.imageDownloader(new BaseImageDownloader(context, 30000, 30000));
		// Defaults for any request that passes no options: cache in memory and on disk, exact
		// scaling, and one placeholder while loading and for an empty URI.
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.cacheInMemory(true);
		options.cacheOnDisk(true);
		options.imageScaleType(ImageScaleType.EXACTLY);
		options.showImageForEmptyUri(R.drawable.favorite_simple);
		options.showImageOnLoading(R.drawable.favorite_simple);
		configurationBuilder.defaultDisplayImageOptions(options.build());
		ImageLoaderConfiguration config = configurationBuilder.build();
		ImageFetcher.init(config);
	}
    /**
     * create display image options
     * @param defaultImg
     * @param useMemCache
     * @param useFlieCache
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions createDisplayImageOptions(Drawable defaultImg,boolean useMemCache,boolean useFlieCache){
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
    	// Unlike the init defaults, the view is cleared before each load, so a reused view does
    	// not keep its previous image while loading.
    	options.resetViewBeforeLoading(true);
    	options.imageScaleType(ImageScaleType.EXACTLY);
    	options.showImageOnLoading(defaultImg).showImageForEmptyUri(defaultImg).cacheInMemory(useMemCache).cacheOnDisk(useFlieCache);
    	return options.build();
    }
    /**
     * create display image options
     * @param drawID
     * @param useMemCache
     * @param useFlieCache
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions createDisplayImageOptions(int drawID,boolean useMemCache,boolean useFlieCache){
        // Same as the Drawable overload, but the placeholder is a resource id.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
    	options.resetViewBeforeLoading(true);
    	options.imageScaleType(ImageScaleType.EXACTLY);
    	options.showImageOnLoading(drawID).showImageForEmptyUri(drawID).cacheInMemory(useMemCache).cacheOnDisk(useFlieCache);
    	return options.build();
    } 
    /**
     * create display image options
     * @param  drawID                   
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions createDisplayImageOptions(int drawID){
    	// Shorthand with both memory and disk caching on.
    	return createDisplayImageOptions(drawID,true,true);
    } 
}
