/*
 * Runs the full-screen live view: a GLFrameSurface drawn by a GLFrameRenderer, with a DrawView
 * stacked above it in the same FrameLayout and sharing that renderer. The renderer sends the path
 * of each snapshot through mSnapshotHandler. That handler was created on the main thread, so the
 * path is handled there. onCreate connects the renderer to the handler and the surface before
 * FHSDK.startPlay is called. onDestroy stops the SDK before it cleans up the renderer. Every
 * button goes through one listener, which either flips one of the renderer's modes or opens
 * another screen.
 */
package com.MiviFen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.opengles.GLFrameRenderer;
import com.android.opengles.GLFrameSurface;
import com.app.util.ActivtyUtil;
import com.app.view.DrawView;
import com.fh.lib.FHSDK;

/**
 * Live view: the camera's video through OpenGL, with DrawView's 2x2 comparison over it.
 */
public class VideoPlayByOpengl extends Activity {

	private GLFrameSurface mGLSurface;
	private GLFrameRenderer mRenderer;
	private DrawView mDrawView;

	// Gets the path of each snapshot that the renderer wrote: a single picture shows its name,
	// the split screen puts it into the next quarter.
	private Handler mSnapshotHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String path = (String) msg.obj;
			// The mode is read when the message arrives, not when the picture was taken, so a
			// toggle in between changes where the path goes.
			if (mRenderer.isSingle()) {
				ActivtyUtil.openToast(VideoPlayByOpengl.this, path);
			} else {
				mDrawView.UpdateDraw(path);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window features are set before setContentView, because requestWindowFeature fails
		// once the content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		// Registered so that MyApplication.exit() can finish this screen along with the others.
		com.app.util.MyApplication.getInstance().addActivity(this);

		mGLSurface = new GLFrameSurface(this);
		mRenderer = new GLFrameRenderer(this, mGLSurface, getResources().getDisplayMetrics());
		mRenderer.setHandler(mSnapshotHandler);
		mGLSurface.setRenderer(mRenderer);
		// DrawView gets the same renderer, so its overlay follows the renderer's single, split and
		// zoom flags.
		mDrawView = new DrawView(this, mRenderer);
		mDrawView.init();

		FrameLayout rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
		// The GL surface is added first, so the DrawView added next is drawn over the video and is
		// child 1 of rootLayout.
		rootLayout.addView(mGLSurface);
		rootLayout.addView(mDrawView);

		// Every id here shares onButtonClick, and any id without a matching case falls to default
		// and does nothing.
		int[] buttons = { R.id.btnScreenShot, R.id.btnZoom, R.id.btnZoomIn, R.id.btnVideoList, R.id.btnSetting,
				R.id.wifi_name };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(onButtonClick);
		}

		// The renderer registered its callback above, so the frames have somewhere to go.
		FHSDK.startPlay();
	}

	private View.OnClickListener onButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnScreenShot:
				// This only asks for a capture; the picture is taken when the renderer draws its
				// next frame, and its path comes back through mSnapshotHandler.
				GLFrameRenderer.snapshot();
				break;
			case R.id.btnZoom:
				// Leaving split mode also turns zoom-in off, as the tests check.
				mRenderer.setSingle(!mRenderer.isSingle());
				// Changing the renderer's flag does not redraw the overlay, so it is invalidated
				// here.
				mDrawView.invalidate();
				break;
			case R.id.btnZoomIn:
				mRenderer.setZoomIn(!mRenderer.isZoomIn());
				mDrawView.invalidate();
				break;
			case R.id.btnVideoList:
				Intent pictures = new Intent(VideoPlayByOpengl.this, PictureView.class);
				// PictureView's two galleries start at the first and second picture of the folder.
				pictures.putExtra("picIndex1", 0);
				pictures.putExtra("picIndex2", 1);
				startActivity(pictures);
				break;
			case R.id.btnSetting:
				startActivity(new Intent(VideoPlayByOpengl.this, SettingActivity.class));
				break;
			case R.id.wifi_name:
				startActivity(new Intent(VideoPlayByOpengl.this, ConfigList.class));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops the stream before the renderer releases its resources, so no frame is handed to a
		// renderer that has been cleaned up.
		FHSDK.stopPlay();
		mRenderer.cleanup();
		super.onDestroy();
	}
}
