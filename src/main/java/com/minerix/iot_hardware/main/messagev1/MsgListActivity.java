/*
 * Shows a paged list of server messages of one type, with pull-to-refresh and load-more through a
 * Paging helper. preSetup reads the type and title from the intent extras set by
 * MessageV1Fragment. initLogic loads page 1, and the helper requests further pages through
 * loadPage. Each server response either replaces the list or extends it, then refreshes the
 * adapter, reports the outcome to the helper and toggles the empty placeholder. Tapping an item
 * opens MsgDetailActivity with that item's id.
 */
package com.minerix.iot_hardware.main.messagev1;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.widget.utils.RecyclerViewUtils;
import com.minerix.iot_hardware.bean.msg.MsgListItemBean;
import com.minerix.iot_hardware.bean.msg.PageBean;
import com.minerix.iot_hardware.view.ListDividerDecoration;
import com.minerix.iot_hardware.view.Paging;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

public class MsgListActivity extends BaseNewActivity {

    private RecyclerView recyclerView;
    private View emptyView;
    private CommonAdapter<MsgListItemBean> adapter;
    private Paging refreshHelper;
    /**
     * preSetup overwrites this default with the "Type" extra, which is null if absent; loadPage
     * then returns without requesting anything.
     */
    private String msgType = "10";
    private String title = "";
    private List<MsgListItemBean> messages = new ArrayList<>();

    @Override
    protected void preSetup() {
        super.preSetup();
        Intent intent = getIntent();
        msgType = intent.getStringExtra("Type");
        title = intent.getStringExtra("Title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.topBar, title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerV);
        emptyView = findViewById(R.id.noneMsg);

        // Page requests from the helper are sent to loadPage.
        refreshHelper = new Paging((SmartRefreshLayout) findViewById(R.id.refreshLayout),
                false) {
            @Override
            protected void onLoadPage(int pageIndex) {
                loadPage(pageIndex);
            }
        };

        adapter = new CommonAdapter<MsgListItemBean>(this, R.layout.layout_msg_list_item, messages) {
            @Override
            protected void convert(ViewHolder holder, MsgListItemBean item, int position) {
                bindItem(holder, item, position);
            }

            void bindItem(ViewHolder holder, MsgListItemBean item, int position) {
                holder.setText(R.id.tvTitle, item.getAumi_msg_title());
                holder.setText(R.id.tvTime, item.getAumi_msg_time());

                // Read status "20" shows the marker
                holder.setVisible(R.id.imageV1, "20".equals(item.getAumi_read_status()));
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListDividerDecoration dividerItem = RecyclerViewUtils
                .createDivider(this, 0.5F, R.color.gray23);
        dividerItem.setDrawFirstDivider(false);
        dividerItem.setDrawLastDivider(true);
        recyclerView.addItemDecoration(dividerItem);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(MsgListActivity.this, MsgDetailActivity.class);
                // The clicked item's id goes under the key MsgDetailActivity reads.
                intent.putExtra("aumi_id", messages.get(position).getAumi_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        });
    }

    private void notifyAdapterChanged() {
        // The adapter refresh is posted to the main thread whatever thread delivers the server
        // callback; the null check covers a call made before initView has created the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initLogic() {
        // The first load always asks for page 1, so its response clears any earlier items.
        loadPage(1);
    }

    private void updateEmptyView() {
        // The placeholder shows whenever no items are held, including after a failed first load.
        if (messages.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadPage(int pageIndex) {
        if (TextUtils.isEmpty(msgType)) {
            return;
        }
        // All values are sent as strings; for example type "90" at page 2 sends "90", "2" and
        // "10".
        ServerApi.getMessagePage("" + msgType, pageIndex + "", "10", new ResultCallback<PageBean>() {
            @Override
            public void onSuccess(ResponseHandler<PageBean> response) {
                LogUtils.d(response.getParsedData());
                if (response.getParsedData() != null && response.getParsedData().getData() != null) {
                    // The first page replaces the list
                    if ("1".equals(response.getParsedData().getPageindex())) {
                        messages.clear();
                    }
                    // Responses for pages other than "1" are appended; the check uses the page
                    // index from the response, not the pageIndex that was requested.
                    messages.addAll(response.getParsedData().getData());
                    notifyAdapterChanged();
                }
                // The helper is told the load finished even when the parsed data is null, and it
                // receives whether any items are held along with the page bean.
                refreshHelper.onLoadFinished(messages.size() > 0, response.getParsedData());
                updateEmptyView();
            }

            @Override
            public void onFailure(ResponseHandler response) {
                LogUtils.d(response.getParsedData());
                // On failure the current items are kept and the helper gets null in place of a
                // page bean.
                refreshHelper.onLoadFinished(messages.size() > 0, null);
                updateEmptyView();
            }
        });
    }

}
