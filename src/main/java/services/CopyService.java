/*
 * Runs as a started service that keeps a HighBar registered as the clipboard's primary-clip
 * listener. It registers the listener again on create and on every start command. The start action
 * puts the service in the foreground with a custom ongoing notification, whose stop button sends
 * the stop action back here. The stop action clears the saved auto-save flag, unchecks
 * MainActivity's switch if it exists, removes the notification and stops the service. START_STICKY
 * asks the system to recreate the service after it is killed.
 */
package services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.RemoteViews;

import com.appizona.yehiahd.fastsave.FastSave;

import downloader.HighBar;
import downloader.MainActivity;
import downloader.R;

import java.util.ArrayList;

import moreapps.utils.Constant;
import utils.FastSaveConstant;

public class CopyService extends Service {

    /**
     * Created empty in the constructor. getClipBox hands out this list itself, so callers share
     * and change the same instance.
     */
    private final ArrayList<String> clipBox;
    ClipboardManager clipboardManager;
    Context context;
    HighBar highBar;
    String CHANNEL_ID = "101";
    static Notification status;
    public static RemoteViews views;
    public static RemoteViews bigViews;

    public final ArrayList<String> getClipBox() {
        return clipBox;
    }

    public CopyService() {
        clipBox = new ArrayList<>();
    }

    public void onCreate() {
        highBar();
    }

    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint({"WrongConstant"})
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // showNotification reads context, so context must be set here before the action is
        // handled.
        context = this;
        this.highBar();
        Log.d("==== service :- ", "onStartCommand");
        // A sticky restart delivers a null intent
        if (intent != null) {
            if (intent.getAction() != null) {
                Log.d("==== action :- ", intent.getAction());
                if (intent.getAction().equals(Constant.ACTION.STARTFOREGROUND_ACTION)) {
                    showNotification();
                } else if (intent.getAction().equals(Constant.ACTION.STOPFOREGROUND_ACTION)) {

                    FastSave.getInstance().saveBoolean(FastSaveConstant.AUTO_SAVE_ON, false);
                    if (MainActivity.switchBox != null) {
                        MainActivity.switchBox.setChecked(false);
                    }
                    // Passing true also removes the foreground notification. stopSelf then ends
                    // the service, and onDestroy unregisters the listener.
                    stopForeground(true);
                    stopSelf();
                }
            }
        }

        return Service.START_STICKY;
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d("=== on service :- ", "destroy");
        // clipboardManager is assigned together with highBar in highBar(), so it is non-null
        // whenever highBar is.
        if (this.highBar != null) {
            clipboardManager.removePrimaryClipChangedListener(this.highBar);
        }
    }

    public final void highBar() {
        Object systemService = getSystemService(CLIPBOARD_SERVICE);
        Log.d("== hibar :- ", "ihbra");

        // Removing the previous listener first keeps a single HighBar registered, even though this
        // runs on create and on each start command.
        if (highBar != null) {
            clipboardManager.removePrimaryClipChangedListener(highBar);
        }
        if (systemService != null) {

            clipboardManager = (ClipboardManager) systemService;
            highBar = new HighBar(this, clipboardManager);
            clipboardManager.addPrimaryClipChangedListener(highBar);
        }


    }


    @SuppressLint("NewApi")
    private void showNotification() {


        views = new RemoteViews(getPackageName(), R.layout.status_bar);
        bigViews = new RemoteViews(getPackageName(), R.layout.status_bar_expanded);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // Android O and later need a channel before posting. Calling createNotificationChannel
        // again with the same ID does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getResources().getString(R.string.app_name);

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }


        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setAction(Constant.ACTION.MAIN_ACTION);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification opens MainActivity in a fresh task, because the flags clear any
        // existing task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);


        Intent stopIntent = new Intent(this, CopyService.class);
        stopIntent.setAction(Constant.ACTION.STOPFOREGROUND_ACTION);

        // Sends STOPFOREGROUND_ACTION back to onStartCommand when the txtStop view in either
        // layout is tapped.
        PendingIntent pcloseIntent = PendingIntent.getService(this, 0, stopIntent, 0);

        views.setOnClickPendingIntent(R.id.txtStop, pcloseIntent);
        bigViews.setOnClickPendingIntent(R.id.txtStop, pcloseIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            status = new Notification.Builder(context).setChannelId(CHANNEL_ID).build();
        } else {
            status = new Notification.Builder(context).build();
        }


        status.contentView = views;
        status.bigContentView = bigViews;
        status.flags = Notification.FLAG_ONGOING_EVENT;
        status.icon = R.mipmap.ic_launcher;

        // On KitKat and earlier, tapping the notification body sends the stop intent instead of
        // opening MainActivity.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            status.contentIntent = pendingIntent;
        } else {
            status.contentIntent = pcloseIntent;
        }


        // Promotes the service to the foreground under the ID from Constant. The notification
        // stays until stopForeground is called.
        startForeground(Constant.NOTIFICATION_ID.FOREGROUND_SERVICE, status);


    }


}
