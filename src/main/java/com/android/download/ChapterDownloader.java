/*
 * A Runnable that copies one page body from a remote URL, using an HTTP range request, or from a
 * local file. It transforms the body according to the chapter's flags, XORs every written byte
 * with 0xf, and saves the result at cacheDir plus the chapter name. The constructor lazily fills
 * the shared quantTable from a bundled resource, and buildHeader needs that table to prefix a
 * header onto pages whose isLoaded flag is false. run skips the work when the target file already
 * exists. It ends by calling ComicLoader.onPageDone: true with no chapter on success, or false
 * with the chapter after deleting the partial file on failure.
 */
package com.android.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;

import com.android.bitmap.LoaderUtil;
import com.android.bitmap.PageEngineConstants;
import com.android.bitmap.WebpConverter;
import com.android.reader.model.ChapterData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ChapterDownloader
    implements Runnable
{

    /**
     * success starts true, and only run's catch blocks clear it. targetPath joins dir and name
     * with no separator, so dir must end with "/": "/cache/" plus "p01" gives "/cache/p01".
     */
    public ChapterDownloader(ComicLoader loader, ChapterData chapterData, String url, String dir)
    {
        chapter = chapterData;
        sourceUrl = url;
        cacheDir = dir;
        callback = loader;
        success = true;
        // quantTable is static, so the resource is read once per process, unless a failed load
        // left the table null and the next constructor tries again.
        if(quantTable == null)
            loadQuantTable(getClass().getResourceAsStream("/com/parsedata/txt/dqt.cmh"));
        targetPath = (new StringBuilder(String.valueOf(dir))).append(chapterData.name).toString();
    }

    /**
     * Flushes and closes the output before closing the input. A null stream is skipped, and an
     * IOException is only printed, so the caller's finally block always reaches its callback.
     */
    private static void closeStreams(FileInputStream fileinputstream, FileOutputStream fileoutputstream)
    {
        if(fileoutputstream != null)
        {
            try
            {
                fileoutputstream.flush();
                fileoutputstream.close();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
        if(fileinputstream != null)
        {
            try
            {
                fileinputstream.close();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
    }

    /**
     * Reads every available byte of the resource, undoes the XOR with XorCipher.decode, and splits
     * the result into 13 consecutive 138-byte tables. An exception is logged, and the table is
     * left unset if the failure comes before the assignment.
     */
    private static void loadQuantTable(InputStream inputstream)
    {
        try
        {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(XorCipher.decode(HttpUtils.readStream(inputstream, inputstream.available())));
            quantTable = new byte[13][];
            for(int i = 0; i < quantTable.length; i++)
            {
                quantTable[i] = new byte[138];
                bytearrayinputstream.read(quantTable[i]);
            }

            inputstream.close();
            bytearrayinputstream.close();
            return;
        }
        catch(Exception exception)
        {
            LoaderUtil.logInfo("\u8BFB\u53D6 dqt.cmh\u6587\u4EF6\u629B\u51FA\u5F02\u5E38");
            LoaderUtil.logError(exception);
        }
    }

    /**
     * Assembles the page header in this order: fixed prefix, the quality's quant table, fixed
     * middle, height and then width, each written byte 1 before byte 0, and fixed suffix. A bad
     * index or null dimension arrays are caught and return null. xorWithKey(null) then throws in
     * run, and the page is marked failed.
     */
    private static byte[] buildHeader(ChapterData chapterdata)
    {
        // Table index = quality/5 - 8. For example, 60 gives 4, and only qualities 40-104 map to
        // valid indexes 0-12.
        int i = chapterdata.quality / 5 - 8;
        byte header[];
        try
        {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            bytearrayoutputstream.write(PageEngineConstants.headerPrefix);
            bytearrayoutputstream.write(quantTable[i]);
            bytearrayoutputstream.write(PageEngineConstants.headerMiddle);
            bytearrayoutputstream.write(chapterdata.heightBytes[1]);
            bytearrayoutputstream.write(chapterdata.heightBytes[0]);
            bytearrayoutputstream.write(chapterdata.widthBytes[1]);
            bytearrayoutputstream.write(chapterdata.widthBytes[0]);
            bytearrayoutputstream.write(PageEngineConstants.headerSuffix);
            header = bytearrayoutputstream.toByteArray();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            header = null;
        }
        return header;
    }

    /**
     * Works in place and returns the same array. Because XOR with 0xf undoes itself, a second pass
     * restores the input: for example, 0x41 becomes 0x4E, and 0x4E becomes 0x41 again.
     */
    private static byte[] xorWithKey(byte bytes[])
    {
        for(int i = 0; i < bytes.length; i++)
        {
            int j = bytes[i];
            bytes[i] = (byte)(j ^ 0xf);
        }

        return bytes;
    }

    @Override
    public final void run()
    {
        File file = new File(targetPath);
        try
        {
            // A failure here is only printed, and the download still goes ahead.
            PageEngineConstants.initAppDir();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        // An existing target counts as already done, and the method reports success without
        // checking the file's contents.
        if(!file.exists())
        {
            FileInputStream inputstream = null;
            FileOutputStream outputstream = null;
            try
            {
                // This buffer is used only for local reads; the remote branch replaces it with the
                // downloaded array.
                byte data[] = new byte[chapter.bodySize];
                // Creates the parent directory taken from targetPath. A path without "/" makes
                // substring throw, and the page is reported as failed.
                File dir = new File(targetPath.substring(0, targetPath.lastIndexOf("/")));
                if(!dir.exists())
                    dir.mkdirs();
                if(dir.exists())
                    LoaderUtil.logInfo((new StringBuilder("---------1111")).append(dir.getAbsolutePath().toString()).toString());
                if(sourceUrl.startsWith("http://") || sourceUrl.startsWith("https://"))
                {
                    // Fetches bytes from bodyOffset to bodyOffset+bodySize of the source.
                    data = HttpUtils.downloadRange(sourceUrl, chapter.bodyOffset, chapter.bodyOffset + chapter.bodySize);
                } else
                {
                    // A source without an http or https prefix is treated as a local file path,
                    // and bodySize bytes are read starting at bodyOffset.
                    inputstream = new FileInputStream(sourceUrl);
                    inputstream.skip(chapter.bodyOffset);
                    inputstream.read(data);
                }
                // The output is opened before the branch is chosen, so any failure below leaves a
                // partial file, which the finally block deletes.
                outputstream = new FileOutputStream(targetPath);
                if(chapter != null && !chapter.isLoaded)
                {
                    // Chapter names starting with "s00" get the body alone, with no built header
                    // in front.
                    if(!chapter.name.startsWith("s00"))
                        outputstream.write(xorWithKey(buildHeader(chapter)));
                    outputstream.write(xorWithKey(data));
                } else
                if(chapter != null && !chapter.isDownloaded)
                {
                    // draw the logo into the bottom right corner of the page
                    Paint paint = new Paint();
                    // An alpha of 186 out of 255 draws the logo partly transparent.
                    paint.setAlpha(186);
                    Bitmap logo = BitmapFactory.decodeStream(getClass().getResourceAsStream("/com/parsedata/txt/logo.png"));
                    Bitmap page = BitmapFactory.decodeByteArray(data, 0, data.length);
                    int width = page.getWidth();
                    int height = page.getHeight();
                    int logoWidth = logo.getWidth();
                    int logoHeight = logo.getHeight();
                    // The logo is scaled to 15% of the page width, keeping its aspect ratio, and
                    // inset 2% from the right and bottom edges. For a 1000x1500 page and a 200x100
                    // logo: 150x75, drawn at x = 1000-150-20 = 830, y = 1500-75-30 = 1395.
                    int scaledWidth = (int)((double)width * 0.15D);
                    int scaledHeight = (int)(((double)width * 0.15D * (double)logoHeight) / (double)logoWidth);
                    Matrix matrix = new Matrix();
                    matrix.postScale((float)scaledWidth / (float)logoWidth, (float)scaledHeight / (float)logoHeight);
                    Bitmap scaledLogo = Bitmap.createBitmap(logo, 0, 0, logoWidth, logoHeight, matrix, true);
                    // The page is copied onto a fresh RGB_565 canvas before the logo is drawn, so
                    // the watermarked page keeps no alpha channel.
                    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(result);
                    canvas.drawBitmap(page, 0.0F, 0.0F, null);
                    canvas.drawBitmap(scaledLogo, width - scaledWidth - (int)((double)width * 0.02D), height - scaledHeight - (int)((double)height * 0.02D), paint);
                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                    // The watermarked page is re-encoded as JPEG at quality 50, replacing the
                    // original body bytes.
                    result.compress(Bitmap.CompressFormat.JPEG, 50, bytearrayoutputstream);
                    outputstream.write(xorWithKey(bytearrayoutputstream.toByteArray()));
                    if(scaledLogo != null && !scaledLogo.isRecycled())
                    {
                        scaledLogo.recycle();
                        bytearrayoutputstream.flush();
                        bytearrayoutputstream.close();
                    }
                } else
                if(chapter.isPaid)
                {
                    // On API 14 and above the body is stored unchanged. Below that it is first
                    // converted from WebP to JPEG.
                    if(Build.VERSION.SDK_INT >= 14)
                    {
                        outputstream.write(xorWithKey(data));
                    } else
                    {
                        new WebpConverter();
                        outputstream.write(xorWithKey(WebpConverter.convertWebpToJpeg(data)));
                    }
                } else
                {
                    outputstream.write(xorWithKey(data));
                }
            }
            catch(OutOfMemoryError outofmemoryerror)
            {
                success = false;
                outofmemoryerror.printStackTrace();
            }
            catch(Exception exception)
            {
                success = false;
                exception.printStackTrace();
            }
            finally
            {
                closeStreams(inputstream, outputstream);
                // The callback runs only after the streams are closed, so a failed page's file can
                // be deleted.
                if(success)
                {
                    callback.onPageDone(true, null);
                } else
                {
                    file.delete();
                    callback.onPageDone(false, chapter);
                }
            }
            return;
        }
        callback.onPageDone(true, null);
    }

    /**
     * Reset only by run's catch blocks; it decides between deleting the file and which onPageDone
     * arguments are passed.
     */
    private boolean success;
    public ChapterData chapter;
    public String sourceUrl;
    public String targetPath;
    public String cacheDir;
    public ComicLoader callback;
    // quantization tables read from dqt.cmh
    public static byte quantTable[][] = null;

}
