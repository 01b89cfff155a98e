/*
 * Fixed animation ids; the reader launcher uses the enter and exit ones.
 */
package com.bratevel.pdfreadlib;

/**
 * 转折动画资源
 */
public final class TransitionAnimIds {
	public static final int exitAnim = 2130968593;
	public static final int enterAnim = 2130968594;
	public static final int fadeAnim = 2130968595;
}
