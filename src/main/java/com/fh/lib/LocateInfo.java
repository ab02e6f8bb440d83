/*
 * Process-wide static holder of the device address, login and Wi-Fi credentials.
 */
package com.fh.lib;

public class LocateInfo {
	public static String ip;
	public static int port;
	public static String userName;
	public static String userPwd;
	public static String wifiName;
	public static String wifiPwd;
}
