/*
 * Shows a two-row help menu and opens the matching screen on tap. Each row is a SparseArray
 * holding an icon resource under key 0 and a title string resource under key 1, and the adapter
 * reads both back. openEntry maps the tapped position to a screen, so the order rows are added
 * here must match its cases.
 */
package com.minerix.iot_hardware.main.person_center.help;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

public class HelpActivity extends BaseNewActivity {

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.help));

        ListView listView = findViewById(R.id.listV);

        // each entry: key 0 = icon resource, key 1 = title string resource
        List<SparseArray<Object>> list = new ArrayList<>();

        {
            SparseArray<Object> sa = new SparseArray<>();
            sa.put(0, R.drawable.lansewenhan);
            sa.put(1, R.string.faq);
            list.add(sa);
        }

        {
            SparseArray<Object> sa = new SparseArray<>();
            sa.put(0, R.drawable.lanseaanniu);
            sa.put(1, R.string.feedback);
            list.add(sa);
        }


        // Uses the same item1 row layout as the FAQ list, with the same image and text view ids.
        listView.setAdapter(new CommonAdapter<SparseArray<Object>>(this, R.layout.item1, list) {
            @Override
            protected void convert(ViewHolder viewHolder, SparseArray<Object> item, int position) {
                // The values are stored as Object, so they are cast back to Integer. The title id
                // is turned into text with getString.
                viewHolder.setImageResource(R.id.imageV, (Integer) item.get(0));
                viewHolder.setText(R.id.textV, HelpActivity.this.getString((Integer) item.get(1)));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HelpActivity.this.openEntry(position);
            }
        });
    }

    @Override
    protected void initLogic() {

    }

    private void openEntry(int position) {
        // Position 0 is the first row added (FAQ) and 1 the second (feedback). Any other position
        // does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, FAQListActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

}
