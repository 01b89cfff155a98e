/*
 * Image-loading callback that, once a bitmap has been loaded into an ImageView, fades it in over
 * 350 ms the first time each uri completes; later loads of the same uri show without animation.
 */
package com.bratevel.common.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageListener extends SimpleImageLoadingListener
{
  /**
   * Uris already faded in, held in one static synchronized list shared by every instance and
   * searched linearly on each completion.
   */
  static final List loadedUrls = Collections.synchronizedList(new LinkedList());
  
  // Fades an image in only the first time its url is shown.
  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap)
  {
    if ((loadedBitmap != null) && (view != null))
    {
      ImageView imageView = (ImageView)view;
      boolean firstDisplay = !loadedUrls.contains(imageUri);
      if (firstDisplay)
      {
        FadeInBitmapDisplayer.animate(imageView, 350);
        loadedUrls.add(imageUri);
      }
    }
  }
}
