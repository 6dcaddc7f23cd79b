/*
 * Robolectric tests that drive the splash and home screens, the auto-save service and the boot
 * receiver, then read the results through shadows: started intents and services, dialogs,
 * notifications, logs and FastSave values. FastSave is initialised by App, so its values carry
 * across the launches inside one test. The click counter in CommanUtilsApp is static, so setUp
 * sets it back to 0 to keep one test's clicks out of the next.
 */
package downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.flipkart.youtubeview.activity.YouTubeActivity;

import java.time.Duration;
import java.util.List;

import moreapps.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowService;

import services.CopyService;
import utils.AdMobUtils;
import utils.CommanUtilsApp;
import utils.FastSaveConstant;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CommanUtilsApp.clickCountHomeScreen = 0;
    }

    @Test
    public void splashShowsNameResetsCounterAndOpensHomeAfter2500ms() {
        // Set to 1 so the splash can be seen resetting it to 0.
        CommanUtilsApp.clickCountHomeScreen = 1;
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(app.getString(R.string.app_name), splash.txtAppName.getText().toString());
        assertEquals("bold_title.ttf", Wait.font(splash.txtAppName.getTypeface()));
        assertEquals(0, CommanUtilsApp.clickCountHomeScreen);

        // Idling 2400 ms and then 100 ms more pins the hand-off between those two points: nothing
        // has started at 2400 ms, and MainActivity has started by 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A splash left with Back and destroyed before its delay runs out must start nothing once
        // the delay has passed.
        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void homeSetsFontsFailsOverBannersAndRunsActionAtOnceWithNoAdLoaded() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first dialog on launch is a ProgressDialog; by the time setupActivity returns it has
        // already been dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertEquals("rm.ttf", Wait.font(main.txtTitle.getTypeface()));
        assertEquals("rt.ttf", Wait.font(main.txtMessage.getTypeface()));
        assertEquals("rl.ttf", Wait.font(main.txtCopyAndDownload.getTypeface()));

        assertTrue(shadowOf(loading).hasBeenDismissed());
        // With the AdMob view hidden, a Facebook AdView is the first child of bannerContainer.
        assertTrue(main.bannerContainer.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, main.adView.getVisibility());
        // A layout without the AdMob view skips the banner.
        new AdMobUtils(Robolectric.setupActivity(SplashScreenActivity.class)).loadBanner();

        // With no full-screen ad loaded, the action runs at once, so CopyAndDownloadActivity
        // starts and the counter stays at 0.
        Wait.click(main.txtCopyAndDownload);
        assertEquals(CopyAndDownloadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, CommanUtilsApp.clickCountHomeScreen);
    }

    @Test
    public void rateDialogShowsOnTheLaunchThatFindsTenOpens() {
        // Starting from 9, the first launch raises the count to 10 and shows only the progress
        // dialog; the next launch finds 10, shows the rate dialog and sets the count back to 1.
        FastSave.getInstance().saveInt(FastSaveConstant.APP_OPEN_COUNT, 9);
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(10, FastSave.getInstance().getInt(FastSaveConstant.APP_OPEN_COUNT));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(1, FastSave.getInstance().getInt(FastSaveConstant.APP_OPEN_COUNT));
        // Later closes the dialog without recording a review click.
        rate.findViewById(R.id.tvLater).performClick();
        assertFalse(rate.isShowing());
        assertFalse(FastSave.getInstance().getBoolean(FastSaveConstant.REVIEW_CLICK));

        main.openRateDialog();
        // Rate us records REVIEW_CLICK and opens the market link. After Wait.onlyBrowser, the same
        // button opens the web store page instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateUs).performClick();
        assertTrue(FastSave.getInstance().getBoolean(FastSaveConstant.REVIEW_CLICK));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=funimatevideodownloader.funimatesaver", store.getDataString());
        Wait.onlyBrowser();
        main.openRateDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateUs).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=funimatevideodownloader.funimatesaver", shadowOf(main).getNextStartedActivity().getDataString());

        // With REVIEW_CLICK already true, even a launch that finds 10 shows only the progress
        // dialog.
        FastSave.getInstance().saveInt(FastSaveConstant.APP_OPEN_COUNT, 10);
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void autoSaveRunsCopyServiceInForegroundUntilStopInTheNotification() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Checking the static switch saves AUTO_SAVE_ON and starts CopyService with the
        // start-foreground action.
        MainActivity.switchBox.setChecked(true);
        assertTrue(FastSave.getInstance().getBoolean(FastSaveConstant.AUTO_SAVE_ON));
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(Constant.ACTION.STARTFOREGROUND_ACTION, start.getAction());
        assertEquals(CopyService.class.getName(), start.getComponent().getClassName());

        // Running the service with the captured intent puts it in the foreground with notification
        // id 101.
        ServiceController<CopyService> controller = Robolectric.buildService(CopyService.class, start).create().startCommand(0, 1);
        ShadowService service = shadowOf(controller.get());
        assertEquals(101, service.getLastForegroundNotificationId());
        Notification notification = service.getLastForegroundNotification();
        // The notification's remote layout is inflated into a throwaway parent so its Stop button
        // can be clicked, and that click sends the stop action to the service.
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.txtStop).performClick();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(Constant.ACTION.STOPFOREGROUND_ACTION, stop.getAction());

        // Sending the stop intent as a second start command turns the setting and the switch off,
        // removes the notification and makes the service stop itself.
        controller.withIntent(stop).startCommand(0, 2);
        assertFalse(FastSave.getInstance().getBoolean(FastSaveConstant.AUTO_SAVE_ON));
        assertFalse(MainActivity.switchBox.isChecked());
        assertTrue(service.getNotificationShouldRemoved());
        assertTrue(service.isStoppedBySelf());
        assertEquals(Constant.ACTION.STOPFOREGROUND_ACTION, shadowOf(main).getNextStoppedService().getAction());
    }

    @Test
    public void howToUseOpensThePlayerWithKeyAndVideo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The how-to-use button opens the player activity, passing the key and the video id as
        // extras.
        Wait.click(main.txtHowtouse);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("YOUR_YOUTUBE_API_KEY", player.getStringExtra("apiKey"));
        assertEquals("Kn5nAc_xOSA", player.getStringExtra("videoId"));
    }

    @Test
    public void bootCompletedReachesOnBoot() throws Exception {
        // The manifest must send BOOT_COMPLETED to receivers.OnBoot; the receiver is created by
        // reflection, and its onReceive must log exactly once under its tag.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
        assertEquals("receivers.OnBoot", receivers.get(0).activityInfo.name);
        Class.forName(receivers.get(0).activityInfo.name).asSubclass(BroadcastReceiver.class).newInstance()
                .onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, ShadowLog.getLogsForTag("===== onReceive :- ").size());
    }
}
