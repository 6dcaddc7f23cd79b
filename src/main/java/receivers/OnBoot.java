/*
 * Handles a received broadcast by writing one debug log line; the context and intent are not read.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class OnBoot extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("===== onReceive :- ", "=== on Boot");
    }
}
