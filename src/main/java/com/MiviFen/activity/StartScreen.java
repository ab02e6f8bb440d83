/*
 * Joins the device's Wi-Fi network and logs in through FHSDK, then opens VideoPlayByOpengl.
 * onCreate posts linkRunnable after 500 ms. linkDev calls Connect, which keeps the current network
 * when its SSID matches; otherwise it scans with SearchDev and adds a configuration for the SSID
 * found. After that, loginRunnable retries FHSDK.login every 200 ms. resultHandler then either
 * starts playback or, on failure, allows one more login round before showing a dialog. Every
 * handler is created on the main thread, so Wi-Fi waits, scans and logins all run there.
 */
package com.MiviFen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.util.WLANCfg;
import com.app.util.log;
import com.fh.lib.FHSDK;
import com.fh.lib.PlayInfo;

import java.util.List;

public class StartScreen extends Activity {

	private static final int LOGIN_SUCCESS = 0;
	private static final int LINK_FAILED = 1;

	public static final String IP_def = "172.16.62.1";
	private static final int Port = 8888;
	public static final String UserName_def = "QuL-Light-ALL";
	public static final String UserPwd_def = "QuLALLadmin";
	public static final String DevPassword_def = "12345678";
	public static final String DevSSID_def = "All-Light-";

	public static final int ID_LANGUAGE = 0;
	public static final String[] CfgInfo = { "language", "DevSSID", "DevPassword", "FilePath" };

	public static final int ID_SSID = 4;

	public static final int ID_PASSWORD = 5;

	public static final int ID_FILE_PATH = 6;

	static String FILE_SETTING = "sysConfig";
	static String FILE_DEFAULT = "defaultCfg";

	public static final String FIRST_RUN = "FirstRun";
	private static final String TAG = "StartScreen";

	static SharedPreferences sp;
	private ImageView screenView;
	/**
	 * Grants one extra login round after the first LINK_FAILED and is cleared then, so a second
	 * failure shows the dialog.
	 */
	private boolean bAllowLinkCurWifi = true;

	private String foundId = null;
	private List<ScanResult> list;

	private String IDPwd = null;
	private WLANCfg mWifiCfg;

	private Handler loginHandler;
	private Handler resultHandler;

	private int mLanguageType = 0;
	private Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate()");
		// requestWindowFeature has to be called before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_screen);
		com.app.util.MyApplication.getInstance().addActivity(this);
		mWifiCfg = new WLANCfg(StartScreen.this);

		builder = new Builder(this);

		screenView = (ImageView) findViewById(R.id.imageView1);
		loginHandler = new Handler();
		resultHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOGIN_SUCCESS:
					PlayInfo.playType = 0;
					PlayInfo.transMode = 0;
					PlayInfo.frameCacheNum = 0;
					// LOGIN_SUCCESS resets three playback settings in PlayInfo before starting the
					// player. Finishing here keeps this screen out of the back stack.
					Intent i_start = new Intent(StartScreen.this, VideoPlayByOpengl.class);
					startActivity(i_start);
					StartScreen.this.finish();
					break;
				case LINK_FAILED:
					// loginCount lives in loginRunnable and is never reset, so the retry's length
					// depends on the first failure. After a failed Connect it is 0 and the retry
					// gets up to 11 attempts. After 11 failed logins it is already 11, so the
					// retry gets a single attempt.
					if (bAllowLinkCurWifi) {
						bAllowLinkCurWifi = false;
						loginHandler.postDelayed(loginRunnable, 0);
					} else {
						builder.setTitle(getString(R.string.TITLE_NO_CONNECT));
						builder.setMessage(getString(R.string.TEXT_CONNECT_ERROR));
						builder.setPositiveButton(getString(R.string.BTN_OK), OnSureClickLister);
						builder.setNeutralButton(getString(R.string.BTN_ENTER), OnEnterClickLister);
						builder.setNegativeButton(getString(R.string.BTN_EXIT), OnExitClickLister);
						AlertDialog alert = builder.create();
						alert.show();
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		linkHandler = new Handler();
		// The link runs 500 ms after onCreate, so the layout can be drawn before Connect blocks
		// the main thread.
		linkHandler.postDelayed(linkRunnable, 500);
	}

	private Handler linkHandler;
	Runnable linkRunnable = new Runnable() {
		@Override
		public void run() {
			linkDev();
		}
	};
	Runnable loginRunnable = new Runnable() {
		// Counts failed logins across every run of this runnable. Example: attempts 1 to 10 fail
		// and repost after 200 ms; the 11th failure makes it 11, which is over 10, so LINK_FAILED
		// is sent.
		int loginCount = 0;

		@Override
		public void run() {
			FHSDK.apiInit();

			PlayInfo.userID = FHSDK.login(StartScreen.IP_def, StartScreen.Port, StartScreen.UserName_def,
					StartScreen.UserPwd_def);
			// A userID of 0 from FHSDK.login counts as failure; any other value stays in PlayInfo
			// for the player and for logout.
			if (PlayInfo.userID != 0) {
				log.e("login success ! userID = " + PlayInfo.userID);
				loginHandler.removeCallbacks(this);
				Message msg = resultHandler.obtainMessage();
				msg.what = LOGIN_SUCCESS;
				resultHandler.sendMessage(msg);
			} else {
				loginCount++;
				if (loginCount > 10) {
					loginHandler.removeCallbacks(this);
					Message msg = resultHandler.obtainMessage();
					msg.what = LINK_FAILED;
					resultHandler.sendMessage(msg);
				} else {
					loginHandler.postDelayed(this, 200);
				}
			}
		}
	};

