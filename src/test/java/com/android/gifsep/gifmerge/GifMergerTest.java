package com.android.gifsep.gifmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.android.gifsep.gifmerge.codec.gif.encoder.GifEncoder;
import com.android.gifsep.gifmerge.split.decoder.GifDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifMergerTest {

	private static Bitmap solid(int w, int h, int color) {
		int[] px = new int[w * h];
		Arrays.fill(px, color);
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}

	/** The editor's send path: split a GIF, put the text bitmap on every frame, encode it again. */
	@Test
	public void splitsMarksEveryFrameAndEncodesAgain() throws Exception {
		File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.gif");
		int[] colors = { 0xff2040c0, 0xff20c040, 0xffc0c020 };
		GifEncoder encoder = new GifEncoder();
		encoder.init();
		encoder.start(gif.getPath());
		for (int i = 0; i < colors.length; i++) {
			encoder.setDelay(100 * (i + 1));
			encoder.addFrame(solid(60, 75, colors[i]));
		}
		encoder.finish();

		final String[] result = new String[2];
		GifMerger merger = new GifMerger(RuntimeEnvironment.getApplication());
		merger.setCallback(new MergeCallback() {
			public void onStart() {
			}

			public void onFinish(Boolean success, String path) {
				result[0] = String.valueOf(success);
				result[1] = path;
			}
		});
		// the text bitmap at (10, 20); the editor scales it by 1 here
		merger.splitGif(gif.getPath(), solid(15, 19, 0xffff0000), 10, 20, false, 376, 300, 19, 15);
		for (int i = 0; i < 500 && result[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		assertEquals("true", result[0]);
		GifDecoder decoder = new GifDecoder();
		assertEquals(GifDecoder.STATUS_OK, decoder.read(new FileInputStream(result[1])));
		assertEquals(3, decoder.getFrameCount());
		for (int i = 0; i < 3; i++) {
			Bitmap frame = decoder.getFrame(i);
			assertEquals(60, frame.getWidth());
			assertEquals(75, frame.getHeight());
			assertEquals(100 * (i + 1), decoder.getDelay(i));
			assertEquals(0xffff0000, frame.getPixel(12, 25));
			assertEquals(colors[i], frame.getPixel(40, 10));
		}
		// the split frames and their marked copies are cleaned up
		assertEquals(0, new File(GifMerger.outputDir).list().length);
		assertTrue(new File(result[1]).getName().endsWith("_new.gif"));
	}
}
