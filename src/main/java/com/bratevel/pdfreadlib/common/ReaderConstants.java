package com.bratevel.pdfreadlib.common;

/**
 * Shared settings of the network client; it holds none yet.
 */
public final class ReaderConstants {
}
