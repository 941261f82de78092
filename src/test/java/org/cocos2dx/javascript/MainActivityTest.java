/*
 * Robolectric tests of MainActivity's launch flow. The launch helper stores the consent flag in
 * the SharedPreferences file "file" under "AGREE", starts the activity through Start.launch and
 * advances the main looper clock. Each test then checks the privacy dialog, the ad SDK start, the
 * splash ad in mainFrameLayout or the hand-off to AppActivity. Ad behaviour comes from the stub
 * ATSplashAd, whose loads answer on the main looper and whose shown view is removed after 5000 ms.
 */
package org.cocos2dx.javascript;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.kbk.nddhj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void newProcess() throws Exception {
        // Statics outlive a test in Robolectric's sandbox; a new process has no ad SDK started.
        Field context = ATSDK.class.getDeclaredField("context");
        // The field is private, and because it is static it is set with a null target; a null
        // context makes isInited return false.
        context.setAccessible(true);
        context.set(null, null);
    }

    private static MainActivity launch(boolean agreed, long millis) throws Exception {
        // commit writes synchronously, so the flag is stored before the activity reads it during
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("file", MODE_PRIVATE).edit().putBoolean("AGREE", agreed).commit();
        MainActivity activity = Start.launch().get();
        // millis moves the paused main looper's clock; 1900, for example, stops 100 ms short of
        // the 2-second delay the tests expect before the dialog or splash.
        Start.idle(millis);
        return activity;
    }

    private static void assertShown(View view, int id, int visibility) {
        assertEquals(visibility, view.findViewById(id).getVisibility());
    }

    /** AppActivity starts once, MainActivity finishes, and AppActivity opens. */
    private static void assertGameOpened(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so the later null check proves
        // AppActivity was started only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Building AppActivity from the captured intent shows the game screen actually comes up.
        assertTrue(Robolectric.buildActivity(AppActivity.class, next).setup().get()
                .findViewById(android.R.id.content).isShown());
    }

    @Test
    public void launchShowsCopyrightHolderAndRegistrationNumber() throws Exception {
        MainActivity activity = launch(false, 0);
        assertEquals("著作权人：示例己公司", ((TextView) activity.findViewById(R.id.text_zzqr)).getText());
        assertEquals("登记号：2023SA0014749", ((TextView) activity.findViewById(R.id.text_rzdjh)).getText());
    }

    @Test
    public void launcherStartOverRunningTaskClosesButOtherStartsOpen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // With a launcher intent and an activity that is not the task root, the activity is
        // expected to finish inside onCreate; with a plain intent it must stay open.
        for (Intent intent : new Intent[] {launcher, new Intent()}) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
            shadowOf(controller.get()).setIsTaskRoot(false);
            assertEquals(intent == launcher, controller.create().get().isFinishing());
        }
    }

    @Test
    public void firstStartShowsPrivacyDialogAfterTwoSeconds() throws Exception {
        MainActivity activity = launch(false, 1900);
        assertNull(activity.dialog);
        // After 1900 ms there is no dialog yet; 100 more reaches the 2000 ms mark where it
        // appears.
        Start.idle(100);
        Dialog dialog = activity.dialog;
        View view = dialog.getWindow().getDecorView();
        String privacy = MainActivity.getString(activity.getAssets().open("privacy.txt"));
        assertEquals("隐私政策", ((TextView) view.findViewById(R.id.tv_title)).getText());
        // The expected content is the privacy asset read by getString, a game-name line, then
        // activity.getText(), each ending in a newline.
        assertEquals(privacy + "\n游戏名称:脑洞大合集\n" + activity.getText() + "\n",
                ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(activity.getText().contains("公司名称"));
        assertShown(view, R.id.btn_agree, View.VISIBLE);
        assertShown(view, R.id.btn_disagree, View.VISIBLE);
        assertShown(view, R.id.btn_Confirm, View.GONE);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, dialog.getWindow().getAttributes().height);
        // Back presses on both the dialog and the activity must leave the dialog showing and the
        // activity running.
        dialog.onBackPressed();
        activity.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeStoresConsentStartsSdkAndShowsSplash() throws Exception {
        MainActivity activity = launch(false, 2000);
        activity.dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(activity.dialog.isShowing());
        assertTrue(activity.getSharedPreferences("file", MODE_PRIVATE).getBoolean("AGREE", false));
        assertTrue(ATSDK.isInited());
        // idle(0) runs the load the stub posted; the ad it then shows becomes a second child of
        // the frame.
        Start.idle(0);
        assertEquals(2, activity.mainFrameLayout.getChildCount());
    }

    @Test
    public void disagreeEndsTheProcessWithStatusZero() throws Exception {
        MainActivity activity = launch(false, 2000);
        // Stays -1 unless checkExit is reached, so the assert proves exit was requested with
        // status 0.
        int[] status = {-1};
        // Every permission is allowed, so only exits are intercepted; checkExit records the code
        // and throws so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            activity.dialog.findViewById(R.id.btn_disagree).performClick();
            fail("the process went on");
        } catch (IllegalStateException exited) {
            assertEquals(0, status[0]);
        } finally {
            // Removing the manager stops it from catching exits in later tests or in the runner.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void returningUserGetsNoDialogButTheSdkAndSplash() throws Exception {
        MainActivity activity = launch(true, 2000);
        assertNull(activity.dialog);
        assertTrue(ATSDK.isInited());
        assertNotNull(activity.splashAd);
    }

    @Test
    public void portraitSplashIsShownAndItsDismissalOpensTheGameOnce() throws Exception {
        MainActivity activity = launch(true, 2000);
        // Index 1 is the stub's ad view, added after the layout's first child.
        View ad = activity.mainFrameLayout.getChildAt(1);
        assertTrue(ad.isShown());
        assertFalse(activity.isFinishing());
        // 5000 ms runs the stub's countdown, which removes the view and reports onAdDismiss.
        Start.idle(5000);
        assertNull(ad.getParent());
        // A timeout arriving after the dismissal must not start AppActivity a second time.
        activity.splashListener.onAdLoadTimeout();
        assertGameOpened(activity);
    }

    @Test
    public void loadTimeoutAndNoAdEachOpenTheGameAndALateLoadIsNotShown() throws Exception {
        MainActivity timedOut = launch(true, 0);
        timedOut.splashListener.onAdLoadTimeout();
        // A load reported after its timeout must not be shown: the frame keeps its single child.
        timedOut.splashListener.onAdLoaded(true);
        assertEquals(1, timedOut.mainFrameLayout.getChildCount());
        assertGameOpened(timedOut);
        MainActivity noAd = launch(true, 0);
        noAd.splashListener.onNoAdError(new AdError("no fill"));
        assertGameOpened(noAd);
    }

    @Test
    public void landscapeSkipsTheSplash() throws Exception {
        MainActivity activity = launch(true, 0);
        // Switching to landscape before the 2-second delay ends is expected to skip the splash ad
        // entirely and go straight to the game.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Start.idle(2000);
        assertNull(activity.splashAd);
        assertGameOpened(activity);
    }

    @Test
    public void privacyTypeOneShowsConfirmAlone() throws Exception {
        MainActivity activity = launch(false, 0);
        activity.showPrivacy(activity, "privacy.txt", 1);
        View view = activity.dialog.getWindow().getDecorView();
        assertShown(view, R.id.btn_agree, View.GONE);
        assertShown(view, R.id.btn_disagree, View.GONE);
        assertShown(view, R.id.btn_Confirm, View.VISIBLE);
    }

    @Test
    public void getStringEndsEveryLineWithNewline() {
        // CRLF counts as one line break and the last line gains a newline too; empty input gives
        // an empty string.
        assertEquals("a\nb\n", MainActivity.getString(new ByteArrayInputStream("a\r\nb".getBytes())));
        assertEquals("", MainActivity.getString(new ByteArrayInputStream(new byte[0])));
    }
}
