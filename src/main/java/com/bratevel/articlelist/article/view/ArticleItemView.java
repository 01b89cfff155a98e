/*
 * Builds one article cell inside a RelativeLayout sized to the cell rectangle: a thumbnail, a
 * wrapped title, a single-line tag and a description. bind subtracts the padding to get the
 * content area. It then picks an arrangement from the layout type, whether there is a thumbnail,
 * and the area's proportions. Each arrangement spends a height budget from top to bottom and
 * returns early once the next child no longer fits, so short cells drop the description first and
 * then the tag. Fonts are loaded once and cached in static fields shared by every instance.
 */
package com.bratevel.articlelist.article.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.articlelist.model.ArticleLayout;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.util.Navigator;
import com.bratevel.padfordooland.reader.R;

public final class ArticleItemView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Shared by all instances and reloaded from resources by every constructor.
	 */
	public static int titlePadding = 0;
	public static int tagPadding = 0;
	public static int contentPadding = 0;
	/**
	 * Content area set by bind: the title wraps to contentWidth, and contentHeight is the vertical
	 * budget the arrangements spend.
	 */
	public int contentHeight;
	public int contentWidth;
	private static Typeface regularTypeface;
	private static Typeface boldTypeface;
	public ArticleBean item;
	public ArticleImageView imageView;
	public TextLinesView titleView;
	public TextView tagView;
	public MyReadView contentView;
	/**
	 * Height of one measured line of sample text; a description slot no taller than this is left
	 * out.
	 */
	private int readViewHeight = 0;

	public ArticleItemView(Context context) {
		super(context);
		titlePadding = (int) getResources().getDimension(R.dimen.title_padding);
		tagPadding = (int) getResources().getDimension(R.dimen.tag_padding);
		contentPadding = (int) getResources().getDimension(R.dimen.cont_padding);

		// 图片
		imageView = new ArticleImageView(context);
		// Fixed ids let the RelativeLayout rules below (BELOW, RIGHT_OF, LEFT_OF, ALIGN_LEFT)
		// refer to siblings; each id is unique within this cell.
		imageView.setId(1);

		// 标题
		float titleSize = getResources().getDimension(R.dimen.title_size);
		titleView = new TextLinesView(context);
		titleView.setTypeface(getBoldTypeface(context));
		titleView.setTextSize(titleSize);
		titleView.setId(2);

		// 标签 (getDimension gives pixels, as the title's paint takes them)
		float tagSize = getResources().getDimension(R.dimen.tag_size);
		tagView = new TextView(context);
		tagView.setSingleLine(true);
		tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagSize);
		tagView.setTextColor(getResources().getColor(R.color.jx_mulu_child_des_color));
		tagView.setTypeface(getRegularTypeface(context));
		tagView.setId(3);

		// 内容
		float contentSize = getResources().getDimension(R.dimen.content_size);
		contentView = new MyReadView(context);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
		contentView.setTypeface(getRegularTypeface(context));
		contentView.setId(4);

		// Line spacing changes the measured height, so it is set before readViewHeight is taken
		// below.
		contentView.setLineSpacing(2, 1.1f);
		contentView.setTextColor(getResources().getColor(R.color.jx_mulu_child_des_color));
		contentView.setText("测试");
		// 初始化内容计算高度
		readViewHeight = measureHeight(contentView);

		// Same padding on all four sides, which bind subtracts: a 600 by 400 cell with 20 px
		// padding gives a 560 by 360 content area.
		setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
		setOnClickListener(this);
	}

	/**
	 * Measures a detached view to learn its natural height. Without layout params it assumes
	 * MATCH_PARENT by WRAP_CONTENT. The width spec comes from a zero, unspecified parent spec. The
	 * height stays unspecified unless the params give a positive fixed height.
	 */
	private static int measureHeight(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int heightSpec;
		if (lpHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
		return view.getMeasuredHeight();
	}

	/**
	 * Creates the font on the first call from that caller's assets and reuses it for every later
	 * call and instance.
	 */
	private static Typeface getRegularTypeface(Context app) {
		if (regularTypeface == null) {
			regularTypeface = Typeface.createFromAsset(app.getAssets(), "fonts/FZLanTingHei-R-GBK.TTF");
		}
		return regularTypeface;
	}

	private static Typeface getBoldTypeface(Context app) {
		if (boldTypeface == null) {
			boldTypeface = Typeface.createFromAsset(app.getAssets(), "fonts/FZLanTingHei-DB-GBK.TTF");
		}
		return boldTypeface;
	}

	private static LayoutParams createWrapParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private static LayoutParams createFixedHeightParams(int height) {
		return new LayoutParams(LayoutParams.MATCH_PARENT, height);
	}

	private static LayoutParams createParams(int width, int height) {
		return new LayoutParams(width, height);
	}

	// 文本类型单元格布局
	private void layoutTextOnly(ArticleBean item) {
		// The title takes its wrapped height. The tag is added only if the height left after the
		// title and tagPadding exceeds its measured height. The description is added only if what
		// remains after the tag and contentPadding exceeds readViewHeight. Example: budget 360,
		// title 104, tagPadding 10, tag 30 and contentPadding 12 give 246, then 204 px for the
		// description.
		final int leftHeight = this.contentHeight;
		titleView.wrapText(item.title, contentWidth);
		int titleActualHeight = titleView.getTotalHeight();
		LayoutParams lp = createFixedHeightParams(titleActualHeight);
		addView(titleView, lp);

		final int tagPaddingTop = tagPadding;
		int nextTop = leftHeight - titleActualHeight - tagPaddingTop;
		tagView.setText(item.magTitle);
		int actualHeight = measureHeight(tagView);
		if (nextTop <= actualHeight) {
			return;
		}

		lp = createWrapParams();
		lp.topMargin = titlePadding;
		lp.addRule(RelativeLayout.BELOW, titleView.getId());
		addView(tagView, lp);

		int contentPaddingTop = contentPadding;
		nextTop -= (actualHeight + contentPaddingTop);
		if (nextTop <= readViewHeight) {
			return;
		}

		// The description gets all remaining height as a fixed size, not WRAP_CONTENT, so it
		// reaches the bottom of the budget.
		lp = createFixedHeightParams(nextTop);
		lp.topMargin = contentPaddingTop;
		lp.addRule(RelativeLayout.BELOW, tagView.getId());
		addView(contentView, lp);
		contentView.setText(item.des);
	}

	/**
	 * Lays out this cell once: children are added without removing earlier ones, and addView
	 * rejects a view that already has a parent. A null layout or item leaves the cell empty.
	 */
	public final void bind(ArticleLayout layout, ArticleBean item) {
		if (layout == null || item == null) {
			return;
		}
		this.item = item;
		// 可用内容区宽高
		contentWidth = layout.rect.width() - getPaddingLeft() - getPaddingRight();
		contentHeight = layout.rect.height() - getPaddingTop() - getPaddingBottom();
		LayoutParams lp;

		switch (layout.type) {
		case TYPE_A:
			//上图下文
			if (TextUtils.isEmpty(item.thumbnail)) {
				layoutTextOnly(item);
				return;
			}

			int leftHeight = this.contentHeight;

			// 50%的高度为缩略图高度
			int imagePaddingTop = titlePadding;
			// The image starts at half the content height; with 360 px that is 180.
			int imageRawHeight = (int) (leftHeight * 1f / 2);
			// 计算标题的实际高度
			titleView.wrapText(item.title, this.contentWidth);
			int titleActualHeight = titleView.getTotalHeight();
			// 计算文本剩下的高度
			int nextTop = (leftHeight - titleActualHeight - imagePaddingTop);

			// 缩略图实际的高度, 不能大于标题以外的剩余高度
			int imageActualHeight = Math.min(imageRawHeight, nextTop);

			//宽度同时大于缩略图高度和内容高度的两倍时使用左图右文布局, 否则上图下文
			if (!(this.contentWidth > imageActualHeight * 2 
					&& this.contentWidth > leftHeight * 2)) {
				// 图片
				lp = createParams(contentWidth, imageActualHeight);
				// Stacked branch, reached unless the width exceeds twice the content height: a 560
				// by 360 area (560 ≤ 720) stacks, while 900 by 300 goes side by side. The image
				// spans the full width at imageActualHeight.
				addView(imageView, lp);
				imageView.setImagePath(item.thumbnail);

				lp = createFixedHeightParams(titleActualHeight);
				lp.topMargin = imagePaddingTop;
				lp.addRule(RelativeLayout.BELOW, imageView.getId());
				addView(titleView, lp);

				// 标签
				int tagMaxHeight = nextTop - imageActualHeight - tagPadding;
				// The tag budget is what the title leaves, minus the image and tagPadding. With
				// 360 px, a 104 px title, padding 20 and tagPadding 10: nextTop is 236, the image
				// 180, leaving 46 for the tag.
				tagView.setText(item.magTitle);
				int actualHeight = measureHeight(tagView);
				if (tagMaxHeight < actualHeight) {
					return;
				}

				lp = createWrapParams();
				lp.topMargin = titlePadding;
				lp.addRule(RelativeLayout.BELOW, titleView.getId());
				addView(tagView, lp);

				// 内容
				nextTop = tagMaxHeight - actualHeight - contentPadding;
				// Continuing the example, a 30 px tag and contentPadding 12 leave 4 px, which is
				// below readViewHeight, so the description is dropped.
				if (nextTop <= readViewHeight) {
					return;
				}

				lp = createFixedHeightParams(nextTop);
				lp.topMargin = contentPadding;
				lp.addRule(RelativeLayout.BELOW, tagView.getId());
				addView(contentView, lp);
				contentView.setText(item.des);
			} else {
				//使用左图右文的形式布局
				// 是否配图
				if (TextUtils.isEmpty(item.thumbnail)) {
					layoutTextOnly(item);
					return;
				}
				// Side by side: the image takes a third of the width (integer division) and the
				// full content height. The title, tag and description share the remaining width,
				// nextWidth, to its right.
				leftHeight = this.contentHeight;

				// 图片宽度为内容宽度的1/3
				int coverWidth = (int) (1 * (this.contentWidth) / 3);
				float tmpHeight = (float) (leftHeight * 1d / 2);
				// 实际图片高度
				imageActualHeight = Math.min((int) tmpHeight, leftHeight); 

				// 图片
				lp = createParams(coverWidth, leftHeight);
				addView(imageView, lp);
				imageView.setImagePath(item.thumbnail);

				// 标题
				int nextWidth = this.contentWidth - coverWidth - titlePadding;
				// Wraps the title again at the narrower column width, replacing the lines wrapped
				// for the full width above.
				titleView.wrapText(item.title, nextWidth);
				titleActualHeight = titleView.getTotalHeight();
				lp = createFixedHeightParams(titleActualHeight);
				lp.topMargin = titlePadding;
				lp.leftMargin = titlePadding;
				lp.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
				addView(titleView, lp);

				// The column's height budget starts from the full content height, since the image
				// sits beside the text rather than above it.
				nextTop = leftHeight - titleActualHeight;
				int tagMaxHeight = nextTop;
				tagMaxHeight -= tagPadding;

				tagView.setText(item.magTitle);
				int actualHeight = measureHeight(tagView);
				if (tagMaxHeight < actualHeight) {
					return;
				}

				lp = createWrapParams();
				lp.topMargin = titlePadding;
				// ALIGN_LEFT with the title keeps the tag in the column to the right of the image.
				lp.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
				lp.addRule(RelativeLayout.BELOW, titleView.getId());
				addView(tagView, lp);
				nextTop -= (actualHeight + tagPadding);
				nextTop -= contentPadding;
				if (nextTop <= readViewHeight) {
					return;
				}

				// The description is limited to the column width and the remaining height.
				lp = createParams(nextWidth, nextTop);
				lp.topMargin = contentPadding;
				lp.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
				lp.addRule(RelativeLayout.BELOW, tagView.getId());
				addView(contentView, lp);
				contentView.setText(item.des);
			}

			break;
		// Mirror of TYPE_A. For very wide areas the image sits on the right with the text to its
		// left. Otherwise the title stays at the top and the half-height image is pinned to the
		// bottom, with the tag and description between them.
		case TYPE_B:
			//==右图左文 或 上文下图形式布局==

			if (TextUtils.isEmpty(item.thumbnail)) {
				layoutTextOnly(item);
				return;
			}
			leftHeight = this.contentHeight;

			// 图片
			// 50%的高度为缩略图高度
			int coverHeight = (int) (1 * (leftHeight) / 2);
			// 计算标题的实际高度
			titleView.wrapText(item.title, contentWidth);
			titleActualHeight = titleView.getTotalHeight();

			if (this.contentWidth > coverHeight * 2 
					&& this.contentWidth > leftHeight * 2) {

				// 是否配图
				if (item.thumbnail == null) {
					layoutTextOnly(item);
					return;
				}
				leftHeight = this.contentHeight;
				// 图片宽度为内容宽度的1/3
				int coverWidth = (int) (1 * (this.contentWidth) / 3);
				float tmpHeight = (float) (leftHeight * 1d / 2);
				// 实际图片高度
				imageActualHeight = Math.min((int) tmpHeight, leftHeight);

				// 图片
				lp = createParams(coverWidth, leftHeight);
				// Pinned to the right edge; each text child below uses LEFT_OF so it stays in the
				// column beside it.
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				addView(imageView, lp);
				imageView.setImagePath(item.thumbnail);

				int nextWidth = this.contentWidth - coverWidth - titlePadding;

				// 标题
				titleView.wrapText(item.title, nextWidth);
				nextTop = titleView.getTotalHeight();
				lp = createParams(nextWidth, nextTop); 
				lp.topMargin = titlePadding;
				lp.rightMargin = titlePadding;
				lp.addRule(RelativeLayout.LEFT_OF, imageView.getId());
				addView(titleView, lp);
				// leftHeight now tracks the height still free below the title in this column.
				leftHeight -= nextTop;

				// 分类
				int tagMaxHeight = leftHeight;
				tagMaxHeight -= tagPadding;

				tagView.setText(item.magTitle);
				int actualHeight = measureHeight(tagView);
				if (tagMaxHeight < actualHeight) {
					return;
				}

				lp = createWrapParams();
				lp.topMargin = titlePadding;
				lp.rightMargin = titlePadding;
				lp.addRule(RelativeLayout.LEFT_OF, imageView.getId());
				lp.addRule(RelativeLayout.BELOW, titleView.getId());
				addView(tagView, lp);
				leftHeight -= (actualHeight + tagPadding);
				nextTop = leftHeight - contentPadding;
				if (nextTop <= readViewHeight) {
					return;
				}

				//desc
				lp = createParams(nextWidth, nextTop);
				lp.topMargin = contentPadding;
				lp.rightMargin = titlePadding;
				lp.addRule(RelativeLayout.LEFT_OF, imageView.getId());
				lp.addRule(RelativeLayout.BELOW, tagView.getId());
				addView(contentView, lp);
				contentView.setText(item.des);
			} else {
				// Stacked variant: the title goes first at the top, and the image spans the full
				// width at coverHeight on the bottom edge.
				lp = createFixedHeightParams(titleActualHeight);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				addView(titleView, lp);

				// 图片
				lp = createParams(contentWidth, coverHeight);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				addView(imageView, lp);
				imageView.setImagePath(item.thumbnail);

				// Gap between the title and the image: 360 minus a 180 px image, a 104 px title
				// and tagPadding 10 leaves 66 for the tag and description.
				nextTop = leftHeight - coverHeight - titleActualHeight - tagPadding;

				tagView.setText(item.magTitle);
				int actualHeight = measureHeight(tagView);
				if (nextTop <= actualHeight) {
					return;
				}
				lp = createWrapParams();
				lp.topMargin = titlePadding;
				lp.addRule(RelativeLayout.BELOW, titleView.getId());
				addView(tagView, lp);

				// The tag and description fill only that gap: with a 30 px tag, the description
				// gets 66 - 40 - 12 = 14 px and is dropped unless readViewHeight is smaller.
				nextTop -= (actualHeight + tagPadding);
				imagePaddingTop = contentPadding;
				nextTop -= imagePaddingTop;
				if (nextTop <= readViewHeight) {
					return;
				}

				lp = createFixedHeightParams(nextTop);
				lp.topMargin = imagePaddingTop;
				lp.addRule(RelativeLayout.BELOW, tagView.getId());
				addView(contentView, lp);
				contentView.setText(item.des);
			}
			break;
		default:
			//当类型 matcher 不到时为文本类型处理
			layoutTextOnly(item);
			break;
		}
	}

	@Override
	public final void onClick(View v) {
		if (item == null) {
			return;
		}
		// Casts the context to Activity, so the view must be created with an Activity context; a
		// click before bind does nothing.
		Navigator.openArticle((Activity) getContext(), item.articleId);
	}
}
