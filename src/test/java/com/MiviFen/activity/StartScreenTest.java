/*
 * Runs StartScreen's start-up under different scan results and checks where it leads. When the
 * scan shows All-Light-0001, StartScreen saves a WPA network with that name and the default device
 * password, enables it, logs in and opens VideoPlayByOpengl. When the scan shows only HomeNet, it
 * saves no network but still logs in and opens the same screen. Back on StartScreen must log out
 * and finish every registered screen. CreateWifiInfo is checked for each security type.
 */
package com.MiviFen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.app.util.WLANCfg;
import com.fh.lib.Define;
import com.fh.lib.FHSDK;
import com.fh.lib.PlayInfo;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	private WifiManager wifi;

	@Before
	public void setUp() {
		// Cleared so that a session left by another test cannot satisfy the assertNotEquals
		// checks.
		PlayInfo.userID = 0;
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	private void scanShows(String ssid) {
		// The single scan result has a made-up BSSID, WPA2 capabilities, a -40 dBm level and a
		// 2412 MHz frequency.
		shadowOf(wifi).setScanResults(Collections.singletonList(
				ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412)));
	}

	/** Runs StartScreen until it opens the next screen, and returns that screen's intent. */
	private Intent runToNextScreen() {
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		// One second of simulated time is enough for StartScreen to start the next screen and
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void cameraInScan_joinsItsNetworkAndLogsIn() {
		scanShows("All-Light-0001");

		Intent next = runToNextScreen();

		assertEquals(VideoPlayByOpengl.class.getName(), next.getComponent().getClassName());
		assertNotEquals(0, PlayInfo.userID);
		WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
		assertEquals("\"All-Light-0001\"", joined.SSID);
		// The password is stored inside quotes, as CreateWifiInfo's type 3 writes it.
		assertEquals("\"" + StartScreen.DevPassword_def + "\"", joined.preSharedKey);
		assertTrue(shadowOf(wifi).isNetworkEnabled(joined.networkId));
	}

	@Test
	public void noCameraInScan_logsInOnTheCurrentNetwork() {
		scanShows("HomeNet");

		Intent next = runToNextScreen();

		assertEquals(VideoPlayByOpengl.class.getName(), next.getComponent().getClassName());
		assertNotEquals(0, PlayInfo.userID);
		// Without the camera in the scan, no network is saved.
		assertTrue(wifi.getConfiguredNetworks().isEmpty());
	}

	@Test
	public void back_logsOutAndFinishesEveryScreen() {
		PlayInfo.userID = FHSDK.login(StartScreen.IP_def, 8888, StartScreen.UserName_def, StartScreen.UserPwd_def);
		// The settings screen exists only so that the test can see Back close a second registered
		// screen.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();

		// true means StartScreen took the key itself.
		assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		assertTrue(start.isFinishing());
		assertTrue(settings.isFinishing());
		assertFalse(FHSDK.getWifiConfig(PlayInfo.userID, new Define().new WifiConfig()));
	}

	@Test
	public void createWifiInfo_setsTheKeyOfEachSecurityType() {
		WLANCfg cfg = new WLANCfg(RuntimeEnvironment.getApplication());

		WifiConfiguration open = cfg.CreateWifiInfo("cam", "secret", 1);
		assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		// Type 1 sets no WPA key.
		assertNull(open.preSharedKey);
		assertEquals("\"secret\"", cfg.CreateWifiInfo("cam", "secret", 2).wepKeys[0]);
		WifiConfiguration wpa = cfg.CreateWifiInfo("cam", "secret", 3);
		assertEquals("\"cam\"", wpa.SSID);
		assertEquals("\"secret\"", wpa.preSharedKey);
		assertTrue(wpa.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		// A null SSID gives no configuration.
		assertNull(cfg.CreateWifiInfo(null, "secret", 3));
	}
}
