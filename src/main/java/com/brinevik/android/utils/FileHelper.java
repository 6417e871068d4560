/*
 * File helpers that read a text file into one string, decode an image file into a Bitmap, copy an
 * InputStream into a newly created file, encode a Bitmap as an in-memory JPEG stream and test
 * whether a path is a regular file. write2SDFromInput calls creatSDDir and then creatSDFile before
 * it copies. Every method reports failure through its return value (empty string, null or false)
 * or a printed stack trace rather than by throwing, except creatSDFile, which declares
 * IOException.
 */
package com.brinevik.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件操作工具类
 * 
 * 
 */
public class FileHelper {
	


    /**
     * 读取文本文件内容
     * 
     * @param filePathAndName
     *            String 文件路径和名称 如：/data/temp jkf.txt,
     * @return
     */
    public static String getFileString(String filePathAndName) {
        // Lines are appended without separators, so a file holding "a" and "b" on two lines
        // returns "ab". On any failure the text read so far is returned, possibly "".
        File file = new File(filePathAndName);
        StringBuffer dat = new StringBuffer();
        BufferedReader in = null;
        FileInputStream fstream = null;
        try {
            fstream = new FileInputStream(file);
            in = new BufferedReader(new UnicodeReader(fstream, Charset.defaultCharset().name()));
            String temp = "";
            while ((temp = in.readLine()) != null) {
                dat.append(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the reader when it was built; the raw stream is closed directly only when
                // the failure came before the reader existed.
                if (in != null) {
                    in.close();
                } else if (fstream != null) {
                    fstream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dat.toString();
    }

    

    /**
     * 根据给定的图片路径创建Bitmap对象
     * 
     * @param filePath
     *            要作为创建Bitmap对象的图片路径
     * @return 创建好的Bitmap
     */
    public static Bitmap getDrawableFromFile(String filePath) {
        Bitmap bitmap = null;
        // Returns null for a null or empty path, a missing file, an undecodable image or an I/O
        // error.
        if (null == filePath || filePath.equals("")) {
            return bitmap;
        }
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;
                // Gives the decoder a 12 KiB scratch buffer (12 * 1024 = 12288 bytes) instead of
                // letting it allocate its own.
                options.inTempStorage = new byte[12 * 1024];
                bitmap = BitmapFactory.decodeFileDescriptor(stream.getFD(), null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

   

	/**
	 * 将输入流写入文件
	 * 
	 * @param dirPath
	 *            目录路径
	 * @param filePath
	 *            文件路径
	 * @param is
	 *            输入流
	 * @return 成功或false
	 */
	public static boolean write2SDFromInput(String dirPath, String filePath,
			InputStream is) {
		boolean ret = false;
		OutputStream output = null;
		try {
			// 创建目录
			File dir = creatSDDir(dirPath);
			if (null != dir) {
				// 删除文件
				File filefile = new File(dirPath + filePath);
				if (filefile.exists()) {
					filefile.delete();
				}
				File file = creatSDFile(dirPath, filePath);
				if (null != file) {
					output = new FileOutputStream(file);
					byte[] buffer = new byte[4 * 1024];
					int len;
					// Copies in 4 KiB chunks until read returns -1. The input stream is never
					// closed here and stays the caller's to close; a failure part way through can
					// leave a partial file and returns false.
					while ((len = is.read(buffer)) != -1) {
						output.write(buffer, 0, len);
					}
					output.flush();
					ret = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != output) {
					output.close();
				}
				
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @param dirPath 目录
	 * @param fileName 文件名
	 * @return
	 * @throws IOException
	 */
	public static File creatSDFile(String dirPath, String fileName)
			throws IOException {
		File file = new File(dirPath + fileName);
		// createNewFile returns false when the file already exists; that result is ignored and the
		// File is returned either way.
		file.createNewFile();
		return file;
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dirPath 目录路径
	 * @return
	 */
	public static File creatSDDir(String dirPath) {
		File dir = new File(dirPath);
		// The mkdirs result is not checked, so the returned File may name a directory that could
		// not be created.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 图片转化成流
	 * 
	 * @param bm
	 * @return
	 */
	public static InputStream Bitmap2IS(Bitmap bm) {
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes at JPEG quality 100 into memory, so the whole encoded image is held as a byte
		// array, and JPEG keeps no alpha channel.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		is = new ByteArrayInputStream(baos.toByteArray());
		return is;
	}

	/**
	 * 判断文件是否存在
	 * @param fileName 文件路径
	 * @return boolean
	 */
	public static boolean isFileExist(String fileName){
		// isFile() is false for directories, so a directory path returns false, as do null and "".
		if(!TextUtils.isEmpty(fileName)){
			File file=new File(fileName);
			return file.isFile()&&file.exists();
		}
		return false;
	}
	
}
