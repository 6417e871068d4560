package com.brinevik.framwork.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.d.a.a.a.b_2;
import com.d.a.a.b.c;
import com.d.a.b.a.f;
import com.d.a.b.d_2;
import com.d.a.b.f.b;
import com.d.a.b.f_2;
import com.d.a.b.h;

import java.io.File;

/**
 * Static facade over one shared loader instance taken once at class load; every method delegates
 * to it, so all callers share its caches and configuration.
 */
public class ImageFetcher {
	private static f_2 imageLoader = f_2.a(); 
    /**
     * get image loader
     * */
    public static f_2 getImageLoader(){ 
    	return imageLoader;
    }
    /**
     * Cancels the task of loading and displaying image for incoming imageAware.
     * 
     * @param imageAware Incoming image aware for which display task will be
     *            cancelled
     */
    public static void cancelDisplayTask(com.d.a.b.e.a imageAware){
    	imageLoader.b(imageAware);
    }
    /**
     * Cancels the task of loading and displaying image for incoming imageView.
     * 
     * @param imageView {@link ImageView} for which display task will be
     *            cancelled
     */
    public static void cancelDisplayTask(ImageView imageView){
    	imageLoader.b(imageView);
    }
    /** Clears disk cache. */
    public static void clearDiskCache(){
    	imageLoader.f();
    }
    /** Clears memory cache. */
    public static void clearMemoryCache(){
    	imageLoader.d();
    }
    public static void denyNetworkDownloads(boolean denyNetworkDownloads){
    	// Passes the flag straight to the loader; when true, network fetching is meant to be
    	// refused and only cached images used.
    	imageLoader.a(denyNetworkDownloads);
    }
    /**
     * Returns disk cache
     * 
     * @return b_2 (image disk cache)
     */
    public static b_2 getDiskCache(){
    	return imageLoader.e();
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
    	b_2 diskCache = getDiskCache();
    	File file = diskCache != null ? diskCache.a(uri) : null;
    	return file != null ? file.getPath() : null;
    }
    /**
     * Returns memory cache
     * 
     * @return c Memory cache
     */
    public static c getMemoryCache(){
    	return imageLoader.c();
    }
    /** 
     * Loads image synchronously.
     * 
     * @param uri Image URI
     * @param targetImageSize size of image to load
     * @param options options for image decoding and displaying
     * @return Result image Bitmap
     */
    public static Bitmap loadImageSync(String uri, f targetImageSize,d_2 options){
    	return imageLoader.a(uri, targetImageSize, options);
    }
    public static Bitmap loadImageSync(String uri, f targetImageSize){
    	return imageLoader.a(uri, targetImageSize);
    }
    public static Bitmap loadImageSync(String uri,d_2 options){
    	return imageLoader.a(uri,options);
    }
    public static Bitmap loadImageSync(String uri){
    	return imageLoader.a(uri); 
    }
    /**
     * Asynchronously loads the image.
     * 
     * @param uri Image URI
     * @param listener listener for image loading process
     */
    public static void loadImage(String uri,com.d.a.b.f.a listener){
    	imageLoader.a(uri, listener);
    }
    /**
     * Asynchronously loads the image with specific size.
     * 
     * @param uri Image URI
     * @param targetImageSize Image size to load
     * @param listener listener for image loading process
     */
    public static void loadImage(String uri, f targetImageSize,com.d.a.b.f.a listener){
    	imageLoader.a(uri, targetImageSize, listener);
    }
    /**
     * Asynchronously loads the image.
     * 
     * @param uri Image URI
     * @param options options for image decoding and displaying
     * @param listener listener for image loading process
     */
    public static void loadImage(String uri,d_2 options,com.d.a.b.f.a listener){
    	imageLoader.a(uri, options, listener);
    }
    /**
     * Asynchronously loads the image.
     * 
     * @param uri Image URI
     * @param targetImageSize Image size to load
     * @param options options for image decoding and displaying
     * @param listener listener for image loading process
     */
    public static void loadImage(String uri, f targetImageSize,d_2 options,com.d.a.b.f.a listener){
    	imageLoader.a(uri, targetImageSize, options, listener); 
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
    public static void loadImage(String uri, f targetImageSize,d_2 options,com.d.a.b.f.a listener, b progressListener){
    	imageLoader.a(uri, targetImageSize, options, listener, progressListener); 
    }
    /** Pauses imageLoader. */
    public static void pause(){
    	imageLoader.g();
    }
    /** Resumes imageLoader. */
    public static void resume(){
    	imageLoader.h();
    }
    /**
     * Adds display image task for the imageAware.
     * <b>NOTE:</b> {@link #init(h)} method must be called
     * before this method call
     *
     * @param uri         Image URI
     * @param imageAware imageAware for display loaded image
     */
    public static void displayImage(String uri,com.d.a.b.e.a imageAware) {
        imageLoader.a(uri, imageAware);
    }
    public static void displayImage(String uri,com.d.a.b.e.a imageAware, com.d.a.b.f.a listener) {
    	imageLoader.a(uri, imageAware, listener);
    }
    /**
     * Adds display image task for the imageAware.
     *
     * @param uri              Image URI
     * @param imageAware      imageAware for display loaded image
     * @param options          {@link d_2 Options} for image decoding and displaying.
     * @param list             listener for image loading process
     * @param progressListener listener for image loading progress
     */
    public static void displayImage(String uri,com.d.a.b.e.a imageAware, d_2 options,
    		com.d.a.b.f.a list, b progressListener){
    	imageLoader.a(uri, imageAware, options, list, progressListener);
    }
    public static void displayImage(String uri,com.d.a.b.e.a imageAware, d_2 options){
    	imageLoader.a(uri, imageAware, options);
    }
    public static void displayImage(String uri,com.d.a.b.e.a imageAware,d_2 options,com.d.a.b.f.a listener){
    	imageLoader.a(uri, imageAware, options, listener);
    }
    /**
     * Adds display image task to display image in {@link ImageView}.
     * <b>NOTE:</b> {@link #init(h)} method must be called
     * before this method call
     *
     * @param uri         Image URI
     * @param imageView   ImageView for display loaded image
     */
    public static void displayImage(String uri,ImageView imageView) {
        imageLoader.a(uri, imageView);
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
        d_2 options = ImageLoadHelper.createDisplayImageOptions(drawID);
        imageLoader.a(uri, imageView, options);
    }
    /**
     * Adds display image task to display image in {@link ImageView}.
     *
     * @param uri         Image URI
     * @param imageView   {@link ImageView} which should display image
     * @param options     {@link d_2 Options} for image decoding and displaying.
     * @param list        listener for image loading process
     * @param progressListener listener for image loading progress
     */
    public static void displayImage(String uri,ImageView imageView, d_2 options,
    		com.d.a.b.f.a list, b progressListener) {
    	imageLoader.a(uri, imageView, options, list, progressListener);
    }
    public static void displayImage(String uri,ImageView imageView, d_2 options) {
        imageLoader.a(uri, imageView, options);
    }
    public static void displayImage(String uri,ImageView imageView, d_2 options,
    		com.d.a.b.f.a list) {
    	imageLoader.a(uri, imageView, options, list);
    }
    public static void displayImage(String uri,ImageView imageView,com.d.a.b.f.a listener) {
    	imageLoader.a(uri, imageView, listener);
    }
	public static String getLoadingUriForView(ImageView imageView) {
		return imageLoader.a(imageView);
	}
	public static String getLoadingUriForView(com.d.a.b.e.a imageAware) {
		return imageLoader.a(imageAware);
	}
    /** Returns <b>true</b> - if imageLoader {@link #init(h) is initialized}; <b>false</b> - otherwise */
    public static boolean isInited() {
    	return imageLoader.b();
    }
	public static void handleSlowNetwork(boolean handleSlowNetwork) {
		// Passes the flag straight to the loader's slow-network handling.
		imageLoader.b(handleSlowNetwork);
	}
    /**
     * Initializes imageLoader instance with configuration.
     *
     * @param configuration {@link h imageLoader configuration}
     */
    public static void init(h configuration){
    	imageLoader.a(configuration);
    }
    /** Stops imageLoader. */
    public static void stop(){
    	imageLoader.i();
    }
    /** Destroys imageLoader. */
    public static void destroy(){
    	imageLoader.j();
    }
}
