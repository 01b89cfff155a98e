/*
 * Computes fixed page grids. Each public buildLayoutN call takes the screen width and height,
 * picks a landscape or portrait arrangement, and returns a new ArticleLayoutGroup. The group holds
 * cell rectangles and divider lines in the coordinate space of that size, with the origin at the
 * top left. Every builder fills two SparseArrays keyed from 0 upward: one of cells made by
 * createCell and tagged with a CellType, and one of dividers made by createDivider. It assigns
 * both arrays to the group before returning it. The class keeps no state, so the builders can run
 * in any order and each call allocates fresh objects. The cell count falls from seven in
 * buildLayout1 and buildLayout2 to three in buildLayout10.
 */
package com.bratevel.articlelist.layout;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

import com.bratevel.articlelist.model.ArticleLayout;
import com.bratevel.articlelist.model.ArticleLayoutGroup;
import com.bratevel.articlelist.model.CellType;
import com.bratevel.articlelist.model.Divider;

/**工厂类根据平台大小生成该页该展示的各个块的位置信息*/
public final class PageLayoutFactory {
	
	/**
	 * Landscape splits the width into thirds. The left column holds a cell two thirds high over
	 * one a third high, the middle column holds three third-high cells, and the right column holds
	 * two half-high cells. Portrait splits the width in half. The left column is cut at one sixth,
	 * one third and two thirds, and the right column at one half and three quarters. Keys follow
	 * neither top-to-bottom nor left-to-right order.
	 */
	public static ArticleLayoutGroup buildLayout1(int screenWidth,
			int screenHeight) {
		// The test is strict, so a square screen counts as portrait in this and every other
		// builder.
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			// All sizes use integer division. For 1920x1080, width is 640, height is 540 and
			// height2 is 360, so cell 0 becomes Rect(0, 0, 640, 720).
			int width = screenWidth / 3;
			int height = screenHeight / 2;
			int height2 = screenHeight / 3;

			ArticleLayout cell = createCell(0, 0, width, 2 * height2);
			cell.type = CellType.TYPE_A;
			cells.put(0, cell);

			cell = createCell(2 * width, 0, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(1, cell);

			cell = createCell(2 * width, height, width, height);
			cell.type = CellType.TYPE_B;
			cells.put(2, cell);

			cell = createCell(width, 0, width, height2);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			cell = createCell(0, 2 * height2, width, height2);
			cell.type = CellType.TYPE_E;
			cells.put(4, cell);

			cell = createCell(width, 2 * height2, width, height2);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			cell = createCell(width, height2, width, height2);
			cell.type = CellType.TYPE_E;
			cells.put(6, cell);

			// Dividers are pulled in by 15 at each free end. A horizontal one starts 15 right of
			// its column's left edge and stops 15 short of its right edge, which leaves a 15 gap
			// beside each vertical line. A vertical one runs from 15 to screenHeight - 15. Divider
			// 0 separates cell 0 from cell 4 in the left column.
			dividers.put(0,
					createDivider(15, 2 * height2, width - 15, 2 * height2));
			// This full-height line sits between the left and middle columns, and divider 4 does
			// the same between the middle and right columns.
			dividers.put(1,
					createDivider(width, 15, width, screenHeight - 15));
			dividers.put(2,
					createDivider(width + 15, height2, 2 * width - 15, height2));
			dividers.put(3,
					createDivider(width + 15, 2 * height2, 2 * width - 15,
							2 * height2));
			dividers.put(4,
					createDivider(2 * width, 15, 2 * width, screenHeight - 15));
			// This is the right column's only divider, between cells 1 and 2 at half height rather
			// than on a third line.
			dividers.put(
					5,
					createDivider(2 * width + 15, height, screenWidth - 15,
							height));

			// Each branch assigns both arrays, so the returned group always carries the cells and
			// dividers of the branch that ran.
			group.dividers = dividers;
			group.cells = cells;

		} else {

			int width = screenWidth / 2;
			int height = screenHeight / 2;

			// The names do not follow the fractions: height3 is a third, height2 a quarter and
			// height4 a sixth. For 1080x1920 the values are width 540, height 960, height3 640,
			// height2 480 and height4 320, so cell 0 is Rect(540, 0, 1080, 960).
			int height3 = screenHeight / 3;
			int height2 = screenHeight / 4;
			int height4 = screenHeight / 6;

			ArticleLayout cell = createCell(width, 0, width, height);
			cell.type = CellType.TYPE_A;
			cells.put(0, cell);

			cell = createCell(0, height3, width, height3);
			cell.type = CellType.TYPE_B;
			cells.put(1, cell);

			cell = createCell(0, 2 * height3, width, height3);
			cell.type = CellType.TYPE_A;
			cells.put(2, cell);

			cell = createCell(width, height, width, height2);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			// Cells 4 and 5 stack two sixth-high cells at the top of the left column, above cell
			// 1, which starts at height3.
			cell = createCell(0, 0, width, height4);
			cell.type = CellType.TYPE_E;
			cells.put(4, cell);

			cell = createCell(0, height4, width, height4);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			// Cell 6 starts at 3 * height2, three quarters of the way down, directly below cell 3.
			cell = createCell(width, 3 * height2, width, height2);
			cell.type = CellType.TYPE_A;
			cells.put(6, cell);

			// The left column gets three horizontal lines, at a sixth, a third and two thirds. The
			// right column gets two, at a half and three quarters, matching the cell edges above.
			dividers.put(0,
					createDivider(15, height4, width - 15, height4));
			dividers.put(1,
					createDivider(15, height3, width - 15, height3));
			dividers.put(2,
					createDivider(15, 2 * height3, width - 15, 2 * height3));
			dividers.put(3,
					createDivider(width, 15, width, screenHeight - 15));
			dividers.put(4,
					createDivider(width + 15, height, screenWidth - 15, height));
			dividers.put(5,
					createDivider(width + 15, 3 * height2, screenWidth - 15,
							3 * height2));
			group.dividers = dividers;
			group.cells = cells;
		}
		return group;
	}
	
