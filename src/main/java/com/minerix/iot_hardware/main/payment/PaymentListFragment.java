/*
 * One page of plans. newInstance stores a list in the arguments, initListener copies it into
 * comboList and refreshes the adapter, and each row shows a plan name with a selected or
 * unselected indicator. Tapping a row records its position and redraws the rows so only that row
 * carries the selected image. Confirm opens PayOrderFormActivity for the selected plan, or shows a
 * toast if nothing is selected; cancel finishes the host activity. initListener uses adapter, so
 * it depends on initView having run before it.
 */
package com.minerix.iot_hardware.main.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.bean.pay.ResultComboBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PaymentListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 选中套餐栏位。
     */
    private int selectedPosition = -1;
    /**
     * The adapter is given this same list instance, so addAll followed by a notify is enough to
     * show the new rows.
     */
    private List<ResultComboBean> comboList = new ArrayList<>();
    private CommonAdapter<ResultComboBean> adapter;
    private RecyclerView recyclerView;
    private View cancelButton;
    private View confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragmane_payment_list;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycleView);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        confirmButton = rootView.findViewById(R.id.btnConfirm);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<ResultComboBean>(getContext(), R.layout.payment_list_item, comboList) {

            @Override
            protected void convert(ViewHolder holder, ResultComboBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, ResultComboBean item, int position) {
                if (item != null) {
                    String name = item.getIpbii_name();
                    holder.setText(R.id.tv_content, name);

                    // A row is drawn as selected only when its position equals selectedPosition,
                    // which is -1 until the first tap.
                    if (selectedPosition == position) {
                        holder.setImageResource(R.id.selectIndicator, R.drawable.zhifutaocan);
                    } else {
                        holder.setImageResource(R.id.selectIndicator, R.drawable.zhifutaocan1);
                    }
                } else {
                    holder.setText(R.id.tv_content, null);
                    holder.setImageResource(R.id.selectIndicator, R.drawable.zhifutaocan1);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A full refresh is used because the previously selected row also has to switch
                // back to the unselected image.
                selectedPosition = position;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * A null list is allowed; initListener then adds nothing and the page stays empty.
     */
    public static Fragment newInstance(ArrayList<ResultComboBean> arrayList) {
        PaymentListFragment fragment = new PaymentListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultComboBeans", arrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListener() {
        ArrayList<ResultComboBean> arrayList = (ArrayList<ResultComboBean>) getArguments().getSerializable("resultComboBeans");
        if (arrayList != null) {
            comboList.addAll(arrayList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                getActivity().finish();
                break;
            case R.id.btnConfirm:
                // -1 means no row has been tapped since this fragment was created.
                if (selectedPosition == -1) {
                    ToastUtils.showShort(R.string.selectCombo);
                    return;
                }
                // selectedPosition indexes comboList directly, because the adapter draws that same
                // list in the same order.
                PayOrderFormActivity.start(getContext(), comboList.get(selectedPosition));
                break;
        }
    }
}
