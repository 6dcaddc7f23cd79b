/*
 * Splash screen that applies the bold font to the app name, resets the shared home-screen click
 * counter and, after a fixed delay, moves on to MainActivity.
 */
package downloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajts.androidmads.fontutils.FontUtils;

import moreapps.utils.CommanUtils;

import utils.CommanUtilsApp;

public class SplashScreenActivity extends Activity {

    @BindView(R.id.ivBG)
    ImageView ivBG;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.txtAppName)
    TextView txtAppName;


    /**
     * A Handler built without a looper attaches to the thread that creates it, here the main
     * thread, so the delayed start runs on the UI thread.
     */
    FontUtils fontUtils = new FontUtils();
    CommanUtils commanUtils;
    Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        commanUtils = new CommanUtils(this);
        // The counter is static on CommanUtilsApp, so this reset holds for the whole process until
        // other code changes it.
        CommanUtilsApp.clickCountHomeScreen = 0;

        fontUtils.applyFontToView(txtAppName, commanUtils.bold());
        // After 2500 ms it opens MainActivity and finishes itself, so Back from the main screen
        // does not return here. Closing this screen first cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                perforomActivity();
            }
        }, 2500);

    }

    private void perforomActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // delayed start posted in onCreate.
        handler.removeCallbacksAndMessages(null);
    }

}
