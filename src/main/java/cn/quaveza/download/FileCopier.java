package cn.quaveza.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopier
{
	/** Copies source over target, making target's folder when needed. */
	public static void copy(File source, File target) throws IOException
	{
		File dir = target.getParentFile();
		if (dir != null && !dir.exists())
			dir.mkdirs();
		InputStream in = new FileInputStream(source);
		try
		{
			OutputStream out = new FileOutputStream(target);
			try
			{
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
			} finally
			{
				out.close();
			}
		} finally
		{
			in.close();
		}
	}
}
