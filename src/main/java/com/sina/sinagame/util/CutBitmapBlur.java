package com.sina.sinagame.util;

import android.graphics.Bitmap;

/**
 * Blurs a mutable bitmap in place: each pixel becomes the mean of the pixels within radius of it,
 * first along the rows, then along the columns. Alpha is kept.
 */
public class CutBitmapBlur {

	public static void fastblur(Bitmap bitmap, int radius) {
		if (bitmap == null || radius < 1 || !bitmap.isMutable()) {
			return;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] line = new int[Math.max(w, h)];
		for (int y = 0; y < h; y++) {
			blurLine(pixels, y * w, 1, w, radius, line);
		}
		for (int x = 0; x < w; x++) {
			blurLine(pixels, x, w, h, radius, line);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	/** Blurs count pixels starting at start, step apart, using line as scratch. */
	static void blurLine(int[] pixels, int start, int step, int count, int radius, int[] line) {
		for (int i = 0; i < count; i++) {
			line[i] = pixels[start + i * step];
		}
		for (int i = 0; i < count; i++) {
			int from = Math.max(0, i - radius);
			int to = Math.min(count - 1, i + radius);
			int r = 0, g = 0, b = 0;
			for (int j = from; j <= to; j++) {
				r += (line[j] >> 16) & 0xff;
				g += (line[j] >> 8) & 0xff;
				b += line[j] & 0xff;
			}
			int n = to - from + 1;
			pixels[start + i * step] = (line[i] & 0xff000000) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
		}
	}
}
