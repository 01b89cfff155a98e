package com.bratevel.readerforpad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.common.bean.Link;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Header of the store grids: an ad banner over two tabs. Mode 0 (the home category) shows the
 * banner, any other mode only the tabs.
 */
public class BookHeaderView extends LinearLayout implements BannerListener,
		View.OnClickListener {
	private final MyBannerViewGroup banner;
	private final TextView firstTab;
	private final TextView secondTab;
	private BookHeaderListener listener;
	private List items;

	public BookHeaderView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		banner = new MyBannerViewGroup(context);
		// The height is taken from the screen width now; updateLayout must be called to follow a
		// rotation.
		addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight()));
		LinearLayout tabs = new LinearLayout(context);
		firstTab = createTab(context, R.string.header_tab_first);
		secondTab = createTab(context, R.string.header_tab_second);
		tabs.addView(firstTab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		tabs.addView(secondTab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.header_tab_height)));
		// The first tab starts highlighted, but no listener call is made for it.
		selectTab(firstTab);
		banner.setDefaultImage();
	}

	private TextView createTab(Context context, int text) {
		TextView tab = new TextView(context);
		tab.setGravity(Gravity.CENTER);
		tab.setText(text);
		tab.setOnClickListener(this);
		return tab;
	}

	private void selectTab(TextView tab) {
		firstTab.setTextColor(getResources().getColor(
				tab == firstTab ? R.color.red : R.color.jx_mulu_child_title_color));
		secondTab.setTextColor(getResources().getColor(
				tab == secondTab ? R.color.red : R.color.jx_mulu_child_title_color));
	}

	/**
	 * The banner keeps the shape of the ad pictures, a third as high as the screen is wide.
	 */
	private int bannerHeight() {
		return getResources().getDisplayMetrics().widthPixels / 3;
	}

	public void setListener(BookHeaderListener listener) {
		this.listener = listener;
	}

	/**
	 * @param links the ads; a link's url is its picture. Without any, the banner shows its default
	 *            picture and takes no taps (it has no link to open).
	 */
	public void setItems(List<Link> links) {
		this.items = links;
		if (links == null || links.isEmpty()) {
			banner.listener = null;
			banner.setDefaultImage();
		} else {
			banner.listener = this;
			banner.setItems(links);
			post(new HeaderUpdateTask(this));
		}
	}

	public void setMode(int mode) {
		// Only the banner is hidden; the tabs stay in every mode.
		banner.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Fits the banner to the screen again, after a rotation.
	 */
	public void updateLayout() {
		banner.setBannerHeight(bannerHeight());
	}

	/**
	 * Shows the picture of the banner page at position, from the cache or once it is loaded.
	 */
	void refreshItem(final int position) {
		// Out-of-range positions are ignored; setItems may have put in a shorter list since the
		// page switch.
		if (items == null || position < 0 || position >= items.size()) {
			return;
		}
		String url = ((Link) items.get(position)).url;
		Bitmap bitmap = ImageLoaderHelper.loadBitmap(getContext(), url);
		if (bitmap != null) {
			banner.setPageBitmap(bitmap, position);
			return;
		}
		// sets the shared loader up on first use
		ImageLoaderHelper.createRequest(this);
		// The picture goes to the position captured now; a failed or empty load leaves the page as
		// it was.
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					banner.setPageBitmap(loadedImage, position);
				}
			}
		});
	}

	@Override
	public void onPageSwitched(int position) {
		refreshItem(position);
	}

	@Override
	public void onPageSettled(int position) {
	}

	@Override
	public void onClick(Link item) {
		if (listener != null) {
			listener.onLinkClick(item);
		}
	}

	@Override
	public void onClick(View view) {
		// The tapped tab is highlighted even with no listener; any view other than firstTab counts
		// as the second tab.
		selectTab((TextView) view);
		if (listener == null) {
			return;
		}
		if (view == firstTab) {
			listener.onRefresh();
		} else {
			listener.onLoadMore();
		}
	}
}
