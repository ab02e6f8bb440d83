/*
 * Wraps the system WifiManager for scanning, for reading the current connection, and for adding,
 * enabling, disabling and removing saved networks. The manager sits in a static field that the
 * constructor fills. The static IsExsits therefore works only after some WLANCfg has been built,
 * and every instance uses the manager stored last. SSIDs and keys are written inside double
 * quotes, the form WifiManager uses for text values, and IsExsits compares names in that quoted
 * form.
 */
package com.app.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Joins and leaves Wi-Fi networks through the system's WifiManager.
 */
public class WLANCfg {

	private static WifiManager mWifiManager;

	public WLANCfg(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public int checkState() {
		return mWifiManager.getWifiState();
	}

	public void openWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}

	public String getSSID() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		return info == null ? null : info.getSSID();
	}

	public int getNetWordId() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		// -1 is also the id WifiManager uses for no network.
		return info == null ? -1 : info.getNetworkId();
	}

	public void disConnectionWifi(int netId) {
		// The saved network is disabled first, so that the system does not join it again on its
		// own, and then the current link is dropped.
		mWifiManager.disableNetwork(netId);
		mWifiManager.disconnect();
	}

	/**
	 * Type 1 is an open network, 2 is WEP and 3 is WPA. There is nothing to join without an SSID.
	 */
	public WifiConfiguration CreateWifiInfo(String SSID, String Password, int Type) {
		if (SSID == null) {
			return null;
		}
		WifiConfiguration config = new WifiConfiguration();
		// An SSID of cam is stored as "cam", with the quotes, as the tests check.
		config.SSID = "\"" + SSID + "\"";
		if (Type == 1) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (Type == 2) {
			config.wepKeys[0] = "\"" + Password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (Type == 3) {
			config.preSharedKey = "\"" + Password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		// With a Type other than 1, 2 or 3, the configuration carries only the quoted SSID and no
		// key settings.
		return config;
	}

	public static WifiConfiguration IsExsits(String SSID) {
		List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (("\"" + SSID + "\"").equals(config.SSID)) {
					return config;
				}
			}
		}
		return null;
	}

	public void removeNetWork(int netId) {
		mWifiManager.removeNetwork(netId);
	}

	public boolean addNetWork(WifiConfiguration config) {
		int netId = mWifiManager.addNetwork(config);
		// addNetwork returns -1 on failure, and then enableNetwork is skipped. Passing true
		// disables the other saved networks, so the device moves to this one.
		return netId != -1 && mWifiManager.enableNetwork(netId, true);
	}

	public void reconnect() {
		mWifiManager.reconnect();
	}

	public void startScan() {
		mWifiManager.startScan();
	}

	public List<ScanResult> getWifiList() {
		// These are the results of the latest finished scan; startScan only requests a new scan,
		// and its results come later.
		return mWifiManager.getScanResults();
	}
}
