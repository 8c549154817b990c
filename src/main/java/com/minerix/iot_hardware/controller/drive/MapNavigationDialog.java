/*
 * Lets the user pick an installed map app and hands it a driving route to one point. showWithColor
 * checks the destination and which of the two known map packages are installed, then builds and
 * shows the dialog with that package list. initViews binds that list to a RecyclerView whose rows
 * are labelled from string resources by package name. Tapping a row calls navigateBaiduMap or
 * navigateAmap, and each builds a URI with the destination and an escaped name and starts an
 * ACTION_VIEW activity with it; setColors recolors rows and the cancel text once the views exist.
 */
package com.minerix.iot_hardware.controller.drive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.minerix.common.CommonUtils;
import com.minerix.common.ui.dialog.BaseDialog;
import com.minerix.iot_hardware.base.widget.view.decoration.DividerItemDecoration;
import com.minerix.iot_hardware.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MapNavigationDialog extends BaseDialog {
    /**
     * Point to route to; it goes into the Baidu URI as given and through CoordinateConverter
     * before going into the com.autonavi.minimap URI.
     */
    private LatLng destination;
    private String destinationName;
    /**
     * Installed map package names in the order showWithColor found them; row labels and click
     * handling both go by these exact strings.
     */
    private List<String> mapPackages;
    private CommonAdapter<String> mapAdapter;
    /**
     * Read each time a row binds, so a new value from setColors shows once the adapter rebinds.
     */
    private int textColor = 0xFF8362FD;
    /**
     * Applied only to the cancel text, and only when setColors runs.
     */
    private int selectedColor = 0xFF868181;
    /**
     * Color resource handed to setupRecyclerDivider; the five-argument constructor replaces this
     * default.
     */
    private int dividerColor = R.color.gray0;
    private TextView cancelView;

    public MapNavigationDialog(Context context, LatLng destination, String destinationName, List<String> mapPackages) {
        super(context);
        this.destination = destination;
        this.destinationName = destinationName;
        this.mapPackages = mapPackages;
    }

    public MapNavigationDialog(Context context, LatLng destination, String destinationName, List<String> mapPackages, int dividerColor) {
        super(context);
        this.destination = destination;
        this.destinationName = destinationName;
        this.mapPackages = mapPackages;
        this.dividerColor = dividerColor;
    }

    @Override
    protected int getWidth() {
        // Dialog width is 89.4% of the screen width, truncated by the int cast: 1080 px gives
        // 965.52, so 965.
        return (int) (CommonUtils.getScreenWidth() * 0.894f);
    }

    @Override
    protected void initViews(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerV);
        DividerItemDecoration dividerItemDecoration = CommonUtils.setupRecyclerDivider(recyclerView, 1, 1f, dividerColor);
        dividerItemDecoration.setShowFirstDivider(false);
        dividerItemDecoration.setShowLastDivider(false);
        mapAdapter = new CommonAdapter<String>(getContext(), R.layout.layout_item_recycler10, mapPackages) {
            @Override
            protected void convert(ViewHolder holder, String pkg, int position) {
                // Color is set on every row, but text only for the two known packages; any other
                // name keeps the layout's own text.
                holder.setTextColor(R.id.textV, textColor);
                if (TextUtils.equals(pkg, "com.baidu.BaiduMap")) {
                    holder.setText(R.id.textV, getContext().getString(R.string.position_text3));
                }
                if (TextUtils.equals(pkg, "com.autonavi.minimap")) {
                    holder.setText(R.id.textV, getContext().getString(R.string.position_text4));
                }
            }
        };
        recyclerView.setAdapter(mapAdapter);
        mapAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mapPackages, the same list the adapter shows, so a row
                // always maps to its own package.
                if (TextUtils.equals(mapPackages.get(position), "com.baidu.BaiduMap")) {
                    navigateBaiduMap(destination, destinationName);
                }
                if (TextUtils.equals(mapPackages.get(position), "com.autonavi.minimap")) {
                    navigateAmap(destination, destinationName);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        cancelView = v.findViewById(R.id.textVCancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no navigation is started.
                dismiss();
            }
        });
    }

    private void navigateBaiduMap(LatLng destination, String destinationName) {
        // Destination goes in as latitude,longitude, with the escaped name after |name: and
        // driving mode requested.
        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + destination.latitude + "," + destination.longitude + "|name:" + escapeQueryValue(destinationName) + "&mode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
    }

    // Only the characters that end or split a query value are escaped; other text, such as a
    // Chinese name, goes into the URI as it is.
    private static String escapeQueryValue(String value) {
        // % is replaced first so the %-sequences added for &, # and + are not escaped a second
        // time: "50%+" becomes "50%25%2B". A null name becomes the text "null" through
        // String.valueOf.
        return String.valueOf(value).replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B");
    }

    private void navigateAmap(LatLng destination, String destinationName) {
        CoordinateConverter converter = new CoordinateConverter();
        // The destination is read as BD09LL and converted before use, unlike the Baidu URI, which
        // takes the point as given.
        converter.from(CoordinateConverter.CoordType.BD09LL);
        converter.coord(destination);
        LatLng converted = converter.convert();
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + converted.latitude + "&dlon=" + converted.longitude + "&dname=" + escapeQueryValue(destinationName) + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
    }

    public void setColors(int textColor, int selectedColor) {
        this.textColor = textColor;
        this.selectedColor = selectedColor;
        // Needs initViews to have run, since mapAdapter and cancelView are only assigned there;
        // notifyDataSetChanged rebinds rows so convert picks up the new textColor.
        mapAdapter.notifyDataSetChanged();
        cancelView.setTextColor(this.selectedColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_go_to_map;
    }

    public static MapNavigationDialog show(Context context, LatLng destination, String destinationName) {
        // Passing null keeps the default divider color resource.
        return showWithColor(context, destination, destinationName, null);
    }

    public static MapNavigationDialog showWithColor(Context context, LatLng destination, String destinationName, Integer dividerColorRes) {
        // A null destination, or no installed map app, shows a toast and returns null without
        // building a dialog, so callers must allow for null.
        if (destination == null) {
            CommonUtils.showToast("没有位置信息");
            return null;
        } else {
            List<String> mapPackages = new ArrayList<>();
            // Packages are checked in fixed order, so when both are installed the Baidu row comes
            // first.
            if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
                mapPackages.add("com.baidu.BaiduMap");
            }
            if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.autonavi.minimap")) {
                mapPackages.add("com.autonavi.minimap");
            }

            if (mapPackages.isEmpty()) {
                CommonUtils.showToast("您的手机没有安装地图,无法导航");
                return null;
            } else {
                MapNavigationDialog dialog = null;
                // dividerColorRes is unboxed into the five-argument constructor only when given.
                if (dividerColorRes == null) {
                    dialog = new MapNavigationDialog(context, destination, destinationName, mapPackages);
                } else {
                    dialog = new MapNavigationDialog(context, destination, destinationName, mapPackages, dividerColorRes);
                }
                dialog.show();
                return dialog;
            }
        }
    }
}
