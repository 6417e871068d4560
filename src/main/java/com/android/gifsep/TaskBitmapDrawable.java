/*
 * Placeholder bitmap drawable that also holds a weak link to the BitmapLoadTask filling its view,
 * so the view's drawable identifies its pending load without keeping the task alive.
 */
package com.android.gifsep;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class TaskBitmapDrawable extends BitmapDrawable {
   private final WeakReference<BitmapLoadTask> taskRef;

   public TaskBitmapDrawable(BitmapLoadTask task, Resources resources, Bitmap bitmap) {
      super(resources, bitmap);
      this.taskRef = new WeakReference(task);
   }

   public final BitmapLoadTask getTask() {
      return this.taskRef.get();
   }
}
