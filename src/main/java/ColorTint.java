/**
 * Fills a row-major ARGB buffer with a vertical gradient: pixels with nonzero alpha take the
 * current color, others become 0, and after each row every RGB channel above 10 drops by 10, alpha
 * kept.
 */
class ColorTint {
    private static int adjustChannel(int color, int channel) {
        int v = (color >> channel) & 0xFF;
        if (v > 10) {
            v -= 10;
        }
        return v << channel;
    }

    private static int adjustColor(int color) {
        return (color & 0xFF000000) | ColorTint.adjustChannel(color, 16) | ColorTint.adjustChannel(color, 8) | ColorTint.adjustChannel(color, 0);
    }

    public static void tintPixels(int[] rgb, int width, int height, int color) {
        int offset = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rgb[offset + x] = ((rgb[offset + x] & 0xFF000000) == 0) ? 0 : color;
            }
            color = adjustColor(color);
            offset += width;
        }
    }
}
