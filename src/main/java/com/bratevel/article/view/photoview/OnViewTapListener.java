/*
 * Empty interface; it declares no methods, so implementing it needs no code.
 */
package com.bratevel.article.view.photoview;

public interface OnViewTapListener {
}
