package com.app.util;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivtyUtil {

	public static void openToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The current date and time with no character that a file name cannot hold.
	 */
	public static String getCurSysDate() {
		// Locale.US keeps the digits ASCII on every device, and the result is always 15
		// characters: 8 for the date, an underscore and 6 for the time.
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
	}
}
