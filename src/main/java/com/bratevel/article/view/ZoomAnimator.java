package com.bratevel.article.view;

import com.bratevel.article.bean.ImageBean;

/**
 * Zooms an image of the page in and out with an animation.
 * 
 */
public interface ZoomAnimator {
	/**
	 * Uses the given ImageBean object to animate the image of the original
	 * MyImageView object up to the given size.
	 * 
	 * @param info
	 *            the screen position and bitmap information
	 * @param source
	 *            original view object, hidden while zoomed
	 * @param bmWidth
	 *            target width
	 * @param bmHeight
	 *            target height
	 */
	void zoomIn(ImageBean info, MyImageView source, int bmWidth,
			int bmHeight);

	/**
	 * Scale-down method.
	 * <p>
	 * Fades the overlay out, animates the image back to its place and shows
	 * the original view again once the animation is finished.
	 */
	void zoomOut();
}
