/*
 * Shows the user's past feedback entries page by page, with pull-to-refresh and load-more, and
 * opens a tapped entry's detail. RefreshHelper calls refresh, which empties messages, resets
 * pageIndex to 1 and requests the first page. It calls loadNextPage, which moves to the next page
 * and requests it. Each success appends the returned page to messages, the adapter's own list, and
 * load-more ends when the loaded count reaches the server's total or a request fails.
 */
package com.minerix.iot_hardware.main.person_center.help;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.widget.refresh.RefreshHelper;
import com.minerix.iot_hardware.bean.QuerySuggestMessageBean;
import com.minerix.iot_hardware.bean.QuerySuggestParams;
import com.minerix.iot_hardware.bean.SuggestMessageBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

public class FeedbackListActivity extends BaseNewActivity {

    private RefreshHelper refreshHelper;

    /**
     * Page number of the most recent request, starting at 1. It is reset by refresh and advanced
     * before each load-more request.
     */
    private int pageIndex = 1;

    /**
     * Serves as both the activity's record of loaded rows and the adapter's data. A row position
     * from the ListView therefore indexes straight into it.
     */
    private List<SuggestMessageBean> messages;
    private CommonAdapter<SuggestMessageBean> adapter;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.feedback_history));

        refreshHelper = new RefreshHelper((RefreshLayout) findViewById(R.id.smartRefreshL)) {
            @Override
            protected void onRefresh() {
                FeedbackListActivity.this.refresh();
            }

            @Override
            protected void onLoadMore() {
                FeedbackListActivity.this.loadNextPage();
            }

            // Always true, so load-more stays active until setNoMoreData disables it.
            @Override
            protected boolean isLoadMoreEnabled() {
                return true;
            }
        };

        ListView listView = findViewById(R.id.listV);

        messages = new ArrayList<>();
        adapter = new CommonAdapter<SuggestMessageBean>(this, R.layout.item2, messages) {
            @Override
            protected void convert(ViewHolder viewHolder, SuggestMessageBean item, int position) {
                // Each row shows the entry's title and its add-time text.
                viewHolder.setText(R.id.textVFeedback, item.getUai_title());
                viewHolder.setText(R.id.textV, item.getUai_add_time());
            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedbackListActivity.this.openDetail(position);
            }
        });
    }

    @Override
    protected void initLogic() {
        // The initial load runs through the refresh path, starting at page 1 with an empty list.
        refreshHelper.autoRefresh();
    }

    private void openDetail(int position) {
        Intent intent = new Intent(this, FeedbackDetailActivity.class);
        // Passes the clicked row's uai_id under the key that FeedbackDetailActivity reads.
        intent.putExtra("uad_uaiid", messages.get(position).getUai_id());
        startActivity(intent);
    }

    private void requestList() {
        // Same request as the FAQ list except for the first argument, "10" here. The third
        // argument carries the current page number as text.
        ServerApi.querySuggestMessages(new QuerySuggestParams("10", "15", pageIndex + ""), new ResultCallback<QuerySuggestMessageBean>() {

            @Override
            public void onSuccess(ResponseHandler<QuerySuggestMessageBean> responseHandler) {
                // Stops the loading indicator first, so it ends even when parsing below throws.
                refreshHelper.finishLoading();

                try {
                    QuerySuggestMessageBean bean = responseHandler.getParsedData();
                    List<SuggestMessageBean> list = bean.getAdvicedata();
                    messages.addAll(list);
                    adapter.notifyDataSetChanged();

                    // For example, with a total of "25", load-more ends once appends bring
                    // messages to 25 or more. At 24 it stays on.
                    int size = messages.size();

                    // all entries loaded
                    if (size >= Integer.parseInt(bean.getTotal())) {
                        refreshHelper.setNoMoreData(true);
                    }
                } catch (Exception e) {
                    // Any failure here is printed, for example a null page list or a total that is
                    // not a number. Rows appended before the failure stay shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseHandler responseHandler) {
                refreshHelper.finishLoading();
                // A failed request also turns load-more off.
                refreshHelper.setNoMoreData(true);
            }
        });
    }

    private void refresh() {
        // The old rows are cleared and the adapter notified before page 1 is requested, so new
        // results are not added after stale ones.
        messages.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        requestList();
    }

    private void loadNextPage() {
        // pageIndex moves forward before the request, so after a refresh the first load-more
        // fetches page 2.
        ++pageIndex;
        requestList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

}
