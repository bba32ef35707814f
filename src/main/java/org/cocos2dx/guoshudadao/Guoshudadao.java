/*
 * Runs the game as a Cocos2dxActivity subclass, loading the game and smsprotocol native libraries
 * when the class loads.
 */
package org.cocos2dx.guoshudadao;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Guoshudadao extends Cocos2dxActivity{
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    static {
        System.loadLibrary("game");
		System.loadLibrary("smsprotocol");
    }
}
