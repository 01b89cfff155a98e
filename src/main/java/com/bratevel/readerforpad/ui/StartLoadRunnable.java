/*
 * Executes the fragment's prepared load task when posted; each task may be executed only once.
 */
package com.bratevel.readerforpad.ui;

final class StartLoadRunnable implements Runnable {
  final FavoriteFragment fragment;
  
  StartLoadRunnable(final FavoriteFragment fragment) {
    this.fragment = fragment;
  }
  
  public final void run() {
    this.fragment.loadTask.execute();
  }
}
