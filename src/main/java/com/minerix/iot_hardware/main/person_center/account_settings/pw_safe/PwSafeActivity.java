/*
 * Builds a screen of four settings rows under a top bar, each row given a fixed title and an empty
 * value. initView sets up the top bar and passes the four row views to the inner ItemGroup. The
 * ItemGroup constructor right away finds each row's title and value text views, styles them, sets
 * their text and attaches a click listener to each row. initLogic and afterInit are empty, so all
 * setup happens inside initView.
 */
package com.minerix.iot_hardware.main.person_center.account_settings.pw_safe;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;

import minerix.com.commonmodule.util.TopBarUtil;

public class PwSafeActivity extends BaseNewActivity {

    private ItemGroup itemGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pw_safe;
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.pwSafe_topbar, "\u5bc6\u4fdd\u4fe1\u606f");
        // The order of this array sets each row's index. That index picks the row's entry in the
        // titles and values arrays and is the position its click listener receives.
        itemGroup = new ItemGroup(new View[]{
                findViewById(R.id.item_settings_item1),
                findViewById(R.id.item_settings_item2),
                findViewById(R.id.item_settings_item3),
                findViewById(R.id.item_settings_item4)
        });
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void afterInit() {

    }

    private class ItemGroup {
        private View[] items;
        private TextView[] valueViews;

        public ItemGroup(View[] items) {
            this.items = items;
            setupItems();
        }

        /**
         * titles and values are read with the same index i as items, so each array needs at least
         * items.length entries. With four rows and four strings in each array, indexes 0 to 3 all
         * resolve.
         */
        private void setupItems() {
            final String[] titles = {
                    "\u767b\u5f55\u5bc6\u7801",
                    "\u624b\u52bf\u5bc6\u7801",
                    "\u90ae\u7bb1\u627e\u56de",
                    "\u63d0\u793a\u95ee\u9898"
            };

            final String[] values = {
                    "",
                    "",
                    "",
                    ""
            };

            TextView[] titleViews = new TextView[items.length];
            valueViews = new TextView[items.length];

            for (int i = 0; i < items.length; i++) {
                titleViews[i] = items[i].findViewById(R.id.item_settings_tv_title);
                valueViews[i] = items[i].findViewById(R.id.item_settings_tv_value);

                titleViews[i].setTextColor(ContextCompat.getColor(PwSafeActivity.this, R.color.textcolor_13));
                valueViews[i].setTextColor(ContextCompat.getColor(PwSafeActivity.this, R.color.textcolor_12));
                // TextView.setTextSize with a bare number uses scaled pixels, so the value text is
                // 12sp.
                valueViews[i].setTextSize(12);

                titleViews[i].setText(titles[i]);

                valueViews[i].setText(values[i]);

                setItemClick(i);
            }
        }

        /**
         * position is final so the anonymous listener can capture it. Each row's listener keeps
         * the index it was created with.
         */
        private void setItemClick(final int position) {
            items[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {

                    }
                }
            });
        }

    }
}
