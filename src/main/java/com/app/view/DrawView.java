/*
 * Shows four captured images as a 2x2 grid over the screen, filling one quadrant per UpdateDraw
 * call. Once all four are in, it joins them into one JPEG on a background thread and reports the
 * file name as a toast. ShowCtrl holds the state that UpdateDraw, onDraw and SaveThread share: the
 * next slot, the image paths, the quadrant origins and the picture size. init must run before the
 * first draw or update. In single or zoomed mode the renderer shows the picture, and this view
 * only passes it the slot index.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.opengles.GLFrameRenderer;
import com.app.util.ActivtyUtil;
import com.app.util.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description 预览画布控制
 * 
 */

public class DrawView extends View {

	// 通道显示字符
	private static final String[] strChan = { "", "", "", "" };

	/**
	 * Holds the bitmap of the quadrant being drawn; each slot in onDraw's loop overwrites it.
	 */
	private Bitmap mBitmap;

	public Context mContext;

	/**
	 * Screen width captured in init, from which quadrant origins and tile sizes are derived.
	 */
	private int screenWidth;

	private int screenHeight;

	/**
	 * Created in init; onDraw, UpdateDraw and SaveThread all read it, so calling them before init
	 * throws.
	 */
	public ShowCtrl mShowCtrl;

	/* handler 变量 */
	public Handler mHandler = new Handler() {

		// Message 0 carries the saved file name from SaveThread; the handler shows the toast on
		// the thread that created this view.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String fileName = msg.getData().getString("fileName");
				ActivtyUtil.openToast(mContext, fileName);
				break;
			default:
				break;
			}

		}
	};

	public DrawView(Context context, GLFrameRenderer glFrameRenderer) {
		super(context);
		this.mContext = context;
		this.glFrameRenderer = glFrameRenderer;
	}

	public void init() {
		// 显示控制结构体
		mShowCtrl = new ShowCtrl();

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		/*
		 * 初始化左上角坐标 
		 * 0 1 
		 * 2 3
		 */
		mShowCtrl.vertexX = new int[4];
		mShowCtrl.vertexY = new int[4];
		mShowCtrl.vertexX[0] = 0;
		mShowCtrl.vertexY[0] = 0;

		// Example: on a 1080-pixel-wide screen, slots 1 and 3 start at x=541, one pixel past the
		// divider line at 540.
		mShowCtrl.vertexX[1] = screenWidth / 2 + 1;
		mShowCtrl.vertexY[1] = 0;

		mShowCtrl.vertexX[2] = 0;
		mShowCtrl.vertexY[2] = screenHeight / 2 + 1;

		mShowCtrl.vertexX[3] = screenWidth / 2 + 1;
		mShowCtrl.vertexY[3] = screenHeight / 2 + 1;

		// Paths start as null, so each quadrant shows the default background until UpdateDraw
		// fills it.
		mShowCtrl.filePath = new String[4];

	}

	GLFrameRenderer glFrameRenderer;

	public ShowCtrl getShowCtrl() {
		return mShowCtrl;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (glFrameRenderer.isSingle() || glFrameRenderer.isZoomIn()) {
			glFrameRenderer.synchroVideoIdx(mShowCtrl.videoIdx);
			return;
		}

		Paint mPaint = new Paint();
		mPaint.setColor(Color.GRAY);

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		canvas.drawLine(0, height / 2, width, height / 2, mPaint);
		canvas.drawLine(width / 2, 0, width / 2, height, mPaint);

		/* 分屏 */
		if (mShowCtrl.videoIdx == 0) {
			// An index of 0 starts a new capture round, so the reset below clears the previous
			// round's paths.
			mShowCtrl.isReset = true;
		}
		/* 重置画布 */
		if (mShowCtrl.isReset) {
			mShowCtrl.isReset = false;
			mShowCtrl.videoIdx = 0;

			glFrameRenderer.synchroVideoIdx(mShowCtrl.videoIdx);

			for (int i = 0; i < 4; i++) {
				mShowCtrl.filePath[i] = null;
			}
		}
		mPaint.setTextSize(20);
		for (int i = 0; i < 4; i++) {
			// The label is drawn even for the skipped slot, which gets no bitmap.
			canvas.drawText(strChan[i], mShowCtrl.vertexX[i] + screenWidth / 2
					- 60, mShowCtrl.vertexY[i] + screenHeight / 2 - 20, mPaint);
			// The slot equal to videoIdx is the one the next UpdateDraw fills, so it stays empty
			// here.
			if (i == mShowCtrl.videoIdx) {
				continue;
			}
			if (mShowCtrl.filePath[i] != null
					&& mShowCtrl.filePath[i].length() == 0) {
			}
			Bitmap img_bg = BitmapFactory
					.decodeStream(getClass().getResourceAsStream(
							"/res/drawable/video_bg.png"));

			// 解码失败时重试
			for (int j = 0; j < 20; j++) {
				// 给默认图片
				if (mShowCtrl.filePath[i] == null
						|| mShowCtrl.filePath[i].length() == 0) {
					mBitmap = img_bg;
					if (mBitmap == null) {
						// A missing default image ends the whole draw: later slots, the screenshot
						// step and the final index sync are all skipped.
						return;
					}

				} else {
					mBitmap = BitmapFactory
							.decodeFile(mShowCtrl.filePath[i], null);
					if (mBitmap != null) {
						// The size of a decoded capture is kept for SaveThread, which makes its
						// output twice this size in each dimension.
						mShowCtrl.picWidth = mBitmap.getWidth();
						mShowCtrl.picHeight = mBitmap.getHeight();
					}
				}

				if (mBitmap != null) {
					break;
				}

				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// 图片解码失败
			if (mBitmap == null) {
				return;
			}
			int width_t = mBitmap.getWidth();
			int height_t = mBitmap.getHeight();

			// Example: a 1080x1920 screen gives 539x959 tiles; slot 1 then spans x 541..1079,
			// exactly filling the right half.
			int newHeight = screenHeight / 2 - 1;
			int newWidth = screenWidth / 2 - 1;

			// Each axis is scaled separately, so aspect ratio is not kept: a 640x360 image becomes
			// 539x959.
			float scaleHeight = ((float) newHeight) / height_t;
			float scaleWidth = ((float) newWidth) / width_t;

			Matrix matrix = new Matrix();

			matrix.postScale(scaleWidth, scaleHeight);

			Bitmap resizeBmp = Bitmap.createBitmap(mBitmap, 0, 0, width_t,
					height_t, matrix, true);
			// 通道画布编号
			canvas.drawBitmap(resizeBmp, mShowCtrl.vertexX[i],
					mShowCtrl.vertexY[i], null);
			// The label is drawn again after the bitmap so it sits on top of the picture.
			canvas.drawText(strChan[i], mShowCtrl.vertexX[i] + screenWidth / 2
					- 60, mShowCtrl.vertexY[i] + screenHeight / 2 - 20, mPaint);

		}

		// 截图: UpdateDraw asks for it once, when the fourth slot is filled
		if (mShowCtrl.isScreenShot) {
			mShowCtrl.isScreenShot = false;

			boolean isShot = false;

			// The capture needs at least one filled path; otherwise the user sees "Invalid" and
			// nothing is saved.
			for (int i = 0; i < 4; i++) {
				if (mShowCtrl.filePath[i] != null) {
					isShot = true;
					break;
				}
			}

			// 没有画面
			if (!isShot) {
				ActivtyUtil.openToast(mContext, "Invalid");
				return;
			}

			// Decoding and writing the file run off the UI thread, on a copy of the paths that
			// the next capture cannot change.
			SaveThread mSaveThread = new SaveThread(mShowCtrl.filePath.clone());
			Thread mThread = new Thread(mSaveThread, "SaveThread");
			mThread.start();
		}


		// The renderer gets the index after every full draw, including -1 after the fourth slot.
		glFrameRenderer.synchroVideoIdx(mShowCtrl.videoIdx);
	 
	}

	// 绘制分裂屏幕
	public boolean drawSplitScreen(Canvas canvas, String[] filePath) {
		// A local bitmap, not the field mBitmap that onDraw uses on the UI thread while this runs
		// on SaveThread.
		Bitmap bitmap = null;
		// The first pass only finds a decodable capture; its size becomes the tile size for all
		// four quadrants.
		boolean isDraw = false;
		int rawWidth = 0, rawHeight = 0;
		for (int i = 0; i < 4; i++) {
			if (filePath[i] == null) {
				continue;
			}
			bitmap = BitmapFactory.decodeFile(filePath[i], null);
			if (bitmap == null) {
				continue;
			}
			rawWidth = bitmap.getWidth();
			rawHeight = bitmap.getHeight();

			isDraw = true;
			break;
		}

		if (!isDraw) {
			return isDraw;
		}

		for (int i = 0; i < 4; i++) {
			Log.e("xx", "indexVideo =" + mShowCtrl.videoIdx + "/i=" + i);
			// 默认画布
			Bitmap img_bg = BitmapFactory
					.decodeStream(getClass().getResourceAsStream(
							"/res/drawable/video_bg.png"));
			// 解码失败时重试
			for (int j = 0; j < 20; j++) {
				// 给默认图片
				if (filePath[i] == null
						|| filePath[i].length() == 0) {
					// Empty slots get the background image, stretched to the tile size.
					bitmap = img_bg;
					if (bitmap == null) {
						return false;
					}
				} else {
					bitmap = BitmapFactory
							.decodeFile(filePath[i], null);
				}

				if (bitmap != null) {
					break;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			// 图片解码失败
			if (bitmap == null) {
				return false;
			}
			log.e("rawWidth = " + rawWidth + " rawHeight = " + rawHeight);
			log.e("bitmap.getWidth() = " + bitmap.getWidth()
					+ " bitmap.getHeight() = " + bitmap.getHeight());

			// Example: with rawWidth 640 and a 320x180 background, scaleWidth is 2.0, so every
			// tile ends up 640 wide.
			float scaleHeight = ((float) rawHeight) / bitmap.getHeight();
			float scaleWidth = ((float) rawWidth) / bitmap.getWidth();
			Matrix matrix = new Matrix();

			matrix.postScale(scaleWidth, scaleHeight);

			Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			// The origins follow the 0 1 / 2 3 layout of init, with tiles touching and no divider
			// gap.
			int x[] = new int[4];
			x[0] = 0;
			x[1] = rawWidth;
			x[2] = 0;
			x[3] = rawWidth;

			int y[] = new int[4];
			y[0] = 0;
			y[1] = 0;
			y[2] = rawHeight;
			y[3] = rawHeight;

			canvas.drawBitmap(resizeBmp, x[i], y[i], null);
		}
		return true;
	}

	/**
	 * Description 保存画布文件
	 * 
	 * 
	 */
	class SaveThread implements Runnable {
		/**
		 * A private copy of the paths, filled in by onDraw, that this thread reads without
		 * touching mShowCtrl.filePath.
		 */
		private final String[] filePath;

		SaveThread(String[] filePath) {
			this.filePath = filePath;
		}

		@Override
		public void run() {
			log.e("pic_w = " + mShowCtrl.picWidth + " pic_h = "
					+ mShowCtrl.picHeight);
			// The canvas is twice the picture size from onDraw, which matches the 2x2 tile grid
			// when all captures share one size.
			Bitmap bmp = Bitmap.createBitmap(mShowCtrl.picWidth * 2,
					mShowCtrl.picHeight * 2, Bitmap.Config.ARGB_8888);
			Canvas newCanvas = new Canvas(bmp);
			boolean isSave = drawSplitScreen(newCanvas, filePath);
			if (isSave) {
				newCanvas.save(Canvas.ALL_SAVE_FLAG);
				newCanvas.restore();

				// 保存文件
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
				} else {
					File sdDir = Environment.getExternalStorageDirectory();
					String pathString = sdDir.getPath()
							+ PreviewView.getSettingPath();

					// The name comes from ActivtyUtil's current date, inside the folder from
					// PreviewView's setting path.
					String fileName = "IMG_" + ActivtyUtil.getCurSysDate()
							+ ".jpg";
					File file = new File(pathString + "/" + fileName);
					try {
						// Create File Output Stream
						FileOutputStream fout = new FileOutputStream(file);
						// Write bitmap to output stream
						boolean isWritten = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
						fout.close();
						// The file name is posted for the toast only when compress reports
						// success.
						if (isWritten) {
							Message msg = mHandler.obtainMessage();
							Bundle bundle = new Bundle();
							bundle.putString("fileName", fileName);
							msg.setData(bundle);
							msg.what = 0;
							mHandler.sendMessage(msg);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Description 窗口控制变量
	 * 
	 * 
	 */
	public class ShowCtrl {
		/**
		 * The next slot to fill, from 0 to 3, or -1 once all four are filled and a capture is
		 * pending.
		 */
		public int videoIdx;

		/**
		 * Set by onDraw itself when videoIdx is 0; the next draw then clears all paths and
		 * restarts at slot 0.
		 */
		public boolean isReset;

		public boolean isZoomIn;

		/**
		 * Set by UpdateDraw and cleared by the next onDraw, so each full round triggers at most
		 * one save.
		 */
		public boolean isScreenShot;

		public int focusIdx;

		public int[] vertexX;

		public int[] vertexY;

		public String[] filePath;

		/**
		 * Size of the last decoded capture, written on the UI thread and read by SaveThread.
		 */
		public int picWidth;

		public int picHeight;
	}

	/*
	 * 重画 
	 */
	public void UpdateDraw(String bmpPath) {
		// A null path skips the store and the index step and only asks for a redraw.
		if (null != bmpPath) {
			// At -1 the path is dropped and the index only moves to 0, so the next draw resets the
			// grid for a new round.
			if (-1 != mShowCtrl.videoIdx) {
				mShowCtrl.filePath[mShowCtrl.videoIdx] = bmpPath;
			}
			mShowCtrl.videoIdx++;
		}
		// After slot 3 the index wraps to -1, and onDraw saves the screenshot once.
		if (4 == mShowCtrl.videoIdx) {
			mShowCtrl.videoIdx = -1;
			mShowCtrl.isScreenShot = true;
		}

		invalidate();
	}
}
