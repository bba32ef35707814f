package org.cocos2dx.guoshudadao;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
