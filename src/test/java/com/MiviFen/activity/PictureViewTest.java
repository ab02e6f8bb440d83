/*
 * Tests PictureView on a pictures folder under the simulated external storage. setUp mounts the
 * storage and empties the folder that PreviewView names. open() starts the screen with picture
 * indexes 0 and 1 and runs any pending main-thread work. One test writes two 64x48 JPEGs and a
 * text file. It checks the two name labels and that a picture was decoded, then checks that one
 * double tap zooms to the maximum and a second one returns to the minimum. The other test checks
 * that an empty folder shows a no-picture dialog whose OK finishes the screen.
 */
package com.MiviFen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.view.PreviewView;
import com.picture.viewimage.MyImageView;
import com.picture.viewimage.PicGallery;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PictureViewTest {

	private File folder;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// getSettingPath creates the folder if it is missing and returns it relative to the
		// storage root, so it is appended to the storage directory here. Because the folder
		// exists, listFiles below does not return null.
		folder = new File(Environment.getExternalStorageDirectory() + PreviewView.getSettingPath());
		for (File old : folder.listFiles()) {
			old.delete();
		}
	}

	private PictureView open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureView.class);
		intent.putExtra("picIndex1", 0);
		intent.putExtra("picIndex2", 1);
		PictureView screen = Robolectric.buildActivity(PictureView.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static void touch(PicGallery gallery, long downTime, long time, int action) {
		// Each event is at the same point, (100, 100), with no meta state.
		MotionEvent event = MotionEvent.obtain(downTime, time, action, 100, 100, 0);
		gallery.onTouchEvent(event);
		event.recycle();
	}

	/**
	 * Two taps, each 50 ms long, with 100 ms between the presses, which is inside
	 * GestureDetector's double-tap window.
	 */
	private static void doubleTap(PicGallery gallery, long t) {
		touch(gallery, t, t, MotionEvent.ACTION_DOWN);
		touch(gallery, t, t + 50, MotionEvent.ACTION_UP);
		touch(gallery, t + 100, t + 100, MotionEvent.ACTION_DOWN);
		touch(gallery, t + 100, t + 150, MotionEvent.ACTION_UP);
	}

	@Test
	public void twoPictures_bothGalleriesShowThemWithTheirNames() throws Exception {
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "IMG_1.jpg"));
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "IMG_2.jpg"));
		// The text file is in the folder, but the labels must still show only the two JPEG names.
		new File(folder, "notes.txt").createNewFile();

		PictureView screen = open();

		assertEquals("IMG_1.jpg", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		assertEquals("IMG_2.jpg", ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
		PicGallery gallery = (PicGallery) screen.findViewById(R.id.pic_gallery);
		// The selected view is the MyImageView that GalleryAdapter built for the first picture.
		MyImageView picture = (MyImageView) gallery.getSelectedView();
		assertTrue(picture.getDrawable() != null);

		long t = SystemClock.uptimeMillis();
		doubleTap(gallery, t);
		assertEquals(picture.getMaxZoom(), picture.getScale(), 0f);
		// The second pair starts 350 ms after the last release, which is past the double-tap
		// window, so it counts as a new double tap.
		doubleTap(gallery, t + 500);
		assertEquals(picture.getMiniZoom(), picture.getScale(), 0f);
	}

	@Test
	public void emptyFolder_showsNoPictureDialogAndOkCloses() {
		PictureView screen = open();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.str_nofoundPicture), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK finishes the screen, because there is nothing to show.
		assertTrue(screen.isFinishing());
	}
}
