/*
 * Requests OpenGL ES 2 contexts and takes its renderer and an edit field from the caller.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The GL ES 2 view that the native engine draws in.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private Cocos2dxEditText mCocos2dxEditText;

	public Cocos2dxGLSurfaceView(final Context pContext) {
		super(pContext);
		// Must come before setRenderer, which GLSurfaceView allows only once per view.
		this.setEGLContextClientVersion(2);
	}

	public void setCocos2dxRenderer(final Cocos2dxRenderer pCocos2dxRenderer) {
		this.setRenderer(pCocos2dxRenderer);
	}

	public void setCocos2dxEditText(final Cocos2dxEditText pCocos2dxEditText) {
		this.mCocos2dxEditText = pCocos2dxEditText;
	}
}
