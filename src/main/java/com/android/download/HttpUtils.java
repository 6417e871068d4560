/*
 * Reads HTTP responses and input streams fully into byte arrays. Both methods report failure by
 * returning null rather than throwing. Each method also closes the stream it read. downloadRange
 * sends a Range header only when both bounds are non-negative, and it uses 5 second connect and
 * read timeouts.
 */
package com.android.download;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public final class HttpUtils {

	/** 下载指定范围的数据 **/
	public static byte[] downloadRange(String url, int startPos, int endPos) {
		HttpURLConnection con = null;
		InputStream inStream = null;
		SkipInputStream inputStream = null;
		ByteArrayOutputStream out = null;
		try {
			URL u = new URL(url);
			con = (HttpURLConnection) u.openConnection();
			con.setConnectTimeout(5 * 1000);
			con.setReadTimeout(5 * 1000);
			// HTTP range bounds are inclusive, so 0 and 99 ask for 100 bytes; a negative bound
			// fetches the whole body.
			if (startPos >= 0 && endPos >= 0) {
				con.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);// 设置获取实体数据的范围
				con.setRequestProperty("Accept", "*/*");
			}

			inStream = con.getInputStream();
			inputStream = new SkipInputStream(new BufferedInputStream(inStream, 64 * 1024));
			out = new ByteArrayOutputStream();
			int b;
			// 逐字节读取原始流
			while ((b = inStream.read()) != -1) {
				out.write(b);
			}
			return out.toByteArray();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (con != null)
				con.disconnect();
			try {
				if (inputStream != null)
					inputStream.close();
				if (inStream != null)
					inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A return in finally replaces any earlier one, so a failing close yields null
				// even after a complete read.
				return null;
			}
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return null;
	}

	// 得到数据内容
	public static byte[] readStream(InputStream inStream, int length) {
		ByteArrayOutputStream outstream = null;
		byte[] data = null;
		int count = 0;
		// A positive length fills a preallocated array of that size; zero or less reads to end in
		// 25 KB chunks.
		if (length > 0) {
			int read = 0;
			try {
				data = new byte[length];
				while (count < length) {
					if (count == length)
						break;
					if (read == -1)
						break;
					int readLength = length - count;
					// A read may return fewer bytes than asked, so the loop requests the
					// remainder; length 100 with reads of 60 then 40 takes two passes.
					read = inStream.read(data, count, readLength);
					if (read == -1) {
						// A stream shorter than length gives only the bytes it held.
						data = Arrays.copyOf(data, count);
						break;
					}
					count += read;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any read error discards partial data and returns null.
				data = null;
			} finally {
				if (outstream != null) {
					try {
						outstream.flush();
						outstream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The caller's stream is closed here in both branches and cannot be reused after
				// this call.
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			outstream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024 * 25];;
			int b;
			try {
				while ((b = inStream.read(buffer)) != -1) {
					outstream.write(buffer, 0, b);
				}
				// Set only after the loop ends, so an error here also returns null.
				data = outstream.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (outstream != null) {
					try {
						outstream.flush();
						outstream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}
}
