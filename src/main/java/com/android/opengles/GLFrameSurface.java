/*
 * GLSurfaceView that requests an OpenGL ES 2.0 rendering context when constructed.
 */
package com.android.opengles;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GLFrameSurface extends GLSurfaceView {
	
	public GLFrameSurface(Context context) {
		super(context);
		setEGLContextClientVersion(2);
	}
}
