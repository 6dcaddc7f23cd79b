package moreapps.adepter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.squareup.picasso.Picasso;

import downloader.R;

import java.util.ArrayList;

import moreapps.bean.AppListBean;
import moreapps.utils.CommanUtils;

/**
 * Row i shows categroyList entry i; tapping a row opens that entry's store page by package_name.
 */
public class AppAdpater extends BaseAdapter {
    Activity activity;
    CommanUtils commanUtils;
    FontUtils fontUtils;
    private ArrayList<AppListBean> categroyList;

    public AppAdpater(Activity activity, ArrayList<AppListBean> categroyList) {
        this.activity = activity;
        this.categroyList = categroyList;
        commanUtils = new CommanUtils(this.activity);
        fontUtils = new FontUtils();
    }

    /**
     * The list is held by reference, so later changes to it show here once the adapter is
     * notified.
     */
    public int getCount() {
        return categroyList.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * The row view is reused when one is passed in, so fonts, texts, icon and click listener are
     * set again on every call to replace the previous item's values.
     */
    public View getView(final int position, View grid, ViewGroup parent) {
        final View grid_temp;
        if (grid == null) {
            grid_temp = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_moreapps, null);
        } else {
            grid_temp = grid;
        }

        TextView txtTitle = grid_temp.findViewById(R.id.txtTitle);
        TextView txtDescription = grid_temp.findViewById(R.id.txtDescription);
        ImageView imgIcon = grid_temp.findViewById(R.id.imgAppIcon);

        fontUtils.applyFontToView(txtTitle, commanUtils.bold());
        fontUtils.applyFontToView(txtDescription, commanUtils.robotThin());


        txtTitle.setText(categroyList.get(position).app_name);
        txtDescription.setText(categroyList.get(position).description);

        // fit() scales the icon to the ImageView's measured size.
        Picasso.with(activity).load(categroyList.get(position).icon_url).fit().into(imgIcon);
        grid_temp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    AppAdpater.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppAdpater.this.categroyList.get(position).package_name)));
                } catch (ActivityNotFoundException e) {
                    AppAdpater.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppAdpater.this.categroyList.get(position).package_name)));
                }
            }
        });
        return grid_temp;
    }
}
