/*
 * Lists FAQ entries page by page, with pull-to-refresh and load-more, and opens the answer for a
 * tapped entry. RefreshHelper drives the flow. Its refresh callback clears the shared messages
 * list, resets pageIndex to 1 and sends a request. Its load-more callback advances pageIndex and
 * sends another request. Each successful response appends its page to messages, which is also the
 * adapter's backing list, so notifying the adapter redraws from the same data. Loading more is
 * turned off once the loaded count reaches the server's total, or when a request fails.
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
import com.minerix.iot_hardware.base.widget.utils.ViewRadiusHelper;
import com.minerix.iot_hardware.base.widget.refresh.RefreshHelper;
import com.minerix.iot_hardware.bean.QuerySuggestMessageBean;
import com.minerix.iot_hardware.bean.QuerySuggestParams;
import com.minerix.iot_hardware.bean.SuggestMessageBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

public class FAQListActivity extends BaseNewActivity {

    /**
     * Page number sent with each request, starting at 1. refresh puts it back to 1, and each
     * load-more adds 1 before requesting.
     */
    private int pageIndex = 1;

    private RefreshHelper refreshHelper;

    /**
     * Also the adapter's data list, so every change here is followed by notifyDataSetChanged. A
     * clicked row's position is therefore also its index in this list.
     */
    private List<SuggestMessageBean> messages;
    private CommonAdapter<SuggestMessageBean> adapter;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.faq));

        refreshHelper = new RefreshHelper((RefreshLayout) findViewById(R.id.smartRefreshL)) {
            @Override
            protected void onRefresh() {
                FAQListActivity.this.refresh();
            }

            @Override
            protected void onLoadMore() {
                FAQListActivity.this.loadNextPage();
            }

            // Returning true keeps load-more available until setNoMoreData turns it off.
            @Override
            protected boolean isLoadMoreEnabled() {
                return true;
            }

        };

        ListView listView = findViewById(R.id.listV);

        messages = new ArrayList<>();
        adapter = new CommonAdapter<SuggestMessageBean>(this, R.layout.item1, messages) {
            @Override
            protected void convert(ViewHolder viewHolder, SuggestMessageBean item, int position) {
                // Passes 21.0 for both radius arguments of ViewRadiusHelper.apply on each row's
                // image.
                ViewRadiusHelper.apply(viewHolder.getView(R.id.imageV), 21.0F, 21.0F);
                viewHolder.setText(R.id.textV, item.getUai_title());
            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FAQListActivity.this.openAnswer(position);
            }
        });

    }

    @Override
    protected void initLogic() {
        // The first load goes through the refresh path, so the list starts from page 1.
        refreshHelper.autoRefresh();
    }

    private void openAnswer(int position) {
        Intent intent = new Intent(this, FAQAnswerActivity.class);
        // The clicked position is used directly as an index into messages. This works because the
        // adapter renders from the same list.
        intent.putExtra("uai_id", messages.get(position).getUai_id());
        startActivity(intent);
    }

    private void requestList() {
        // The first two arguments are fixed strings. Only the third, the current page number as
        // decimal text, changes between calls.
        ServerApi.querySuggestMessages(new QuerySuggestParams("20", "15", pageIndex + ""), new ResultCallback<QuerySuggestMessageBean>() {

            @Override
            public void onSuccess(ResponseHandler<QuerySuggestMessageBean> responseHandler) {
                // Ends the refresh or load-more indicator before parsing, so it stops even if
                // parsing throws.
                refreshHelper.finishLoading();

                try {
                    QuerySuggestMessageBean bean = responseHandler.getParsedData();
                    List<SuggestMessageBean> list = bean.getAdvicedata();
                    messages.addAll(list);
                    adapter.notifyDataSetChanged();

                    // For example, if the total is "40" and this page brings messages to 40,
                    // no-more-data is set. At 39, load-more stays on.
                    int size = messages.size();

                    // all entries loaded
                    if (size >= Integer.parseInt(bean.getTotal())) {
                        refreshHelper.setNoMoreData(true);
                    }
                } catch (NumberFormatException e) {
                    // A total that is not a number is printed and skipped. Rows already appended
                    // stay visible and load-more remains on.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseHandler responseHandler) {
                refreshHelper.finishLoading();
                // A failed request also switches load-more off, in addition to ending the
                // indicator.
                refreshHelper.setNoMoreData(true);
            }
        });
    }

    public void refresh() {
        // Clearing before the request stops the first page from being appended after old rows. The
        // list shows empty while it loads.
        messages.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        requestList();
    }

    private void loadNextPage() {
        // The increment happens before the request, so the first load-more after a refresh asks
        // for page 2.
        ++pageIndex;
        requestList();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq_list;
    }

}
