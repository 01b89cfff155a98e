package com.bratevel.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.a.h;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f.c;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.i;

import com.bratevel.common.util.FileUtil;

import java.io.File;

public final class ImageLoaderHelper
{
  private static f_2 imageLoader;
  private static d_2 displayOptions;
  
  public static Bitmap loadBitmap(Context context, String item)
  {
    return loadFileBitmap(context, item);
  }
  
  /**
   * Creates the loader lazily from the owner's context on first use.
   */
  public static c createRequest(View owner)
  {
    if (imageLoader == null) {
      init(owner.getContext());
    }
    return new c(imageLoader);
  }
  
  public static String resolveCachePath(String url)
  {
    return FileUtil.getImageCachePath(url);
  }
  
  /**
   * Synchronized with init so clearing cannot interleave with creating the loader.
   */
  public static synchronized void clearCache()
  {
    if (imageLoader != null) {
      imageLoader.c();
    }
    System.gc();
  }
  
  /**
   * Creates the image directory before building the disc cache that lives in it.
   */
  private static synchronized void init(Context context)
  {
    File cacheDir = new File(FileUtil.getImageDir());
    cacheDir.mkdirs();
    
    com.a.a.a.a.a.b discCache = new com.a.a.a.a.a.b(cacheDir, null, new com.a.a.a.a.b.c());
    g_2 config = new i(context).b().c().a(discCache).a(h.b).d().a().e();
    
    displayOptions = new e_2().a().b().c().d().e().f().a(new com.a.a.b.c.c()).g();
    imageLoader = f_2.a();
    imageLoader.a(config);
  }
  
  private static final FadeInImageListener listener = new FadeInImageListener();
  
  public static void display(ImageView imageView, String item)
  {
    if (imageLoader == null) {
      init(imageView.getContext());
    }
    imageLoader.a(item, new com.a.a.b.e.b(imageView), displayOptions, listener);
  }
  
  private static boolean initialized = true;
  
  private static Bitmap loadFileBitmap(Context context, String item)
  {
    Bitmap output = null;
    try
    {
      // Unsynchronized null checks may race, but init itself is synchronized.
      if (imageLoader == null) {
        init(context);
      }
      File imageFile = imageLoader.b().a(item);
      // A missing cache file gives a null path, which decodes to a null bitmap.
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
