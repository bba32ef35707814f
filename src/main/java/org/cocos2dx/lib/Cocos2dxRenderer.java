/*
 * Forwards GLSurfaceView's callbacks, which run on its GL thread, to two native calls: one with
 * the surface size, one per frame.
 */
package org.cocos2dx.lib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

/**
 * Hands the surface and each frame to the native engine.
 */
public class Cocos2dxRenderer implements GLSurfaceView.Renderer {

	@Override
	public void onSurfaceCreated(final GL10 pGL10, final EGLConfig pEGLConfig) {
		/* The size comes with onSurfaceChanged. */
	}

	@Override
	public void onSurfaceChanged(final GL10 pGL10, final int pWidth, final int pHeight) {
		// Called after creation and again on every resize, so nativeInit can run more than once.
		Cocos2dxRenderer.nativeInit(pWidth, pHeight);
	}

	@Override
	public void onDrawFrame(final GL10 pGL10) {
		Cocos2dxRenderer.nativeRender();
	}

	private static native void nativeInit(final int pWidth, final int pHeight);

	private static native void nativeRender();
}
