package com.android.gifsep.gifmerge.split.decoder;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF87a/89a 解码：把每一帧按处置方式合成到整幅画布上，得到完整的帧图片和延迟（毫秒）。
 */
public final class GifDecoder
{
	public static final int STATUS_OK = 0;
	public static final int STATUS_FORMAT_ERROR = 1;
	public static final int STATUS_OPEN_ERROR = 2;

	private InputStream in;
	private int status;
	private int width;
	private int height;
	private int[] globalTable;
	private int disposal;
	private boolean transparency;
	private int transIndex;
	private int delay;
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();

	public final int read(InputStream stream)
	{
		frames.clear();
		delays.clear();
		status = STATUS_OK;
		if (stream == null)
			return status = STATUS_OPEN_ERROR;
		in = new BufferedInputStream(stream);
		try
		{
			StringBuilder id = new StringBuilder();
			for (int i = 0; i < 6; i++)
				id.append((char) readByte());
			if (!id.toString().startsWith("GIF"))
				return status = STATUS_FORMAT_ERROR;
			width = readShort();
			height = readShort();
			int packed = readByte();
			readByte(); // 背景色索引
			readByte(); // 像素宽高比
			globalTable = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : null;
			int[] canvas = new int[width * height];
			int[] previous = null;
			int lastDisposal = 0;
			int[] lastRect = null;
			boolean done = false;
			while (!done)
			{
				int code = in.read();
				switch (code)
				{
				case 0x2C:
					// 先按上一帧的处置方式处理画布
					if (lastDisposal == 2 && lastRect != null)
						clear(canvas, lastRect);
					else if (lastDisposal == 3 && previous != null)
						System.arraycopy(previous, 0, canvas, 0, canvas.length);
					if (disposal == 3)
						previous = canvas.clone();
					lastRect = readImage(canvas);
					frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
					delays.add(delay * 10);
					lastDisposal = disposal;
					disposal = 0;
					transparency = false;
					delay = 0;
					break;
				case 0x21:
					if (readByte() == 0xF9)
					{
						readByte(); // 块大小 4
						int flags = readByte();
						disposal = (flags >> 2) & 7;
						transparency = (flags & 1) != 0;
						delay = readShort();
						transIndex = readByte();
						readByte();
					} else
						skipBlocks();
					break;
				case 0x3B:
				case -1:
					done = true;
					break;
				default:
					status = STATUS_FORMAT_ERROR;
					done = true;
				}
			}
		} catch (IOException e)
		{
			status = STATUS_FORMAT_ERROR;
		} finally
		{
			try
			{
				in.close();
			} catch (IOException e)
			{
			}
		}
		if (frames.isEmpty() && status == STATUS_OK)
			status = STATUS_FORMAT_ERROR;
		return status;
	}

	public final int getFrameCount()
	{
		return frames.size();
	}

	public final Bitmap getFrame(int n)
	{
		return frames.get(n);
	}

	/** 第 n 帧的延迟，毫秒 */
	public final int getDelay(int n)
	{
		return delays.get(n);
	}

	private int[] readImage(int[] canvas) throws IOException
	{
		int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
		int packed = readByte();
		int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
		if (table == null)
			throw new IOException("no color table");
		boolean interlace = (packed & 0x40) != 0;
		byte[] pixels = decodeLzw(iw * ih);
		int pass = 0, inc = interlace ? 8 : 1, line = 0;
		for (int i = 0; i < ih; i++)
		{
			int row = i;
			if (interlace)
			{
				if (line >= ih)
				{
					pass++;
					line = pass == 1 ? 4 : pass == 2 ? 2 : 1;
					inc = pass == 1 ? 8 : pass == 2 ? 4 : 2;
				}
				row = line;
				line += inc;
			}
			int y = iy + row;
			if (y >= height)
				continue;
			for (int x = 0; x < iw && ix + x < width; x++)
			{
				int index = pixels[i * iw + x] & 0xff;
				if (transparency && index == transIndex)
					continue;
				canvas[y * width + ix + x] = index < table.length ? table[index] : 0;
			}
		}
		return new int[] { ix, iy, iw, ih };
	}

	private void clear(int[] canvas, int[] rect)
	{
		for (int y = rect[1]; y < rect[1] + rect[3] && y < height; y++)
			for (int x = rect[0]; x < rect[0] + rect[2] && x < width; x++)
				canvas[y * width + x] = 0;
	}

	private byte[] decodeLzw(int count) throws IOException
	{
		int minSize = readByte();
		int clear = 1 << minSize, eoi = clear + 1;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		for (int i = 0; i < clear; i++)
			suffix[i] = (byte) i;
		byte[] out = new byte[count];
		int codeSize = minSize + 1, avail = clear + 2, old = -1, first = 0;
		int bits = 0, acc = 0, n = 0, blockLeft = 0;
		while (true)
		{
			while (bits < codeSize)
			{
				if (blockLeft == 0)
				{
					blockLeft = readByte();
					if (blockLeft <= 0)
						return out; // 数据块结束
				}
				acc |= readByte() << bits;
				bits += 8;
				blockLeft--;
			}
			int code = acc & ((1 << codeSize) - 1);
			acc >>>= codeSize;
			bits -= codeSize;
			if (code == clear)
			{
				codeSize = minSize + 1;
				avail = clear + 2;
				old = -1;
				continue;
			}
			if (code == eoi)
				break;
			if (old == -1)
			{
				if (n < count)
					out[n++] = suffix[code];
				old = first = code;
				continue;
			}
			int current = code, top = 0;
			if (code >= avail)
			{
				stack[top++] = (byte) first;
				code = old;
			}
			while (code >= clear)
			{
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			if (avail < 4096)
			{
				prefix[avail] = (short) old;
				suffix[avail] = (byte) first;
				avail++;
				if (avail == (1 << codeSize) && codeSize < 12)
					codeSize++;
			}
			while (top > 0 && n < count)
				out[n++] = stack[--top];
			old = current;
		}
		for (; blockLeft > 0; blockLeft--)
			readByte();
		skipBlocks();
		return out;
	}

	private int[] readColorTable(int size) throws IOException
	{
		int[] table = new int[size];
		for (int i = 0; i < size; i++)
			table[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
		return table;
	}

	private void skipBlocks() throws IOException
	{
		int size;
		while ((size = readByte()) > 0)
			for (int i = 0; i < size; i++)
				readByte();
	}

	private int readShort() throws IOException
	{
		return readByte() | (readByte() << 8);
	}

	private int readByte() throws IOException
	{
		int b = in.read();
		if (b < 0)
			throw new IOException("unexpected end of gif");
		return b;
	}
}
