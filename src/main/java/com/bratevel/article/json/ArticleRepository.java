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

/**
 * Lays an article out into two-column pages: text is split into column-wide lines, lines get rects
 * top-down, pictures are inserted where text passes their anchor, and each pair of columns becomes
 * one ControlPageBean. Padding and head sizes are static, so every new instance overwrites them
 * for all.
 */
public final class ArticleRepository {
	private float columnWidth;
	private float pageHeight;
	private static String articleKey;
	private RectF currentRect;
	private static float paddingRight = 0F;
	private static float paddingLeft = 0F;
	private static float paddingTop = 0F;
	private static float paddingBottom = 0F;
	private static float headHeight = 0F;
	private static float blockLineWidth = 0F;
	private ArrayList pictures;
	private int picCount = 0;
	private int picIndex = 0;

	private ObjectOutputStream outputStream = null;
	private ObjectInputStream inputStream = null;

	PageCodec splitter;
	FileUtils fileCache;
	PaintFactory paint;
	private TagBean tagBlock;
	private TitleBean subtitleBlock;
	private ContentBean contentBlock;
	private String subtitle;
	private String tag;
	ArrayList pageBeans;
	float contentBottom;

	public ArticleRepository(Context paramContext) {
		paint = new PaintFactory(paramContext);
		paddingBottom = paddingTop = paint.getLineHeight();
		headHeight = paramContext.getResources().getDimension(
				R.dimen.head_height_block);
		blockLineWidth = paramContext.getResources().getDimension(
				R.dimen.block_line_width);
		paddingLeft = paramContext.getResources().getDimension(
				R.dimen.aritcle_padding_left);
		paddingRight = paramContext.getResources().getDimension(
				R.dimen.aritcle_padding_right);
		paddingTop = paramContext.getResources().getDimension(
				R.dimen.aritcle_padding_top);
		paddingBottom = paramContext.getResources().getDimension(
				R.dimen.aritcle_padding_bottom);
		fileCache = new FileUtils();
		splitter = new PageCodec();
	}

	/**
	 * Lowest y a line or picture may start at.
	 */
	private int getUsableHeight() {
		return (int) (this.pageHeight - paddingBottom);
	}

	private RectF createColumnRect(float paramFloat1, float paramFloat2) {
		RectF localRectF = new RectF();
		localRectF.left = paramFloat1;
		localRectF.right = paramFloat2;
		localRectF.top = 0.0F;
		localRectF.bottom = pageHeight;
		return localRectF;
	}

	/**
	 * Height is p5 × p4 / p3, truncated and capped at p6. e.g. p5 400, p3 800, p4 600 gives 300;
	 * at top 100 with p6 500 the bottom is 400. If top + height passes p6, the bottom becomes p6 −
	 * paddingBottom.
	 */
	private static RectF computeImageRect(float paramFloat1,
			float paramFloat2, float paramFloat3, float paramFloat4,
			float paramFloat5, float paramFloat6) {
		float f1 = 1.0F * paramFloat5 / paramFloat3 * paramFloat4;
		int i = (int) f1;
		float f2 = paramFloat6;
		float f3;
		if (i > paramFloat6)
			f3 = f2;
		else
			f3 = i;
		if (f3 + paramFloat2 > f2)
			f2 -= paddingBottom;
		else
			f2 = f3 + paramFloat2;
		return new RectF(paramFloat1, paramFloat2, paramFloat1 + paramFloat5,
				f2);
	}

	/**
	 * One line high, inside column paramInt (0 left, 1 right). e.g. columnWidth 400, paddings 20,
	 * column 1 gives x 420..780.
	 */
	private RectF createRowRect(float paramFloat, int paramInt) {
		RectF localRectF = new RectF();
		localRectF.left = (paramInt * this.columnWidth + paddingLeft);
		localRectF.right = (this.columnWidth * (paramInt + 1) - paddingRight);
		localRectF.top = paramFloat;
		localRectF.bottom = (localRectF.top + this.paint.getLineHeight());
		return localRectF;
	}

