/*
 * Draws decoded YUV420P video with FHSDK's GL calls inside a GLSurfaceView. FHSDK delivers frames
 * through dataFun: update(width, height) sizes the yuv array, and update(data) copies a frame into
 * it and sets bUpdated. onDrawFrame, on the GL thread, uploads the pending frame, draws it
 * full-view or in one quarter, and takes any requested snapshot. GLSurfaceView calls
 * onSurfaceChanged before the first draw, and that is where the hBuffer and hWin handles are
 * created and bound. Layout flags and handles are static, so every instance shares them.
 */
package com.android.opengles;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.app.util.log;
import com.fh.lib.Define;
import com.fh.lib.FHSDK;
import com.fh.lib.PlayInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GLSurfaceView.Renderer {

	private static final int DISPLAY_TYPE_YUV420P = 0;
	/**
	 * Window mode for FHSDK.createWindow, set in onSurfaceCreated from PlayInfo.displayMode; a
	 * change is picked up by the next onDrawFrame, which rebuilds the window.
	 */
	public static int displayMode = 9;
	public static int mScreenWidth;
	public static int mScreenHeight;
	public static int mDrawWidth;
	public static int mDrawHeight;
	private Context mContext;
	private GLSurfaceView mTargetSurface;
	private int mVideoWidth, mVideoHeight;
	private boolean bSurfaceCreate = false, bSurfaceChanged = false;

	/**
	 * Builds with the no-arg constructor, which neither registers dataFun nor creates the snapshot
	 * worker.
	 */
	public static GLFrameRenderer getInstance() {
		if (instance == null) {
			instance = new GLFrameRenderer();
		}
		return instance;
	}

	public GLFrameRenderer() {
	}

	public GLFrameRenderer(Context con, GLSurfaceView view, DisplayMetrics dm) {
		mContext = con;
		mTargetSurface = view;
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		FHSDK.registerUpdateCallBack(dataFun);
		mSnapshotThread = new SnapshotThread();
	}

	public void cleanup() {
		mIsSingle = true;
		mIsShowVideo = true;
		mIsZoomIn = false;
		mVideoIdx = 0;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		log.d("GLFrameRenderer :: onSurfaceCreated");
		bSurfaceCreate = true;
		if (PlayInfo.displayMode == 0) {
			displayMode = 9;
		} else {
			displayMode = 0;
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		log.d("GLFrameRenderer :: onSurfaceChanged()(" + width + "," + height + ")");
		mScreenWidth = width;
		mScreenHeight = height;
		mDrawWidth = mScreenWidth;
		mDrawHeight = mScreenHeight;
		bSurfaceChanged = true;

		// The draw size equals the screen size, so both offsets are 0; e.g. a 1920×1080 surface
		// gives a viewport of 0, 0, 1920, 1080.
		view_x = (mScreenWidth - mDrawWidth) / 2;
		view_y = (mScreenHeight - mDrawHeight) / 2;
		view_w = mDrawWidth;
		view_h = mDrawHeight;

		FHSDK.init(mDrawWidth, mDrawHeight);

		// Old handles are destroyed before new ones are made, so each surface change leaves one
		// buffer and one window.
		if (hBuffer != 0) {
			FHSDK.destroyBuffer(hBuffer);
		}
		hBuffer = FHSDK.createBuffer(DISPLAY_TYPE_YUV420P);

		if (hWin != 0) {
			FHSDK.destroyWindow(hWin);
		}
		hWin = FHSDK.createWindow(displayMode);
		FHSDK.bind(hWin, hBuffer);
	}

	private byte[] yuv;
	private int view_x, view_y, view_w, view_h;

	public void onDrawFrame(GL10 gl) {

		synchronized (this) {
			if (displayMode != FHSDK.getDisplayMode(hWin)) {
				FHSDK.unbind(hWin);
				FHSDK.destroyWindow(hWin);
				hWin = FHSDK.createWindow(displayMode);
				FHSDK.bind(hWin, hBuffer);
			}
			if (yuv != null) {
				// Uploads only when dataFun delivered a frame since the last draw; otherwise the
				// buffer keeps the previous frame.
				if (bUpdated) {
					FHSDK.update(hBuffer, yuv, mVideoWidth, mVideoHeight);
					bUpdated = false;
				}
			}
			FHSDK.clear();
			if (mIsSingle || mIsZoomIn) {
				FHSDK.viewport(view_x, view_y, view_w, view_h);
				FHSDK.draw(hWin);
			} else {
				// quad layout: each video index gets one quarter of the view
				int[] posX = { view_x, view_x + view_w / 2, view_x, view_x + view_w / 2 };

				// Example: a 1000×800 view at 0, 0 puts index 0 at (0, 400), 1 at (500, 400), 2 at
				// (0, 0) and 3 at (500, 0), each 500×400.
				int[] posY = { view_y + view_h / 2, view_y + view_h / 2, view_y, view_y };
				if (mVideoIdx >= 0) {
					FHSDK.viewport(posX[mVideoIdx], posY[mVideoIdx], view_w / 2, view_h / 2);
					FHSDK.draw(hWin);
				}
			}
			// The pixels are read inside the lock on the GL thread, then encoded and saved on a
			// new thread so drawing is not held up.
			if (bSnapshot) {
				bSnapshot = false;
				frameBuf = FHSDK.snapshot(view_x, view_y, view_w, view_h, true);
				mSnapshotThread.start();
			}
		}
	}

	public boolean isZoomIn() {
		return mIsZoomIn;
	}

	public void setZoomIn(boolean isZoomIn) {
		if (mIsSingle) {
			mIsZoomIn = false;
		}
		mIsZoomIn = isZoomIn;
	}

	public boolean isSingle() {
		return mIsSingle;
	}

	/**
	 * Going to single view clears zoom; either way the video is shown.
	 */
	public void setSingle(boolean isSingle) {
		mIsSingle = isSingle;
		mIsShowVideo = true;
		if (mIsSingle) {
			mIsZoomIn = false;
		}
	}

	public void synchroVideoIdx(int videoIdx) {
		mVideoIdx = videoIdx;
	}

	public int getVideoIdx() {
		return mVideoIdx;
	}

	public boolean getShowVideo() {
		return mIsShowVideo;
	}

	public void setShowVideo(boolean show) {
		mIsShowVideo = show;
		log.e("setShowVideo = " + mIsShowVideo);
	}

	static public int hWin = 0;
	static public int hBuffer = 0;
	private static GLFrameRenderer instance;
	private Handler mHandler = null;
	public static boolean bSnapshot = false;
	private static boolean mIsSingle = true, mIsShowVideo = true, mIsZoomIn = false;
	private static int mVideoIdx = 0;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Only sets a flag; the next onDrawFrame takes the snapshot.
	 */
	public static void snapshot() {
		bSnapshot = true;
	}

	private byte[] frameBuf = null;
	private SnapshotThread mSnapshotThread;

	class SnapshotThread implements Runnable {
		private boolean isShoting = false;

		public void start() {
			new Thread(this).start();
		}

		public boolean isShoting() {
			return isShoting;
		}

		/**
		 * Saves the view as a JPEG of quality 90, named by the current time in milliseconds, in
		 * external storage, then sends the path as obj of message 0 to mHandler.
		 */
		public void run() {
			synchronized (this) {
				ByteBuffer btBuf = ByteBuffer.wrap(frameBuf);
				btBuf.order(ByteOrder.LITTLE_ENDIAN);
				btBuf.rewind();

				File sd = Environment.getExternalStorageDirectory();
				String tmpfile = sd.getPath() + "/" + System.currentTimeMillis() + ".jpg";
				BufferedOutputStream bos = null;
				try {
					try {
						bos = new BufferedOutputStream(new FileOutputStream(tmpfile));
					} catch (FileNotFoundException e) {

						e.printStackTrace();
					}
					Bitmap bmp = Bitmap.createBitmap(view_w, view_h, Bitmap.Config.ARGB_8888);
					// copyPixelsFromBuffer needs view_w × view_h × 4 bytes; e.g. 1280×720 needs
					// 3,686,400. A shorter buffer throws, and the catch below logs it.
					bmp.copyPixelsFromBuffer(btBuf);

					bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
					bmp.recycle();
					bos.flush();
					mHandler.obtainMessage(0, tmpfile).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public Define.YUVDataCallBackInterface dataFun = new Define.YUVDataCallBackInterface() {

		@Override
		public void update(int width, int height) {
			if (width > 0 && height > 0) {
				if (mScreenWidth > 0 && mScreenHeight > 0) {
				}
				if (width != mVideoWidth || height != mVideoHeight) {
					// Y plane plus two quarter-size chroma planes: 1280×720 gives 921,600 +
					// 460,800 = 1,382,400 bytes.
					int yuvarraySize = width * height * 3 / 2;
					// Locks the renderer, as onDrawFrame does, so a draw never pairs the new size
					// with the old buffer.
					synchronized (GLFrameRenderer.this) {
						mVideoWidth = width;
						mVideoHeight = height;
						yuv = new byte[yuvarraySize];
					}
				}
			}
		}

		@Override
		public void update(byte[] data) {
			if (data != null && yuv != null) {
				// Together the two tests skip the copy only when the video is hidden and the view
				// is single or zoomed in.
				if (mIsShowVideo || !mIsSingle) {
					if(mIsShowVideo || !mIsZoomIn){
						byte[] dst = yuv;
						if (dst != null) {
							// Copies the shorter length, so a frame larger than the current array
							// is cut rather than overrunning it.
							System.arraycopy(data, 0, dst, 0, Math.min(data.length, dst.length));
							bUpdated = true;
						}
					}
				}
			}
		}
	};
	private boolean bUpdated = false;
}
