/*
 * Checks SettingActivity against preferences written before each screen is built: setUp stores an
 * SSID, a password and a picture path under StartScreen.CfgInfo keys 1 to 3 in FILE_SETTING. The
 * tests read row values from the adapter's maps and edit the SSID and password through their
 * dialogs. They check that the picture dialog keeps a saved slider value and drops a cancelled
 * one, and that Back ends the SDK session. The helpers click a row by position, act on the newest
 * AlertDialog, and run the main looper so that a save has finished before the next assertion.
 */
package com.MiviFen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fh.lib.Define;
import com.fh.lib.FHSDK;
import com.fh.lib.PlayInfo;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private SettingActivity screen;
	private ListView list;

	@Before
	public void setUp() {
		// commit writes synchronously, so the values are stored before the activity reads them
		// during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences(SettingActivity.FILE_SETTING, Context.MODE_PRIVATE).edit()
				.putString(StartScreen.CfgInfo[1], "All-Light-0001").putString(StartScreen.CfgInfo[2], "12345678")
				.putString(StartScreen.CfgInfo[3], "/Pictures").commit();
		screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		list = (ListView) screen.findViewById(R.id.listView1);
	}

	private String row(int position) {
		// Each row is a Map, and its shown value is under the key ItemSet.
		return (String) ((Map<?, ?>) list.getItemAtPosition(position)).get("ItemSet");
	}

	/** Opens the row's dialog, types into its box and presses Save. */
	private void edit(int position, int boxId, String text) {
		// No row view is passed; both the position and the id are the row index.
		list.performItemClick(null, position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(boxId)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click handlers posted to the main looper, so that the row has its new value
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the dialog's button, opens the picture settings again and gives its brightness slider. */
	private SeekBar closeAndReopen(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 opens the picture-settings dialog, which is a new dialog each time.
		list.performItemClick(null, 0, 0);
		return (SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekBarBrightness);
	}

	@Test
	public void list_showsFiveRowsWithTheSavedSettings() {
		// Five rows, of which rows 1 to 3 show the three stored values.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("All-Light-0001", row(1));
		assertEquals("12345678", row(2));
		assertEquals("/Pictures", row(3));
		// Builds the view of row 1 with no view to reuse; its textView2 is where the value is
		// shown.
		TextView shown = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textView2);
		assertEquals("All-Light-0001", shown.getText().toString());
	}

	@Test
	public void ssidAndPasswordDialogs_changeTheirRowOnSaveButNotWhenEmpty() {
		edit(1, R.id.edtSSID, "All-Light-Lab");
		assertEquals("All-Light-Lab", row(1));
		// An empty SSID is refused, and the row keeps the previous name.
		edit(1, R.id.edtSSID, "");
		assertEquals("All-Light-Lab", row(1));

		edit(2, R.id.edtPwd, "secret99");
		assertEquals("secret99", row(2));

		// both are kept for the next visit
		screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		list = (ListView) screen.findViewById(R.id.listView1);
		// A new screen reads the values back from the preferences, so both edits were saved and
		// not only shown.
		assertEquals("All-Light-Lab", row(1));
		assertEquals("secret99", row(2));
	}

	@Test
	public void pictureSettingsDialog_opensWithFourSlidersAtTheSavedValues() {
		list.performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		// The slider ranges are 0 to 255 for brightness, 0 to 63 for contrast and saturation, and
		// 0 to 15 for sharpness.
		assertEquals(255, ((SeekBar) dialog.findViewById(R.id.seekBarBrightness)).getMax());
		assertEquals(63, ((SeekBar) dialog.findViewById(R.id.SeekBarContrast)).getMax());
		assertEquals(63, ((SeekBar) dialog.findViewById(R.id.SeekBarSaturation)).getMax());
		assertEquals(15, ((SeekBar) dialog.findViewById(R.id.SeekBarSharpness)).getMax());

		SeekBar brightness = (SeekBar) dialog.findViewById(R.id.seekBarBrightness);
		brightness.setProgress(100);
		brightness = closeAndReopen(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(100, brightness.getProgress());

		// a move that is cancelled is not kept
		brightness.setProgress(7);
		// The newest dialog is the one that closeAndReopen opened after the save.
		brightness = closeAndReopen(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(100, brightness.getProgress());
	}

	@Test
	public void back_logsOut() {
		int session = FHSDK.login(StartScreen.IP_def, 8888, StartScreen.UserName_def, StartScreen.UserPwd_def);
		PlayInfo.userID = session;

		// Back is sent straight to onKeyDown, with no window dispatch in between.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertEquals(0, PlayInfo.userID);
		// session still holds the old id, because PlayInfo.userID was reset; the SDK no longer
		// answers for it.
		assertFalse(FHSDK.getWifiConfig(session, new Define().new WifiConfig()));
	}
}
