package com.bratevel.pdfreadlib.common.preview;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.artifex.mupdfdemo.MuPDFCore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Renders page previews no higher than maxHeight in the background and keeps the recent ones;
 * the listener hears of each on the UI thread, with the tag it was asked with.
 */
public final class PreviewCache {
	/**
	 * At most this many previews are kept; the least recently used goes first.
	 */
	private static final int MAX_ENTRIES = 24;

	private final MuPDFCore core;
	private final PreviewListener listener;
	private final int maxHeight;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Access order (the true flag): get moves a page to the end, so the first key is the least
	 * recently used.
	 */
	private final Map<Integer, PageBitmaps> cache = new LinkedHashMap<Integer, PageBitmaps>(16, 0.75f, true);
	private final List<Future<?>> tasks = new ArrayList<Future<?>>();
	/** One worker, which ends after a while without work. */
	private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "PreviewCache");
					t.setDaemon(true);
					return t;
				}
			});
	private Point size;

	public PreviewCache(MuPDFCore core, PreviewListener listener, int maxHeight) {
		this.core = core;
		this.listener = listener;
		this.maxHeight = maxHeight;
	}

	/**
	 * The cached preview of a page, or null when it has to be loaded. The flag is accepted from
	 * the callers as given; every preview is kept alike.
	 */
	public final synchronized PageBitmaps getCachedPage(int page, boolean keep) {
		PageBitmaps bitmaps = cache.get(page);
		// An entry whose left bitmap was reset is dropped, so the caller loads it again.
		if (bitmaps != null && bitmaps.getLeftBitmap() == null) {
			cache.remove(page);
			return null;
		}
		return bitmaps;
	}

	public final PageBitmaps getPageBitmaps(int page, boolean keep) {
		return getCachedPage(page, keep);
	}

	/** Renders the page's preview in the background, then tells the listener with this tag. */
	public final synchronized void loadPage(final int page, final Object tag) {
		// After recycle(true) no more work is taken; submit would throw on the shut-down executor.
		if (executor.isShutdown()) {
			return;
		}
		Iterator<Future<?>> it = tasks.iterator();
		while (it.hasNext()) {
			if (it.next().isDone()) {
				it.remove();
			}
		}
		tasks.add(executor.submit(new Runnable() {
			@Override
			public void run() {
				// Checked again on the worker, since an earlier load may have filled the entry
				// meanwhile.
				PageBitmaps bitmaps = getCachedPage(page, true);
				if (bitmaps == null) {
					bitmaps = render(page);
				}
				if (bitmaps != null) {
					deliver(page, bitmaps, tag);
				}
			}
		}));
	}

	public final void loadPreviewAsync(int page, Object tag) {
		loadPage(page, tag);
	}

	private PageBitmaps render(int page) {
		// Out-of-range pages and empty page sizes give no preview and no callback.
		if (page < 0 || page >= core.countPages()) {
			return null;
		}
		PointF pageSize = core.getPageSize(page);
		if (pageSize.x <= 0 || pageSize.y <= 0) {
			return null;
		}
		// Height is capped at maxHeight and width keeps the aspect: a 600 x 800 page with
		// maxHeight 200 renders at 150 x 200.
		int height = Math.max(1, Math.min(maxHeight, (int) pageSize.y));
		int width = Math.max(1, (int) (pageSize.x * height / pageSize.y));
		Bitmap bitmap = core.drawPage(page, width, height, 0, 0, width, height, null);
		if (bitmap == null) {
			return null;
		}
		PageBitmaps bitmaps = new PageBitmaps(bitmap, null);
		final Point newSize = new Point(width, height);
		synchronized (this) {
			cache.put(page, bitmaps);
			// Trims the least recently used entries down to MAX_ENTRIES.
			while (cache.size() > MAX_ENTRIES) {
				Iterator<Integer> eldest = cache.keySet().iterator();
				eldest.next();
				eldest.remove();
			}
			// onSizeChanged fires only when the rendered size differs from the last one.
			if (newSize.equals(size)) {
				return bitmaps;
			}
			size = newSize;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSizeChanged(newSize);
			}
		});
		return bitmaps;
	}

	private void deliver(final int page, final PageBitmaps bitmaps, final Object tag) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPreviewReady(page, bitmaps, tag);
			}
		});
	}

	/** Drops the loads not yet done. */
	public final synchronized void cancelTasks() {
		// A load already running still finishes and delivers.
		for (Future<?> task : tasks) {
			task.cancel(false);
		}
		tasks.clear();
	}

	/** Forgets the cached previews; with all, the cache is done with and its thread ends. */
	public final synchronized void recycle(boolean all) {
		cache.clear();
		if (all) {
			executor.shutdownNow();
		}
	}

	public final synchronized void clear() {
		cache.clear();
	}
}
