/*
 * Mutable pair of ints that set() writes together and the getters read back; the byte constructor
 * only delegates to the private one.
 */
package com.bratevel.pdfreadlib.view.mupdf;

final class PositionHolder {
  private int first;
  private int second;
  
  private PositionHolder() {
    super();
  }
  
  PositionHolder(final byte marker) {
    this();
  }
  
  public final int getFirst() {
    return this.first;
  }
  
  final void set(final int first, final int second) {
    this.first = first;
    this.second = second;
  }
  
  public final int getSecond() {
    return this.second;
  }
}
