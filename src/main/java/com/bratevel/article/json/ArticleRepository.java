/*
 * Lays out an article as a list of two-column ControlPageBean pages and caches them as JSON on
 * external storage. loadPages is the entry point; on a cache miss it splits the title, tag and
 * content into lines with splitText, using widths measured by PaintFactory. It gives each line a
 * rect through layoutLines or layoutTags, then layoutPictures walks the remaining columns, placing
 * pictures among the text and grouping every two columns into a page. Layout state is held in
 * fields that loadPages sets, and the paddings and the content text are static, so the private
 * methods depend on loadPages having set them.
 */
package com.bratevel.article.json;

import android.content.Context;
import android.graphics.RectF;
import android.os.Environment;
import android.util.SparseArray;

import com.bratevel.article.bean.ArticleDetail;
import com.bratevel.article.bean.ContentBean;
import com.bratevel.article.bean.ControlPageBean;
import com.bratevel.article.bean.ImageBean;
import com.bratevel.article.bean.LineBean;
import com.bratevel.article.bean.RectBean;
import com.bratevel.article.bean.TagBean;
import com.bratevel.article.bean.TextBlockBean;
import com.bratevel.article.bean.TextRange;
import com.bratevel.article.bean.TitleBean;
import com.bratevel.common.json.FileUtils;
import com.bratevel.common.util.FileUtil;
import com.bratevel.padfordooland.reader.R;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ArticleRepository {
	private float columnWidth;
	private float pageHeight;
	/**
	 * articleKey holds the article's content text; it is static, and every page bean stores it as
	 * its content.
	 */
	private static String articleKey;
	private RectF currentRect;
	/**
	 * Paddings and head metrics are static, so each new repository overwrites them for every
	 * instance.
	 */
	private static float paddingRight = 0F;
	private static float paddingLeft = 0F;
	private static float paddingTop = 0F;
	private static float paddingBottom = 0F;
	private static float headHeight = 0F;
	private static float blockLineWidth = 0F;
	/**
	 * pictures holds the article's TextBlockBean picture blocks; picIndex is the next one to place
	 * and picCount their total.
	 */
	private ArrayList pictures;
	private int picCount = 0;
	private int picIndex = 0;

	private ObjectOutputStream outputStream = null;
	private ObjectInputStream inputStream = null;

	PageCodec splitter;
	/**
	 * fileCache writes the page JSON; reading goes through the static FileUtils.readFile.
	 */
	FileUtils fileCache;
	PaintFactory paint;
	private TagBean tagBlock;
	private TitleBean subtitleBlock;
	private ContentBean contentBlock;
	private String subtitle;
	private String tag;
	ArrayList pageBeans;
	/**
	 * contentBottom is the y just below the tag lines, and buildLastPage uses it as the bottom of
	 * the head bar.
	 */
	float contentBottom;

	public ArticleRepository(Context context) {
		// The paints are created here, so they are scaled by ArticleConfig.lineSpacing as it
		// stands at construction.
		paint = new PaintFactory(context);
		paddingBottom = paddingTop = paint.getLineHeight();
		headHeight = context.getResources().getDimension(
				R.dimen.head_height_block);
		blockLineWidth = context.getResources().getDimension(
				R.dimen.block_line_width);
		paddingLeft = context.getResources().getDimension(
				R.dimen.aritcle_padding_left);
		paddingRight = context.getResources().getDimension(
				R.dimen.aritcle_padding_right);
		paddingTop = context.getResources().getDimension(
				R.dimen.aritcle_padding_top);
		paddingBottom = context.getResources().getDimension(
				R.dimen.aritcle_padding_bottom);
		fileCache = new FileUtils();
		splitter = new PageCodec();
	}

	private int getUsableHeight() {
		// Leaves room for the bottom padding, e.g. pageHeight 800 and paddingBottom 40 give 760;
		// each layout loop stops once y reaches this value.
		return (int) (this.pageHeight - paddingBottom);
	}

	/**
	 * Full-height rect between two x positions, with top 0 and bottom pageHeight.
	 */
	private RectF createColumnRect(float left, float right) {
		RectF rect = new RectF();
		rect.left = left;
		rect.right = right;
		rect.top = 0.0F;
		rect.bottom = pageHeight;
		return rect;
	}

	/**
	 * Height is targetWidth × imageHeight / imageWidth, truncated and capped at maxBottom. e.g.
	 * targetWidth 400, imageWidth 800, imageHeight 600 gives 300; at top 100 with maxBottom 500
	 * the bottom is 400. If top + height passes maxBottom, the bottom becomes maxBottom −
	 * paddingBottom.
	 */
	private static RectF computeImageRect(float left,
			float top, float imageWidth, float imageHeight,
			float targetWidth, float maxBottom) {
		float scaledHeight = 1.0F * targetWidth / imageWidth * imageHeight;
		int truncatedHeight = (int) scaledHeight;
		float bottom = maxBottom;
		float height;
		if (truncatedHeight > maxBottom)
			height = bottom;
		else
			height = truncatedHeight;
		if (height + top > bottom)
			bottom -= paddingBottom;
		else
			bottom = height + top;
		return new RectF(left, top, left + targetWidth,
				bottom);
	}

	/**
	 * One line high, inside column {@code column} (0 left, 1 right). e.g. columnWidth 400,
	 * paddings 20, column 1 gives x 420..780.
	 */
	private RectF createRowRect(float top, int column) {
		RectF rect = new RectF();
		rect.left = (column * this.columnWidth + paddingLeft);
		rect.right = (this.columnWidth * (column + 1) - paddingRight);
		rect.top = top;
		rect.bottom = (rect.top + this.paint.getLineHeight());
		return rect;
	}

	/**
	 * The content size is set first because splitText measures with the paint's current size; the
	 * lines are kept in pageBeans as well as in the returned bean.
	 */
	private com.bratevel.article.bean.ContentBean splitIntoPages(String articleKey,
			float columnWidth) {
		paint.setTextSize(ArticleConfig.contentTextSize);
		com.bratevel.article.bean.ContentBean content = new com.bratevel.article.bean.ContentBean();
		content.contentList = splitText(articleKey, columnWidth);
		pageBeans = content.contentList;
		for (int i = 0; i < content.contentList.size(); i++) {
		}
		return content;
	}

	/**
	 * One-column page holding lines firstLine..lastLine inclusive, used for a trailing left
	 * column.
	 */
	private ControlPageBean buildPage(int firstLine, int lastLine,
			int pageNumber) {
		// Page pageNumber is 1-based and two columns wide, e.g. page 3 with columnWidth 400 starts
		// at x 1600.
		int pageLeft = (pageNumber - 1) * ((int) 2.0F * (int) this.columnWidth);
		ControlPageBean page = new ControlPageBean();
		ContentBean content = new ContentBean();
		ArrayList lines = new ArrayList();
		// The lines are the same objects held in contentBlock, so they keep the rects that
		// layoutLines gave them.
		for (int index = firstLine; index <= lastLine; index++)
			lines.add(this.contentBlock.contentList.get(index));
		content.contentList = lines;
		this.contentBlock.contentList.size();
		// Only one column wide, since only the left column of this trailing page has lines.
		RectF rect = createColumnRect(pageLeft, pageLeft + this.columnWidth);
		page.pageRect = rect;
		page.contentBean = content;
		page.content = articleKey;
		page.title = this.subtitle;
		page.tag = this.tag;

		page.hasHead = ArticleConfig.showImages;

		return page;
	}

	/**
	 * Two-column page for pageNumber holding lines firstLine..lastLine inclusive and the pictures
	 * placed in its columns; it gets no title, tag or head bar.
	 */
	private ControlPageBean buildPageWithPics(int firstLine, int lastLine,
			int pageNumber, List pictures) {
		int pageLeft = (pageNumber - 1) * ((int) 2.0F * (int) this.columnWidth);
		ArrayList pictureList = (ArrayList) pictures;
		ControlPageBean page = new ControlPageBean();
		ContentBean content = new ContentBean();
		ArrayList lines = new ArrayList();
		for (int index = firstLine; index <= lastLine; index++)
			lines.add(this.contentBlock.contentList.get(index));
		content.contentList = lines;
		content.contentList.size();
		RectF rect = createColumnRect(pageLeft, pageLeft + 2.0F * this.columnWidth);
		page.picBeanList = pictureList;
		page.pageRect = rect;
		page.contentBean = content;
		page.content = articleKey;
		page.title = this.subtitle;
		page.tag = this.tag;

		page.hasHead = ArticleConfig.showImages;

		return page;
	}

	/**
	 * Page at x 0 holding lines 0..lastLine inclusive plus the title and tag blocks;
	 * layoutPictures uses it for page 1.
	 */
	private ControlPageBean buildLastPage(int lastLine,
			List pictures, boolean showHead) {
		ArrayList pictureList = (ArrayList) pictures;
		ControlPageBean page = new ControlPageBean();
		ContentBean content = new ContentBean();
		ArrayList lines = new ArrayList();
		for (int index = 0;; index++) {
			if (index > lastLine) {
				content.contentList = lines;
				if (showHead) {
					RectBean headBar = new RectBean();
					headBar.rect = new RectF(paddingLeft, paddingTop,
							paddingLeft + blockLineWidth, contentBottom);
					// The index carries a colour, -65536 being Color.RED; the title and tag lines
					// are indented past this bar's width.
					headBar.index = -65536;
					page.headBean = headBar;
				}
				RectF rect = createColumnRect(0, 2.0F * this.columnWidth);
				page.pageRect = rect;
				page.picBeanList = pictureList;
				page.hasHead = ArticleConfig.showImages;
				page.titleBean = this.subtitleBlock;
				page.tagBean = this.tagBlock;
				page.contentBean = content;
				page.content = articleKey;
				page.title = this.subtitle;
				page.tag = this.tag;

				break;
			}
			lines.add(this.contentBlock.contentList.get(index));
		}
		return page;

	}

	/**
	 * Places a picture in a column at (left, top); null block gives null. block.x is
	 * capped at usable height minus a quarter page, and the cap is written back into the block,
	 * e.g. pageHeight 800, paddingBottom 40 caps it at 560.
	 */
	private ImageBean layoutPicture(TextBlockBean block, int left,
			int top, boolean withHead) {
		ImageBean picBean;
		RectF rect;
		if (block != null) {
			picBean = new ImageBean();
			picBean.path = block.text;
			// The block's width is stored as the picture index; block.y is passed as the image
			// width and block.x as the image height.
			picBean.index = block.width;
			if (block.x > getUsableHeight() - this.pageHeight / 4.0F)
				block.x = (int) (getUsableHeight() - this.pageHeight / 4.0F);
			// With a head, the picture's height cap is lowered by headHeight.
			if (withHead)
				rect = computeImageRect(left, top, block.y,
						block.x, this.columnWidth, getUsableHeight()
								- headHeight);
			else
				rect = computeImageRect(left, top, block.y,
						block.x, this.columnWidth, getUsableHeight());
			// The rect is narrowed by paddingLeft on each side, e.g. 0..400 with padding 20
			// becomes 20..380; top and bottom are unchanged.
			rect.set(paddingLeft + rect.left, 0F
					+ rect.top, -paddingLeft + rect.right,
					rect.bottom + 0F);
			picBean.rect = rect;
		} else
			picBean = null;
		return picBean;
	}

	/**
	 * columnCount counts columns: odd columnCount fills the left column, even columnCount the
	 * right, and a page (number columnCount / 2) is emitted after each even columnCount.
	 * pageFirstLine is the first line of the page being built. Callers pass columnCount = 1, so
	 * the first pass fills the right column of page 1.
	 */
	private ArrayList layoutPictures(int nextLine,
			int columnCount, int pageNumber, List picList, boolean showHead) {
		SparseArray pictureMap = new SparseArray();
		ArrayList itemsList = new ArrayList();
		int pageFirstLine = 0;

		while (nextLine < contentBlock.contentList.size()) {
			columnCount++;
			// Integer division gives the right page only at even columns, e.g. columns 3 and 4
			// give 1 and 2 though both belong to page 2; that is why the trailing single column
			// uses pageNumber + 1.
			pageNumber = columnCount / 2;
			ControlPageBean page = new ControlPageBean();

			page.hasHead = ArticleConfig.showImages;

			// Every column laid out here starts at the top padding; only page 1's left column,
			// laid out by loadPages, starts lower.
			int top = (int) paddingTop;

			ArrayList pagePictures;
			// A picture that does not fit is tried again in the next column, because picIndex only
			// advances when picBean is non-null.
			if (picIndex < picCount) {
				TextBlockBean block = (TextBlockBean) pictures.get(this.picIndex);
				// (columnCount - 1) % 2 gives 1 (the right column) for even columnCount and 0 (the
				// left) for odd.
				HashMap columnResult = this.layoutLinesWithPic(nextLine,
						this.contentBlock.contentList, top,
						block, (columnCount - 1) % 2,
						page.hasHead);
				ImageBean picBean = (ImageBean) columnResult
						.get("picbean");
				if (picBean != null) {
					// Pictures are keyed by column, so the page built at an even column can
					// collect its own picture and the one from the left column just before it.
					pictureMap.put(columnCount, picBean);
					this.picIndex = (1 + this.picIndex);
				}

				nextLine = ((Integer) columnResult.get("cutIndex"))
						.intValue();
				if (columnCount % 2 == 0)
					if (pageNumber == 1) {
						// Page 1 also carries the lead picture from picList, which loadPages
						// placed above the title.
						ArrayList firstPagePictures = new ArrayList();
						firstPagePictures.add(picList.get(0));
						if (pictureMap.get(columnCount) != null)
							firstPagePictures.add(pictureMap.get(columnCount));
						// buildLastPage takes lines from 0, so page 1 includes the lines loadPages
						// laid out in its left column.
						page = this.buildLastPage(nextLine - 1, firstPagePictures,
								showHead);
						pageFirstLine = nextLine;
					} else {
						pagePictures = new ArrayList();
						if (pictureMap.get(columnCount) != null)
							pagePictures.add(pictureMap.get(columnCount));
						if (pictureMap.get(columnCount - 1) != null)
							pagePictures.add(pictureMap.get(columnCount - 1));
						page = this.buildPageWithPics(pageFirstLine, nextLine - 1, pageNumber,
								pagePictures);
						pageFirstLine = nextLine;
					}
			} else {
				// Once the pictures run out, the column is filled by layoutLines alone, but
				// pictureMap may still hold a picture placed in the preceding left column.
				nextLine = ((Integer) this.layoutLines(nextLine, this.contentBlock.contentList,
						top, (columnCount - 1) % 2).get("cutIndex")).intValue();
				if (columnCount % 2 == 0)
					if (pageNumber == 1) {

						page = this.buildLastPage(nextLine - 1, picList,
								showHead);
						pageFirstLine = nextLine;

					} else {
						pagePictures = new ArrayList();
						if (pictureMap.get(columnCount) != null)
							pagePictures.add(pictureMap.get(columnCount));
						if (pictureMap.get(columnCount - 1) != null)
							pagePictures.add(pictureMap.get(columnCount - 1));
						page = this.buildPageWithPics(pageFirstLine, nextLine - 1, pageNumber,
								pagePictures);
						pageFirstLine = nextLine;
					}
			}
			// Odd columns build a throwaway page; only pages completed at even columns are kept.
			if (columnCount % 2 == 0)
				itemsList.add(page);
		}
		// 剩余的单栏内容单独成页
		if (columnCount % 2 == 1) {
			// nextLine is one past the last placed line; buildPage's end index is inclusive.
			nextLine--;
			if (pageNumber == 0)
				itemsList.add(buildLastPage(nextLine, picList, showHead));
			else
				itemsList.add(buildPage(pageFirstLine, nextLine, pageNumber + 1));
		}
		return itemsList;

	}

	/**
	 * Gives rects to lines from firstLine until the list ends or y reaches the usable height, 5 px
	 * apart. Returns "distance" (next free y) and "cutIndex" (first unplaced line); an empty or
	 * null list returns the input y and 0. e.g. line height 26 from y 40: lines at 40, 71, 102.
	 */
	private HashMap layoutLines(int firstLine, ArrayList<LineBean> lines,
			float y, int columnIndex) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		int lineIndex = 0;
		if (lines != null && lines.size() > 0) {
			int size = lines.size();
			for (lineIndex = firstLine; (lineIndex < size)
					&& (y < getUsableHeight()); lineIndex++) {
				LineBean line = lines.get(lineIndex);
				if (lineIndex == 0) {
					this.currentRect = createRowRect(y, columnIndex);
				} else {
					this.currentRect = createRowRectAt(y, columnIndex);
				}
				y = 5 + this.currentRect.bottom;
				line.rect = this.currentRect;
			}
			// Each call with a non-empty list adds 1 to the shared ArticleConfig.pageCount,
			// however many lines it placed.
			ArticleConfig.pageCount = (1 + ArticleConfig.pageCount);
		}
		result.put("distance", Float.valueOf(y));
		result.put("cutIndex", Integer.valueOf(lineIndex));
		return result;
	}

	/**
	 * Like layoutLines but also places one picture. If the first line already ends past
	 * block.lineCount the picture goes on top; otherwise after the first line that does, if the
	 * picture still fits below it. "picbean" is null when neither happens. firstLine must be a
	 * valid index.
	 */
	private HashMap layoutLinesWithPic(int firstLine, ArrayList<LineBean> lines,
			float y, TextBlockBean block, int columnStyle,
			boolean showHead) {
		int picturePlaced = 0;
		ImageBean picBean = null;
		int lineIndex = 0;
		HashMap result = new HashMap();
		// Estimates the picture's height in the column as columnWidth × x / y, capped one line
		// below the usable height; e.g. columnWidth 400, y 800 and x 600 give 300.
		float scaledHeight = this.columnWidth * 1.0F / block.y * block.x;
		float fitHeight;
		if (scaledHeight > this.getUsableHeight())
			fitHeight = this.getUsableHeight()
					- this.paint.getLineHeight();
		else
			fitHeight = scaledHeight;
		// block.lineCount is compared with character offsets: each line's range.end is the index
		// of its last character, so the picture anchors after the first line that ends past that
		// offset.
		int firstLineEnd = ((LineBean) lines.get(firstLine)).range.end;
		if (block.lineCount < firstLineEnd) {
			if (columnStyle == 0)
				picBean = this.layoutPicture(block, 0, (int) y,
						showHead);
			else if (columnStyle == 1)
				picBean = this.layoutPicture(block, (int) this.columnWidth, (int) y, showHead);
			else
				picBean = null;
			picturePlaced = 1;
			// Text resumes half a bottom padding below the picture, e.g. a picture bottom of 400
			// with paddingBottom 40 gives y 420.
			y = picBean.rect.bottom + paddingBottom / 2.0F;
		}
		if (lines != null && lines.size() > 0) {
			int size = lines.size();
			for (lineIndex = firstLine; (lineIndex < size)
					&& (y < this.getUsableHeight()); lineIndex++) {

				if (lineIndex == 0)
					this.currentRect = this.createRowRect(y, columnStyle);
				else
					this.currentRect = this.createRowRectAt(y, columnStyle);

				// y moves 5 px below this line before the picture check, so a picture inserted
				// here starts under the line that passed its offset.
				y = this.currentRect.bottom + 5;
				LineBean line = lines.get(lineIndex);
				line.rect = this.currentRect;

				// 文字越过图片位置后插入图片
				if (block.lineCount < line.range.end
						&& picturePlaced == 0
						&& y + fitHeight < this.getUsableHeight()) {
					if (columnStyle == 0)
						picBean = this.layoutPicture(
								block, 0, (int) y,
								showHead);
					else if (columnStyle == 1)
						picBean = this.layoutPicture(
								block, (int) this.columnWidth,
								(int) y, showHead);

					y = picBean.rect.bottom
							+ paddingBottom / 2.0F;
					// picturePlaced blocks a second insertion, so each call places at most one
					// picture.
					picturePlaced = 1;
				}
			}
			ArticleConfig.pageCount = (1 + ArticleConfig.pageCount);
		}
		result.put("distance", Float.valueOf(y));
		result.put("cutIndex", Integer.valueOf(lineIndex));
		result.put("picbean", picBean);
		return result;
	}

	/**
	 * Lines go in the left column only, shifted right by indent; cutIndex is the count
	 * placed.
	 */
	private HashMap layoutTags(ArrayList<LineBean> lines,
			float y, float indent) {
		int lineIndex = 0;
		HashMap result = new HashMap();
		int placedCount = 0;
		if (lines != null && lines.size() > 0) {
			int size = lines.size();
			for (; (lineIndex < size)
					&& (y < this.getUsableHeight()); lineIndex++) {

				RectF rect = new RectF();
				// x is fixed to the left column, e.g. paddingLeft 20, paddingRight 20, indent 30
				// and columnWidth 400 give 50..380.
				rect.left = (paddingLeft + indent + 0 * this.columnWidth);
				rect.right = (0 + this.columnWidth * (1)
						- paddingRight);
				rect.top = y;
				rect.bottom = (rect.top + this.paint.getLineHeight());
				this.currentRect = rect;

				y = 5 + this.currentRect.bottom;
				LineBean line = lines.get(lineIndex);
				line.rect = this.currentRect;
			}
			placedCount = lineIndex;
			ArticleConfig.pageCount = (1 + ArticleConfig.pageCount);
		}
		result.put("distance", Float.valueOf(y));
		result.put("cutIndex", Integer.valueOf(placedCount));
		return result;
	}

	/**
	 * Builds the same rect as createRowRect; the layout loops use this one for every line except
	 * index 0.
	 */
	private RectF createRowRectAt(float top, int column) {
		RectF rect = new RectF();
		rect.left = (column * this.columnWidth + paddingLeft);
		rect.right = (this.columnWidth * (column + 1) - paddingRight);
		rect.top = top;
		rect.bottom = (rect.top + this.paint.getLineHeight());
		return rect;
	}

	/**
	 * Breaks text into LineBean ranges of inclusive character offsets. Each pass measures at most
	 * the next 100 characters at the paint's current size and cuts just after the first newline
	 * that falls within the part that fits; e.g. 30 fitting characters with a newline at index 12
	 * give a 13-character line ending at the newline.
	 */
	private ArrayList splitText(String articleKey, float columnWidth) {
		ArrayList contentList = new ArrayList();
		LineBean line;
		int totalLength = articleKey.length();
		contentList.clear();
		int lineStart = 0;
		String remaining = articleKey;
		// The loop stops once a line ends at or past the last character; empty or one-character
		// text gives no lines.
		for (int lineEnd = 0; lineEnd < totalLength - 1; lineEnd = line.range.end) {
			String chunk;
			// Measuring only the first 100 characters caps a line at 100 characters.
			if (remaining.length() > 100)
				chunk = remaining.substring(0, 100);
			else
				chunk = remaining;
			int fitCount = this.paint.countFitChars(chunk, columnWidth
					- paddingLeft - paddingRight);
			// 一行内遇到换行符时在换行符处断开
			int lineLength = chunk.substring(0, fitCount).indexOf("\n");
			if (lineLength != -1)
				lineLength = lineLength + 1;
			else
				lineLength = fitCount;
			TextRange range = new TextRange(lineStart, lineLength + lineStart - 1);
			RectF rect = new RectF();
			line = new LineBean();
			line.range = range;
			line.rect = rect;
			// remaining drops exactly this line's characters, which keeps it aligned with
			// lineStart.
			remaining = remaining.substring(line.range.end
					- line.range.start + 1);
			contentList.add(line);
			lineStart = line.range.end + 1;
		}
		return contentList;
	}

	/**
	 * Pages for the view size, read from cache when present. The cache file is md5(articleId +
	 * keySuffix) under bratevel_read/art on external storage, so the int argument is part of the
	 * key.
	 */
	public final ArrayList loadPages(float viewWidth,
			float viewHeight, ArticleDetail articalDetail, int keySuffix) {
		ArrayList pages;
		String str = articalDetail.articleId;
		str = str + keySuffix;
		str = Environment.getExternalStorageDirectory().getPath()
				+ "/bratevel_read/art/" + FileUtil.md5(str);
		String cache_data = FileUtils.readFile(str);

		// A cache hit skips layout entirely, so this call sets none of the layout fields.
		if (cache_data != null) {
			pages = PageCodec.parsePages(cache_data);
		} else {
			// Each column is half the view width, and the page height excludes the head.
			pageHeight = (viewHeight - headHeight);
			columnWidth = (viewWidth / 2.0F);
			articleKey = articalDetail.content;
			subtitle = articalDetail.title;
			tag = articalDetail.magTitle;
			pictures = (ArrayList) articalDetail.blocks;
			// An empty content keeps whatever block this instance built before; an empty tag or
			// subtitle gives an empty block.
			if (!articleKey.equals("") && articleKey != null)
				contentBlock = splitIntoPages(articleKey, columnWidth);
			// splitIntoTag and splitIntoSubtitle each set the paint size before splitting, so
			// title, tag and content lines are each measured at their own size.
			tagBlock = splitIntoTag(tag, columnWidth);
			subtitleBlock = splitIntoSubtitle(subtitle, columnWidth);
			if (pictures != null && pictures.size() > 0) {
				ArrayList leadPictures = new ArrayList();
				ImageBean leadPicture = new ImageBean();
				int top = (int) paddingTop;
				if (pictures != null && pictures.size() > 0) {
					// The first picture block becomes the lead picture at the top of page 1's left
					// column, placed without the head, and the text starts half a top padding
					// below it.
					leadPicture = this.layoutPicture(
							(TextBlockBean) pictures.get(0), 0, top, false);
					top = (int) (leadPicture.rect.bottom + paddingTop / 2.0F);
					picCount = this.pictures.size();
					// Moving picIndex past the lead picture makes layoutPictures continue from the
					// next block.
					picIndex++;
					leadPictures.add(leadPicture);

				} else {
					picIndex = 0;
					picCount = 0;
				}

				// Title, tag and content are laid out in turn in page 1's left column, each
				// starting at the previous result's distance; the content's cutIndex is where
				// layoutPictures picks up.
				HashMap titleResult = layoutLines(0, subtitleBlock.getTitles(), top, 0);
				HashMap tagResult = layoutLines(0, tagBlock.tags, ((Float) titleResult.get("distance")).floatValue(), 0);
				HashMap contentResult = layoutLines(0, contentBlock.contentList, ((Float) tagResult.get("distance")).floatValue(), 0);
				// columnCount 1 marks page 1's left column as already filled; showHead false
				// leaves page 1 without the head bar.
				pages = this.layoutPictures(((Integer) contentResult.get("cutIndex")).intValue(), 1, 0, leadPictures, false);
			} else {
				List noPictures = new ArrayList();

				int top = 0;
				// With showImages on, the text starts below the head area, e.g. headHeight 60 and
				// paddingTop 20 give y 80.
				if (true == ArticleConfig.showImages)
					top = (int) (headHeight + paddingTop);
				else
					top = (int) paddingTop;
				// Title and tag lines are indented by the head bar's width plus half the left
				// padding.
				float indent = paddingLeft / 2.0F + blockLineWidth;
				HashMap titleResult = this.layoutTags(this.subtitleBlock
						.getTitles(), top, indent);
				HashMap tagResult = this.layoutTags(this.tagBlock.tags, (
						(Float) titleResult.get("distance"))
						.floatValue(), paddingLeft / 2.0F
						+ blockLineWidth);
				this.contentBottom = ((Float) tagResult.get("distance"))
						.floatValue();
				HashMap contentResult = layoutLines(0, contentBlock.contentList, ((Float) tagResult.get("distance")).floatValue(), 0);
				// showHead true makes buildLastPage draw the head bar on page 1, and the empty
				// list gives that page no lead picture.
				pages = this.layoutPictures(((Integer) contentResult.get("cutIndex")).intValue(), 1, 0, noPictures, true);
			}
			String json = PageCodec.toJsonString(pages);
			// An empty result is not cached, so it is laid out again on the next call.
			if (pages.size() > 0) {
				fileCache.writeFile(str, json);
			}
		}
		return pages;
	}

	/**
	 * The articleKey parameter shadows the static field and holds the tag text; it is split at the
	 * tag size.
	 */
	private TagBean splitIntoTag(String articleKey, float columnWidth) {
		paint.setTextSize(ArticleConfig.tagTextSize);
		TagBean content = new TagBean();
		content.tags = splitText(articleKey, columnWidth);
		return content;

	}

	/**
	 * Title lines are split at the title size.
	 */
	private TitleBean splitIntoSubtitle(String text, float width) {
		this.paint.setTextSize(ArticleConfig.titleTextSize);
		TitleBean subtitleBean = new TitleBean();
		subtitleBean.setTitles(splitText(text, width));
		return subtitleBean;
	}

}
