package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The Cocos2d-x game screen. */
public class AppActivity extends Cocos2dxActivity {
}
