/*
 * Receives a changing progress value and then the final value when the progress finishes.
 */
package com.bratevel.article.view;

public interface ProgressListener {

	void onProgressChanged(int newProgress);

	void onProgressFinished(int progress);
}
