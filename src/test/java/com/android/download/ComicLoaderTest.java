package com.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.android.bitmap.LoaderHolder;
import com.android.bitmap.LoaderUtil;
import com.android.cartoon.view.CartoonRollView;
import com.android.cartoon.view.CartoonView;
import com.android.reader.config.AppStorage;
import com.android.reader.config.ReaderConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ComicLoaderTest.DrawnSurfaceView.class)
public class ComicLoaderTest {
	static final int[] COLOURS = { 0xc03020, 0x20a040, 0x3050c0, 0xd0b020, 0x8030a0, 0x20b0b0, 0x606060 };
	static volatile Bitmap drawn;

	/** The surface of the reader's views: records the bitmap drawn last. */
	@Implements(SurfaceView.class)
	public static class DrawnSurfaceView extends ShadowSurfaceView {
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
					@Override
					public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
						drawn = bitmap;
					}
				};
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	static class Listener implements ReaderListener {
		volatile int analysed = -1, downChapter, failure;
		public void onUpChapter() {}
		public void onDownChapter() { downChapter++; }
		public void onAnalySuccess(int pages) { analysed = pages; }
		public void queryData(int what, int page) { if (what == 1103) failure++; }
		public void onTouchCenter() {}
	}

	/** A chapter in the engine's format: version, header blocks under primaryKey, page bodies. */
	public static byte[] chapter() throws Exception {
		byte[][] bodies = new byte[COLOURS.length][];
		for (int i = 0; i < bodies.length; i++) {
			BufferedImage img = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 40; x++)
				for (int y = 0; y < 60; y++)
					img.setRGB(x, y, COLOURS[i]);
			ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			ImageOutputStream out = ImageIO.createImageOutputStream(jpeg);
			w.setOutput(out);
			ImageWriteParam p = w.getDefaultWriteParam();
			p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			p.setCompressionQuality(0.8f);
			w.write(null, new IIOImage(img, null, null), p);
			out.close();
			// the body goes on from the segment after SOF0; the reader rebuilds the header
			byte[] b = jpeg.toByteArray();
			int at = 2;
			while (b[at + 1] != (byte) 0xC0)
				at += 2 + ((b[at + 2] & 0xff) << 8 | b[at + 3] & 0xff);
			at += 2 + ((b[at + 2] & 0xff) << 8 | b[at + 3] & 0xff);
			bodies[i] = Arrays.copyOfRange(b, at, b.length);
		}
		ByteBuffer frames = ByteBuffer.allocate(4 + 17).order(ByteOrder.LITTLE_ENDIAN).putInt(17);
		ByteBuffer pages = ByteBuffer.allocate(2 + 20 * bodies.length).order(ByteOrder.LITTLE_ENDIAN);
		pages.putShort((short) bodies.length);
		int pos = 6 + 30 + frames.capacity() + pages.capacity();
		for (int i = 0; i < bodies.length; i++) {
			pages.put(LoaderUtil.formatPageKey(i).getBytes()).put((byte) 0).putShort((short) 40).putShort((short) 60)
					.put((byte) 80).putInt(pos).putInt(bodies[i].length);
			pos += bodies[i].length;
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(new byte[] { (byte) 0xA1, (byte) 0xA0, 0, 0, 0, 0 });
		file.write(new byte[30]);
		ReaderConfig.useAltKey = false;
		file.write(XorCipher.encode(frames.array()));
		file.write(XorCipher.encode(pages.array()));
		for (byte[] body : bodies)
			file.write(body);
		return file.toByteArray();
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++)
			Thread.sleep(50);
		ShadowLooper.idleMainLooper();
		assertTrue(done.call());
	}

	public static void awaitPage(CartoonView view, int page) throws Exception {
		await(() -> {
			Bitmap b = drawn;
			if (view.currentPage != page || b == null || b.getWidth() != 40)
				return false;
			for (int shift = 0; shift < 24; shift += 8)
				if (Math.abs((b.getPixel(20, 30) >> shift & 0xff) - (COLOURS[page] >> shift & 0xff)) > 12)
					return false;
			return true;
		});
	}

	static void nextPage(CartoonView view) {
		view.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
	}

	static String root() throws Exception {
		return Files.createTempDirectory("comic").toString() + "/";
	}

	@Test
	public void loadsChapterAndPagesWithinTheLimit() throws Exception {
		ChapterServer server = new ChapterServer();
		try {
			String url = server.put("/opus/1.cmh", chapter());
			AppStorage.rootDir = root();
			ReaderConfig.baseUrl = "opus";
			ReaderConfig.userAgent = "1";
			Listener listener = new Listener();
			CartoonView carView = new CartoonView(RuntimeEnvironment.getApplication());
			CartoonRollView rollView = new CartoonRollView(RuntimeEnvironment.getApplication());
			rollView.setVisibility(View.GONE);
			carView.setListener(listener);
			LoaderHolder.getInstance().load(url, AppStorage.rootDir + "opus1/", listener, rollView, carView, 0);
			await(() -> listener.analysed == COLOURS.length && LoaderUtil.startAllowed);

			SurfaceHolder holder = carView.getHolder();
			carView.surfaceCreated(holder);
			carView.surfaceChanged(holder, 0, 320, 480);
			awaitPage(carView, 0);

			// unpaid: only the first five pages; past them the view asks for the next chapter
			LoaderHolder.getInstance().setPageLimit(0);
			for (int i = 1; i <= 4; i++) {
				nextPage(carView);
				awaitPage(carView, i);
			}
			nextPage(carView);
			awaitPage(carView, 4);
			assertEquals(1, listener.downChapter);

			LoaderHolder.getInstance().clearPageLimit();
			nextPage(carView);
			awaitPage(carView, 5);
		} finally {
			server.stop();
		}
	}

	@Test
	public void toldWhenTheChapterCannotBeFetched() throws Exception {
		ChapterServer server = new ChapterServer();
		String url = server.put("/opus/2.cmh", new byte[0]);
		server.stop();
		AppStorage.rootDir = root();
		ReaderConfig.baseUrl = "opus";
		ReaderConfig.userAgent = "2";
		Listener listener = new Listener();
		LoaderHolder.getInstance().load(url, AppStorage.rootDir + "opus2/", listener,
				new CartoonRollView(RuntimeEnvironment.getApplication()),
				new CartoonView(RuntimeEnvironment.getApplication()), 0);
		await(() -> listener.failure == 1 && LoaderUtil.startAllowed);
		assertEquals(-1, listener.analysed);
	}

	@Test
	public void toldWhenTheChapterIsOfAnotherVersion() throws Exception {
		ChapterServer server = new ChapterServer();
		try {
			byte[] chapter = chapter();
			chapter[0] = (byte) 0xA2;
			String url = server.put("/opus/3.cmh", chapter);
			AppStorage.rootDir = root();
			ReaderConfig.baseUrl = "opus";
			ReaderConfig.userAgent = "3";
			Listener listener = new Listener();
			LoaderHolder.getInstance().load(url, AppStorage.rootDir + "opus3/", listener,
					new CartoonRollView(RuntimeEnvironment.getApplication()),
					new CartoonView(RuntimeEnvironment.getApplication()), 0);
			await(() -> listener.failure == 1 && LoaderUtil.startAllowed);
			assertEquals(-1, listener.analysed);
		} finally {
			server.stop();
		}
	}
}