	/**
	 * Converts a left/top/width/height box into Rect's left/top/right/bottom form, so right is
	 * left + width and bottom is top + height. For example, createCell(540, 0, 540, 960) gives
	 * Rect(540, 0, 1080, 960). Only rect is set here; every caller assigns type immediately after.
	 */
	private static ArticleLayout createCell(int left, int top, int width,
			int height) {
		ArticleLayout layout = new ArticleLayout();
		layout.rect = new Rect(left, top, left + width, top + height);
		return layout;
	}

	/**
	 * Wraps two end points into a Divider, with (x0, y0) as start and (x1, y1) as end. Every
	 * caller passes either equal x values, for a vertical line, or equal y values, for a
	 * horizontal one.
	 */
	private static Divider createDivider(int x0, int y0, int x1, int y1) {
		Divider divider = new Divider();
		Point p0 = new Point(x0, y0);
		Point p1 = new Point(x1, y1);
		divider.start = p0;
		divider.end = p1;
		return divider;
	}

	/**
	 * Landscape uses a three-by-three grid. A row of three third-high cells runs across the top.
	 * Below the left and middle cells sits one two-row cell each, and below the right cell sit two
	 * third-high cells. Portrait uses halves: the left column is two half-high cells, and the
	 * right column is a third-high cell followed by four sixth-high cells.
	 */
	public static ArticleLayoutGroup buildLayout2(int screenWidth,
			int screenHeight) {
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			int width = screenWidth / 3;
			int height = screenHeight / 3;
			// Cell 0 starts one row down and is two rows tall. For 1920x1080, width is 640 and
			// height is 360, so it is Rect(0, 360, 640, 1080).
			ArticleLayout cell = createCell(0, height, width, 2 * height);
			cell.type = CellType.TYPE_A;
			cells.put(0, cell);

			cell = createCell(width, height, width, 2 * height);
			cell.type = CellType.TYPE_B;
			cells.put(1, cell);

			cell = createCell(2 * width, 0, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			cell = createCell(0, 0, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			cell = createCell(width, 0, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(4, cell);

			cell = createCell(2 * width, height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			cell = createCell(2 * width, 2 * height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(6, cell);

			// Every column has a divider at height, and only the right column, which is split into
			// three cells, also has one at 2 * height.
			dividers.put(0, createDivider(15, height, width - 15, height));
			dividers.put(1, createDivider(width + 15, height, 2 * width - 15,
					height));
			dividers.put(2, createDivider(2 * width + 15, height, screenWidth
					- 15, height));
			dividers.put(3, createDivider(2 * width + 15, 2 * height,
					screenWidth - 15, 2 * height));
			dividers.put(4,
					createDivider(width, 15, width, screenHeight - 15));
			dividers.put(5, createDivider(2 * width, 15, 2 * width,
					screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		} else {
			int width = screenWidth / 2;
			int height = screenHeight / 2;
			// height1 is a third and height3 a sixth of the screen height.
			int height1 = screenHeight / 3;
			int height3 = screenHeight / 6;
			ArticleLayout cell = createCell(0, 0, width, height);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(0, height, width, height);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			// Right-column keys are not in vertical order. Cell 3 spans 0 to a third, cell 4 a
			// third to a half, cell 2 a half to two thirds, cell 5 two thirds to five sixths, and
			// cell 6 the rest. For 1080x1920 these ranges are 0-640, 640-960, 960-1280, 1280-1600
			// and 1600-1920.
			cell = createCell(width, height, width, height3);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			cell = createCell(width, 0, width, height1);
			cell.type = CellType.TYPE_B;
			cells.put(3, cell);

			cell = createCell(width, height1, width, height3);
			cell.type = CellType.TYPE_E;
			cells.put(4, cell);

			cell = createCell(width, 2 * height1, width, height3);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			cell = createCell(width, 5 * height3, width, height3);
			cell.type = CellType.TYPE_E;
			cells.put(6, cell);

			// Divider 0 is the only one on the left. Dividers 1 to 4 mark the right-column edges
			// at a third, a half, two thirds and five sixths.
			dividers.put(0,
					createDivider(15, height, width - 15, height));
			dividers.put(1,
					createDivider(width + 15, height1, screenWidth - 15, height1));
			dividers.put(2,
					createDivider(width + 15, height, screenWidth - 15, height));
			dividers.put(
					3,
					createDivider(width + 15, 2 * height1, screenWidth - 15,
							2 * height1));
			dividers.put(4,
					createDivider(width + 15, 5 * height3, screenWidth - 15, 5 * height3));
			dividers.put(5,
					createDivider(width, 15, width, screenHeight - 15));
			
			group.dividers = dividers;
			group.cells = cells;
		}
		return group;
	}

	/**
	 * Landscape: the left and right columns each start with a two-row cell, and the middle column
	 * has two one-row cells. The bottom row holds a one-column cell on the left and a cell
	 * spanning the middle and right columns. Portrait divides the height into eighths. Two
	 * three-eighth cells sit side by side, then a two-eighth cell on the left beside two
	 * one-eighth cells on the right, then a full-width cell over the last three eighths.
	 */
	public static ArticleLayoutGroup buildLayout3(int screenWidth,
			int screenHeight) {
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			int width = screenWidth / 3;
			int height = screenHeight / 3;
			ArticleLayout cell = createCell(0, 0, width, 2 * height);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(2 * width, 0, width, 2 * height);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			// Cell 2 is two columns wide, so it lies below both the middle column's cell 5 and the
			// right column's cell 1.
			cell = createCell(width, 2 * height, 2 * width, height);
			cell.type = CellType.TYPE_B;
			cells.put(2, cell);

			cell = createCell(width, 0, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			cell = createCell(0, 2 * height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(4, cell);

			cell = createCell(width, height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			dividers.put(0,
					createDivider(15, 2 * height, width - 15, 2 * height));
			dividers.put(1,
					createDivider(width + 15, height, 2 * width - 15, height));
			dividers.put(2, createDivider(width + 15, 2 * height, 2 * width
					- 15, 2 * height));
			dividers.put(3, createDivider(2 * width + 15, 2 * height,
					screenWidth - 15, 2 * height));
			dividers.put(4,
					createDivider(width, 15, width, screenHeight - 15));
			// This line stops at 2 * height - 15 instead of the bottom because cell 2 spans across
			// it below that point. Divider 4 at width runs the full height, since the bottom-left
			// cell 4 is separate from cell 2.
			dividers.put(5,
					createDivider(2 * width, 15, 2 * width, 2 * height - 15));
			group.dividers = dividers;
			group.cells = cells;
		} else {
			int width = screenWidth / 2;
			// height is an eighth. For 1080x1920 it is 240, so cells 0 and 1 are 720 high, cells 3
			// and 5 are 240 high, cell 4 is 480 high, and cell 2 covers 1200 to 1920.
			int height = screenHeight / 8;
			ArticleLayout cell = createCell(width, 0, width, 3 * height);
			cell.type = CellType.TYPE_A;
			cells.put(0, cell);

			cell = createCell(0, 0, width, 3 * height);
			cell.type = CellType.TYPE_B;
			cells.put(1, cell);

			// Its width is screenWidth rather than width, so this cell covers both columns.
			cell = createCell(0, 5 * height, screenWidth, 3 * height);
			cell.type = CellType.TYPE_B;
			cells.put(2, cell);

			cell = createCell(width, 3 * height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			cell = createCell(0, 3 * height, width, 2 * height);
			cell.type = CellType.TYPE_A;
			cells.put(4, cell);

			cell = createCell(width, 4 * height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			dividers.put(0,
					createDivider(15, 3 * height, width - 15, 3 * height));
			// Dividers 1 and 4 both lie at 5 * height, one per column. Together they trace the top
			// edge of cell 2, with a 30-wide gap centred on width.
			dividers.put(1,
					createDivider(15, 5 * height, width - 15, 5 * height));
			dividers
					.put(
							2,
							createDivider(width + 15, 3 * height,
									screenWidth - 15, 3 * height));
			dividers
					.put(
							3,
							createDivider(width + 15, 4 * height,
									screenWidth - 15, 4 * height));
			dividers
					.put(
							4,
							createDivider(width + 15, 5 * height,
									screenWidth - 15, 5 * height));
			// The centre line ends 15 above cell 2's top, at 5 * height - 15, because cell 2 spans
			// both columns.
			dividers.put(5,
					createDivider(width, 15, width, 5 * height - 15));
			group.dividers = dividers;
			group.cells = cells;
		}
		return group;
	}

	/**
	 * Landscape: a block two columns wide on the left is split into three rows, and the right
	 * column is also split into three rows. Portrait uses eighths: the left column has two
	 * three-eighth cells, the right column has three two-eighth cells, and a full-width cell
	 * covers the last two eighths.
	 */
	public static ArticleLayoutGroup buildLayout4(int screenWidth,
			int screenHeight) {
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			int width = screenWidth / 3;
			int height = screenHeight / 3;
			// width * 2 gives the left block its two-thirds width. For 1920x1080, cell 0 is
			// Rect(0, 0, 1280, 360).
			ArticleLayout cell = createCell(0, 0, width * 2, height);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(0, height, width * 2, height);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			cell = createCell(0, 2 * height, width * 2, height);
			cell.type = CellType.TYPE_B;
			cells.put(2, cell);

			cell = createCell(width * 2, 0, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			cell = createCell(width * 2, height, width, height);
			cell.type = CellType.TYPE_B;
			cells.put(4, cell);

			cell = createCell(width * 2, 2 * height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			// Landscape has five dividers: two horizontal lines on each side at the row edges, and
			// one vertical line at 2 * width. There is no line at width because the left cells
			// span it.
			dividers.put(0,
					createDivider(15, height, width * 2 - 15, height));
			dividers.put(1,
					createDivider(15, 2 * height, width * 2 - 15, 2 * height));
			dividers.put(2,
					createDivider(2 * width + 15, height, screenWidth - 15,
							height));
			dividers.put(
					3,
					createDivider(2 * width + 15, 2 * height, screenWidth - 15,
							2 * height));
			dividers.put(4,
					createDivider(2 * width, 15, 2 * width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		} else {

			// For 1080x1920, height is 240. The left cells cover 0-720 and 720-1440, the right
			// cells cover 0-480, 480-960 and 960-1440, and cell 2 covers 1440-1920.
			int width = screenWidth / 2;
			int height = screenHeight / 8;

			ArticleLayout cell = createCell(0, 0, width, 3 * height);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(0, 3 * height, width, 3 * height);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			cell = createCell(0, 6 * height, screenWidth, 2 * height);
			cell.type = CellType.TYPE_B;
			cells.put(2, cell);

			cell = createCell(width, 0, width, 2 * height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			cell = createCell(width, 2 * height, width, 2 * height);
			cell.type = CellType.TYPE_B;
			cells.put(4, cell);

			cell = createCell(width, 4 * height, width, 2 * height);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			dividers.put(0,
					createDivider(15, 3 * height, width - 15, 3 * height));
			dividers.put(1,
					createDivider(15, 6 * height, width - 15, 6 * height));
			dividers.put(
					2,
					createDivider(width + 15, 2 * height, screenWidth - 15,
							2 * height));
			dividers.put(3,
					createDivider(width + 15, 4 * height, screenWidth - 15,
							4 * height));
			dividers
					.put(
							4,
							createDivider(width + 15, 6 * height,
									screenWidth - 15, 6 * height));
			// The centre line stops at 6 * height - 15, above the full-width cell 2.
			dividers
					.put(5,
							createDivider(width, 15, width, 6 * height - 15));
			group.dividers = dividers;
			group.cells = cells;
		}
		return group;
	}

	/**
	 * Landscape: the left and right columns are split in half, and the middle column is split at
	 * two thirds. Portrait: the left column is cut into thirds, and the right column into a half
	 * and two quarters.
	 */
	public static ArticleLayoutGroup buildLayout5(int screenWidth,
			int screenHeight) {
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			int width = screenWidth / 3;

			int height = screenHeight / 2;
			int height3 = screenHeight / 3;
			ArticleLayout cell = createCell(width, 0, width, 2 * height3);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(0, 0, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(1, cell);

			cell = createCell(0, height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			// screenWidth - 2 * width absorbs the remainder of dividing by three. For a width of
			// 1280, width is 426, so this cell is 428 wide and ends at 1280.
			cell = createCell(2 * width, 0, screenWidth - 2 * width, height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			cell = createCell(2 * width, height, screenWidth - 2 * width, height);
			cell.type = CellType.TYPE_A;
			cells.put(4, cell);

			// The height is whatever remains below 2 * height3, so the bottom edge is exactly
			// screenHeight. For 1081, height3 is 360 and this cell is 361 high.
			cell = createCell(width, 2 * height3, width, screenHeight - 2
					* height3);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			dividers.put(0, createDivider(15, height, width - 15, height));
			// The middle column's line sits at 2 * height3, the top of cell 5, rather than at the
			// half height used in the outer columns.
			dividers.put(1,
					createDivider(width + 15, 2 * height3, 2 * width - 15,
							2 * height3));
			dividers.put(2, createDivider(2 * width + 15, height, screenWidth
					- 15, height));
			dividers.put(
					3,
					createDivider(width, 15, width, screenHeight - 15));
			dividers
					.put(
							4,
							createDivider(2 * width, 15, 2 * width,
									screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		} else {

			int width = screenWidth / 2;
			int height = screenHeight / 2;

			int height3 = screenHeight / 3;
			int height4 = screenHeight / 4;

			// For 1080x1920, width is 540, height 960, height3 640 and height4 480. Cell 0 is
			// Rect(540, 0, 1080, 960) and cell 5 is Rect(540, 1440, 1080, 1920).
			ArticleLayout cell = createCell(width, 0, width, height);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(0, 2 * height3, width, height3);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			cell = createCell(0, 0, width, height3);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			cell = createCell(0, height3, width, height3);
			cell.type = CellType.TYPE_B;
			cells.put(3, cell);

			cell = createCell(width, height, width, height4);
			cell.type = CellType.TYPE_E;
			cells.put(4, cell);

			cell = createCell(width, 3 * height4, width, height4);
			cell.type = CellType.TYPE_E;
			cells.put(5, cell);

			// Each column gets two horizontal lines at its cell edges, and divider 4 is a single
			// full-height centre line.
			dividers.put(0, createDivider(15, height3, width - 15, height3));
			dividers.put(1,
					createDivider(15, 2 * height3, width - 15, 2 * height3));
			dividers.put(
					2,
					createDivider(width + 15, height, screenWidth - 15,
							height));
			dividers.put(3,
					createDivider(width + 15, 3 * height4, screenWidth - 15,
							3 * height4));
			dividers
					.put(4,
							createDivider(width, 15, width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		}

		return group;
	}
	
	/**
	 * Landscape: a full-height middle cell sits between a left and a right column, each split at
	 * half height. Portrait: the right column is split in half, and the left column is cut at four
	 * and seven twelfths.
	 */
	public static ArticleLayoutGroup buildLayout6(int screenWidth,
			int screenHeight) {
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			int width = screenWidth / 3;
			int halfHeight = screenHeight / 2;
			// Cell 0 spans the whole height, so both vertical dividers run full length and no
			// horizontal line crosses the middle column.
			ArticleLayout cell = createCell(width, 0, width, screenHeight);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(0, 0, width, halfHeight);
			cell.type = CellType.TYPE_E;
			cells.put(1, cell);

			cell = createCell(0, halfHeight, width, halfHeight);
			cell.type = CellType.TYPE_A;
			cells.put(2, cell);

			cell = createCell(2 * width, 0, screenWidth - 2 * width, halfHeight);
			cell.type = CellType.TYPE_A;
			cells.put(3, cell);

			cell = createCell(2 * width, halfHeight, screenWidth - 2 * width,
					halfHeight);
			cell.type = CellType.TYPE_E;
			cells.put(4, cell);

			dividers.put(0,
					createDivider(15, halfHeight, width - 15, halfHeight));
			dividers.put(1,
					createDivider(2 * width + 15, halfHeight, screenWidth - 15,
							halfHeight));
			dividers.put(2,
					createDivider(width, 15, width, screenHeight - 15));
			dividers.put(
					3,
					createDivider(2 * width, 15, 2 * width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		} else {

			int width = screenWidth / 2;
			int height = screenHeight / 2;

			// height1 is a twelfth. For 1920 it is 160, so cell 2 covers 0-640, cell 1 640-1120
			// and cell 4 1120-1920.
			int height1 = screenHeight / 12;
			
			ArticleLayout cell = createCell(width, 0, width, height);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(0, 4 * height1, width, 3 * height1);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			cell = createCell(0, 0, width, 4 * height1);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			cell = createCell(width, height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			// The last left cell takes the remaining height. When the height is not divisible by
			// 12 it absorbs the remainder and still ends at screenHeight.
			cell = createCell(0, 7 * height1, width, screenHeight - 7 * height1);
			cell.type = CellType.TYPE_E;
			cells.put(4, cell);

			dividers.put(0,
					createDivider(15, 4 * height1, width - 15, 4 * height1));
			dividers.put(1,
					createDivider(15, 7 * height1, width - 15, 7 * height1));
			dividers.put(
					2,
					createDivider(width + 15, height, screenWidth - 15, height));
			dividers.put(3,
					createDivider(width, 15, width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		}
		return group;
	}
	
	/**
	 * Landscape: three two-row cells run across the top, then a cell spanning the left two columns
	 * sits beside one in the right column. Portrait: the right column is cut at four and seven
	 * twelfths, and the left column at half height.
	 */
	public static ArticleLayoutGroup buildLayout7(int screenWidth,
			int screenHeight) {
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			int width = screenWidth / 3;
			int height = screenHeight / 3;

			ArticleLayout cell = createCell(0, 0, width, 2 * height);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(width, 0, width, 2 * height);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			// Its width is screenWidth - 2 * width, and the cell starts at 2 * width. Its right
			// edge is therefore exactly at screenWidth. The same applies to cell 4, and the
			// heights of cells 3 and 4 take what remains, so they end at the bottom.
			cell = createCell(2 * width, 0, screenWidth - 2 * width, 2 * height);
			cell.type = CellType.TYPE_B;
			cells.put(2, cell);

			cell = createCell(0, 2 * height, 2 * width, screenHeight - 2 * height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			cell = createCell(2 * width, 2 * height, screenWidth - 2 * width,
					screenHeight - 2 * height);
			cell.type = CellType.TYPE_E;
			cells.put(4, cell);

			// Dividers 0 and 1 lie at 2 * height across the left and middle columns. Together they
			// trace the top of the wide cell 3, with a 30 gap at width.
			dividers.put(0,
					createDivider(15, 2 * height, width - 15, 2 * height));
			dividers.put(1,
					createDivider(width + 15, 2 * height, 2 * width - 15,
							2 * height));
			dividers.put(2,
					createDivider(2 * width + 15, 2 * height, screenWidth - 15,
							2 * height));
			// This line stops at 2 * height - 15 because cell 3 spans both columns below it.
			dividers.put(3,
					createDivider(width, 15, width, 2 * height - 15));
			dividers.put(
					4,
					createDivider(2 * width, 15, 2 * width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		} else {
			int width = screenWidth / 2;
			int height = screenHeight / 2;
			// height1 is a twelfth. For 1920, right-column cells 0, 1 and 2 cover 0-640, 640-1120
			// and 1120-1920.
			int height1 = screenHeight / 12;
			
			ArticleLayout cell = createCell(width, 0, width, 4 * height1);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(width, 4 * height1, width, 3 * height1);
			cell.type = CellType.TYPE_E;
			cells.put(1, cell);

			cell = createCell(width, 7 * height1, width, screenHeight - 7 * height1);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			cell = createCell(0, 0, width, height);
			cell.type = CellType.TYPE_B;
			cells.put(3, cell);

			// screenHeight - height keeps the bottom exact when the height is odd. For 1081,
			// height is 540 and this cell is 541 high.
			cell = createCell(0, height, width, screenHeight - height);
			cell.type = CellType.TYPE_A;
			cells.put(4, cell);

			dividers.put(0,
					createDivider(15, height, width - 15, height));
			dividers.put(1,
					createDivider(width + 15, 4 * height1, screenWidth - 15,
							4 * height1));
			dividers.put(2,
					createDivider(width + 15, 7 * height1, screenWidth - 15,
							7 * height1));
			dividers.put(3,
					createDivider(width, 15, width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		}
		return group;
	}
	
	/**
	 * Landscape: the left two thirds hold a wide top cell over two bottom cells, and the right
	 * third holds one full-height cell. Portrait: the two columns are split at staggered points,
	 * five twelfths on the left and seven twelfths on the right.
	 */
	public static ArticleLayoutGroup buildLayout8(int screenWidth,
			int screenHeight) {
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			int width = screenWidth / 3;
			int height = screenHeight / 2;

			// Cell 0 is two columns wide, which is why divider 1, between cells 2 and 3, starts
			// below it at height + 15.
			ArticleLayout cell = createCell(0, 0, 2 * width, height);
			cell.type = CellType.TYPE_A;
			cells.put(0, cell);

			cell = createCell(2 * width, 0, screenWidth - 2 * width,
					screenHeight);
			cell.type = CellType.TYPE_B;
			cells.put(1, cell);

			cell = createCell(0, height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			cell = createCell(width, height, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			// One horizontal line spans both left columns, from 15 to 2 * width - 15.
			dividers.put(0,
					createDivider(15, height, 2 * width - 15, height));
			dividers.put(1,
					createDivider(width, height + 15, width, screenHeight - 15));
			dividers.put(
					2,
					createDivider(2 * width, 15, 2 * width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		} else {
			int width = screenWidth / 2;
			int height1 = screenHeight / 12;
			
			// For 1080x1920, height1 is 160. On the left, cell 0 covers 0-800 and cell 2 800-1920;
			// on the right, cell 1 covers 0-1120 and cell 3 1120-1920.
			ArticleLayout cell = createCell(0, 0, width, 5 * height1);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(width, 0, width, 7 * height1);
			cell.type = CellType.TYPE_E;
			cells.put(1, cell);

			cell = createCell(0, 5 * height1, width, screenHeight - 5
					* height1);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			cell = createCell(width, 7 * height1, width, screenHeight - 7
					* height1);
			cell.type = CellType.TYPE_B;
			cells.put(3, cell);

			dividers.put(0,
					createDivider(15, 5 * height1, width - 15, 5 * height1));
			dividers.put(1,
					createDivider(width + 15, 7 * height1, screenWidth - 15,
							7 * height1));
			dividers.put(2,
					createDivider(width, 15, width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		}
		return group;
	}
	
	/**
	 * Unlike every other builder, landscape here uses two columns: the left is cut at one third
	 * and the right at two thirds. Portrait uses twelfths, with the left cut at seven and the
	 * right at five.
	 */
	public static ArticleLayoutGroup buildLayout9(int screenWidth,
			int screenHeight) {
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			int width = screenWidth / 2;
			int height = screenHeight / 3;

			// Sizing by remaining height makes cells 0 and 3 end at screenHeight. For 1920x1080,
			// height is 360, so cell 0 is Rect(0, 360, 960, 1080).
			ArticleLayout cell = createCell(0, height, width, screenHeight
					- height);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(width, 0, width, 2 * height);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			cell = createCell(0, 0, width, height);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			cell = createCell(width, 2 * height, width, screenHeight - 2
					* height);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			dividers.put(0,
					createDivider(15, height, width - 15, height));
			dividers.put(1,
					createDivider(width + 15, 2 * height, screenWidth - 15,
							2 * height));
			dividers.put(2,
					createDivider(width, 15, width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		} else {
			int width = screenWidth / 2;
			int height1 = screenHeight / 12;
			// For 1080x1920, height1 is 160. On the left, cell 0 covers 0-1120 and cell 3
			// 1120-1920; on the right, cell 2 covers 0-800 and cell 1 800-1920.
			ArticleLayout cell = createCell(0, 0, width, 7 * height1);
			cell.type = CellType.TYPE_B;
			cells.put(0, cell);

			cell = createCell(width, 5 * height1, width, screenHeight - 5
					* height1);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			cell = createCell(width, 0, width, 5 * height1);
			cell.type = CellType.TYPE_E;
			cells.put(2, cell);

			cell = createCell(0, 7 * height1, width, screenHeight - 7 * height1);
			cell.type = CellType.TYPE_E;
			cells.put(3, cell);

			dividers.put(0,
					createDivider(15, 7 * height1, width - 15, 7 * height1));
			dividers.put(
					1,
					createDivider(width + 15, 5 * height1, screenWidth - 15,
							5 * height1));
			dividers.put(2,
					createDivider(width, 15, width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		}
		return group;
	}
	
	/**
	 * Landscape: one cell covers the left two thirds at full height, and the right third is split
	 * in half. Portrait: a full-width top cell two thirds high sits over a bottom strip split at
	 * three fifths.
	 */
	public static ArticleLayoutGroup buildLayout10(int screenWidth,
			int screenHeight) {
		boolean landscape = screenWidth > screenHeight;
		ArticleLayoutGroup group = new ArticleLayoutGroup();
		SparseArray<ArticleLayout> cells = new SparseArray<ArticleLayout>();
		SparseArray<Divider> dividers = new SparseArray<Divider>();
		if (landscape) {
			int width = screenWidth / 3;
			int height = screenHeight / 2;

			// This cell spans both left columns, so there is no vertical line at width; only the
			// one at 2 * width is added.
			ArticleLayout cell = createCell(0, 0, 2 * width, screenHeight);
			cell.type = CellType.TYPE_A;
			cells.put(0, cell);

			cell = createCell(2 * width, 0, screenWidth - 2 * width, height);
			cell.type = CellType.TYPE_B;
			cells.put(1, cell);

			cell = createCell(2 * width, height, screenWidth - 2 * width, height);
			cell.type = CellType.TYPE_A;
			cells.put(2, cell);

			dividers.put(0,
					createDivider(2 * width + 15, height, screenWidth - 15,
							height));
			dividers.put(
					1,
					createDivider(2 * width, 15, 2 * width, screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		} else {
			// Portrait cuts the width into fifths. For 1080x1920, width is 216 and height 640, so
			// cell 1 is Rect(0, 1280, 648, 1920) and cell 2 is Rect(648, 1280, 1080, 1920), with
			// cell 2's width taking the remainder.
			int width = screenWidth / 5;
			int height = screenHeight / 3;
			ArticleLayout cell = createCell(0, 0, screenWidth, 2 * height);
			cell.type = CellType.TYPE_A;
			cells.put(0, cell);

			cell = createCell(0, 2 * height, 3 * width, screenHeight - 2
					* height);
			cell.type = CellType.TYPE_A;
			cells.put(1, cell);

			cell = createCell(3 * width, 2 * height, screenWidth - 3 * width,
					screenHeight - 2 * height);
			cell.type = CellType.TYPE_B;
			cells.put(2, cell);

			// A single horizontal line runs almost the full width because cell 0 spans both
			// columns.
			dividers.put(0,
					createDivider(15, 2 * height, screenWidth - 15, 2 * height));
			// The vertical line starts at 2 * height + 15, below cell 0, and sits at 3 * width
			// between cells 1 and 2.
			dividers.put(
					1,
					createDivider(3 * width, 2 * height + 15, 3 * width,
							screenHeight - 15));
			group.dividers = dividers;
			group.cells = cells;
		}
		return group;
	}
}
