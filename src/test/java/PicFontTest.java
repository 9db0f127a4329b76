import static org.junit.Assert.*;

import org.junit.Test;

public class PicFontTest {
    @Test
    public void loadsTheBundledFont() {
        PicFont.loadFont();
        assertTrue(PicFont.instance.loaded);
        assertEquals(12, PicFont.instance.getSize());
        assertEquals(PicFont.instance.size * PicFont.instance.size, PicFont.instance.rgbBuffer.length);
        // a stream that hands the glyphs over a few bytes at a time, as a packed suite's can
        PicFont font = new PicFont();
        font.readFont(new java.io.FilterInputStream(PicFont.class.getResourceAsStream("/font.zkd")) {
            public int read(byte[] b, int off, int len) throws java.io.IOException {
                return super.read(b, off, Math.min(len, 100));
            }
        });
        assertTrue(font.loaded);
    }

    @Test
    public void outlineTintKeepsTransparencyAndDarkensEachRow() {
        int[] rgb = { 0, 0xFF000001, 0xFF000002, 0 };
        ColorTint.tintPixels(rgb, 2, 2, 0xFF808005);
        assertEquals(0, rgb[0]);
        assertEquals(0xFF808005, rgb[1]);
        // the next row is 10 darker per channel; a channel at 10 or below stays
        assertEquals(0xFF767605, rgb[2]);
        assertEquals(0, rgb[3]);
    }
}
