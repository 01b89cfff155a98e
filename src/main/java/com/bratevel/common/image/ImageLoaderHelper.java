/*
 * Wraps the Universal Image Loader singleton. Each entry point that needs the loader sets it up
 * lazily from the Context it is given, so the first call fixes the disk cache, thread settings and
 * display options. display loads into an ImageView asynchronously with the shared fade-in
 * listener, while loadBitmap only reads what is already in the disk cache and decodes it on the
 * calling thread.
 */
package com.bratevel.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import com.bratevel.common.util.FileUtil;

import java.io.File;

public final class ImageLoaderHelper
{
  private static ImageLoader imageLoader;
  private static DisplayImageOptions displayOptions;
  
  public static Bitmap loadBitmap(Context context, String item)
  {
    return loadFileBitmap(context, item);
  }
  
  /**
   * pauseOnScroll is false and pauseOnFling is true, so when attached to a scrolling list, loading
   * pauses only while the list flings.
   */
  public static PauseOnScrollListener createRequest(View owner)
  {
    if (imageLoader == null) {
      init(owner.getContext());
    }
    return new PauseOnScrollListener(imageLoader, false, true);
  }
  
  public static String resolveCachePath(String url)
  {
    return FileUtil.getImageCachePath(url);
  }
  
  /**
   * Only the memory cache is dropped; files on disk stay.
   */
  public static synchronized void clearCache()
  {
    if (imageLoader != null) {
      imageLoader.clearMemoryCache();
    }
    System.gc();
  }
  
  /**
   * Creates the image directory, names cached files by the MD5 of the url, serves the newest
   * requests first (LIFO) and decodes to RGB_565 scaled exactly to the target view.
   */
  private static synchronized void init(Context context)
  {
    File cacheDir = new File(FileUtil.getImageDir());
    cacheDir.mkdirs();
    
    UnlimitedDiskCache discCache = new UnlimitedDiskCache(cacheDir, null, new Md5FileNameGenerator());
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory().diskCache(discCache).tasksProcessingOrder(QueueProcessingType.LIFO).build();
    
    displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
        .displayer(new SimpleBitmapDisplayer()).build();
    // getInstance returns a process-wide singleton, so this configuration applies to every user of
    // the library.
    imageLoader = ImageLoader.getInstance();
    imageLoader.init(config);
  }
  
  private static final FadeInImageListener listener = new FadeInImageListener();
  
  public static void display(ImageView imageView, String item)
  {
    if (imageLoader == null) {
      init(imageView.getContext());
    }
    imageLoader.displayImage(item, new ImageViewAware(imageView), displayOptions, listener);
  }
  
  private static boolean initialized = true;
  
  /**
   * Returns null when the url is not in the disk cache or when decoding fails; it never reaches
   * the network and blocks while decoding.
   */
  private static Bitmap loadFileBitmap(Context context, String item)
  {
    Bitmap output = null;
    try
    {
      if (imageLoader == null) {
        init(context);
      }
      File imageFile = imageLoader.getDiskCache().get(item);
      if ((imageFile == null) || (!imageFile.exists())) {
        imageFile = null;
      }
      String filePath = imageFile == null ? null : imageFile.getAbsolutePath();
      output = decodeBitmap(filePath);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return output;
  }
  
  /**
   * Catches Error, such as OutOfMemoryError on a large image, and returns null instead of ending
   * the process.
   */
  private static Bitmap decodeBitmap(String imagePath)
  {
    Bitmap bitmap = null;
    try
    {
      bitmap = BitmapFactory.decodeFile(imagePath);
    }
    catch (Error e)
    {
      e.printStackTrace();
    }
    return bitmap;
  }
}
