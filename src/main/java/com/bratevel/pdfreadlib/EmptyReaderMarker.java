/*
 * Declares an empty final class with no fields or methods.
 */
package com.bratevel.pdfreadlib;

public final class EmptyReaderMarker {
}
