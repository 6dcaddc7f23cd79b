/*
 * isPermission gives a yes or no before any storage work, and requestPermission starts the system
 * prompt. ShowPermissionDialog is the follow-up after a refusal: its Yes button goes back into
 * requestPermission, so the answer returns under the same request code, while No only closes the
 * dialog.
 */
package utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import downloader.R;

/**
 * The storage permissions of CommanUtilsApp.permissions, asked for with request code 144, the
 * code that MainActivity.onRequestPermissionsResult handles.
 */
public class Permission {

    public static boolean isPermission(Activity activity) {
        // Returns false at the first permission that is not granted, so true means every listed
        // one is granted; an empty list also gives true.
        for (String permission : CommanUtilsApp.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity) {
        // This only starts the request; the answer arrives later in the activity's
        // onRequestPermissionsResult, not as a return value.
        ActivityCompat.requestPermissions(activity, CommanUtilsApp.permissions, 144);
    }

    /**
     * Tells the user that storage access is needed; Yes asks again.
     */
    public static void ShowPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_desc)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission(activity);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