	public void linkDev() {
		String pwd = getSettingPwd();
		String SSID = getSettingSSID();
		boolean result = Connect(SSID, pwd, 3);

		if (result) {
			loginHandler.postDelayed(loginRunnable, 0);
		} else {
			Message msg = resultHandler.obtainMessage();
			msg.what = LINK_FAILED;
			resultHandler.sendMessage(msg);
		}
	}

	/**
	 * Returns true without changes when the connected SSID equals SSID or contains the device
	 * prefix. Otherwise it joins the network SearchDev found, and the passed SSID serves only that
	 * comparison.
	 */
	public boolean Connect(String SSID, String Password, int Type) {
		if (mWifiCfg.checkState() == WifiManager.WIFI_STATE_DISABLED) {
			mWifiCfg.openWifi();
			// Busy-waits on the calling thread, which here is the main thread via linkHandler. If the
			// state never leaves ENABLING, this loop never ends.
			while (mWifiCfg.checkState() == WifiManager.WIFI_STATE_ENABLING) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
				}
			}
		}
		String SSID_best = null;
		if (mWifiCfg.checkState() == WifiManager.WIFI_STATE_ENABLED) {
			String now_SSID = mWifiCfg.getSSID();
			// && binds tighter than ||, so each side checks now_SSID for null before calling
			// equals or isPartSame.
			if (now_SSID != null && now_SSID.equals(SSID) || (now_SSID != null && isPartSame(DevSSID_def, now_SSID))) {
				return true;
			} else {
				if (this.SearchDev() == false) {
					return false;
				}
				SSID_best = foundId;
			}
		}
		// Drops the current network before adding the device's, and calls openWifi again so the
		// radio is on for addNetWork.
		mWifiCfg.disConnectionWifi(mWifiCfg.getNetWordId());
		mWifiCfg.openWifi();

		WifiConfiguration wifiConfig = mWifiCfg.CreateWifiInfo(SSID_best, Password, Type);
		if (wifiConfig == null) {
			return false;
		}

		// A saved configuration with the same SSID is removed first, so the one just built takes
		// its place rather than sitting beside it.
		WifiConfiguration tempConfig = WLANCfg.IsExsits(SSID_best);
		if (tempConfig != null) {
			mWifiCfg.removeNetWork(tempConfig.networkId);
		}

		boolean added = mWifiCfg.addNetWork(wifiConfig);

		SSID = mWifiCfg.getSSID();
		mWifiCfg.reconnect();
		// Returns whether the network was added, not whether the link came up. Login retries in
		// loginRunnable cover the time the connection takes.
		return added;
	}

	/**
	 * Scans until the list is non-empty, then picks a network. An SSID equal to getSettingSSID
	 * wins at once; otherwise the last SSID containing the device prefix is kept. Example: with
	 * prefix P and results Home, P01, P02, foundId ends as P02.
	 */
	public boolean SearchDev() {
		int searchCount = 0;
		while (true) {
			this.mWifiCfg.startScan();
			this.list = this.mWifiCfg.getWifiList();
			if (this.list != null && this.list.size() > 0) {
				break;
			}
			// Post-increment allows 22 scans, about 4.2 s of sleeping, before giving up. A null
			// or empty list, as before the first scan ends, retries.
			if (searchCount++ > 20) {
				return false;
			}
			try {
				Thread.sleep(200L);
			} catch (InterruptedException ie) {
			}
		}

		String tempSSId = getSettingSSID();
		int i = 0;
		while (i < this.list.size()) {
			if (tempSSId.equals(this.list.get(i).SSID)) {
				this.foundId = this.list.get(i).SSID;
				return true;
			}
			if (isPartSame(DevSSID_def, this.list.get(i).SSID)) {
				this.foundId = this.list.get(i).SSID;
			}
			i++;
		}
		// foundId is a field and is not cleared here, so a value from an earlier search also
		// counts.
		if (this.foundId == null) {
			return false;
		}
		return true;
	}

	public boolean isPartSame(String part, String whole) {
		if (whole.indexOf(part) != -1) {
			return true;
		}
		return false;

	}

	public String getSettingSSID() {
		return DevSSID_def;
	}

	public String getSettingPwd() {
		return DevPassword_def;
	}

	private OnClickListener OnSureClickLister = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Opens the system Wi-Fi settings so the user can join by hand, then exits the app
			// through MyApplication.
			Intent intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
			StartScreen.this.startActivity(intent1);
			com.app.util.MyApplication.getInstance().exit();
		}
	};

	private OnClickListener OnEnterClickLister = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Enters playback without a successful login. Only playType is reset here, while the
			// LOGIN_SUCCESS path also resets transMode and frameCacheNum.
			StartScreen.this.finish();

			FHSDK.apiInit();
			PlayInfo.playType = 0;
			Intent i_start = new Intent(StartScreen.this, VideoPlayByOpengl.class);
			startActivity(i_start);
		}
	};

	private OnClickListener OnExitClickLister = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			com.app.util.MyApplication.getInstance().exit();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back logs out with the current PlayInfo.userID, which is 0 if no login succeeded,
			// and exits the whole app instead of only closing this screen.
			FHSDK.logout(PlayInfo.userID);
			com.app.util.MyApplication.getInstance().exit();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
