/*
 * Holds one shared string constant, TAG, for other classes to read.
 */
package org.cocos2dx.javascript;

public class SdkConfig {
    public static final String TAG = "nddhj";
}
