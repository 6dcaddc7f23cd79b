/*
 * Lets the user paste a link and pass it on: tapping download with text in the field starts Core
 * with that text under the "postID" extra and then clears the field, while an empty field shows a
 * toast instead. The back icon leaves the screen and the clear icon empties the field. A banner ad
 * is started in initUI and released in onDestroy.
 */
package downloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajts.androidmads.fontutils.FontUtils;

import utils.CommanUtilsApp;
import utils.FacebookAdsUtils;

public class CopyAndDownloadActivity extends AppCompatActivity {

    @BindView(R.id.edtUrl)
    EditText edtUrl;
    @BindView(R.id.txtDownload)
    TextView txtDownload;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    FontUtils fontUtils;
    CommanUtilsApp commanUtilsApp;
    FacebookAdsUtils facebookAdsUtils;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_and_downlaod);
        // Binding must come after setContentView, because it looks up the annotated views in the
        // layout just inflated; initUI then styles those views.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        facebookAdsUtils = new FacebookAdsUtils(this);
        facebookAdsUtils.fbBanner();
        commanUtilsApp = new CommanUtilsApp(this);
        fontUtils = new FontUtils();
        fontUtils.applyFontToView(tvTitle, commanUtilsApp.bold());
        fontUtils.applyFontToView(edtUrl, commanUtilsApp.robotThin());
        fontUtils.applyFontToView(txtDownload, commanUtilsApp.bold());
        // The loading dialog is only created here; nothing in this class shows it.
        commanUtilsApp.createProgressDialog(getResources().getString(R.string.loading));

    }

    @OnClick({R.id.ivBack, R.id.ivClear, R.id.txtDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivClear:
                edtUrl.setText("");
                break;


            case R.id.txtDownload:
                // The check counts any character, so a field holding only a space passes and that
                // space is sent as the link.
                if (edtUrl.getText().length() > 0) {
                    try {
                        String url = edtUrl.getText().toString();
                        Intent i = new Intent(CopyAndDownloadActivity.this, Core.class);
                        i.putExtra("postID", url);
                        startActivity(i);
                        // Clearing after startActivity means the field is empty when the user
                        // comes back to this screen.
                        edtUrl.setText("");
                    } catch (Exception ex) {

                    }
                } else {
                    Toast.makeText(this, "URL not found!", Toast.LENGTH_LONG).show();

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null guard in case the activity is destroyed before initUI created the ad helper.
        if (facebookAdsUtils != null) {
            facebookAdsUtils.destortAds();
        }
    }

}
