/*
 * Helpers bound to one Activity: Typeface loaders that read font files from its assets, one
 * reusable blocking progress dialog, a connectivity check and a long toast.
 */
package moreapps.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class CommanUtils {

    public ProgressDialog progressDialog;
    Activity mActivity;


    public CommanUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Each call reads the asset again and returns a new Typeface rather than a cached one.
     */
    public Typeface bold() {
        return Typeface.createFromAsset(mActivity.getAssets(), "bold_title.ttf");
    }

    public Typeface robotLight() {
        return Typeface.createFromAsset(mActivity.getAssets(), "rl.ttf");
    }

    public Typeface robotThin() {
        return Typeface.createFromAsset(mActivity.getAssets(), "rt.ttf");
    }


    /**
     * Must be called before showProgressDialog or hideProgressDialog, since both do nothing while
     * progressDialog is null. The dialog is not cancelable, so the back key won't close it and
     * hideProgressDialog is needed.
     */
    public void createProgressDialog(String str) {


        progressDialog = new ProgressDialog(mActivity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(str);
        progressDialog.setCancelable(false);
    }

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


    /**
     * Returns true while a network is connected or still connecting, and false when there is no
     * active network.
     */
    public boolean isOnline(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void showToast(Context ctx, String strmsg) {
        Toast.makeText(ctx, strmsg, Toast.LENGTH_LONG).show();
    }


}
