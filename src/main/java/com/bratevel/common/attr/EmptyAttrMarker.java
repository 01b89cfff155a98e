/*
 * Declares an empty final class with no fields or methods.
 */
package com.bratevel.common.attr;

public final class EmptyAttrMarker {
}
