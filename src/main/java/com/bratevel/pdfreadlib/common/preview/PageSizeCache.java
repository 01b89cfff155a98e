package com.bratevel.pdfreadlib.common.preview;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.artifex.mupdfdemo.MuPDFCore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Measures pages in the background and keeps their sizes; the callback hears of each page on the
 * UI thread.
 */
public final class PageSizeCache {
	private final MuPDFCore core;
	private final PageSizeCallback callback;
	private final SparseArray<PointF> sizes = new SparseArray<PointF>();
	private final List<Future<?>> tasks = new ArrayList<Future<?>>();
	/** Counts cancelAll calls, so a measurement begun before one is not kept. */
	private int generation;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** One worker, which ends after a while without work. */
	private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "PageSizeCache");
					t.setDaemon(true);
					return t;
				}
			});

	public PageSizeCache(MuPDFCore core, PageSizeCallback callback) {
		this.core = core;
		this.callback = callback;
	}

	/** The page's size in points, or null until loadPageSize has measured it. */
	public final synchronized PointF getPageSize(int page) {
		return sizes.get(page);
	}

	public final synchronized void loadPageSize(final int page) {
		// Finished futures are pruned on each submit, so the list doesn't grow with every page
		// asked.
		Iterator<Future<?>> it = tasks.iterator();
		while (it.hasNext()) {
			if (it.next().isDone()) {
				it.remove();
			}
		}
		// The generation at submit time. A result measured after a cancelAll is dropped rather
		// than cached under the old display.
		final int asked = generation;
		tasks.add(executor.submit(new Runnable() {
			@Override
			public void run() {
				PointF size = core.getPageSize(page);
				// Unusable sizes are neither cached nor reported, so getPageSize stays null for
				// that page.
				if (size.x <= 0 || size.y <= 0) {
					return;
				}
				synchronized (PageSizeCache.this) {
					if (asked != generation) {
						return;
					}
					sizes.put(page, size);
				}
				// Posted outside the lock; the callback runs on the main looper.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onPageSizeReady(page);
					}
				});
			}
		}));
	}

	/** Drops the measurements not yet done and the sizes known, which a display change alters. */
	public final synchronized void cancelAll() {
		for (Future<?> task : tasks) {
			// cancel(false) lets a running measurement finish; the generation bump keeps its
			// result out.
			task.cancel(false);
		}
		tasks.clear();
		sizes.clear();
		generation++;
	}
}
