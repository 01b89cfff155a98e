/*
 * Declares an empty final class with no fields or methods.
 */
package com.bratevel.ids;

public final class EmptyIdMarker {
}