	/**
	 * Measured at content text size; splitText reads whatever size textPaint has.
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
	 * One-column page holding lines paramInt1..paramInt2 inclusive, used for a trailing left
	 * column.
	 */
	private ControlPageBean buildPage(int paramInt1, int paramInt2,
			int paramInt3) {
		// Page paramInt3 is 1-based and two columns wide, e.g. page 3 with columnWidth 400 starts
		// at x 1600.
		int i = (paramInt3 - 1) * ((int) 2.0F * (int) this.columnWidth);
		ControlPageBean localxPageItem = new ControlPageBean();
		ContentBean content = new ContentBean();
		ArrayList localArrayList = new ArrayList();
		for (int j = paramInt1; j <= paramInt2; j++)
			localArrayList.add(this.contentBlock.contentList.get(j));
		content.contentList = localArrayList;
		this.contentBlock.contentList.size();
		RectF localRectF = createColumnRect(i, i + this.columnWidth);
		localxPageItem.pageRect = localRectF;
		localxPageItem.contentBean = content;
		localxPageItem.content = articleKey;
		localxPageItem.title = this.subtitle;
		localxPageItem.tag = this.tag;

		localxPageItem.hasHead = ArticleConfig.showImages;

		return localxPageItem;
	}

	/**
	 * pictures must be an ArrayList, or the cast fails.
	 */
	private ControlPageBean buildPageWithPics(int paramInt1, int paramInt2,
			int paramInt3, List pictures) {
		int i = (paramInt3 - 1) * ((int) 2.0F * (int) this.columnWidth);
		ArrayList localArrayList1 = new ArrayList();
		ArrayList localArrayList2 = (ArrayList) pictures;
		ControlPageBean localxPageItem = new ControlPageBean();
		ContentBean content = new ContentBean();
		ArrayList localArrayList3 = new ArrayList();
		for (int j = paramInt1; j <= paramInt2; j++)
			localArrayList3.add(this.contentBlock.contentList.get(j));
		content.contentList = localArrayList3;
		content.contentList.size();
		RectF localRectF = createColumnRect(i, i + 2.0F * this.columnWidth);
		localxPageItem.picBeanList = localArrayList2;
		localxPageItem.pageRect = localRectF;
		localxPageItem.contentBean = content;
		localxPageItem.content = articleKey;
		localxPageItem.title = this.subtitle;
		localxPageItem.tag = this.tag;

		localxPageItem.hasHead = ArticleConfig.showImages;

		return localxPageItem;
	}

	/**
	 * Page at x 0 holding lines 0..paramInt inclusive plus the title and tag blocks;
	 * layoutPictures uses it for page 1.
	 */
	private ControlPageBean buildLastPage(int paramInt,
			List pictures, boolean showHead) {
		ArrayList localArrayList1 = new ArrayList();
		ArrayList localArrayList2 = (ArrayList) pictures;
		ControlPageBean localxPageItem = new ControlPageBean();
		ContentBean localxBodyBean2 = new ContentBean();
		ArrayList localArrayList3 = new ArrayList();
		for (int i = 0;; i++) {
			if (i > paramInt) {
				localxBodyBean2.contentList = localArrayList3;
				if (showHead) {
					RectBean localRectB = new RectBean();
					localRectB.rect = new RectF(paddingLeft, paddingTop,
							paddingLeft + blockLineWidth, contentBottom);
					localRectB.index = -65536;
					localxPageItem.headBean = localRectB;
				}
				RectF localRectF = createColumnRect(0, 2.0F * this.columnWidth);
				localxPageItem.pageRect = localRectF;
				localxPageItem.picBeanList = localArrayList2;
				localxPageItem.hasHead = ArticleConfig.showImages;
				localxPageItem.titleBean = this.subtitleBlock;
				localxPageItem.tagBean = this.tagBlock;
				localxPageItem.contentBean = localxBodyBean2;
				localxPageItem.content = articleKey;
				localxPageItem.title = this.subtitle;
				localxPageItem.tag = this.tag;

				break;
			}
			localArrayList3.add(this.contentBlock.contentList.get(i));
		}
		return localxPageItem;

	}

