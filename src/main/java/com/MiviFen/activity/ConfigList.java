/*
 * Shows and changes the Wi-Fi name of the device selected by PlayInfo.userID, and offers reset and
 * reboot of that device, all through FHSDK calls. onCreate lays out the screen and calls InitView,
 * which binds the views, attaches the listeners and reads the current SSID into the text field.
 * Each of the three click listeners opens a confirmation dialog, and only its positive button
 * calls the SDK. Every outcome is reported as a toast: success, failure, or the message of a
 * caught exception.
 */
package com.MiviFen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.util.ActivtyUtil;
import com.fh.lib.Define;
import com.fh.lib.FHSDK;
import com.fh.lib.PlayInfo;

public class ConfigList extends Activity {

	private TextView tvReset;
	private Button btnSave;
	private TextView tvReboot;
	private EditText edtWifiName;

	private Drawable mDrawable;

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);

		// Keeps the soft keyboard closed when the screen opens, even though the layout holds an
		// EditText that could take focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Must follow setContentView, because findViewById looks views up in the layout set there.
		InitView();

	}

	public void InitView() {
		edtWifiName = (EditText) findViewById(R.id.edtWifiName);
		tvReset = (TextView) findViewById(R.id.tvReset);
		tvReboot = (TextView) findViewById(R.id.tvReboot);
		btnSave = (Button) findViewById(R.id.btnSave);

		// The save button stays GONE, so the listener attached below is wired but can't be reached
		// through this button while it remains hidden.
		btnSave.setVisibility(View.GONE);

		btnSave.setOnClickListener(btnSaveListener);
		tvReset.setOnClickListener(resetListener);
		tvReboot.setOnClickListener(rebootListener);

		mDrawable = tvReset.getBackground();

		// The two rows share one touch listener for pressed feedback, and each keeps its own click
		// listener.
		tvReset.setOnTouchListener(OnTouchListener);
		tvReboot.setOnTouchListener(OnTouchListener);

		// Runs once, after the views are bound, so edtWifiName exists when it is filled.
		updateConfigInfo();
	}

	/**
	 * WifiConfig is an inner class of Define, so a Define instance is needed to create it. If
	 * getWifiConfig returns false, the field keeps whatever text the layout gave it.
	 */
	void updateConfigInfo() {
		Define Def = new Define();
		Define.WifiConfig cfg = Def.new WifiConfig();
		boolean ret = FHSDK.getWifiConfig(PlayInfo.userID, cfg);
		if (ret) {

			edtWifiName.setText(cfg.sSSID);
		}
	}

	/**
	 * Paints the touched row grey on press and white on release, whatever its background was
	 * before.
	 */
	View.OnTouchListener OnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				v.setBackgroundColor(Color.parseColor("#999999"));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

				v.setBackgroundColor(Color.parseColor("#ffffff"));
			}

			// Returning false leaves the event unconsumed, so the view's own handling still runs
			// and its click listener still fires.
			return false;
		}
	};
	/**
	 * Reset asks first; only the positive button calls resetDev, and the boolean it returns picks
	 * the success or fail toast.
	 */
	OnClickListener resetListener = new OnClickListener() {
		public void onClick(View view) {
			new AlertDialog.Builder(ConfigList.this)
					.setTitle(ConfigList.this.getString(R.string.btn_reset))
					.setMessage(ConfigList.this.getString(R.string.str_Sure))
					.setPositiveButton(
							ConfigList.this.getString(R.string.id_sure),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										boolean ret = FHSDK
												.resetDev(PlayInfo.userID);
										if (ret) {
											ActivtyUtil
													.openToast(
															ConfigList.this,
															ConfigList.this
																	.getString(R.string.id_success));
										} else {
											ActivtyUtil
													.openToast(
															ConfigList.this,
															ConfigList.this
																	.getString(R.string.id_fail));
										}

									} catch (Exception e) {
										ActivtyUtil.openToast(ConfigList.this,
												e.getMessage());
									}

								}
							})
					.setNegativeButton(
							ConfigList.this.getText(R.string.id_cancel),
							new DialogInterface.OnClickListener() {
								// Empty on purpose: an AlertDialog button dismisses the dialog by
								// itself, so cancel needs no code.
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();

		}

	};

	/**
	 * Same flow as reset, but calls restartDev.
	 */
	OnClickListener rebootListener = new OnClickListener() {
		public void onClick(View view) {
			new AlertDialog.Builder(ConfigList.this)
					.setTitle(ConfigList.this.getString(R.string.btn_reboot))
					.setMessage(ConfigList.this.getString(R.string.str_Sure))
					.setPositiveButton(
							ConfigList.this.getString(R.string.id_sure),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										boolean ret = FHSDK
												.restartDev(PlayInfo.userID);
										if (ret) {
											ActivtyUtil
													.openToast(
															ConfigList.this,
															ConfigList.this
																	.getString(R.string.id_success));
										} else {
											ActivtyUtil
													.openToast(
															ConfigList.this,
															ConfigList.this
																	.getString(R.string.id_fail));
										}

									} catch (Exception e) {
										ActivtyUtil.openToast(ConfigList.this,
												e.getMessage());
									}
								}
							})
					.setNegativeButton(
							ConfigList.this.getText(R.string.id_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();

		}

	};

	/**
	 * Three SDK steps run in order: read the config, set it with the new SSID, then save it. A
	 * false result at the set or save step shows the fail toast.
	 */
	OnClickListener btnSaveListener = new OnClickListener() {
		public void onClick(View view) {
			new AlertDialog.Builder(ConfigList.this)
					.setTitle(ConfigList.this.getString(R.string.btn_Save))
					.setMessage(ConfigList.this.getString(R.string.str_Sure))
					.setPositiveButton(
							ConfigList.this.getString(R.string.id_sure),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										Define Def = new Define();
										// The config is read again here so that every field other
										// than the SSID is written back unchanged.
										Define.WifiConfig cfg = Def.new WifiConfig();
										boolean ret = FHSDK
												.getWifiConfig(PlayInfo.userID,
														cfg);
										// If this read fails, no toast is shown and nothing is
										// written.
										if (ret) {
											// The prefix is put in front of the typed text; for
											// example, "Kitchen" becomes "All-Light--Kitchen".
											cfg.sSSID = "All-Light--"
													+ edtWifiName.getText()
															.toString();
											ret = FHSDK.setWifiConfig(
													PlayInfo.userID, cfg);
											if (ret) {
												// Runs only when setWifiConfig succeeded, so a set
												// that failed is never persisted.
												ret = FHSDK
														.saveDevConfig(PlayInfo.userID);
												if (ret) {
													ActivtyUtil
															.openToast(
																	ConfigList.this,
																	ConfigList.this
																			.getString(R.string.id_success));
												} else {
													ActivtyUtil
															.openToast(
																	ConfigList.this,
																	ConfigList.this
																			.getString(R.string.id_fail));
												}

											} else {
												ActivtyUtil
														.openToast(
																ConfigList.this,
																ConfigList.this
																		.getString(R.string.id_fail));
											}

										}
									} catch (Exception e) {
										ActivtyUtil.openToast(ConfigList.this,
												e.getMessage());
									}
								}
							})
					.setNegativeButton(
							ConfigList.this.getText(R.string.id_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();

		}

	};

}
