/*
 * Robolectric tests of the My downloads path: the storage permission gate on the home screen, the
 * DownloadsActivity grid built on AdapterVideoList, and the button that opens the video app or its
 * store page. Files are created in the same download folder the app reads, each with a set
 * modification time so the expected order is known in advance. The grid fills in asynchronously,
 * so Wait.until polls its child count before any assertion on cells.
 */
package downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static downloader.Wait.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.CommanUtilsApp;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Grants the first permission and refuses the second, which is enough for the result to count
     * as a refusal.
     */
    int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};

    @Before
    public void setUp() {
        CommanUtilsApp.clickCountHomeScreen = 0;
    }

    @Test
    public void myDownloadsAsksForStorageFirstAndOpensOnceGranted() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.linreBtnMyDownload));
        // Without the permissions, the click requests them with code 144, and the system
        // permission screen is the only activity it starts.
        assertEquals(144, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A partly refused result shows the permission explanation dialog and leaves the flag
        // false.
        main.onRequestPermissionsResult(144, CommanUtilsApp.permissions, denied);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.permission_desc), message.getText().toString());
        assertFalse(main.getPermission_flag());

        // Once the shadow holds the grants and the handler receives all zeros, which equal
        // PERMISSION_GRANTED, the flag is set and the button opens DownloadsActivity.
        shadowOf(app).grantPermissions(CommanUtilsApp.permissions);
        main.onRequestPermissionsResult(144, CommanUtilsApp.permissions, new int[]{0, 0});
        assertTrue(main.getPermission_flag());
        click(main.findViewById(R.id.linreBtnMyDownload));
        assertEquals(DownloadsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridListsNewestFirstSelectsAndDeletesTheSelection() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.download_folder_name));
        folder.mkdirs();
        String[] names = {"a.mp4", "b.mp4", "c.mp4"};
        // b has the latest time and a the earliest, so newest first gives b, c, a, as the
        // assertion below expects.
        long[] times = {1000000, 3000000, 2000000};
        for (int i = 0; i < names.length; i++) {
            new File(folder, names[i]).createNewFile();
            new File(folder, names[i]).setLastModified(times[i]);
        }
        final DownloadsActivity downloads = Robolectric.setupActivity(DownloadsActivity.class);
        Wait.until(() -> downloads.list.getChildCount() == 3);
        assertArrayEquals(new File[]{new File(folder, "b.mp4"), new File(folder, "c.mp4"), new File(folder, "a.mp4")}, downloads.files);

        View first = downloads.list.getChildAt(0);
        // Two taps on the same cell show and then hide its mark and leave the selection empty, so
        // Delete then only shows a toast.
        click(first);
        assertEquals(View.VISIBLE, downloads.list.getChildAt(0).findViewById(R.id.ivSelected).getVisibility());
        click(downloads.list.getChildAt(0));
        assertEquals(View.GONE, downloads.list.getChildAt(0).findViewById(R.id.ivSelected).getVisibility());
        assertTrue(downloads.selectedFiles.isEmpty());
        click(downloads.findViewById(R.id.ivDelete));
        assertEquals(app.getString(R.string.not_file_selected), ShadowToast.getTextOfLatestToast());

        // Selecting the first two cells, b and c, and then cancelling the dialog deletes nothing,
        // so all three files remain.
        click(downloads.list.getChildAt(0));
        click(downloads.list.getChildAt(1));
        click(downloads.findViewById(R.id.ivDelete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(3, folder.list().length);

        click(downloads.findViewById(R.id.ivDelete));
        // Confirming deletes b and c; the grid shrinks to a single cell, and only a.mp4 is left on
        // disk.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Wait.until(() -> downloads.list.getChildCount() == 1);
        assertArrayEquals(new String[]{"a.mp4"}, folder.list());
    }

    @Test
    public void openAppLaunchesTheVideoAppOrElseItsStorePageOnMarketOrTheWeb() {
        shadowOf(app).grantPermissions(CommanUtilsApp.permissions);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.linreBtnOpenFunmaite));
        // With the video app not installed, the button opens the app's market link.
        assertEquals("market://details?id=com.avcrbt.funimate", shadowOf(main).getNextStartedActivity().getDataString());

        Wait.onlyBrowser();
        click(main.findViewById(R.id.linreBtnOpenFunmaite));
        // When only a browser can handle the link, the same button falls back to the web store
        // page.
        assertEquals("http://play.google.com/store/apps/details?id=com.avcrbt.funimate", shadowOf(main).getNextStartedActivity().getDataString());

        // Once a package with a launcher activity is installed, the button starts that activity
        // directly instead of the store.
        PackageInfo videoApp = new PackageInfo();
        videoApp.packageName = "com.avcrbt.funimate";
        shadowOf(app.getPackageManager()).installPackage(videoApp);
        ComponentName launcher = new ComponentName(videoApp.packageName, "video.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        click(main.findViewById(R.id.linreBtnOpenFunmaite));
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }
}
