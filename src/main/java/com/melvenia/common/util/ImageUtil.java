/*
 * Bitmap helpers: saving to a file, decoding from a file within a byte budget, measuring, scaling,
 * cropping, and Base64 round trips. Decoding retries with larger sample sizes after an
 * OutOfMemoryError. If the result is still over budget, it is scaled down by the square root of
 * the byte ratio. Errors from file writing are printed and swallowed, so callers get no signal of
 * failure.
 */
package com.melvenia.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 保存bitmap到本地sdcard
     * 
     * @param bitmap
     * @param imageUrl
     * @param filePath
     */
    synchronized public static void saveImageFileToSdcard(Bitmap bitmap, String imageUrl, String filePath) {
        // Returns silently on a null bitmap or path. imageUrl must be non-null because its suffix
        // picks the format. The method is synchronized on the class, so only one save runs at a
        // time.
        if (bitmap == null || filePath == null) {
            return;
        }

        try {
            File file = new File(filePath);
            // Any existing file is replaced; the results of delete and createNewFile are not
            // checked.
            file.delete(); // delete file if exists first
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The format comes from imageUrl's suffix. ".png" in any case, or the other listed
            // suffix in exactly that case, is written as PNG, which ignores the quality of 80. All
            // other suffixes, including none, give JPEG at quality 80.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

            // 保存图片,png和.HISUN按PNG保存,其余按JPEG保存
            if (getSuffix(imageUrl).toLowerCase().equals(".png") || getSuffix(imageUrl).equals(".BRINOFEN")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            }

            bos.flush();
            bos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取文件后缀
     * 
     * @param fileName
     * @return 文件扩展名（包含点.）
     */
    private static String getSuffix(String fileName) {
        // Takes the text from the last dot to the end and trims it: "a/b.JPG " gives ".JPG", and a
        // name with no dot gives an empty string.
        String suffix = "";
        int idx = fileName.lastIndexOf('.');
        if (idx != -1) {
            suffix = fileName.substring(idx);
        }
        return suffix.trim();
    }

    /**
     * decode一个图片文件
     * 
     * @param path
     *            文件路径
     * @return <code>Bitmap</code> 对象
     */

    public static Bitmap decodeBitmapFromFile(String path) {
        // A budget of Integer.MAX_VALUE means the decoded bitmap is never scaled.
        return decodeBitmapFromFile(path, Integer.MAX_VALUE);
    }

    /**
     * decode图片
     * 
     * @param path
     *            文件路径
     * @param maxSize
     *            缩放的大小（单位字节）
     * @return <code>Bitmap</code> 对象
     */
    public static Bitmap decodeBitmapFromFile(String path, int maxSize) {
        // Returns null when the path is not an existing non-empty file, or when all attempts fail.
        Bitmap bitmap = null;
        File imgFile = new File(path);
        if (imgFile.exists() && imgFile.isFile() && imgFile.length() > 0) {
            int retry = 0;
            // The post-increment allows at most three attempts, with inSampleSize 1, 2 and 3. The
            // decoder rounds sample sizes that are not powers of two down, so the third attempt
            // decodes at the same half size as the second. The loop also retries when decodeFile
            // returns null without throwing.
            while (bitmap == null && retry++ < 3) {
                try {
                    BitmapFactory.Options opts = createOptions();
                    opts.inSampleSize = retry; // 设置压缩率，当内存溢出的时候尝试使用更高的压缩率
                    Bitmap decoded = BitmapFactory.decodeFile(path, opts);

                    // 如果缩放的图片大小大于预定大小，这里进行缩放
                    if (decoded != null) {
                        int size = getBitmapSize(decoded);
                        // The ratio is a byte ratio, so its square root is applied to each side.
                        // For example size=4MB with max=1MB gives 0.5 per side, which is about
                        // 1/4 of the bytes.
                        if (size > maxSize) {
                            Bitmap scaled = ImageUtil.scaleBitmap(decoded, (float) Math.sqrt((double) maxSize / size));
                            // The full-size decode is freed at once, since only the scaled copy is
                            // kept.
                            decoded.recycle();
                            bitmap = scaled;
                        } else {
                            bitmap = decoded;
                        }
                    }

                } catch (OutOfMemoryError e) {
                    // 内存溢出，尝试增大压缩率后重新decode
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * 创建图片缩放参数
     * 
     * @return 缩放参数
     */
    private static BitmapFactory.Options createOptions() {
        // The caller overwrites inSampleSize; any value of 1 or less decodes at full size. The 16
        // KB array gives the decoder a scratch buffer.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[16 * 1024];
        opts.inSampleSize = 0;
        return opts;
    }

    /**
     * 返回bitmap的大小
     * 
     * @param bitmap
     * @return bitmap的字节尺寸
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // Bytes per pixel row times the row count: a 100x100 ARGB_8888 bitmap has 400 row bytes,
        // giving a size of 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Dimensions are truncated, so a ratio of 0.5 on 101x51 gives 50x25. A ratio that makes either
     * side 0 makes createScaledBitmap throw.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float ratio) {
        return bitmap != null ? Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), true)
                : null;
    }

    /**
     * ratio is width over height. The full width is kept, and a taller image has its height cut to
     * width/ratio, centred vertically: 400x600 with ratio 1 gives 400x400 starting at y 100. A
     * wider image comes back at full size. bitmap must be non-null here.
     */
    public static Bitmap cropCenterBitmap(Bitmap bitmap, float ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        height = Math.min((int) (width / ratio), height);
        return ImageUtil.cropBitmap(bitmap, 0, (bitmap.getHeight() - height) >> 1, width, height);
    }

    /**
     * Clamps w and h so the region stays inside the bitmap; x and y themselves must already lie
     * inside it.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        return bitmap != null ? Bitmap.createBitmap(bitmap, x, y, Math.min(bitmap.getWidth() - x, w), Math.min(bitmap.getHeight() - y, h))
                : null;
    }

    /**
     * JPEG at quality 100 drops any alpha channel, and Base64.DEFAULT inserts line breaks into the
     * output.
     */
    public static String encodeTobase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
    }

    /**
     * Returns null when the decoded bytes are not an image; malformed Base64 makes Base64.decode
     * throw IllegalArgumentException.
     */
    public static Bitmap decodeBase64(String string) {
        byte[] byteArray = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }
}