	/**
	 * Places a picture in a column at (paramInt2, paramInt3); null block gives null. block.x is
	 * capped at usable height minus a quarter page, and the cap is written back into the block,
	 * e.g. pageHeight 800, paddingBottom 40 caps it at 560.
	 */
	private ImageBean layoutPicture(TextBlockBean block, int paramInt2,
			int paramInt3, boolean paramInt4) {
		ImageBean localxImageBean;
		RectF localRectF;
		if (block != null) {
			localxImageBean = new ImageBean();
			localxImageBean.path = block.text;
			localxImageBean.index = block.width;
			if (block.x > getUsableHeight() - this.pageHeight / 4.0F)
				block.x = (int) (getUsableHeight() - this.pageHeight / 4.0F);
			// With a head, the picture must end headHeight higher.
			if (paramInt4)
				localRectF = computeImageRect(paramInt2, paramInt3, block.y,
						block.x, this.columnWidth, getUsableHeight()
								- headHeight);
			else
				localRectF = computeImageRect(paramInt2, paramInt3, block.y,
						block.x, this.columnWidth, getUsableHeight());
			// Insets the rect by paddingLeft on both sides.
			localRectF.set(paddingLeft + localRectF.left, 0F
					+ localRectF.top, -paddingLeft + localRectF.right,
					localRectF.bottom + 0F);
			localxImageBean.rect = localRectF;
		} else
			localxImageBean = null;
		return localxImageBean;
	}

	/**
	 * k counts columns: odd k fills the left column, even k the right, and a page (number k / 2)
	 * is emitted after each even k. m is the first line of the page being built. Callers pass k =
	 * 1, so the first pass fills the right column of page 1.
	 */
	private ArrayList layoutPictures(int paramInt1,
			int paramInt2, int paramInt3, List picList, boolean paramBoolean) {
		int j = paramInt1;
		int k = paramInt2;
		int i1 = paramInt3;
		SparseArray pictureMap = new SparseArray();
		ArrayList itemsList = new ArrayList();
		int m = 0;

		while (j < contentBlock.contentList.size()) {
			k++;
			i1 = k / 2;
			ControlPageBean page = new ControlPageBean();

			page.hasHead = ArticleConfig.showImages;

			int i2 = (int) paddingTop;

			ArrayList localArrayList4;
			// Pictures are taken in order; picIndex moves only when one was placed in this column.
			if (picIndex < picCount) {
				TextBlockBean block = (TextBlockBean) pictures.get(this.picIndex);
				HashMap map3 = this.layoutLinesWithPic(j,
						this.contentBlock.contentList, i2,
						block, (k - 1) % 2,
						page.hasHead);
				ImageBean picBean = (ImageBean) map3
						.get("picbean");
				if (picBean != null) {
					pictureMap.put(k, picBean);
					this.picIndex = (1 + this.picIndex);
				}

				j = ((Integer) map3.get("cutIndex"))
						.intValue();
				if (k % 2 == 0)
					if (i1 == 1) {
						ArrayList localArrayList3 = new ArrayList();
						// Page 1 carries the lead picture from picList before any picture of its
						// right column.
						localArrayList3.add(picList.get(0));
						if (pictureMap.get(k) != null)
							localArrayList3.add(pictureMap.get(k));
						page = this.buildLastPage(j - 1, localArrayList3,
								paramBoolean);
						m = j;
					} else {
						localArrayList4 = new ArrayList();
						if (pictureMap.get(k) != null)
							localArrayList4.add(pictureMap.get(k));
						// Right-column picture goes before the left one.
						if (pictureMap.get(k - 1) != null)
							localArrayList4.add(pictureMap.get(k - 1));
						page = this.buildPageWithPics(m, j - 1, i1,
								localArrayList4);
						m = j;
					}
			} else {
				j = ((Integer) this.layoutLines(j, this.contentBlock.contentList,
						i2, (k - 1) % 2).get("cutIndex")).intValue();
				if (k % 2 == 0)
					if (i1 == 1) {

						page = this.buildLastPage(j - 1, picList,
								paramBoolean);
						m = j;

					} else {
						localArrayList4 = new ArrayList();
						if (pictureMap.get(k) != null)
							localArrayList4.add(pictureMap.get(k));
						if (pictureMap.get(k - 1) != null)
							localArrayList4.add(pictureMap.get(k - 1));
						page = this.buildPageWithPics(m, j - 1, i1,
								localArrayList4);
						m = j;
					}
			}
			if (k % 2 == 0)
				itemsList.add(page);
		}
		// 剩余的单栏内容单独成页
		if (k % 2 == 1) {
			// j is one past the last placed line; buildPage's end index is inclusive.
			j--;
			if (i1 == 0)
				itemsList.add(buildLastPage(j, picList, paramBoolean));
			else
				itemsList.add(buildPage(m, j, i1 + 1));
		}
		return itemsList;

	}

