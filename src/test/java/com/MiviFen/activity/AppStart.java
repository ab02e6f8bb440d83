/*
 * Starts the app from StartScreen as a user would. It advances the main looper in 100 ms steps
 * until StartScreen opens another activity, and then builds that activity from the same intent. It
 * gives up after 100 steps, which is 10 seconds of simulated time. It prints the screens that
 * started, the SSID of the first saved Wi-Fi network, the session id in PlayInfo.userID, and the
 * view tree of the screen in front. Nothing is asserted; the output is there to be read.
 */
package com.MiviFen.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowScanResult;

/**
 * Runs the app from its launcher in Robolectric, the host here: mvn -B test -Dtest=AppStart. It
 * does the phone's part only: storage is mounted, the camera's network is in the air, and each
 * screen that the app starts is brought to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// The single scan result uses the camera network's name, so StartScreen finds it and adds
		// it as a saved network.
		shadowOf(wifi).setScanResults(Collections.singletonList(
				ShadowScanResult.newInstance("All-Light-0001", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412)));

		Activity front = Robolectric.buildActivity(StartScreen.class).setup().get();
		System.out.println("started: " + front.getClass().getSimpleName());
		Intent next = null;
		// The loop stops at the first intent that StartScreen starts.
		for (int i = 0; i < 100 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(front).getNextStartedActivity();
		}
		// If no screen was started within the 100 steps, next is still null and this line throws.
		front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		// get(0) throws if StartScreen saved no network.
		System.out.println("Wi-Fi network added: " + wifi.getConfiguredNetworks().get(0).SSID);
		System.out.println("in front: " + front.getClass().getSimpleName() + ", session " + com.fh.lib.PlayInfo.userID);
		print(front.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// Views without an id print no name; the others print their resource entry name after an
		// @.
		String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Each level of nesting adds two spaces of indent.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
