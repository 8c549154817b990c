/*
 * Shows a province and city picker as an overlay inside the container the subclass supplies, and
 * reports the confirmed choice through onAddressSelected. show builds a dimmed full-size overlay
 * with a white bottom panel that holds the cancel and confirm texts and two NumberPicker wheels.
 * Turning the province wheel refills the city wheel. The province-to-cities map is read once from
 * a JSON asset and kept in a static field shared by all instances. pickerView and
 * containerVisibility carry state from show to close, so each instance shows one picker at a time
 * and gets back the container's earlier visibility.
 */
package com.minerix.iot_hardware.base.address_select;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import minerix.com.commonmodule.util.AssetReader;

/**
 * 省市选择器：在getPickerContainer给出的容器中从底部显示，确定后把选择结果
 * {省, 市, ""} 交给onAddressSelected。数据来自assets/province_city.json
 */
public abstract class AddressSelector {

    public enum AddressLevel {
        /**
         * Province and city.
         */
        LEVEL2
    }

    private static final String SEPARATOR = " ";
    /**
     * Filled by loadCities on the first show and then shared. LinkedHashMap keeps the asset's
     * province order, which is the order the wheel shows.
     */
    private static LinkedHashMap<String, List<String>> citiesByProvince;

    private AddressLevel level;
    /**
     * Non-null while the overlay is attached. show returns early while it is set, so a second call
     * does not stack another picker.
     */
    private View pickerView;
    /**
     * The container's visibility from before show, which close restores.
     */
    private int containerVisibility;

    public AddressSelector(AddressLevel level) {
        this.level = level;
    }

    public abstract void onAddressSelected(String[] address);

    public abstract ViewGroup getPickerContainer();

    /**
     * The parts joined with a space, empty parts left out.
     */
    public static String joinAddress(String[] address) {
        StringBuilder builder = new StringBuilder();
        for (String part : address) {
            // Empty or null parts are skipped along with their separator, so {"A", "", "C"} gives
            // "A C" and {"", "", ""} gives "".
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(SEPARATOR);
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * The reverse of joinAddress, always three parts; missing ones are "".
     */
    public static String[] splitAddress(String text) {
        String[] address = new String[]{"", "", ""};
        if (!TextUtils.isEmpty(text)) {
            // Splits on a single space, so "A B" gives {"A", "B", ""}. Parts beyond the third are
            // dropped, and a part that itself contains a space is split as well.
            String[] parts = text.split(SEPARATOR);
            for (int i = 0; i < parts.length && i < address.length; i++) {
                address[i] = parts[i];
            }
        }
        return address;
    }

    /**
     * @param preset the address to select first; parts not in the list select the first entry
     */
    public void show(Activity activity, String[] preset) {
        final ViewGroup container = getPickerContainer();
        // With no container, or with a picker already open, nothing is shown.
        if (container == null || pickerView != null) {
            return;
        }
        final List<String> provinces = new ArrayList<>(loadCities(activity).keySet());

        FrameLayout overlay = new FrameLayout(activity);
        // Semi-transparent black behind the panel. A tap on it closes the picker, just as cancel
        // does.
        overlay.setBackgroundColor(0x66000000);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(container);
            }
        });

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the panel are consumed here and do not reach the overlay's close
        // listener.
        panel.setClickable(true);

        LinearLayout buttonBar = new LinearLayout(activity);
        TextView cancelView = button(activity, "取消");
        TextView confirmView = button(activity, "确定");
        buttonBar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttonBar.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttonBar);

        LinearLayout wheels = new LinearLayout(activity);
        final NumberPicker provincePicker = picker(activity);
        final NumberPicker cityPicker = picker(activity);
        wheels.addView(provincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(wheels);

        setValues(provincePicker, provinces);
        // indexOf gives -1 for a preset part not in the list, and max turns that into 0. An
        // unknown province therefore selects the first province and its cities.
        provincePicker.setValue(Math.max(0, provinces.indexOf(part(preset, 0))));
        List<String> cities = citiesByProvince.get(provinces.get(provincePicker.getValue()));
        setValues(cityPicker, cities);
        // The city is looked up only in the selected province's list, so a city from another
        // province also falls back to index 0.
        cityPicker.setValue(Math.max(0, cities.indexOf(part(preset, 1))));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The city wheel is refilled for the new province and reset to its first city,
                // because the old index may not exist in the new list.
                setValues(cityPicker, citiesByProvince.get(provinces.get(newVal)));
                cityPicker.setValue(0);
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(container);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read before close removes the views, and the caller then gets
                // {province, city, ""}; the third part is always empty here.
                String province = provinces.get(provincePicker.getValue());
                String city = citiesByProvince.get(province).get(cityPicker.getValue());
                close(container);
                onAddressSelected(new String[]{province, city, ""});
            }
        });

        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        overlay.addView(panel, panelParams);
        pickerView = overlay;
        container.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Saved after the overlay is added and before it is forced to VISIBLE, so close can
        // restore a container that was hidden.
        containerVisibility = container.getVisibility();
        container.setVisibility(View.VISIBLE);
    }

    private void close(ViewGroup container) {
        container.removeView(pickerView);
        container.setVisibility(containerVisibility);
        pickerView = null;
    }

    private static String part(String[] address, int index) {
        // A null or short preset yields "" for that part.
        return address != null && index < address.length ? address[index] : "";
    }

    /**
     * Synchronized together with the null check, so the asset is parsed only once even when
     * several shows race.
     */
    private static synchronized LinkedHashMap<String, List<String>> loadCities(Activity activity) {
        if (citiesByProvince == null) {
            String json = new AssetReader().readAsset(activity, "province_city.json");
            citiesByProvince = new Gson().fromJson(json,
                    new TypeToken<LinkedHashMap<String, List<String>>>() {
                    }.getType());
        }
        return citiesByProvince;
    }

    private static NumberPicker picker(Activity activity) {
        NumberPicker picker = new NumberPicker(activity);
        // Keeps the wheel's inner text field from taking focus, so touching it does not open the
        // keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The wheel stops at both ends instead of cycling round.
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    private static void setValues(NumberPicker picker, List<String> values) {
        // The old labels must go before the range shrinks, or the picker reads past them.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // The range 0..size-1 matches the labels array, so a picker value is the list index that
        // show and confirm use.
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
    }

    private static TextView button(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 12 dp of padding, truncated to whole pixels.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