	/**
	 * Gives rects to lines from paramInt1 until the list ends or y reaches the usable height, 5 px
	 * apart. Returns "distance" (next free y) and "cutIndex" (first unplaced line); an empty or
	 * null list returns the input y and 0. e.g. line height 26 from y 40: lines at 40, 71, 102.
	 */
	private HashMap layoutLines(int paramInt1, ArrayList<LineBean> localArrayList,
			float paramFloat, int columnIndex) {
		HashMap<String, Object> localHashMap = new HashMap<String, Object>();
		int paramInt3 = 0;
		float paramInt2 = paramFloat;
		if (localArrayList != null && localArrayList.size() > 0) {
			int i = localArrayList.size();
			for (paramInt3 = paramInt1; (paramInt3 < i)
					&& (paramInt2 < getUsableHeight()); paramInt3++) {
				LineBean localLineBean = localArrayList.get(paramInt3);
				if (paramInt3 == 0) {
					this.currentRect = createRowRect(paramInt2, columnIndex);
				} else {
					this.currentRect = createRowRectAt(paramInt2, columnIndex);
				}
				paramInt2 = 5 + this.currentRect.bottom;
				localLineBean.rect = this.currentRect;
			}
			// pageCount grows once per non-empty call.
			ArticleConfig.pageCount = (1 + ArticleConfig.pageCount);
		}
		localHashMap.put("distance", Float.valueOf(paramInt2));
		localHashMap.put("cutIndex", Integer.valueOf(paramInt3));
		return localHashMap;
	}

	/**
	 * Like layoutLines but also places one picture. If the first line already ends past
	 * block.lineCount the picture goes on top; otherwise after the first line that does, if the
	 * picture still fits below it. "picbean" is null when neither happens. paramInt1 must be a
	 * valid index.
	 */
	private HashMap layoutLinesWithPic(int paramInt1, ArrayList<LineBean> localArrayList,
			float paramFloat, TextBlockBean block, int columnStyle,
			boolean showHead) {
		int paramInt3 = 0;
		ImageBean localxImageBean = null;
		int paramInt2 = 0;
		HashMap localHashMap = new HashMap();
		// Picture height at column width, only used to test the fit, e.g. columnWidth 400 with y
		// 800 and x 1200 gives 600.
		float paramFloat2 = this.columnWidth * 1.0F / block.y * block.x;
		float paramFloat3;
		if (paramFloat2 > this.getUsableHeight())
			paramFloat3 = this.getUsableHeight()
					- this.paint.getLineHeight();
		else
			paramFloat3 = paramFloat2;
		int i = ((LineBean) localArrayList.get(paramInt1)).range.end;
		if (block.lineCount < i) {
			if (columnStyle == 0)
				localxImageBean = this.layoutPicture(block, 0, (int) paramFloat,
						showHead);
			else if (columnStyle == 1)
				localxImageBean = this.layoutPicture(block, (int) this.columnWidth, (int) paramFloat, showHead);
			else
				localxImageBean = null;
			paramInt3 = 1;
			// Text resumes half the bottom padding below the picture.
			paramFloat = localxImageBean.rect.bottom + paddingBottom / 2.0F;
		}
		if (localArrayList != null && localArrayList.size() > 0) {
			int size = localArrayList.size();
			for (paramInt2 = paramInt1; (paramInt2 < size)
					&& (paramFloat < this.getUsableHeight()); paramInt2++) {

				if (paramInt2 == 0)
					this.currentRect = this.createRowRect(paramFloat, columnStyle);
				else
					this.currentRect = this.createRowRectAt(paramFloat, columnStyle);

				paramFloat = this.currentRect.bottom + 5;
				LineBean localLineBean = localArrayList.get(paramInt2);
				localLineBean.rect = this.currentRect;

				// 文字越过图片位置后插入图片
				if (block.lineCount < localLineBean.range.end
						&& paramInt3 == 0
						&& paramFloat + paramFloat3 < this.getUsableHeight()) {
					if (columnStyle == 0)
						localxImageBean = this.layoutPicture(
								block, 0, (int) paramFloat,
								showHead);
					else if (columnStyle == 1)
						localxImageBean = this.layoutPicture(
								block, (int) this.columnWidth,
								(int) paramFloat, showHead);

					paramFloat = localxImageBean.rect.bottom
							+ paddingBottom / 2.0F;
					paramInt3 = 1;
				}
			}
			ArticleConfig.pageCount = (1 + ArticleConfig.pageCount);
		}
		localHashMap.put("distance", Float.valueOf(paramFloat));
		localHashMap.put("cutIndex", Integer.valueOf(paramInt2));
		localHashMap.put("picbean", localxImageBean);
		return localHashMap;
	}

