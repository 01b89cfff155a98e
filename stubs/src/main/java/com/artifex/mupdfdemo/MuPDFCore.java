package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.PointF;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Stand-in for the native PDF renderer's core (a JNI library that can't be had), written from its
 * callers: it opens a PDF (or an image page file, as a one-page document), counts and measures
 * pages in single or two-page display (the cover alone, then pairs) and draws a region of a page
 * at a scale into a bitmap. The work is handed to Apache PDFBox, which renders into a java.awt
 * image whose pixels are copied into the android Bitmap; so it runs on the JVM (Robolectric), not
 * on a device, where java.awt is missing.
 */
public class MuPDFCore {
	private PDDocument document;
	private PDFRenderer renderer;
	private BufferedImage image;
	private int singlePages;
	private int displayPages = 1;

	/** Opens a PDF; throws when the file isn't a readable PDF (missing, damaged or still locked). */
	public MuPDFCore(String path) throws Exception {
		this(path, null);
	}

	/** Opens a page file: a PDF (the key as its password) or an image, a one-page document. */
	public MuPDFCore(String path, byte[] key) throws Exception {
		byte[] data = Files.readAllBytes(new File(path).toPath());
		try {
			document = key == null ? Loader.loadPDF(data) : Loader.loadPDF(data, new String(key, "ISO-8859-1"));
			renderer = new PDFRenderer(document);
			singlePages = document.getNumberOfPages();
		} catch (IOException e) {
			image = ImageIO.read(new File(path));
			if (image == null) {
				throw e;
			}
			singlePages = 1;
		}
	}

	public class Cookie {
		/** Renders are short and run one at a time, so there is nothing in flight to stop. */
		public void abort() {
		}

		/**
		 * Empty in this stub. In MuPDF the cookie frees its native handle here.
		 */
		public void destroy() {
		}
	}

	public Cookie getCookie() {
		return new Cookie();
	}

	/** Pages as displayed: all of them in single display, the cover and then pairs in two-page display. */
	public synchronized int countPages() {
		if (displayPages == 2 && singlePages > 0) {
			return singlePages / 2 + 1;
		}
		return singlePages;
	}

	public synchronized int countSinglePages() {
		return singlePages;
	}

	public synchronized int getDisplayPages() {
		return displayPages;
	}

	public synchronized void setDisplayPages(int pages) {
		displayPages = pages == 2 ? 2 : 1;
	}

	/** The single pages that a displayed page shows, left to right. */
	private int[] singlesOf(int page) {
		if (displayPages != 2 || page == 0) {
			return new int[] { page };
		}
		int left = page * 2 - 1;
		return left + 1 < singlePages ? new int[] { left, left + 1 } : new int[] { left };
	}

	private PointF singleSize(int page) {
		if (image != null) {
			return new PointF(image.getWidth(), image.getHeight());
		}
		PDPage p = document.getPage(page);
		PDRectangle box = p.getCropBox();
		if (p.getRotation() % 180 != 0) {
			return new PointF(box.getHeight(), box.getWidth());
		}
		return new PointF(box.getWidth(), box.getHeight());
	}

	/** Size of a displayed page in points; a pair lies side by side. */
	public synchronized PointF getPageSize(int page) {
		PointF size = new PointF();
		if (isClosed()) {
			return size;
		}
		for (int single : singlesOf(page)) {
			PointF s = singleSize(single);
			size.x += s.x;
			size.y = Math.max(size.y, s.y);
		}
		return size;
	}

	/**
	 * A new patchW x patchH bitmap holding the region at (patchX, patchY) of the page scaled to
	 * pageW x pageH; null once closed.
	 */
	public synchronized Bitmap drawPage(int page, int pageW, int pageH, int patchX, int patchY,
			int patchW, int patchH, Cookie cookie) {
		if (isClosed() || patchW <= 0 || patchH <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(patchW, patchH, Bitmap.Config.ARGB_8888);
		render(page, bitmap, pageW, pageH, patchX, patchY, patchW, patchH);
		return bitmap;
	}

	/** As drawPage, into the given mutable bitmap. */
	public synchronized void drawPageSynchrinized(int page, Bitmap bitmap, int pageW, int pageH,
			int patchX, int patchY, int patchW, int patchH, Cookie cookie) {
		if (!isClosed() && bitmap != null && !bitmap.isRecycled() && patchW > 0 && patchH > 0) {
			render(page, bitmap, pageW, pageH, patchX, patchY, patchW, patchH);
		}
	}

	private void render(int page, Bitmap bitmap, int pageW, int pageH, int patchX, int patchY,
			int patchW, int patchH) {
		BufferedImage out = new BufferedImage(patchW, patchH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.setBackground(Color.WHITE);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, patchW, patchH);
		g.translate(-patchX, -patchY);
		PointF size = getPageSize(page);
		float scaleX = pageW / size.x;
		float scaleY = pageH / size.y;
		float left = 0;
		try {
			for (int single : singlesOf(page)) {
				PointF s = singleSize(single);
				AffineTransform saved = g.getTransform();
				g.translate(left * scaleX, 0);
				if (image != null) {
					g.drawImage(image, 0, 0, Math.round(s.x * scaleX), Math.round(s.y * scaleY), null);
				} else {
					renderer.renderPageToGraphics(single, g, scaleX, scaleY);
				}
				g.setTransform(saved);
				left += s.x;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			g.dispose();
		}
		int w = Math.min(patchW, bitmap.getWidth());
		int h = Math.min(patchH, bitmap.getHeight());
		int[] pixels = out.getRGB(0, 0, w, h, null, 0, w);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	private boolean isClosed() {
		return document == null && image == null;
	}

	/** Closes the document; later draws return nothing. */
	public synchronized void onDestroy() {
		if (document != null) {
			try {
				document.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		document = null;
		renderer = null;
		image = null;
	}
}
