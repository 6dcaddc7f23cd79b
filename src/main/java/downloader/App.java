package downloader;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Gives FastSave its context before any activity or service reads it.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
    }
}