	/**
	 * Lines go in the left column only, shifted right by paramFloat2; cutIndex is the count
	 * placed.
	 */
	private HashMap layoutTags(ArrayList<LineBean> localArrayList,
			float paramFloat, float paramFloat2) {
		int paramInt3 = 0;
		HashMap localHashMap = new HashMap();
		int paramInt2 = 0;
		if (localArrayList != null && localArrayList.size() > 0) {
			int i = localArrayList.size();
			for (; (paramInt3 < i)
					&& (paramFloat < this.getUsableHeight()); paramInt3++) {

				RectF rect = new RectF();
				rect.left = (paddingLeft + paramFloat2 + 0 * this.columnWidth);
				rect.right = (0 + this.columnWidth * (1)
						- paddingRight);
				rect.top = paramFloat;
				rect.bottom = (rect.top + this.paint.getLineHeight());
				this.currentRect = rect;

				paramFloat = 5 + this.currentRect.bottom;
				LineBean localLineBean = localArrayList.get(paramInt3);
				localLineBean.rect = this.currentRect;
			}
			paramInt2 = paramInt3;
			ArticleConfig.pageCount = (1 + ArticleConfig.pageCount);
		}
		localHashMap.put("distance", Float.valueOf(paramFloat));
		localHashMap.put("cutIndex", Integer.valueOf(paramInt2));
		return localHashMap;
	}

	/**
	 * Same geometry as createRowRect.
	 */
	private RectF createRowRectAt(float paramFloat, int paramInt) {
		RectF localRectF = new RectF();
		localRectF.left = (paramInt * this.columnWidth + paddingLeft);
		localRectF.right = (this.columnWidth * (paramInt + 1) - paddingRight);
		localRectF.top = paramFloat;
		localRectF.bottom = (localRectF.top + this.paint.getLineHeight());
		return localRectF;
	}

	/**
	 * Splits text into lines of inclusive char ranges. Each step measures at most the next 100
	 * chars; a newline inside the fitting part ends the line just after it. e.g. "ab\ncd" with
	 * room for 4 chars gives 0..2, then 3..4. Empty text gives no lines.
	 */
	private ArrayList splitText(String articleKey, float columnWidth) {
		ArrayList contentList = new ArrayList();
		LineBean localLineBean;
		int totalLength = articleKey.length();
		contentList.clear();
		int i = 0;
		String localObject1 = articleKey;
		for (int paramInt2 = 0; paramInt2 < totalLength - 1; paramInt2 = localLineBean.range.end) {
			String localObject2;
			if (localObject1.length() > 100)
				localObject2 = localObject1.substring(0, 100);
			else
				localObject2 = localObject1;
			int k = this.paint.countFitChars(localObject2, columnWidth
					- paddingLeft - paddingRight);
			// 一行内遇到换行符时在换行符处断开
			int n = localObject2.substring(0, k).indexOf("\n");
			if (n != -1)
				n = n + 1;
			else
				n = k;
			TextRange localTextRange = new TextRange(i, n + i - 1);
			RectF localRectF = new RectF();
			localLineBean = new LineBean();
			localLineBean.range = localTextRange;
			localLineBean.rect = localRectF;
			localObject1 = localObject1.substring(localLineBean.range.end
					- localLineBean.range.start + 1);
			contentList.add(localLineBean);
			i = localLineBean.range.end + 1;
		}
		return contentList;
	}

