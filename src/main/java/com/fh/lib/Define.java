package com.fh.lib;

/**
 * Types that the camera's SDK hands to the app and takes from it.
 */
public class Define {

	/**
	 * Receives the decoded frames: first the size, then the I420 data.
	 */
	public interface YUVDataCallBackInterface {
		void update(int width, int height);

		void update(byte[] data);
	}

	/**
	 * WifiConfig is an inner, non-static class, so an instance needs a Define: new Define().new
	 * WifiConfig().
	 */
	public class WifiConfig {
		public String sSSID;
	}
}
