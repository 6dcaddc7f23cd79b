/*
 * Shows a list of other apps fetched for the Constant.COMPANY_ID company. When the device is
 * online, initUI starts a GetAppList request; otherwise it shows a connection toast and the list
 * stays empty. onTaskCompleted parses the JSON reply into AppListBean objects, skips the entry
 * whose package name is this app's own, shuffles the rest and gives them to AppAdpater for
 * listApp.
 */
package moreapps.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import downloader.R;

import java.util.ArrayList;
import java.util.Collections;

import moreapps.adepter.AppAdpater;
import moreapps.apicall.GetAppList;
import moreapps.bean.AppListBean;
import moreapps.listener.VolleyTaskCompleteListener;
import moreapps.utils.CommanUtils;
import moreapps.utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListActivity extends AppCompatActivity implements VolleyTaskCompleteListener {

    AppAdpater adpterAppList;
    ArrayList<AppListBean> arryaApplist;
    ListView listApp;
    CommanUtils commanUtils;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app_list);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        commanUtils = new CommanUtils(this);
        // listApp is looked up by hand, not bound, and must be set before any reply arrives,
        // because onTaskCompleted sets its adapter.
        listApp = findViewById(R.id.listApp);
        if (commanUtils.isOnline(this)) {
            appList();
        } else {
            commanUtils.showToast(this, getString(R.string.connection));
        }
    }

    private void appList() {
        new GetAppList(this, this, 0, Constant.COMPANY_ID);
    }

    @Override
    public void onTaskCompleted(int service_code, String response) {
        // A null reply leaves the list as it was.
        if (response != null) {
            try {
                // A new list on each reply, so a second reply replaces the entries instead of
                // adding to them.
                arryaApplist = new ArrayList<>();
                JSONObject jsonObjectMain = new JSONObject(response);
                // getJSONArray and getString throw JSONException when a key is missing, which
                // stops parsing of the whole reply in the catch, and then no adapter is set.
                JSONArray jsonArrayData = jsonObjectMain.getJSONArray(Constant.ARRYA_LIST);
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject jsonObject = jsonArrayData.getJSONObject(i);
                    AppListBean appListBean = new AppListBean();

                    // skip this app itself
                    if (!jsonObject.getString(Constant.JSON_OBJ_PACKAGE_NAME).equalsIgnoreCase(getApplication().getPackageName())) {
                        appListBean.id = jsonObject.getString(Constant.JSON_OBJ_ID);
                        appListBean.app_name = jsonObject.getString(Constant.JSON_OBJ_APP_NAME);
                        appListBean.package_name = jsonObject.getString(Constant.JSON_OBJ_PACKAGE_NAME);
                        appListBean.icon_url = jsonObject.getString(Constant.JSON_OBJ_ICON_URL);
                        appListBean.image_url = jsonObject.getString(Constant.JSON_OBJ_IMAGE_URL);
                        appListBean.company_id = jsonObject.getString(Constant.JSON_OBJ_COMPANY_ID);
                        appListBean.company_name = jsonObject.getString(Constant.JSON_OBJ_COMPANY_NAME);
                        appListBean.description = jsonObject.getString(Constant.JSON_OBJ_DESCRIPTION);
                        arryaApplist.add(appListBean);

                    }
                }
                // The order is random on each load, so the list can differ from one visit to the
                // next.
                Collections.shuffle(arryaApplist);
                adpterAppList = new AppAdpater(this, arryaApplist);
                listApp.setAdapter(adpterAppList);
            } catch (Exception e) {
                Log.d("==Ex app List:", e.getMessage());
            }
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
