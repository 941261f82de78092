/*
 * Runs the launch screen: it asks for privacy consent and then shows a splash ad before starting
 * AppActivity. onCreate fills two text views and, after a 2000 ms delay, calls privacyCheck, which
 * reads a stored consent flag. Without consent, showPrivacy opens a full-screen dialog built from
 * an asset file. Agreeing saves the flag, calls App.initSdk and starts showSplash. Disagreeing
 * ends the process. showSplash either skips the ad or loads it into mainFrameLayout, and every
 * exit path (timeout, no ad, dismissal, landscape) goes through jumpToGame, whose hasHandleJump
 * flag makes the handoff happen at most once.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.kbk.nddhj.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {
    /**
     * Set in onCreate and passed as the host activity when the splash ad is shown.
     */
    public static MainActivity activity;
    /**
     * Container the splash ad is drawn into; showSplash also reads its layout params for the ad
     * size hints.
     */
    public FrameLayout mainFrameLayout;
    /**
     * Held so that onClickAgree can dismiss the dialog that showPrivacy created.
     */
    public Dialog dialog;
    String TAG = SdkConfig.TAG;
    ATSplashAd splashAd;
    ATSplashExListener splashListener = new ATSplashExListener() {
        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            Log.i(TAG,"[开屏]onDeeplinkCallback:" + atAdInfo.toString()+"--status:"+isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            if (atNetworkConfirmInfo instanceof GDTDownloadFirmInfo) {
                Log.i(TAG,"[开屏]nonDownloadConfirm open confirm dialog");

            }
        }

        @Override
        public void onAdLoaded(boolean isTimeout) {
            if (!isTimeout) {
                Log.i(TAG,"[开屏]显示---------");
                splashAd.show(MainActivity.activity, mainFrameLayout);
            }
        }

        @Override
        public void onAdLoadTimeout() {
            Log.i(TAG,"[开屏]加载超时后，直接进入主界面---------");
            jumpToGame();
        }

        @Override
        public void onNoAdError(AdError adError) {
            Log.i(TAG,"[开屏]加载失败直接进入主界面---------:" + adError.getFullErrorInfo());
            jumpToGame();

        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            Log.i(TAG,"[开屏]onAdShow:\n" + atAdInfo.toString());
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            Log.i(TAG,"[开屏]onAdClick:\n" + atAdInfo.toString());
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            atSplashAdExtraInfo.getDismissType();
            jumpToGame();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"MainActivity onCreate");

        // If the app's task already exists and the launcher fires this activity again with
        // MAIN/LAUNCHER, this copy closes itself so a second launch flow does not start on top of
        // the running one.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.main);
        activity=this;
        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        initMainView();
        // The no-argument Handler posts to the looper of the thread running onCreate, so
        // privacyCheck runs on the UI thread 2000 ms after the text views are filled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                privacyCheck();
            }
        }, 2000);
    }
    public void initMainView(){
        TextView text_zzqr=findViewById(R.id.text_zzqr);
        text_zzqr.setText("著作权人：示例己公司");
        TextView text_rzdjh=findViewById(R.id.text_rzdjh);
        text_rzdjh.setText("登记号：2023SA0014749");
    }
    public  void privacyCheck(){
         // The consent flag lives under key "AGREE" in the private "file" preferences and defaults
         // to false, so a first launch always shows the dialog.
         SharedPreferences sharedPreferences = getSharedPreferences("file", MODE_PRIVATE);
        Boolean agreed = sharedPreferences.getBoolean("AGREE",false);
        if(agreed){
            // The SDK is initialised only after consent is known, and before the splash request
            // that needs it.
            App.initSdk();
            showSplash();
        }else{
            showPrivacy(activity,"privacy.txt",0);
        }
    }
    /**
     * Closes this screen and opens AppActivity; only jumpToGame calls it.
     */
    public void toCocos2d(){
        Intent intent = new Intent(this, AppActivity.class);
        finish();
        startActivity(intent);
    }
    public void onClickAgree(View view){
        Log.d(TAG,"同意");
        dialog.dismiss();
        // Saving true here means later launches skip the dialog in privacyCheck.
        SharedPreferences sharedPreferences = getSharedPreferences("file", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("AGREE",true).apply();
        App.initSdk();
        showSplash();
    }
    public void onClickDisagree(View view){
        Log.d(TAG,"放弃");
        // No preference is written, so the dialog appears again on the next launch.
        System.exit(0);
    }
    public void showPrivacy(Activity activity,String assetFileName,int type){
        // The dialog text is the asset contents, then a game-name line, then the contact block
        // from getText.
        String con = initAssets(assetFileName);
        con += "\n游戏名称:"+"脑洞大合集"+"\n"+getText()+"\n";
        View privacyDialogView = LayoutInflater.from(activity).inflate(R.layout.yinsi, null);
        TextView mTvTitle = privacyDialogView.findViewById(R.id.tv_title);
        mTvTitle.setText("隐私政策");
        mTvTitle.setTextColor(Color.WHITE);
        TextView tvContent = privacyDialogView.findViewById(R.id.tv_content);
        tvContent.setText(con);
        tvContent.setTextColor(Color.WHITE);
        dialog = new AlertDialog.Builder(activity).setView(privacyDialogView).show();


        // 获取屏幕参数
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置对话框窗口属性
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;

        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource (android.R.color.transparent); //去掉背景
        // Type 0 shows the agree and disagree pair, and type 1 shows only the confirm button; any
        // other value leaves the layout's default visibility.
        if(type==0){
            privacyDialogView.findViewById(R.id.btn_agree).setVisibility(View.VISIBLE);
            privacyDialogView.findViewById(R.id.btn_disagree).setVisibility(View.VISIBLE);
            privacyDialogView.findViewById(R.id.btn_Confirm).setVisibility(View.GONE);
        }else if(type==1){
            privacyDialogView.findViewById(R.id.btn_agree).setVisibility(View.GONE);
            privacyDialogView.findViewById(R.id.btn_disagree).setVisibility(View.GONE);
            privacyDialogView.findViewById(R.id.btn_Confirm).setVisibility(View.VISIBLE);
        }
    }
    public String getText(){
        String conTxt="";
        // The switch key is the literal "kbk", so only that branch sets conTxt.
        switch ("kbk"){
            case "sh":
                conTxt="公司名称：示例戊公司\n客服QQ：10000004\n邮箱：contact5@mail.example\n地址：示例市示例路5号";
                break;
            case "dw":
                conTxt="公司名称：示例丙公司\n客服QQ：10000002\n邮箱：contact3@mail.example\n地址：示例市示例路3号";
                break;
            case "kbk":
                conTxt="公司名称：示例丁公司\n客服QQ：10000003\n邮箱：contact4@mail.example\n地址：示例市示例路4号";
                break;
            case "kg":
                conTxt="公司名称：示例乙公司\n客服QQ：10000001\n邮箱：contact2@mail.example\n地址：示例市示例路2号";
                break;
            case "ky":
                conTxt="公司名称：示例甲公司\n客服QQ：10000001\n邮箱：contact1@mail.example\n地址：示例市示例路1号";
                break;
        }
        return conTxt;
    }
    public String initAssets(String fileName){
        // try-with-resources closes the asset stream even when reading fails; an IOException makes
        // the method return null.
        try (InputStream inputStream = MainActivity.this.getAssets().open(fileName)) {
            return getString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // readLine strips the \n, \r or \r\n ending and one "\n" is appended per line, so
            // "a\r\nb" becomes "a\nb\n"; an empty stream gives "".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    public void showSplash(){
        //当前的横竖屏状态
        int screenOrientation = getRequestedOrientation();
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "[开屏]不支持横屏的应用");
            jumpToGame();
            return;
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            ViewGroup.LayoutParams layoutParams = mainFrameLayout.getLayoutParams();

            splashAd = new ATSplashAd(this, "YOUR_SPLASH_PLACEMENT_ID", splashListener, 5000, "");
            Map<String, Object> localParams = new HashMap<>();
            // These are the container's layout-param values, which are the negative constants for
            // match_parent or wrap_content instead of pixels when the layout uses those.
            localParams.put("key_width", layoutParams.width);
            localParams.put("key_height", layoutParams.height);
            splashAd.setLocalExtra(localParams);

            // A ready ad is shown at once. Otherwise loadAd starts a request, and the result
            // arrives in onAdLoaded, onAdLoadTimeout or onNoAdError.
            if (splashAd.isAdReady()) {
                Log.i(TAG, "[开屏]SplashAd is ready to show.");
                splashAd.show(MainActivity.activity, mainFrameLayout);
            } else {
                Log.i(TAG, "[开屏]SplashAd isn't ready to show, start to request.");
                splashAd.loadAd();
            }
        }
    }
    @Override
    public void onBackPressed() {
    }

    /**
     * Several listener callbacks can each call jumpToGame; this flag makes toCocos2d run only on
     * the first call for this instance.
     */
    boolean hasHandleJump = false;
    public void jumpToGame() {
        if (hasHandleJump) {
            return;
        }
        hasHandleJump = true;
        //跳转Cocos2dx
        toCocos2d();
    }
}
