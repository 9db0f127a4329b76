import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * 点阵字库，从资源 /font.zkd 加载字模，并用 Graphics 逐字绘制。
 * <code>
 * PicFont.loadFont();
 * </code>
 */
class PicFont {
	/**
	 * Replaced by each loadFont call, and null until the first one.
	 */
	public static PicFont instance;		// zkd 字库全局实例。

	int size;				// 字库尺寸。
	char[] charCodes;		// 字库索引编码对应表。
	short[] glyphRows16;	// 字模库（用于尺寸不超过16像素的小字库）。
	int[] glyphRows32;		// 字模库（用于尺寸超过16像素的大字库）。
	boolean is16Bit;		// 用于标识当前加载的字库是否是小字库。
	int bitsPerRow;			// 字库记录的算法是按行取16位和32位，这个 bitPerRow 就是16和32。

	boolean loaded;			// 用于标识字库是否已经成功加载。
	
	boolean rgbMode = true;	// 用于标识是否使用 RGB 绘制法。
	boolean outline = false;	// 用于标识是否当 rgbMode 为真时是否要使用边框描边功能。
	int[] rgbBuffer;		// 用于标识临时使用的 RGB 绘制时的像素缓冲区。

	public int getSize() {
		return size;
	}
	
	/**
	 * 开启或关闭 RGB 绘制法，开启后需要额外的像素缓冲区。
	 * @param rgbMode true.RGB绘制法开启，FALSE.RGB绘制法关闭。
	 */
	public void setRgbMode(boolean rgbMode) {
		this.rgbMode = rgbMode;
	}

	/**
	 * 开启或关闭描边支持，要使用描边功能必须开启 RGB 绘制法。
	 * @param outline true.描边开启，FALSE.描边关闭。
	 */
    public void setOutline(boolean outline) {
    	this.outline = outline;
    }
	
    /**
     * 从资源 /font.zkd 读取字库并创建全局实例。
     */
	public static void loadFont() {
		InputStream in = null;
		try {
			in = PicFont.class.getResourceAsStream("/font.zkd");
			instance = new PicFont();
            instance.readFont(in);
            in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {in.close();} catch (Exception e) {}
		}
	}

	/**
	 * 从流中读取4个字节组成一个32位整数（高位在前）。
	 * @param in 输入流，本方法不负责关闭。
	 * @return 从输入流中读取 4个字节 后的32位整数。
	 */
	public int readInt(InputStream in) {
		final int mask = ~0;
		int v = 0;
		try {
			v = in.read() << 24 & mask			// 第一个字节作为最高字节。
			  | in.read() << 16 & mask			// 其余字节依次移位合并。
			  | in.read() << 8 & mask
			  | in.read() & mask;
		} catch (Exception e) {
		}
		return v;
	}
	
	/**
	 * 从流中读取2个字节组成一个16位字符，一般用于读取 zkd 编码文件头。
	 * @param in 输入流。
	 * @return 从输入流中读出的16位字符。
	 */
	public char readChar(InputStream in) {
		final int mask = ~0;
		char v = 0;
		try {
			v = (char) ((in.read() << 8 & mask | in.read() & mask) & 0xFFFF);
		} catch (Exception e) {
		}
		return v;
	}

	/**
	 * 读取字库文件（自动判断小于等于16像素为16位，并读取相应字模库）。
	 * @param in 字库文件的输入流。
	 */
	public void readFont(InputStream in) {
		try {
			// File layout, all big-endian: int size, int charSetSize, charSetSize 2-byte codes,
			// then size rows per glyph of 2 bytes (size up to 16) or 4 bytes.
			size = readInt(in);					// 字库尺寸。
			int charSetSize = readInt(in);		// 字库支持的字符集大小。
			charCodes = new char[charSetSize];	// 字符集索引编码对应数组起始。
			for (int i = 0; i < charSetSize; ++i)
				charCodes[i] = readChar(in);

			is16Bit = size <= 16;				// 是否为小尺寸字库标识。
			bitsPerRow = is16Bit ? 16 : 32;		// 字库的每行按16位或32位存储。

			// For example, size 12 with 100 glyphs needs 100 * 12 * 2 = 2400 bytes.
			byte[] buffer = new byte[charSetSize * size * (is16Bit ? 2 : 4)];
			// A stream may hand the block over in several reads; loaded is true only once all of it
			// has arrived. A shorter stream leaves the font unloaded, and drawChar then does nothing.
			int count = 0, read;
			while (count < buffer.length && (read = in.read(buffer, count, buffer.length - count)) > 0)
				count += read;
			loaded = count == buffer.length;
			if (loaded) {
				if (is16Bit)
					glyphRows16 = toShortArray(buffer);
				else
					glyphRows32 = toIntArray(buffer);
				if (rgbMode) {
					// Holds one glyph of size * size pixels, e.g. 256 ints for a 16-pixel font. It
					// is allocated only if rgbMode is on at load time.
					rgbBuffer = new int[size * size];
				}
			}
		} catch (Exception e) {
			System.out.println("PicFont load failed.");
		}
	}
	
	/**
	 * 将字节数组转换为 16位整数。
	 * @param obuf 原始字节数组。
	 * @return 转换后的16位数组。
	 */
	public static short[] toShortArray(byte[] obuf) {
		// Reads big-endian pairs; an odd trailing byte is ignored.
		short[] ret = new short[obuf.length >> 1];
		for (int i = 0; i < obuf.length - 1; i += 2)
			ret[i >> 1] = (short)(
					(obuf[i  ] & 0xFF) << 8 |
					(obuf[i+1] & 0xFF));
		return ret;
	}
	
