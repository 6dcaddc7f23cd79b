/*
 * Activity-bound helpers: font loaders from assets and one reusable non-cancelable progress
 * dialog. It also holds static values shared by the whole process, such as a store URL prefix,
 * click counters and the storage permissions.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;

public class CommanUtilsApp {


    public ProgressDialog progressDialog;
    Activity mActivity;

    public static String playstore = "http://play.google.com/store/apps/details?id=";

    /**
     * These counts are static, so they are shared across instances and last as long as the
     * process.
     */
    public static int clickCount = 0;
    public static int clickCountHomeScreen = 0;

    /**
     * Write and read external storage, in the form a runtime permission request takes.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public CommanUtilsApp(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public Typeface bold() {
        return Typeface.createFromAsset(mActivity.getAssets(), "rm.ttf");
    }

    public Typeface robotLight() {
        return Typeface.createFromAsset(mActivity.getAssets(), "rl.ttf");
    }

    public Typeface robotThin() {
        return Typeface.createFromAsset(mActivity.getAssets(), "rt.ttf");
    }


    public void createProgressDialog(String str) {


        progressDialog = new ProgressDialog(mActivity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(str);
        progressDialog.setCancelable(false);
    }

    /**
     * Does nothing until createProgressDialog has set progressDialog, and skips show when the
     * dialog is already showing.
     */
    public void showProgressDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }




}
