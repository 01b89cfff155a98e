/*
 * Callbacks through which an article page reports a tapped image's id and a size change to its
 * owner.
 */
package com.bratevel.article.view;

public interface PageCallback {

	void onImageClick(String imgUrl);

	void onSizeChanged(int width, int height);
}
