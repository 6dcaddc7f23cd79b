package moreapps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import downloader.R;
import downloader.Wait;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import moreapps.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    @Test
    public void onlineListsTheCompanysOtherAppsAndARowOpensItsStorePage() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from the server when
        // building the address.
        HttpServer server = StandInServer.start(0, new File("stubs/data"));
        try {
            Constant.MORE_APP_API = "http://127.0.0.1:" + server.getAddress().getPort() + "/MoreApps/webservices/get_company_detail.php";
            final AppListActivity screen = Robolectric.setupActivity(AppListActivity.class);
            // The answer arrives in the background; Wait.until idles the main looper in 20 ms
            // steps until the adapter is set, failing after ten seconds.
            Wait.until(() -> screen.listApp.getAdapter() != null);
            ListAdapter adapter = screen.listApp.getAdapter();
            assertEquals(2, adapter.getCount());
            // A set keeps the check independent of row order.
            HashSet<String> rows = new HashSet<>();
            for (int i = 0; i < 2; i++) {
                View row = adapter.getView(i, null, screen.listApp);
                rows.add(((TextView) row.findViewById(R.id.txtTitle)).getText() + ": " + ((TextView) row.findViewById(R.id.txtDescription)).getText());
            }
            assertEquals(new HashSet<>(Arrays.asList("Photo Editor: Crop, rotate and filter your photos.",
                    "Music Cutter: Cut a ringtone from any song.")), rows);

            adapter.getView(0, null, screen.listApp).performClick();
            assertEquals("market://details?id=" + screen.arryaApplist.get(0).package_name,
                    shadowOf(screen).getNextStartedActivity().getDataString());
        } finally {
            // stop(0) closes the server at once, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void offlineToastsABadAnswerShowsNothingAndBackCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppListActivity screen = Robolectric.setupActivity(AppListActivity.class);
        assertEquals(screen.getString(R.string.connection), ShadowToast.getTextOfLatestToast());
        // Feeds a non-JSON answer and a null answer straight into the callback; neither may set an
        // adapter.
        screen.onTaskCompleted(0, "<html>not json</html>");
        screen.onTaskCompleted(0, null);
        assertNull(screen.listApp.getAdapter());

        // Wait.click also runs what the click posted, which must happen before isFinishing can
        // hold.
        Wait.click(screen.findViewById(R.id.ivBack));
        assertTrue(screen.isFinishing());
    }
}
