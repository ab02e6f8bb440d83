/*
 * Process-wide static holder of playback parameters: user and UDP device identity, display
 * surface, stream, decode and transport settings, and the recording type, file and time range for
 * playback.
 */
package com.fh.lib;

import android.view.Surface;

public class PlayInfo {
	public static int userID;
	public static int udpDevType;
	public static String udpIpAddr;
	public static int udpPort;
	public static int pbChan;
	
	public static int playType;
	public static Surface surface;
	public static int streamType;
	public static int displayMode;
	public static int decodeType;
	public static int frameCacheNum;
	public static int transMode;
	public static int dataType;
	
	public static int pbRecType;

	public static String pbRecFilePath;
	
	public static int locateRecType;

	public static long pbStartTime;
	public static long pbStopTime;
	
}
