/*
 * Drives VideoPlayByOpengl with an SDK session and takes the place of the GL thread by calling the
 * renderer's surface and draw callbacks by hand, on a 320x240 surface. The renderer is read from
 * the activity's private field, and the DrawView is the FrameLayout's second child. waitFor polls
 * up to 250 times with a 20 ms sleep, which is about 5 seconds, and runs the main looper each time
 * so that results posted from other threads get handled. The tests cover one snapshot saved as a
 * JPEG of the surface's size, the split and zoom toggles, and the buttons' target screens. They
 * also cover four split snapshots saved as one 2x2 picture, and a size change that waits on the
 * renderer's lock.
 */
package com.MiviFen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;

import com.android.opengles.GLFrameRenderer;
import com.app.view.DrawView;
import com.app.view.PreviewView;
import com.fh.lib.FHSDK;
import com.fh.lib.PlayInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayByOpenglTest {

	private static final int VIEW_WIDTH = 320, VIEW_HEIGHT = 240;

	private ActivityController<VideoPlayByOpengl> controller;
	private VideoPlayByOpengl screen;
	private GLFrameRenderer renderer;
	private DrawView drawView;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Logged in before setup, because onCreate starts playback straight away.
		PlayInfo.userID = FHSDK.login(StartScreen.IP_def, 8888, StartScreen.UserName_def, StartScreen.UserPwd_def);
		controller = Robolectric.buildActivity(VideoPlayByOpengl.class).setup();
		screen = controller.get();
		renderer = ReflectionHelpers.getField(screen, "mRenderer");
		// Index 1, because onCreate adds the GL surface first and the DrawView second.
		drawView = (DrawView) ((FrameLayout) screen.findViewById(R.id.rootLayout)).getChildAt(1);
		// what the GL thread does once the surface is up
		renderer.onSurfaceCreated(null, null);
		// This size is the size of a single snapshot, and the split picture is twice it in each
		// direction.
		renderer.onSurfaceChanged(null, VIEW_WIDTH, VIEW_HEIGHT);
	}

	@After
	public void tearDown() {
		// Runs onDestroy, which stops playback and cleans up the renderer between tests.
		controller.destroy();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Robolectric runs messages posted to the main looper only when told to, so the
			// handler's toast or overlay update waits for this call.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Presses the snapshot button and draws the next frame, as the GL thread would. */
	private void snapshot() {
		screen.findViewById(R.id.btnScreenShot).performClick();
		// The capture happens while a frame is drawn, so a frame is drawn straight after the
		// click.
		renderer.onDrawFrame(null);
	}

	private ShadowLegacyCanvas drawDrawView() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(VIEW_WIDTH, VIEW_HEIGHT, Bitmap.Config.ARGB_8888));
		drawView.draw(canvas);
		// The shadow canvas records the drawing calls, so lines can be counted.
		return Shadow.extract(canvas);
	}

	@Test
	public void snapshot_writesTheLiveVideoAsJpegAndShowsItsName() throws Exception {
		// Waits for the first frame's data to arrive from the SDK callback, and then draws once so
		// that there is video to capture.
		waitFor(() -> ReflectionHelpers.getField(renderer, "yuv") != null);
		renderer.onDrawFrame(null);

		snapshot();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		// In single mode the toast text is the full path of the saved file.
		BufferedImage jpeg = ImageIO.read(new File(ShadowToast.getTextOfLatestToast()));
		assertEquals(VIEW_WIDTH, jpeg.getWidth());
		assertEquals(VIEW_HEIGHT, jpeg.getHeight());
		// the stream's picture is a ramp, so a frame that was drawn is not flat
		assertNotEquals(jpeg.getRGB(10, 10) & 0xff, jpeg.getRGB(200, 100) & 0xff);
	}

	@Test
	public void splitAndZoomButtons_changeWhatIsDrawn() {
		screen.findViewById(R.id.btnZoom).performClick();
		assertFalse(renderer.isSingle());
		// In split mode DrawView draws two lines, and with zoom-in on it draws none.
		assertEquals(2, drawDrawView().getLinePaintHistoryCount());

		screen.findViewById(R.id.btnZoomIn).performClick();
		assertTrue(renderer.isZoomIn());
		assertEquals(0, drawDrawView().getLinePaintHistoryCount());

		screen.findViewById(R.id.btnZoom).performClick();
		assertTrue(renderer.isSingle());
		// Leaving split mode also clears zoom-in.
		assertFalse(renderer.isZoomIn());
	}

	@Test
	public void buttons_openTheOtherScreens() {
		screen.findViewById(R.id.btnVideoList).performClick();
		Intent pictures = shadowOf(screen).getNextStartedActivity();
		assertEquals(PictureView.class.getName(), pictures.getComponent().getClassName());
		assertEquals(0, pictures.getIntExtra("picIndex1", -1));
		assertEquals(1, pictures.getIntExtra("picIndex2", -1));

		screen.findViewById(R.id.btnSetting).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.wifi_name).performClick();
		assertEquals(ConfigList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void split_fourSnapshotsFillTheQuartersAndSaveThe2x2Picture() throws Exception {
		screen.findViewById(R.id.btnZoom).performClick();
		drawDrawView();
		// Capture starts at quarter 0.
		assertEquals(0, renderer.getVideoIdx());

		// Each snapshot moves to the next quarter; after the fourth, the index is -1 because all
		// four are filled.
		int[] nextQuarter = { 1, 2, 3, -1 };
		for (int quarter : nextQuarter) {
			snapshot();
			// The quarter moves on DrawView's control once the handler delivers the path, and the
			// renderer's index is compared only after DrawView has drawn.
			waitFor(() -> drawView.getShowCtrl().videoIdx == quarter);
			drawDrawView();
			assertEquals(quarter, renderer.getVideoIdx());
		}

		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String name = ShadowToast.getTextOfLatestToast();
		// In split mode the toast carries only the file name, so the file is looked up in the
		// pictures folder.
		assertTrue(name, name.matches("IMG_.*\\.jpg"));
		File saved = new File(Environment.getExternalStorageDirectory() + PreviewView.getSettingPath(), name);
		BufferedImage jpeg = ImageIO.read(saved);
		// A 2x2 picture is 640x480 for a 320x240 surface.
		assertEquals(2 * VIEW_WIDTH, jpeg.getWidth());
		assertEquals(2 * VIEW_HEIGHT, jpeg.getHeight());

		// a redraw before the next capture saves nothing more
		int toasts = ShadowToast.shownToastCount();
		drawDrawView();
		// Joins any thread named SaveThread, so that a save the redraw might have started has
		// finished before the toasts are counted.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("SaveThread".equals(thread.getName())) {
				thread.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void newVideoSize_waitsForTheFrameBeingDrawn() throws Exception {
		// Reports a new size from another thread, as the decoder's callback would.
		Thread decoder = new Thread(() -> renderer.dataFun.update(1280, 720));
		// While the test holds the renderer's monitor, as a frame being drawn does, the size
		// update must still be waiting after 500 ms.
		synchronized (renderer) {
			decoder.start();
			decoder.join(500);
			assertTrue(decoder.isAlive());
		}
		decoder.join();
		// The new buffer is I420: the Y plane plus U and V planes of a quarter each, 1280*720*3/2
		// = 1382400 bytes.
		assertEquals(1280 * 720 * 3 / 2, ((byte[]) ReflectionHelpers.getField(renderer, "yuv")).length);
	}
}