	/**
	 * Pages for the view size, read from cache when present. The cache file is md5(articleId +
	 * paramString) under bratevel_read/art on external storage, so the int argument is part of the
	 * key.
	 */
	public final ArrayList loadPages(float paramFloat1,
			float paramFloat2, ArticleDetail articalDetail, int paramString) {
		ArrayList localArrayList;
		String str = articalDetail.articleId;
		str = str + paramString;
		str = Environment.getExternalStorageDirectory().getPath()
				+ "/bratevel_read/art/" + FileUtil.md5(str);
		String cache_data = FileUtils.readFile(str);

		if (cache_data != null) {
			localArrayList = PageCodec.parsePages(cache_data);
		} else {
			// Head height is excluded and each column is half the width, e.g. 800 wide gives
			// columns of 400.
			pageHeight = (paramFloat2 - headHeight);
			columnWidth = (paramFloat1 / 2.0F);
			articleKey = articalDetail.content;
			subtitle = articalDetail.title;
			tag = articalDetail.magTitle;
			pictures = (ArrayList) articalDetail.blocks;
			// An empty content keeps whatever block this instance built before; an empty tag or
			// subtitle gives an empty block.
			if (!articleKey.equals("") && articleKey != null)
				contentBlock = splitIntoPages(articleKey, columnWidth);
			if (!tag.equals("") && tag != null)
				tagBlock = splitIntoTag(tag, columnWidth);
			else
				tagBlock = splitIntoTag("", columnWidth);
			if (!subtitle.equals("") && subtitle != null)
				subtitleBlock = splitIntoSubtitle(subtitle, columnWidth);
			else
				subtitleBlock = splitIntoSubtitle("", columnWidth);
			// Lead picture at the top of the left column, then subtitle, tag and content lines
			// below it; layoutPictures carries on from the first unplaced line.
			if (pictures != null && pictures.size() > 0) {
				ArrayList localArrayList3 = new ArrayList();
				HashMap localHashMap1 = new HashMap();
				HashMap localHashMap2 = new HashMap();
				HashMap localHashMap3 = new HashMap();
				ImageBean localxImageBean = new ImageBean();
				int i1 = (int) paddingTop;
				if (pictures != null && pictures.size() > 0) {
					localxImageBean = this.layoutPicture(
							(TextBlockBean) pictures.get(0), 0, i1, false);
					i1 = (int) (localxImageBean.rect.bottom + paddingTop / 2.0F);
					picCount = this.pictures.size();
					// picIndex moves past the lead picture so layoutPictures places the rest in
					// order.
					picIndex++;
					localArrayList3.add(localxImageBean);

				} else {
					picIndex = 0;
					picCount = 0;
				}

				HashMap localHashMap = layoutLines(0, subtitleBlock.getTitles(), i1, 0);
				HashMap localHashMap4 = layoutLines(0, tagBlock.tags, ((Float) localHashMap.get("distance")).floatValue(), 0);
				HashMap localHashMap5 = layoutLines(0, contentBlock.contentList, ((Float) localHashMap4.get("distance")).floatValue(), 0);
				localArrayList = this.layoutPictures(((Integer) localHashMap5.get("cutIndex")).intValue(), 1, 0, localArrayList3, false);
			} else {
				List localList2 = new ArrayList();
				HashMap localHashMap4 = new HashMap();
				HashMap localHashMap5 = new HashMap();
				HashMap localHashMap6 = new HashMap();

				// Room for the heading area when showImages is set.
				int n = 0;
				if (true == ArticleConfig.showImages)
					n = (int) (headHeight + paddingTop);
				else
					n = (int) paddingTop;
				// Title and tag are indented to clear the bar that buildLastPage draws.
				float f7 = paddingLeft / 2.0F + blockLineWidth;
				HashMap localHashMap7 = this.layoutTags(this.subtitleBlock
						.getTitles(), n, f7);
				HashMap localHashMap8 = this.layoutTags(this.tagBlock.tags, (
						(Float) localHashMap7.get("distance"))
						.floatValue(), paddingLeft / 2.0F
						+ blockLineWidth);
				// The bar ends where the tag lines end.
				this.contentBottom = ((Float) localHashMap8.get("distance"))
						.floatValue();
				HashMap localHashMap9 = layoutLines(0, contentBlock.contentList, ((Float) localHashMap8.get("distance")).floatValue(), 0);
				localArrayList = this.layoutPictures(((Integer) localHashMap9.get("cutIndex")).intValue(), 1, 0, localList2, true);
			}
			String j = PageCodec.toJsonString(localArrayList);
			// Empty results are not cached and are recomputed on the next call.
			if (localArrayList.size() > 0) {
				fileCache.writeFile(str, j);
			}
		}
		return localArrayList;
	}

	private TagBean splitIntoTag(String articleKey, float columnWidth) {
		// Measured at tag text size; splitText reads textPaint's current size.
		paint.setTextSize(ArticleConfig.tagTextSize);
		TagBean content = new TagBean();
		content.tags = splitText(articleKey, columnWidth);
		return content;

	}

	private TitleBean splitIntoSubtitle(String paramString, float paramFloat) {
		this.paint.setTextSize(ArticleConfig.titleTextSize);
		TitleBean localxSubtitleBean = new TitleBean();
		localxSubtitleBean.setTitles(splitText(paramString, paramFloat));
		return localxSubtitleBean;
	}

}
