package downloader;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads the video of the page at the "postID" link into the download folder. CoreSaveObserver
 * closes this screen as soon as the work starts; the work goes on in the background.
 */
public class Core extends Activity {

    static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    static final Pattern OG_VIDEO = Pattern.compile("property\\s*=\\s*[\"']og:video[\"']", Pattern.CASE_INSENSITIVE);
    static final Pattern CONTENT = Pattern.compile("content\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String link = getIntent().getStringExtra("postID");
        final File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getResources().getString(R.string.download_folder_name));
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return save(link, folder);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new CoreSaveObserver(this));
    }

    /**
     * Reads the page, takes its og:video address and saves that video into folder under the
     * video's file name. Returns the saved path; on a failure no file is left behind.
     */
    static String save(String link, File folder) throws IOException {
        URL page = new URL(link);
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        try (InputStream in = page.openStream()) {
            copy(in, html);
        }
        String video = null;
        Matcher meta = META.matcher(html.toString("UTF-8"));
        while (video == null && meta.find()) {
            Matcher content = CONTENT.matcher(meta.group());
            if (OG_VIDEO.matcher(meta.group()).find() && content.find()) {
                video = content.group(1);
            }
        }
        if (video == null) {
            throw new IOException("No video address in " + link);
        }
        URL videoUrl = new URL(page, video);
        folder.mkdirs();
        File file = new File(folder, new File(videoUrl.getPath()).getName());
        try (InputStream in = videoUrl.openStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file.getAbsolutePath();
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
