/*
 * Empty marker interface that declares no methods.
 */
package com.bratevel.readerforpad.view;

public interface ViewMarker {
}
