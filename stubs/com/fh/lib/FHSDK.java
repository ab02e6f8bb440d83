package com.fh.lib;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the camera's native SDK, since neither the camera nor its SDK can be had here. It
 * holds only the members that the app calls, and opens no connection: the sessions, the camera's
 * stream and its Wi-Fi settings live in this process, and the renderer keeps its frames in memory
 * instead of drawing them with OpenGL.
 */
public class FHSDK {

	// ---------------- login ----------------
	private static final Set<Integer> sessions = new HashSet<Integer>();
	private static int lastSession = 0;

	/** The native library needs loading on a phone; here there is nothing to set up. */
	public static void apiInit() {
	}

	/** Returns a new session handle, or 0 when the user or the password is empty. */
	public static synchronized int login(String ip, int port, String user, String password) {
		if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
			return 0;
		}
		sessions.add(++lastSession);
		return lastSession;
	}

	public static synchronized void logout(int handle) {
		sessions.remove(handle);
	}

	private static synchronized boolean isLive(int handle) {
		return sessions.contains(handle);
	}

	// ---------------- stream ----------------
	private static final int FRAME_WIDTH = 640;
	private static final int FRAME_HEIGHT = 480;
	private static final int FRAME_INTERVAL_MS = 40;
	private static Define.YUVDataCallBackInterface callBack;
	private static Thread playThread;

	public static void registerUpdateCallBack(Define.YUVDataCallBackInterface cb) {
		callBack = cb;
	}

	/**
	 * The camera's stream: while PlayInfo.userID is a live session, an I420 frame whose picture
	 * moves from frame to frame goes to the callback about 25 times a second.
	 */
	public static synchronized void startPlay() {
		if (playThread != null) {
			return;
		}
		playThread = new Thread(new Runnable() {
			public void run() {
				byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
				int count = 0;
				while (!Thread.currentThread().isInterrupted()) {
					Define.YUVDataCallBackInterface cb = callBack;
					if (cb != null && isLive(PlayInfo.userID)) {
						paintFrame(frame, count++);
						cb.update(FRAME_WIDTH, FRAME_HEIGHT);
						cb.update(frame);
					}
					try {
						Thread.sleep(FRAME_INTERVAL_MS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "FHSDK-stream");
		playThread.setDaemon(true);
		playThread.start();
	}

	public static synchronized void stopPlay() {
		if (playThread != null) {
			playThread.interrupt();
			playThread = null;
		}
	}

	/** A diagonal grey ramp that shifts with each frame; the chroma planes stay neutral. */
	private static void paintFrame(byte[] frame, int count) {
		int lumaSize = FRAME_WIDTH * FRAME_HEIGHT;
		for (int y = 0; y < FRAME_HEIGHT; y++) {
			for (int x = 0; x < FRAME_WIDTH; x++) {
				frame[y * FRAME_WIDTH + x] = (byte) (x + y + count * 8);
			}
		}
		for (int i = lumaSize; i < frame.length; i++) {
			frame[i] = (byte) 128;
		}
	}

	// ---------------- renderer ----------------
	private static class Frame {
		byte[] data;
		int width, height;
	}

	private static final Map<Integer, Frame> buffers = new HashMap<Integer, Frame>();
	private static final Map<Integer, Integer> windowModes = new HashMap<Integer, Integer>();
	private static final Map<Integer, Integer> bindings = new HashMap<Integer, Integer>();
	private static int lastHandle = 0;
	private static int surfaceWidth, surfaceHeight;
	private static int viewWidth, viewHeight;
	private static Frame lastDrawn;

	public static void init(int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
	}

	public static int createBuffer(int type) {
		buffers.put(++lastHandle, new Frame());
		return lastHandle;
	}

	public static void destroyBuffer(int hBuffer) {
		buffers.remove(hBuffer);
	}

	public static int createWindow(int displayMode) {
		windowModes.put(++lastHandle, displayMode);
		return lastHandle;
	}

	public static void destroyWindow(int hWin) {
		windowModes.remove(hWin);
		bindings.remove(hWin);
	}

	/** The display mode that the window was made with, or -1 for no such window. */
	public static int getDisplayMode(int hWin) {
		Integer mode = windowModes.get(hWin);
		return mode == null ? -1 : mode;
	}

	public static void bind(int hWin, int hBuffer) {
		bindings.put(hWin, hBuffer);
	}

	public static void unbind(int hWin) {
		bindings.remove(hWin);
	}

	/** Keeps a copy of the I420 frame in the buffer. */
	public static void update(int hBuffer, byte[] yuv, int width, int height) {
		Frame frame = buffers.get(hBuffer);
		if (frame != null) {
			frame.data = yuv.clone();
			frame.width = width;
			frame.height = height;
		}
	}

	/** Clears the surface: nothing is drawn on it until the next draw. */
	public static void clear() {
		lastDrawn = null;
	}

	public static void viewport(int x, int y, int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	/** Draws the frame of the buffer bound to the window. */
	public static void draw(int hWin) {
		Integer hBuffer = bindings.get(hWin);
		Frame frame = hBuffer == null ? null : buffers.get(hBuffer);
		if (frame != null && frame.data != null && viewWidth > 0 && viewHeight > 0) {
			lastDrawn = frame;
		}
	}

	/**
	 * Reads w by h RGBA pixels: the grey levels of the last frame drawn, scaled to that size. flip
	 * gives the rows top first, as a bitmap wants them; GL reads them bottom first. With nothing
	 * drawn the pixels stay 0.
	 */
	public static byte[] snapshot(int x, int y, int w, int h, boolean flip) {
		byte[] pixels = new byte[w * h * 4];
		Frame frame = lastDrawn;
		if (frame == null || x + w > surfaceWidth || y + h > surfaceHeight) {
			return pixels;
		}
		for (int row = 0; row < h; row++) {
			int srcRow = (flip ? row : h - 1 - row) * frame.height / h;
			for (int col = 0; col < w; col++) {
				byte grey = frame.data[srcRow * frame.width + col * frame.width / w];
				int i = (row * w + col) * 4;
				pixels[i] = grey;
				pixels[i + 1] = grey;
				pixels[i + 2] = grey;
				pixels[i + 3] = (byte) 0xff;
			}
		}
		return pixels;
	}

	// ---------------- device ----------------
	private static final String FACTORY_SSID = "All-Light-0001";
	/** The SSID that survives a restart, and the one in force now. */
	private static String savedSSID = FACTORY_SSID;
	private static String runningSSID = FACTORY_SSID;

	public static synchronized boolean getWifiConfig(int handle, Define.WifiConfig cfg) {
		if (!isLive(handle)) {
			return false;
		}
		cfg.sSSID = runningSSID;
		return true;
	}

	public static synchronized boolean setWifiConfig(int handle, Define.WifiConfig cfg) {
		if (!isLive(handle)) {
			return false;
		}
		runningSSID = cfg.sSSID;
		return true;
	}

	public static synchronized boolean saveDevConfig(int handle) {
		if (!isLive(handle)) {
			return false;
		}
		savedSSID = runningSSID;
		return true;
	}

	public static synchronized boolean resetDev(int handle) {
		if (!isLive(handle)) {
			return false;
		}
		savedSSID = FACTORY_SSID;
		runningSSID = FACTORY_SSID;
		return true;
	}

	public static synchronized boolean restartDev(int handle) {
		if (!isLive(handle)) {
			return false;
		}
		runningSSID = savedSSID;
		return true;
	}
}
