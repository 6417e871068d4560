package com.android.gifsep.gifmerge.codec.gif.encoder;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 把一组 Bitmap 编码成循环播放的 GIF89a：每帧自带不超过 256 色的调色板（颜色少时原样保留，多时中位切分），
 * 像素用 LZW 压缩。尺寸取第一帧，之后的帧左上对齐裁切或补黑。
 */
public class GifEncoder
{
	private OutputStream out;
	private boolean started;
	private boolean firstFrame;
	private int width;
	private int height;
	private int delay;

	public final void init()
	{
		out = null;
		started = false;
		firstFrame = true;
		width = 0;
		height = 0;
		delay = 0;
	}

	public final boolean start(String file)
	{
		try
		{
			out = new BufferedOutputStream(new FileOutputStream(file));
			out.write("GIF89a".getBytes("US-ASCII"));
			started = true;
			firstFrame = true;
		} catch (IOException e)
		{
			started = false;
		}
		return started;
	}

	/** 下一帧的显示时间，毫秒（GIF 以 1/100 秒计） */
	public final void setDelay(int ms)
	{
		delay = Math.round(ms / 10.0f);
	}

	public final boolean addFrame(Bitmap image)
	{
		if (image == null || !started)
			return false;
		try
		{
			if (firstFrame)
			{
				width = image.getWidth();
				height = image.getHeight();
			}
			int[] pixels = new int[width * height];
			int w = Math.min(width, image.getWidth()), h = Math.min(height, image.getHeight());
			int[] row = new int[w];
			for (int y = 0; y < h; y++)
			{
				image.getPixels(row, 0, w, 0, y, w, 1);
				System.arraycopy(row, 0, pixels, y * width, w);
			}
			int[] palette = new int[256];
			byte[] indices = new byte[pixels.length];
			int colors = quantize(pixels, palette, indices);
			int depth = 1;
			while ((1 << depth) < colors)
				depth++;
			if (firstFrame)
			{
				// 逻辑屏幕描述符，第一帧的调色板作全局调色板
				writeShort(width);
				writeShort(height);
				out.write(0x80 | 0x70 | (depth - 1));
				out.write(0);
				out.write(0);
				writePalette(palette, depth);
				// NETSCAPE2.0 扩展：无限循环
				out.write(new byte[] { 0x21, (byte) 0xff, 0x0b });
				out.write("NETSCAPE2.0".getBytes("US-ASCII"));
				out.write(new byte[] { 3, 1, 0, 0, 0 });
			}
			// 图形控制扩展：无透明色，只带延迟
			out.write(new byte[] { 0x21, (byte) 0xf9, 4, 0 });
			writeShort(delay);
			out.write(0);
			out.write(0);
			// 图像描述符
			out.write(0x2c);
			writeShort(0);
			writeShort(0);
			writeShort(width);
			writeShort(height);
			if (firstFrame)
				out.write(0);
			else
			{
				out.write(0x80 | (depth - 1));
				writePalette(palette, depth);
			}
			writeLzw(indices, Math.max(2, depth));
			firstFrame = false;
			return true;
		} catch (IOException e)
		{
			return false;
		}
	}

	public final boolean finish()
	{
		if (!started)
			return false;
		started = false;
		try
		{
			out.write(0x3b);
			out.flush();
			out.close();
			return true;
		} catch (IOException e)
		{
			return false;
		} finally
		{
			out = null;
			firstFrame = true;
		}
	}

