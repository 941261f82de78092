/*
 * Keeps the Application instance in a static field during onCreate, so the static initSdk can pass
 * it to ATSDK.init once consent is given.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.anythink.core.api.ATSDK;

public class App extends Application {
    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /** Starts the ad SDK; called only once the user has agreed to the privacy policy. */
    public static void initSdk() {
        ATSDK.init(app, "YOUR_APP_ID", "YOUR_APP_KEY");
    }
}
