/*
 * Runs a sliding-window triangle blur. The horizontal pass reads the packed pixels and fills three
 * per-channel arrays. The vertical pass reads those arrays and writes the result back into the
 * packed pixels, keeping each pixel's original alpha. Each pass keeps three running totals: the
 * weighted window sum, the sum of the leaving half (centre and left taps) and the sum of the
 * entering half (right taps). Because of these totals, each output pixel costs a fixed number of
 * additions and subtractions, whatever the image size.
 */
package alpha.td.launchern.blurfilter;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

/**
 * Blurs the bitmap in place with a 5-tap (1,2,3,2,1) filter, first along rows, then along columns.
 */
public final class BoxBlur {
	public static Bitmap blur(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int pixels[] = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int maxWidth = width - 1;
		int maxHeight = height - 1;
		int size = width * height;
		int redChannel[] = new int[size];
		int greenChannel[] = new int[size];
		int blueChannel[] = new int[size];
		// Shared by both passes and sized for the longer side. It holds column offsets during the
		// row pass and row offsets times width during the column pass.
		int neighborIndex[] = new int[Math.max(width, height)];
		// Lookup table for sum / 9. The largest weighted sum is 255 * 9 = 2295, which fits in the
		// 2304 entries. A flat channel value of 100 gives a sum of 900, which maps back to 100.
		int divideBy9[] = new int[256 * 9];
		for (int i = 0; i < divideBy9.length; i++)
			divideBy9[i] = i / 9;
		// A ring of five samples, one per tap, each holding red, green and blue. The sample
		// leaving the window is overwritten by the one entering it.
		int rgbPerPixel[][] = (int[][]) Array.newInstance(int.class, new int[] {1 + (2 * 2), 3});
		int yw = 0;
		int p = 0;
		for (int y = 0; y < height; y++) {
			int redSum = 0;
			int greenSum = 0;
			int blueSum = 0;
			int outputRed = 0;
			int outputGreen = 0;
			int outputBlue = 0;
			int inputRed = 0;
			int inputGreen = 0;
			int inputBlue = 0;
			for (int i = -2; i <= 2; i++) {
				// Edge pixels repeat. Taps left of the row start read column 0, and taps past the
				// end are clamped to the last column.
				int color = pixels[p + Math.min(maxWidth, Math.max(i, 0))];
				int rgb[] = rgbPerPixel[i + 2];
				rgb[0] = (color & 0xff0000) >> 16;
				rgb[1] = (color & 0xff00) >> 8;
				rgb[2] = (color & 0xff);
				// The weight 3 - |i| gives 1, 2, 3, 2, 1, which sums to 9.
				int j = (2 + 1) - Math.abs(i);
				redSum += rgb[0] * j;
				greenSum += rgb[1] * j;
				blueSum += rgb[2] * j;
				// The centre and left taps feed the leaving-half totals, and the two right taps
				// feed the entering-half totals.
				if (i > 0) {
					inputRed += rgb[0];
					inputGreen += rgb[1];
					inputBlue += rgb[2];
				} else {
					outputRed += rgb[0];
					outputGreen += rgb[1];
					outputBlue += rgb[2];
				}
			}

			int rgbIndex = 2;
			for (int x = 0; x < width; x++) {
				redChannel[p] = divideBy9[redSum];
				greenChannel[p] = divideBy9[greenSum];
				blueChannel[p] = divideBy9[blueSum];
				redSum -= outputRed;
				greenSum -= outputGreen;
				blueSum -= outputBlue;
				// Adding 1000 keeps the modulo non-negative. The slot two behind rgbIndex holds
				// the oldest sample, which leaves the window here and is reused for the sample
				// that enters.
				int rgb[] = rgbPerPixel[(1000 + rgbIndex - 2) % (1 + (2 * 2))];
				outputRed -= rgb[0];
				outputGreen -= rgb[1];
				outputBlue -= rgb[2];
				// Column targets are computed on the first row only and reused for every later
				// row. Near the right edge they clamp to the last column.
				if (y == 0)
					neighborIndex[x] = Math.min(x + 2 + 1, maxWidth);
				int color = pixels[yw + neighborIndex[x]];
				rgb[0] = (color & 0xff0000) >> 16;
				rgb[1] = (color & 0xff00) >> 8;
				rgb[2] = (color & 0xff);
				inputRed += rgb[0];
				inputGreen += rgb[1];
				inputBlue += rgb[2];
				redSum += inputRed;
				greenSum += inputGreen;
				blueSum += inputBlue;
				rgbIndex = (rgbIndex + 1) % (1 + (2 * 2));
				// After the ring advances, the new centre sample moves from the entering half to
				// the leaving half.
				rgb = rgbPerPixel[rgbIndex % (1 + (2 * 2))];
				outputRed += rgb[0];
				outputGreen += rgb[1];
				outputBlue += rgb[2];
				inputRed -= rgb[0];
				inputGreen -= rgb[1];
				inputBlue -= rgb[2];
				p++;
			}
			yw += width;
		}
		for (int x = 0; x < width; x++) {
			int redSum = 0;
			int greenSum = 0;
			int blueSum = 0;
			int outputRed = 0;
			int outputGreen = 0;
			int outputBlue = 0;
			int inputRed = 0;
			int inputGreen = 0;
			int inputBlue = 0;
			int yp = -2 * width;
			for (int i = -2; i <= 2; i++) {
				int pos = x + Math.max(0, yp);
				int rgb[] = rgbPerPixel[i + 2];
				rgb[0] = redChannel[pos];
				rgb[1] = greenChannel[pos];
				rgb[2] = blueChannel[pos];
				int j = (2 + 1) - Math.abs(i);
				redSum += redChannel[pos] * j;
				greenSum += greenChannel[pos] * j;
				blueSum += blueChannel[pos] * j;
				if (i > 0) {
					inputRed += rgb[0];
					inputGreen += rgb[1];
					inputBlue += rgb[2];
				} else {
					outputRed += rgb[0];
					outputGreen += rgb[1];
					outputBlue += rgb[2];
				}
				if (i < maxHeight)
					yp += width;
			}

			int rgbIndex = 2;
			int yi = x;
			for (int y = 0; y < height; y++) {
				// Alpha comes from the original pixel, and the three colour channels come from the
				// row-pass results.
				pixels[yi] = (pixels[yi] & 0xff000000) | (divideBy9[redSum] << 16) | (divideBy9[greenSum] << 8) | divideBy9[blueSum];
				redSum -= outputRed;
				greenSum -= outputGreen;
				blueSum -= outputBlue;
				int rgb[] = rgbPerPixel[((1000 + rgbIndex) - 2) % (1 + (2 * 2))];
				outputRed -= rgb[0];
				outputGreen -= rgb[1];
				outputBlue -= rgb[2];
				// Overwriting neighborIndex is valid here because the row pass has finished with
				// it.
				if (x == 0)
					neighborIndex[y] = Math.min(y + 2 + 1, maxHeight) * width;
				int pos = x + neighborIndex[y];
				rgb[0] = redChannel[pos];
				rgb[1] = greenChannel[pos];
				rgb[2] = blueChannel[pos];
				inputRed += rgb[0];
				inputGreen += rgb[1];
				inputBlue += rgb[2];
				redSum += inputRed;
				greenSum += inputGreen;
				blueSum += inputBlue;
				rgbIndex = (rgbIndex + 1) % (1 + (2 * 2));
				rgb = rgbPerPixel[rgbIndex];
				outputRed += rgb[0];
				outputGreen += rgb[1];
				outputBlue += rgb[2];
				inputRed -= rgb[0];
				inputGreen -= rgb[1];
				inputBlue -= rgb[2];
				yi += width;
			}

		}

		// The same bitmap is written back and returned, so it must be mutable.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
