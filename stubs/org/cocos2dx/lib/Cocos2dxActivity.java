/* Stand-in for the Cocos2d-x engine's activity, which is not rebuilt: a placeholder where the game would run. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Cocos2d-x 游戏");
        game.setTextColor(Color.WHITE);
        game.setBackgroundColor(0xFF1B5E20);
        game.setGravity(Gravity.CENTER);
        setContentView(game);
    }
}
