/*
 * Turns bracketed emoji names in text into inline images. The constructor compiles one regex
 * matching any name and fills the name-to-drawable map. replaceStrInText covers each match with an
 * ImageSpan of the scaled drawable, and replaceStrInEdit builds one such span for a single emoji
 * chosen by index. The map is static and filled only while empty, so all instances share it, and
 * the scale factors apply to each bitmap as it is decoded.
 */
package com.melvenia.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.brinevik.android.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {
    private float heightScale = 0.6f;
    private float widthScale = 0.6f;
    /**
     * Parallel to emojiName: index i here is the image for emojiName[i], so both arrays must keep
     * the same length and order.
     */
    public static int[] emojiDrawableId = { R.drawable.mood1, R.drawable.mood2,
            R.drawable.mood3, R.drawable.mood4, R.drawable.mood5,
            R.drawable.mood6, R.drawable.mood7, R.drawable.mood8,
            R.drawable.mood9, R.drawable.mood10, R.drawable.mood11,
            R.drawable.mood12 };

    public static String[] emojiName = { "[求打赏]", "[酷]", "[泪流满面]", "[爱你]",
            "[生气]", "[卖萌]", "[大笑]", "[疑问]", "[震惊]", "[哭]", "[怒]", "[哈欠]" };

    private Context mContext;
    private Pattern mPattern;

    /**
     * Static and shared across instances; the constructor's reassignment gets back this same map.
     */
    private static HashMap<String, Integer> mEmojiMap = new HashMap<String, Integer>();

    public EmojiUtil(Context context) {
        mContext = context;
        mPattern = buildPattern();
        mEmojiMap = getEmojiMap();
    }

    /**
     * 得到正则表达式
     */
    private Pattern buildPattern() {
        // Quotes each name so its brackets match literally, joins the names with '|' inside one
        // group, then swaps the trailing '|' for the closing parenthesis. Two names [a] and [b]
        // thus give the group ([a]|[b]) with each part quoted.
        StringBuilder patternString = new StringBuilder(emojiName.length * 3);
        patternString.append('(');
        for (String s : emojiName) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1,
                patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * Copies the text into a builder and leaves its characters unchanged; each span covers exactly
     * one matched name. The map lookup always finds a key because the pattern is built from the
     * same names. If a drawable fails to decode, that name stays as plain text.
     */
    public CharSequence replaceStrInText(CharSequence text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            int resId = mEmojiMap.get(matcher.group());
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    resId);
            if (bitmap != null) {
                bitmap = bulidBitMap(bitmap);
                ImageSpan span = new ImageSpan(mContext, bitmap);
                sb.setSpan(span, matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return sb;
    }

    /**
     * 加载 EmjioMap
     */
    public static HashMap<String, Integer> getEmojiMap() {
        // Fills the map only while it is empty, pairing names and drawable ids by index, so repeat
        // calls reuse it.
        if (mEmojiMap.size() == 0) {
            for (int i = 0; i < emojiName.length; i++) {
                mEmojiMap.put(emojiName[i], emojiDrawableId[i]);
            }
        }

        return mEmojiMap;
    }

    public SpannableString replaceStrInEdit(int position) {
        // position must be 0 to 11 or the array access throws.
        String comment = emojiName[position];

        String key = comment;
        SpannableString sb = new SpannableString(comment);
        Bitmap bitmap = null;
        int id = emojiDrawableId[position];
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
        if (bitmap != null) {
            bitmap = bulidBitMap(bitmap);

            ImageSpan span = new ImageSpan(mContext, bitmap);
            // For a name like "[酷]" the span runs from 0 to 3, the whole string, so the image is
            // drawn in place of the name.
            sb.setSpan(span, key.indexOf('['), key.indexOf(']') + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    /**
     * 设置本地图片的大小,大图会占用太多内存而中断程序的运行
     *
     * @param b
     * @return 缩放后的图片
     */
    private Bitmap bulidBitMap(Bitmap b) {

        // Both factors default to 0.6, so a 50x50 drawable becomes 30x30. Filtering is on to
        // smooth the downscaled image.
        int width = b.getWidth();
        int height = b.getHeight();
        // 建立矩阵
        Matrix matrix = new Matrix();
        // 设置缩放
        matrix.postScale(heightScale, widthScale);

        b = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);

        return b;
    }

    public float getHeightScale() {
        return heightScale;
    }

    /**
     * Affects only bitmaps built after the change; spans already set keep their size.
     */
    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    public float getWidthScale() {
        return widthScale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

}
