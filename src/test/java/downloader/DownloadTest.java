/*
 * Robolectric tests of the download path: pasting a link into CopyAndDownloadActivity, copying one
 * to the clipboard while CopyService runs, and Core fetching a page and its video over HTTP from
 * files under stubs/data. setUp starts a fresh local server for each test and tearDown stops it,
 * so site always points at the current port. folder is built the same way Core.onCreate builds its
 * target, which lets the tests check what was saved.
 */
package downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static downloader.Wait.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import services.CopyService;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    Application app = RuntimeEnvironment.getApplication();
    HttpServer server;
    String site;
    File folder;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, which is then read back through getAddress.
        server = StandInServer.start(0, new File("stubs/data"));
        site = "http://127.0.0.1:" + server.getAddress().getPort() + "/funimate.com/v/";
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.download_folder_name));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pastedLinkOpensCoreAndAnEmptyFieldToasts() {
        CopyAndDownloadActivity screen = Robolectric.setupActivity(CopyAndDownloadActivity.class);
        click(screen.txtDownload);
        // An empty field only shows a toast and starts no activity.
        assertEquals("URL not found!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.edtUrl.setText(site + "1");
        click(screen.txtDownload);
        Intent core = shadowOf(screen).getNextStartedActivity();
        assertEquals(Core.class.getName(), core.getComponent().getClassName());
        assertEquals(site + "1", core.getStringExtra("postID"));
        // A started download also clears the field.
        assertEquals("", screen.edtUrl.getText().toString());

        screen.edtUrl.setText("typed");
        click(screen.findViewById(R.id.ivClear));
        assertEquals("", screen.edtUrl.getText().toString());
        click(screen.findViewById(R.id.ivBack));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void copiedLinkOfTheSiteOpensCoreOnce() {
        // The service is created and started before any clip is set, so it is already watching the
        // clipboard when the link appears.
        Robolectric.buildService(CopyService.class).create().startCommand(0, 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", site + "1"));
        Intent core = shadowOf(app).getNextStartedActivity();
        assertEquals(Core.class.getName(), core.getComponent().getClassName());
        assertEquals(site + "1", core.getStringExtra("postID"));
        // An activity started from outside an activity needs FLAG_ACTIVITY_NEW_TASK, because there
        // is no task for it to join.
        assertTrue((core.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        clipboard.setPrimaryClip(ClipData.newPlainText("link", site + "1"));
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "http://127.0.0.1/other.com/v/1"));
        // Copying the same link a second time starts nothing, and neither does a link whose path
        // names another site.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void coreSavesTheLinkedVideoIntoTheDownloadFolder() throws Exception {
        Core core = Robolectric.buildActivity(Core.class, new Intent().putExtra("postID", site + "1")).create().get();
        // The toast and the finishing come from CoreSaveObserver.onSubscribe, which runs as soon
        // as the subscription starts, before the download on the io scheduler completes.
        assertEquals(app.getString(R.string.start), ShadowToast.getTextOfLatestToast());
        assertTrue(core.isFinishing());

        byte[] served = Files.readAllBytes(new File("stubs/data/videos/1.mp4").toPath());
        File saved = new File(folder, "1.mp4");
        // The download runs on a background thread, so the test polls until the saved size matches
        // the served file and only then compares the bytes.
        Wait.until(() -> saved.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aPageWithoutVideoSavesNothing() {
        try {
            Core.save(site + "9", folder);
            fail();
        } catch (IOException expected) {
        }
        // Passes when the folder was never made or holds no files; save throws before mkdirs when
        // the page has no video address.
        assertFalse(folder.exists() && folder.list().length > 0);
    }
}