	/**
	 * Fills palette and indices and returns the number of colours used.
	 */
	private static int quantize(int[] pixels, int[] palette, byte[] indices)
	{
		Map<Integer, Integer> exact = new HashMap<Integer, Integer>();
		for (int p : pixels)
		{
			Integer rgb = p & 0xffffff;
			if (!exact.containsKey(rgb))
			{
				if (exact.size() == 256)
				{
					exact = null;
					break;
				}
				palette[exact.size()] = rgb;
				exact.put(rgb, exact.size());
			}
		}
		if (exact != null)
		{
			for (int i = 0; i < pixels.length; i++)
				indices[i] = (byte) (int) exact.get(pixels[i] & 0xffffff);
			return exact.size();
		}
		// 超过 256 色：在 15 位色的直方图上做中位切分
		int[] hist = new int[32768];
		for (int p : pixels)
			hist[rgb15(p)]++;
		int used = 0;
		for (int c = 0; c < hist.length; c++)
			if (hist[c] > 0)
				used++;
		int[] colors = new int[used];
		for (int c = 0, n = 0; c < hist.length; c++)
			if (hist[c] > 0)
				colors[n++] = c;
		int[] boxStart = new int[256], boxEnd = new int[256];
		boxEnd[0] = used;
		int boxes = 1;
		while (boxes < 256)
		{
			int best = -1, bestRange = 0, bestShift = 0;
			for (int b = 0; b < boxes; b++)
			{
				for (int shift = 0; shift <= 10; shift += 5)
				{
					int min = 31, max = 0;
					for (int i = boxStart[b]; i < boxEnd[b]; i++)
					{
						int v = (colors[i] >> shift) & 31;
						min = Math.min(min, v);
						max = Math.max(max, v);
					}
					if (max - min > bestRange)
					{
						bestRange = max - min;
						best = b;
						bestShift = shift;
					}
				}
			}
			if (best < 0)
				break;
			int s = boxStart[best], e = boxEnd[best];
			int[] keys = new int[e - s];
			long total = 0;
			for (int i = s; i < e; i++)
			{
				keys[i - s] = (((colors[i] >> bestShift) & 31) << 15) | colors[i];
				total += hist[colors[i]];
			}
			Arrays.sort(keys);
			long sum = 0;
			int split = s + 1;
			for (int i = s; i < e - 1; i++)
			{
				colors[i] = keys[i - s] & 0x7fff;
				sum += hist[colors[i]];
				if (sum * 2 <= total)
					split = i + 1;
			}
			colors[e - 1] = keys[e - 1 - s] & 0x7fff;
			boxStart[boxes] = split;
			boxEnd[boxes] = e;
			boxEnd[best] = split;
			boxes++;
		}
		int[] map = new int[32768];
		for (int b = 0; b < boxes; b++)
		{
			long r = 0, g = 0, bl = 0, n = 0;
			for (int i = boxStart[b]; i < boxEnd[b]; i++)
			{
				int c = colors[i], k = hist[c];
				r += (long) ((c >> 10) & 31) * k;
				g += (long) ((c >> 5) & 31) * k;
				bl += (long) (c & 31) * k;
				n += k;
				map[c] = b;
			}
			palette[b] = (expand(r / n) << 16) | (expand(g / n) << 8) | expand(bl / n);
		}
		for (int i = 0; i < pixels.length; i++)
			indices[i] = (byte) map[rgb15(pixels[i])];
		return boxes;
	}

	private static int rgb15(int p)
	{
		return ((p >> 9) & 0x7c00) | ((p >> 6) & 0x3e0) | ((p >> 3) & 0x1f);
	}

	private static int expand(long v)
	{
		return (int) ((v << 3) | (v >> 2));
	}

	private void writePalette(int[] palette, int depth) throws IOException
	{
		for (int i = 0; i < (1 << depth); i++)
		{
			out.write((palette[i] >> 16) & 0xff);
			out.write((palette[i] >> 8) & 0xff);
			out.write(palette[i] & 0xff);
		}
	}

	private void writeShort(int value) throws IOException
	{
		out.write(value & 0xff);
		out.write((value >> 8) & 0xff);
	}

	// LZW 压缩，结果按 255 字节一块写出
	private int acc;
	private int bits;
	private final byte[] block = new byte[255];
	private int blockLength;

	private void writeLzw(byte[] indices, int minSize) throws IOException
	{
		out.write(minSize);
		acc = 0;
		bits = 0;
		blockLength = 0;
		int clear = 1 << minSize, eoi = clear + 1;
		int[] keys = new int[5003];
		int[] codes = new int[5003];
		Arrays.fill(keys, -1);
		int size = minSize + 1, next = clear + 2;
		size = emit(clear, size, next);
		int prefix = indices[0] & 0xff;
		for (int i = 1; i < indices.length; i++)
		{
			int c = indices[i] & 0xff;
			int key = (prefix << 8) | c;
			int h = (key * 31) % 5003;
			while (keys[h] != -1 && keys[h] != key)
				h = (h + 1) % 5003;
			if (keys[h] == key)
			{
				prefix = codes[h];
				continue;
			}
			size = emit(prefix, size, next);
			if (next < 4096)
			{
				keys[h] = key;
				codes[h] = next++;
			} else
			{
				emit(clear, size, next);
				Arrays.fill(keys, -1);
				size = minSize + 1;
				next = clear + 2;
			}
			prefix = c;
		}
		size = emit(prefix, size, next);
		emit(eoi, size, next);
		if (bits > 0)
			put(acc & 0xff);
		if (blockLength > 0)
		{
			out.write(blockLength);
			out.write(block, 0, blockLength);
		}
		out.write(0);
	}

	/** Writes one code; returns the code size for the next one. */
	private int emit(int code, int size, int next) throws IOException
	{
		acc |= code << bits;
		bits += size;
		while (bits >= 8)
		{
			put(acc & 0xff);
			acc >>>= 8;
			bits -= 8;
		}
		return next >= (1 << size) && size < 12 ? size + 1 : size;
	}

	private void put(int b) throws IOException
	{
		block[blockLength++] = (byte) b;
		if (blockLength == 255)
		{
			out.write(255);
			out.write(block);
			blockLength = 0;
		}
	}
}
