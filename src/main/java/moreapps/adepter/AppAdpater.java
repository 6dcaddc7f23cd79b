/*
 * Binds a list of AppListBean entries to rows of an AdapterView. Each row gets the entry's name
 * and description in fonts from CommanUtils, and an icon that Picasso loads from the entry's URL.
 * Each row also gets a click handler that opens the store listing. A row is inflated only when the
 * framework passes no recycled view to reuse.
 */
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
 * Row i shows appList entry i; tapping a row opens that entry's store page by package_name.
 */
public class AppAdpater extends BaseAdapter {
    Activity activity;
    CommanUtils commanUtils;
    FontUtils fontUtils;
    private ArrayList<AppListBean> appList;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list are
     * seen by getCount and getView.
     */
    public AppAdpater(Activity activity, ArrayList<AppListBean> appList) {
        this.activity = activity;
        this.appList = appList;
        commanUtils = new CommanUtils(this.activity);
        fontUtils = new FontUtils();
    }

    public int getCount() {
        return appList.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row;
        // Reuses a recycled row when given one. Inflating with a null parent means the root's XML
        // layout attributes are not applied.
        if (convertView == null) {
            row = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_moreapps, null);
        } else {
            row = convertView;
        }

        TextView txtTitle = row.findViewById(R.id.txtTitle);
        TextView txtDescription = row.findViewById(R.id.txtDescription);
        ImageView imgIcon = row.findViewById(R.id.imgAppIcon);

        // Each call to bold and robotThin builds a new Typeface from assets, and this runs on
        // every bind.
        fontUtils.applyFontToView(txtTitle, commanUtils.bold());
        fontUtils.applyFontToView(txtDescription, commanUtils.robotThin());


        txtTitle.setText(appList.get(position).app_name);
        txtDescription.setText(appList.get(position).description);

        Picasso.with(activity).load(appList.get(position).icon_url).fit().into(imgIcon);
        // Setting a new listener on each bind replaces the one a recycled row carried, so a click
        // always uses this row's position.
        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    AppAdpater.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppAdpater.this.appList.get(position).package_name)));
                } catch (ActivityNotFoundException e) {
                    AppAdpater.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppAdpater.this.appList.get(position).package_name)));
                }
            }
        });
        return row;
    }
}
