package com.bratevel.pdfreadlib.activity;

// Maps each layout mode to its case in the preview listener's switch.
final class ModeSwitchMap {
	/**
	 * Indexed by layout mode minus one, so mode values are assumed to start at 1; entries left at
	 * 0 match no case.
	 */
	static final int[] modeMap = new int[LayoutMode.values().length];

	static {
		try {
			// Each entry is guarded separately so a missing constant leaves only its own slot at
			// 0.
			modeMap[LayoutMode.HORIZONTAL - 1] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			modeMap[LayoutMode.SLIDE - 1] = 2;
		} catch (NoSuchFieldError ex) {
		}
	}
}
