/*
 * Checks ConfigList with a session and without one. After FHSDK.login with the default address and
 * credentials, the SSID box starts with the default camera SSID, and both reset and reboot report
 * success. With PlayInfo.userID set to 0, the box is empty and both report failure. confirm clicks
 * a view, accepts the dialog it opens, and returns the toast that follows.
 */
package com.MiviFen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.fh.lib.FHSDK;
import com.fh.lib.PlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigListTest {

	/** Clicks the view, confirms the dialog that it asks, and returns the toast that follows. */
	private static String confirm(ConfigList screen, int viewId) {
		screen.findViewById(viewId).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog, so that the result's toast exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void afterLogin_showsTheCameraSsidAndResetAndRebootSucceed() {
		// The session is stored before the screen is built, because the SSID box is read straight
		// after setup.
		PlayInfo.userID = FHSDK.login(StartScreen.IP_def, 8888, StartScreen.UserName_def, StartScreen.UserPwd_def);
		ConfigList screen = Robolectric.buildActivity(ConfigList.class).setup().get();

		String ssid = ((EditText) screen.findViewById(R.id.edtWifiName)).getText().toString();
		assertTrue(ssid, ssid.startsWith(StartScreen.DevSSID_def));
		// Reset and reboot are confirmed in turn, and each is judged by the newest toast.
		assertEquals(screen.getString(R.string.id_success), confirm(screen, R.id.tvReset));
		assertEquals(screen.getString(R.string.id_success), confirm(screen, R.id.tvReboot));
	}

	@Test
	public void withoutSession_nameStaysEmptyAndResetAndRebootFail() {
		// 0 stands for no session here.
		PlayInfo.userID = 0;
		ConfigList screen = Robolectric.buildActivity(ConfigList.class).setup().get();

		assertEquals("", ((EditText) screen.findViewById(R.id.edtWifiName)).getText().toString());
		assertEquals(screen.getString(R.string.id_fail), confirm(screen, R.id.tvReset));
		assertEquals(screen.getString(R.string.id_fail), confirm(screen, R.id.tvReboot));
	}
}
