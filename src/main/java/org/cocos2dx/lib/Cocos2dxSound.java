/*
 * Owns one SoundPool, built for at most five streams on the music stream, and loads asset files
 * into it by path.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

/**
 * Loads sound effects from the app's assets into a SoundPool.
 */
public class Cocos2dxSound {

	private static final String TAG = Cocos2dxSound.class.getSimpleName();
	private static final int MAX_SIMULTANEOUS_STREAMS = 5;
	private static final int INVALID_SOUND_ID = -1;
	private final Context mContext;
	private final SoundPool mSoundPool;

	public Cocos2dxSound(final Context pContext) {
		this.mContext = pContext;
		this.mSoundPool = new SoundPool(MAX_SIMULTANEOUS_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Returns the loaded sound's id, or -1 where the file could not be opened.
	 */
	public int preloadEffect(final String pPath) {
		try {
			// openFd throws for a missing asset; each failure logs one error under the tag
			// Cocos2dxSound and gives -1.
			return this.mSoundPool.load(this.mContext.getAssets().openFd(pPath), 0);
		} catch (final Exception e) {
			Log.e(TAG, "error: " + e.getMessage(), e);
			return INVALID_SOUND_ID;
		}
	}
}
