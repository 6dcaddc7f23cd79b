/*
 * Shows the videos in the download folder on external storage as a two-column grid, newest first,
 * and lets the user delete a selection of them. The getData task lists and sorts the folder and
 * builds one thumbnail per file off the main thread. It then hands the shared files and bitmaps
 * fields to AdapterVideoList, with this activity as the tap callback. Taps add or remove files in
 * selectedFiles, and the delete button asks for confirmation, deletes them and runs getData again
 * so the grid is rebuilt.
 */
package downloader;

import adapter.AdapterVideoList;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajts.androidmads.fontutils.FontUtils;

import custommview.GridDividerDecoration;

import interfaces.ClickPos;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import utils.CommanUtilsApp;
import utils.FacebookAdsUtils;

public class DownloadsActivity extends AppCompatActivity implements ClickPos {


    /**
     * Folder listing in display order; each getData run replaces it, and click indexes into it, so
     * tap positions match the grid only once the latest run has finished.
     */
    File[] files;
    /**
     * Files chosen for deletion; each tap flips membership, so tapping the same item twice
     * unselects it.
     */
    ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Thumbnails kept parallel to files, so bitmaps.get(i) belongs to files[i].
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    GridLayoutManager gridLayoutManager;
    AdapterVideoList adapterVideoList;
    /**
     * Holds this activity so the inner task can pass it to the adapter as the tap callback.
     */
    ClickPos clickPos;


    FontUtils fontUtils;
    CommanUtilsApp commanUtilsApp;
    FacebookAdsUtils facebookAdsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        clickPos = this;
        gridLayoutManager = new GridLayoutManager(DownloadsActivity.this, 2, GridLayoutManager.VERTICAL, false);
        list.setLayoutManager(gridLayoutManager);
        list.addItemDecoration(new GridDividerDecoration(this));
        initUI();
    }

    private void initUI() {
        facebookAdsUtils = new FacebookAdsUtils(this);
        facebookAdsUtils.fbBanner();
        commanUtilsApp = new CommanUtilsApp(this);
        fontUtils = new FontUtils();
        fontUtils.applyFontToView(tvTitle, commanUtilsApp.bold());
        commanUtilsApp.createProgressDialog(getResources().getString(R.string.loading));
        // This dialog is hidden in onPostExecute when the first scan finishes.
        commanUtilsApp.showProgressDialog();
        new getData().execute();

    }

    public File[] getFiles() {

        // Folder named by download_folder_name at the storage root; listFiles returns null when
        // the folder is missing or cannot be read, and getData checks for that.
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getResources().getString(R.string.download_folder_name));
        return f.listFiles();
    }

    @OnClick({R.id.ivBack, R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivDelete:
                if (selectedFiles.size() > 0) {
                    showDeleteDialog();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.not_file_selected), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void click(int pos) {

        // contains and remove use File.equals, which compares paths, so a toggle matches the same
        // file path.
        if (selectedFiles.contains(files[pos])) {
            selectedFiles.remove(files[pos]);
        } else {
            selectedFiles.add(files[pos]);
        }

    }

    class getData extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {

            files = getFiles();
            // Cleared before the null check so that a missing or empty folder leaves no old
            // thumbnails behind.
            bitmaps.clear();
            if (files != null && files.length > 0) {
                // newest files first
                Arrays.sort(files, new Comparator() {
                    public int compare(Object o1, Object o2) {

                        // Example: a file modified at 200 against one at 100 gives -1, so the file
                        // at 200 sorts first; equal times give 0.
                        if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                            return -1;
                        } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                });

                // Thumbnails are made after sorting so each index lines up with the sorted files;
                // createVideoThumbnail returns null for a file it cannot decode, and that null is
                // still added, which keeps the indexes aligned.
                for (int i = 0; i < files.length; i++) {
                    bitmaps.add(ThumbnailUtils.createVideoThumbnail(files[i].getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));
                }
            }
            // The result string carries nothing; onPostExecute reads the files and bitmaps fields
            // instead.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // With a null listing no adapter is set, but the progress dialog is still hidden
            // below.
            if (files != null) {
                adapterVideoList = new AdapterVideoList(DownloadsActivity.this, files, bitmaps, clickPos);
                list.setAdapter(adapterVideoList);
            }
            commanUtilsApp.hideProgressDialog();
        }
    }


    private void showDeleteDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.delete);
        alertDialog.setMessage(getResources().getString(R.string.delete_desc));
        alertDialog.setIcon(R.drawable.ic_delete_black);

        alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                deleteFile();
                dialog.cancel();
            }
        });

        alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Deletes each selected file and empties the selection, then rescans the folder so the grid
     * shows only what remains.
     */
    void deleteFile() {
        commanUtilsApp.showProgressDialog();
        for (int i = 0; i < selectedFiles.size(); i++) {
            // The result of delete is ignored; a file that could not be removed simply shows up
            // again after the rescan.
            selectedFiles.get(i).delete();
        }
        // Emptied before the rescan, since the new listing replaces files and the old tap
        // positions no longer apply.
        selectedFiles.clear();
        // Runs the same scan as at startup, which hides the dialog shown above when it finishes.
        new getData().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same null guard as in the other screens before releasing the ad.
        if (facebookAdsUtils != null) {
            facebookAdsUtils.destortAds();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