	/**
	 * 将字节数组转为为 32位整数。
	 * @param obuf 原始字节数组。
	 * @return 转换后的32位数组，如果原始字节不是4的倍数个字节数是可能出现数组越界。
	 */
	public static int[] toIntArray(byte[] obuf) {
		int[] buf = new int[obuf.length >> 2];
		for (int i = 0; i < obuf.length - 1; i += 4)
			buf[i>>2] = (obuf[i  ] & 0xFF) << 24
					  |	(obuf[i+1] & 0xFF) << 16
					  |	(obuf[i+2] & 0xFF) << 8
					  |	(obuf[i+3] & 0xFF);
		return buf;
	}
	
	/**
	 * 返回字符在字模库中的起始位置。
	 * @param c 欲查找的字符。
	 * @return 如果数组中找到此字，返回此字在数组中对应的起始位置，否则返回 -1。
	 */
	private int indexOf(char c) {
		int findIndex = -1;
		for (int id = 0; id < charCodes.length; ++id)
			if (charCodes[id] == c) { findIndex = id; break; }
		// Turns the code position into the glyph's first row. For example, entry 5 of a 12-pixel
		// font starts at row 60, and entry 0 starts at 0 either way.
		return findIndex > 0 ? findIndex * size : findIndex;
	}

	/**
	 * 绘制字模中的一行像素。
	 * @param g 图形上下文。
	 * @param rowData 字模中的一行数字。
	 * @param x 行数字对应的 X 坐标。
	 * @param y Y 坐标。
	 */
	private void drawRowPixels(Graphics g, int rowData, int x, int y) {
		// Bit b is column x + b, so the lowest bit is the leftmost pixel. Each run of set bits
		// becomes one fillRect; e.g. 0b0111 draws a single 3-pixel span at x.
		int length = 0;
		int leftest = 0;
		for (int b = 0; b < bitsPerRow; ++b) {
			if ((rowData & (1 << b)) == 0) {
				if (length > 0) {
					g.fillRect(x + leftest, y, length, 1);
				}
				length = 0;
			} else {
				if (length++ == 0)
					leftest = b;
				// A run that reaches the last bit has no clear bit after it, so it is flushed
				// here.
				if (b >= bitsPerRow - 1)
					g.fillRect(x + leftest, y, length, 1);
			}
		}
	}
	
	/**
	 * 绘制字模文字。
	 * @param g 图形上下文。
	 * @param index 字模库中用于绘制的字符索引。
	 * @param x 起始 X 坐标。
	 * @param y 起始 Y 坐标。
	 */
	private void drawGlyphPlain(Graphics g, int index, int x, int y) {
		for (int i = index; i < index + size; ++i)
			drawRowPixels(g, is16Bit ? glyphRows16[i] : glyphRows32[i], x, y++);
	}
	
	/**
	 * 使用 drawRGB 绘制字模文字。
	 * @param g 图形上下文。
	 * @param index 字模库中用于绘制的字符索引。
	 * @param x 起始 X 坐标。
	 * @param y 起始 Y 坐标。
	 */
	private void drawGlyphRgb(Graphics g, int index, int x, int y) {
		final int mask = 0xFF000000;		// 设置 Alpha 通道为不透明。
		final int color = g.getColor() | mask;	// 取出当前画笔作为缓冲区颜色。
		int cid = 0;				// 缓冲区索引。
		for (int i = index; i < index + size; ++i) {
			// Only the lowest size bits of each row are used, so sign extension of a short row
			// never reaches the buffer.
			for (int b = 0, rgbRow = is16Bit ? glyphRows16[i] : glyphRows32[i]; b < size; ++b)
				rgbBuffer[cid+b] = ((rgbRow & (1 << b)) != 0 ? color : 0);	// 使用 color 填充 buffer。
			cid += size;
		}
		// 此时 buffer 被字模数组数据填充。
		if (outline) {
			// Outline processing runs on the filled buffer before it is drawn.
			ColorTint.tintPixels(rgbBuffer, size, size, color);
		}
		// 在 Alpha 通道有填充的地方被绘制。
		g.drawRGB(rgbBuffer, 0, size, x, y, size, size, true);
	}

	/**
	 * 绘制单个字符。
	 * @param g 图形上下文。
	 * @param c 待绘制的字符。
	 * @param x 字符的 X 坐标。
	 * @param y 字符的 Y 坐标。
	 */
	public void drawChar(Graphics g, char c, int x, int y) {
		if (loaded == false) return;
		int findIndex = indexOf(c);
		if (findIndex < 0) return;	// 找不到字符索引信息直接返回。
		if (rgbMode)
			drawGlyphRgb(g, findIndex, x, y);
		else
			drawGlyphPlain(g, findIndex, x, y);
	}
	
	/**
	 * 用 x 和 y 作为字符串的起始坐标依次列出。此方法不支持自动换行功能。
	 * @param g 图形上下文。
	 * @param str 待绘制的字符串。
	 * @param x 起始 X 坐标。
	 * @param y 起始 Y 坐标。
	 */
	public void drawString(Graphics g, String str, int x, int y) {
		for (int i = 0; i < str.length(); ++i) {
			drawChar(g, str.charAt(i), x, y);
			// Every character advances a fixed size pixels, so one missing from the font still
			// takes its cell.
			x += size;
		}
	}
}
