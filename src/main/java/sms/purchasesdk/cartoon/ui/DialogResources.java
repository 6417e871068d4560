/*
 * Holds layout metrics as public static fields read by the dialogs, plus a static cache of bitmaps
 * decoded from assets and keyed by asset path. loadBitmap returns the cached bitmap or decodes a
 * new one. Paths registered by preloadImages are also rescaled by imageScale when
 * AppConfig.screenScale is not 1. Cached entries are returned unchanged, so preloadImages must run
 * before a path is first loaded if its scaling is to apply.
 */
package sms.purchasesdk.cartoon.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;

public final class DialogResources
{
  /**
   * None of these defaults is final, so any code may change them, and dialogs built afterwards use
   * the new values.
   */
  public static int smallMargin = 20;
  public static int buttonHeight = 80;
  public static int titleBarHeight = 55;
  public static int baseWidth = 480;
  public static float rowHeight = 40.0f;
  public static float highRowHeight = 80.0f;
  public static int titlePaddingTop = 10;
  public static int titlePaddingBottom = 10;
  public static int contentHeight = 300;
  public static int contentPadding = 10;
  public static Boolean useNarrowLayout = Boolean.valueOf(false);
  public static int bodyMargin = 100;
  public static float bodyTextSize = 16.0F;
  public static float smallTextSize = 16.0F;
  public static float titleTextSize = 18.0F;
  public static float headerTextSize = 20.0F;
  public static int buttonTextSize = 20;
  public static int buttonTopMargin = 20;
  public static float fontScale = 1.0F;
  public static float imageScale = 1.0F;
  public static float lineScale = 1.0F;
  public static float layoutScale = 1.0F;
  public static int scaleMode = 0;
  public static int bottomSpacing = 5;
  public static int spacing = 5;
  /**
   * Maps asset path to decoded Bitmap. clearBitmapCache sets it to null and decodeAndCache
   * recreates it.
   */
  private static HashMap bitmapCache = new HashMap();
  /**
   * Asset paths whose bitmaps are rescaled at decode time. Only contains() is consulted, so a path
   * listed twice acts as if listed once.
   */
  private static ArrayList preloadedImages = new ArrayList();
  public static int iconSize = 15;

  public static Bitmap loadBitmap(Context context, String path)
  {
    Bitmap bitmap = decodeAndCache(context, path);

    return bitmap;
  }

  /**
   * Recycles every cached bitmap that is not already recycled, so call it only when no visible
   * view still draws one, because a recycled bitmap cannot be drawn. Afterwards the cache is null
   * until the next load.
   */
  public static void clearBitmapCache()
  {
    if (bitmapCache == null) return;

      for (Map.Entry entry : (Set<Map.Entry>) bitmapCache.entrySet())
      {
          Bitmap value = (Bitmap) entry.getValue();
          if (null != value && !value.isRecycled())
          {
              value.recycle();
          }
      }

      System.gc();
      bitmapCache.clear();

      if (bitmapCache.isEmpty())
      {
        bitmapCache = null;
      }  
    bitmapCache = null;
  }

  /**
   * Requests RGB_565, which is two bytes per pixel with no alpha channel. On an IOException, such
   * as a missing asset, it logs and returns null without caching, so a later call tries again.
   */
  private static Bitmap decodeAndCache(Context context, String imagePath)
  {
    if (bitmapCache == null)
    {
      bitmapCache = new HashMap();
    }
    Bitmap bitmap = (Bitmap) bitmapCache.get(imagePath);
    if (bitmap == null)
    {
      AssetManager assetManager = context.getAssets();
      
      InputStream iStream = null;
      try
      {
    	  iStream = assetManager.open(imagePath);
    	  BitmapFactory.Options options = new BitmapFactory.Options();
    	  options.inPreferredConfig = Bitmap.Config.RGB_565;

          bitmap = BitmapFactory.decodeStream(iStream, null, options); 
          if (preloadedImages.contains(imagePath))
          {
              Bitmap resultBitmap = bitmap;
              if (AppConfig.screenScale > 1.0F)
              {
                resultBitmap = zoom(bitmap, DialogResources.imageScale);
              }
              else if (AppConfig.screenScale < 1.0F)
              {
                resultBitmap = zoom(bitmap, DialogResources.imageScale);
              }
              
              // Bitmap.createBitmap can return its source unchanged, for example when imageScale
              // is 1.0. Recycling only when a new bitmap came back keeps the cached bitmap alive.
              if (resultBitmap != bitmap)
              {
                bitmap.recycle();
                bitmap = null;

                System.gc();
              }

              bitmapCache.put(imagePath, resultBitmap);
              bitmap = resultBitmap;
          }
          else
          {
            bitmapCache.put(imagePath, bitmap);
          }
      }
      catch (IOException exception)
      {
    	  DebugLog.error("ReadImageFile","read image fail.......");
          exception.printStackTrace();
          bitmap = null;
      }      
    }
    return bitmap;
  }
  
  /**
   * Here w holds the height and h the width, and createBitmap receives them in width-then-height
   * order. When the height is 1 px or less, only the x axis scales; otherwise, when the width is 1
   * px or less, only the y axis scales. For example, 480x1 with sc 1.5 becomes 720x1.
   */
  private static Bitmap  zoom(Bitmap bgimage, float sc)
  {
	  Bitmap dstbmp=bgimage;
	  Matrix matrix = new Matrix();
      int w= bgimage.getHeight();
      int h = bgimage.getWidth();
      if(w>1 && h>1)
      {
	      matrix.postScale(sc,sc); // 长和宽放大缩小的比例
	      dstbmp = Bitmap.createBitmap(bgimage, 0, 0,h, w,matrix, true);
      }
      else if(w<=1)
      {
    	  matrix.postScale(sc, 1); // 长和宽放大缩小的比例
    	  dstbmp = Bitmap.createBitmap(bgimage, 0, 0,h, w,matrix, true);
      }
      else if(h<=1)
      {
    	  matrix.postScale(1, sc); // 长和宽放大缩小的比例
    	  dstbmp = Bitmap.createBitmap(bgimage, 0, 0,h, w,matrix, true);
      }
      
      return dstbmp;
  }

  /**
   * Refills the list of paths that are scaled at decode time; bitmaps already cached are left as
   * they are.
   */
  public static void preloadImages()
  {
    if (preloadedImages.size() != 0)
    {
      preloadedImages.clear();
    }

    preloadedImages.add("dmiap/smsimage/vertical/title2_bg.png");
    preloadedImages.add("dmiap/smsimage/vertical/button_back.png");
  
    preloadedImages.add("dmiap/smsimage/vertical/icon_success.png");
    preloadedImages.add("dmiap/smsimage/vertical/icon_false.png");
    preloadedImages.add("dmiap/smsimage/vertical/icon_info.png");
    preloadedImages.add("dmiap/smsimage/vertical/infoline.png");
    preloadedImages.add("dmiap/smsimage/vertical/button_back.png");
    preloadedImages.add("dmiap/smsimage/vertical/button_back_Press.png");
    
    
    preloadedImages.add("dmiap/smsimage/vertical/top_button_back.png");
    preloadedImages.add("dmiap/smsimage/vertical/top_button_back_press.png");
  }
}
