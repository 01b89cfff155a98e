/*
 * Empty interface with no methods, used as MyScrollView's listener type.
 */
package com.bratevel.readerforpad.view;

public interface ScrollChangeListener {
}
