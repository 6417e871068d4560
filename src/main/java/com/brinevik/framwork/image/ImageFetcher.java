package com.brinevik.framwork.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

/**
 * Static facade over one shared loader instance taken once at class load; every method delegates
 * to it, so all callers share its caches and configuration.
 */
public class ImageFetcher {
	private static ImageLoader imageLoader = ImageLoader.getInstance(); 
    /**
     * get image loader
     * */
    public static ImageLoader getImageLoader(){ 
    	return imageLoader;
    }
    /**
     * Cancels the task of loading and displaying image for incoming imageAware.
     * 
     * @param imageAware Incoming image aware for which display task will be
     *            cancelled
     */
    public static void cancelDisplayTask(ImageAware imageAware){
    	imageLoader.cancelDisplayTask(imageAware);
    }
    /**
     * Cancels the task of loading and displaying image for incoming imageView.
     * 
     * @param imageView {@link ImageView} for which display task will be
     *            cancelled
     */
    public static void cancelDisplayTask(ImageView imageView){
    	imageLoader.cancelDisplayTask(imageView);
    }
    /** Clears disk cache. */
    public static void clearDiskCache(){
    	imageLoader.clearDiskCache();
    }
    /** Clears memory cache. */
    public static void clearMemoryCache(){
    	imageLoader.clearMemoryCache();
    }
    public static void denyNetworkDownloads(boolean denyNetworkDownloads){
    	// Passes the flag straight to the loader; when true, network fetching is meant to be
    	// refused and only cached images used.
    	imageLoader.denyNetworkDownloads(denyNetworkDownloads);
    }
    /**
     * Returns disk cache
     * 
     * @return DiskCache (image disk cache)
     */
    public static DiskCache getDiskCache(){
    	return imageLoader.getDiskCache();
    }
    /**
     * Returns the path of the disk cache file for the image uri.
     * 
     * @param uri Image URI
     * @return file path, or null if there is no disk cache or no file
     */
    public static String getLocalImagePath(String uri){
    	// Returns null when there is no disk cache or no cached file for the uri, so callers must
    	// handle null before using the path.
    	DiskCache diskCache = getDiskCache();
    	File file = diskCache != null ? diskCache.get(uri) : null;
    	return file != null ? file.getPath() : null;
    }
    /**
     * Returns memory cache
     * 
     * @return MemoryCache Memory cache
     */
    public static MemoryCache getMemoryCache(){
    	return imageLoader.getMemoryCache();
    }
    /** 
     * Loads image synchronously.
     * 
     * @param uri Image URI
     * @param targetImageSize size of image to load
     * @param options options for image decoding and displaying
     * @return Result image Bitmap
     */
    public static Bitmap loadImageSync(String uri, ImageSize targetImageSize,DisplayImageOptions options){
    	return imageLoader.loadImageSync(uri, targetImageSize, options);
    }
    public static Bitmap loadImageSync(String uri, ImageSize targetImageSize){
    	return imageLoader.loadImageSync(uri, targetImageSize);
    }
    public static Bitmap loadImageSync(String uri,DisplayImageOptions options){
    	return imageLoader.loadImageSync(uri,options);
    }
    public static Bitmap loadImageSync(String uri){
    	return imageLoader.loadImageSync(uri); 
    }
    /**
     * Asynchronously loads the image.
     * 
     * @param uri Image URI
     * @param listener listener for image loading process
     */
    public static void loadImage(String uri,ImageLoadingListener listener){
    	imageLoader.loadImage(uri, listener);
    }
    /**
     * Asynchronously loads the image with specific size.
     * 
     * @param uri Image URI
     * @param targetImageSize Image size to load
     * @param listener listener for image loading process
     */
    public static void loadImage(String uri, ImageSize targetImageSize,ImageLoadingListener listener){
    	imageLoader.loadImage(uri, targetImageSize, listener);
    }
    /**
     * Asynchronously loads the image.
     * 
     * @param uri Image URI
     * @param options options for image decoding and displaying
     * @param listener listener for image loading process
     */
    public static void loadImage(String uri,DisplayImageOptions options,ImageLoadingListener listener){
    	imageLoader.loadImage(uri, options, listener);
    }
    /**
     * Asynchronously loads the image.
     * 
     * @param uri Image URI
     * @param targetImageSize Image size to load
     * @param options options for image decoding and displaying
     * @param listener listener for image loading process
     */
    public static void loadImage(String uri, ImageSize targetImageSize,DisplayImageOptions options,ImageLoadingListener listener){
    	imageLoader.loadImage(uri, targetImageSize, options, listener); 
    }
    /**
     * Asynchronously loads the image.
     * 
     * @param uri Image URI
     * @param targetImageSize Image size to load
     * @param options options for image decoding and displaying
     * @param listener listener for image loading process
     * @param progressListener listener for image loading progress
     */
    public static void loadImage(String uri, ImageSize targetImageSize,DisplayImageOptions options,ImageLoadingListener listener, ImageLoadingProgressListener progressListener){
    	imageLoader.loadImage(uri, targetImageSize, options, listener, progressListener); 
    }
    /** Pauses imageLoader. */
    public static void pause(){
    	imageLoader.pause();
    }
    /** Resumes imageLoader. */
    public static void resume(){
    	imageLoader.resume();
    }
    /**
     * Adds display image task for the imageAware.
     * <b>NOTE:</b> {@link #init(ImageLoaderConfiguration)} method must be called
     * before this method call
     *
     * @param uri         Image URI
     * @param imageAware imageAware for display loaded image
     */
    public static void displayImage(String uri,ImageAware imageAware) {
        imageLoader.displayImage(uri, imageAware);
    }
    public static void displayImage(String uri,ImageAware imageAware, ImageLoadingListener listener) {
    	imageLoader.displayImage(uri, imageAware, listener);
    }
    /**
     * Adds display image task for the imageAware.
     *
     * @param uri              Image URI
     * @param imageAware      imageAware for display loaded image
     * @param options          {@link DisplayImageOptions Options} for image decoding and displaying.
     * @param list             listener for image loading process
     * @param progressListener listener for image loading progress
     */
    public static void displayImage(String uri,ImageAware imageAware, DisplayImageOptions options,
    		ImageLoadingListener list, ImageLoadingProgressListener progressListener){
    	imageLoader.displayImage(uri, imageAware, options, list, progressListener);
    }
    public static void displayImage(String uri,ImageAware imageAware, DisplayImageOptions options){
    	imageLoader.displayImage(uri, imageAware, options);
    }
    public static void displayImage(String uri,ImageAware imageAware,DisplayImageOptions options,ImageLoadingListener listener){
    	imageLoader.displayImage(uri, imageAware, options, listener);
    }
    /**
     * Adds display image task to display image in {@link ImageView}.
     * <b>NOTE:</b> {@link #init(ImageLoaderConfiguration)} method must be called
     * before this method call
     *
     * @param uri         Image URI
     * @param imageView   ImageView for display loaded image
     */
    public static void displayImage(String uri,ImageView imageView) {
        imageLoader.displayImage(uri, imageView);
    }
    /**
     * Adds display image task to display image in {@link ImageView},
     * using the drawable resource as placeholder.
     *
     * @param uri       Image URI
     * @param imageView ImageView for display loaded image
     * @param drawID    drawable resource id
     */
    public static void displayImage(String uri,ImageView imageView, int drawID) {
        // Builds fresh options per call with memory and disk caching on and drawID as both
        // placeholder images.
        DisplayImageOptions options = ImageLoadHelper.createDisplayImageOptions(drawID);
        imageLoader.displayImage(uri, imageView, options);
    }
    /**
     * Adds display image task to display image in {@link ImageView}.
     *
     * @param uri         Image URI
     * @param imageView   {@link ImageView} which should display image
     * @param options     {@link DisplayImageOptions Options} for image decoding and displaying.
     * @param list        listener for image loading process
     * @param progressListener listener for image loading progress
     */
    public static void displayImage(String uri,ImageView imageView, DisplayImageOptions options,
    		ImageLoadingListener list, ImageLoadingProgressListener progressListener) {
    	imageLoader.displayImage(uri, imageView, options, list, progressListener);
    }
    public static void displayImage(String uri,ImageView imageView, DisplayImageOptions options) {
        imageLoader.displayImage(uri, imageView, options);
    }
    public static void displayImage(String uri,ImageView imageView, DisplayImageOptions options,
    		ImageLoadingListener list) {
    	imageLoader.displayImage(uri, imageView, options, list);
    }
    public static void displayImage(String uri,ImageView imageView,ImageLoadingListener listener) {
    	imageLoader.displayImage(uri, imageView, listener);
    }
	public static String getLoadingUriForView(ImageView imageView) {
		return imageLoader.getLoadingUriForView(imageView);
	}
	public static String getLoadingUriForView(ImageAware imageAware) {
		return imageLoader.getLoadingUriForView(imageAware);
	}
    /** Returns <b>true</b> - if imageLoader {@link #init(ImageLoaderConfiguration) is initialized}; <b>false</b> - otherwise */
    public static boolean isInited() {
    	return imageLoader.isInited();
    }
	public static void handleSlowNetwork(boolean handleSlowNetwork) {
		// Passes the flag straight to the loader's slow-network handling.
		imageLoader.handleSlowNetwork(handleSlowNetwork);
	}
    /**
     * Initializes imageLoader instance with configuration.
     *
     * @param configuration {@link ImageLoaderConfiguration imageLoader configuration}
     */
    public static void init(ImageLoaderConfiguration configuration){
    	imageLoader.init(configuration);
    }
    /** Stops imageLoader. */
    public static void stop(){
    	imageLoader.stop();
    }
    /** Destroys imageLoader. */
    public static void destroy(){
    	imageLoader.destroy();
    }
}
