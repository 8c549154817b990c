/*
 * Adapter for the team member grid, sharing its list with the activity. Positions before
 * getInviteIndex are members, followed by an invite cell and, for type "10", a delete cell. Rows
 * are cached per position in viewCache instead of being rebuilt from convertView, and the cache is
 * trimmed once it holds more than 20. A member cell shows a delete badge when marked; tapping the
 * badge calls the server and removes that member from the shared list.
 */
package com.minerix.iot_hardware.main.device.team.team_manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.ImageLoader2;
import com.minerix.iot_hardware.base.widget.view.grid_view.MyGridView;
import com.minerix.iot_hardware.bean.team.TeamMemberManageBean;

import java.util.HashMap;
import java.util.List;

public abstract class TeamMemberGridAdapter extends BaseAdapter {
    private GridView gridView;
    private Context context;
    private List<TeamMemberManageBean> members;
    /**
     * Maps position to its inflated row; convertView is ignored, so each position keeps its own
     * view and holder.
     */
    private HashMap<Integer, View> viewCache = new HashMap<>();

    public TeamMemberGridAdapter(Context context, GridView gridView, List<TeamMemberManageBean> members) {
        this.context = context;
        this.gridView = gridView;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        TeamMemberManageBean bean = null;

        ViewHolder2 holder;
        View rowView;

        // step 1. 缓存机制
        if (viewCache.containsKey(position) && viewCache.get(position) != null) {
            rowView = viewCache.get(position);
            holder = (ViewHolder2) rowView.getTag();
        } else {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_team_manage, null);
            holder = new ViewHolder2();
            rowView.setTag(holder);

            holder.headView = rowView.findViewById(R.id.item_team_manage_iv_head);
            // 以下保证了头像高度与 item 宽度相等
            final View _view2 = rowView;
            final ViewHolder2 _holder2 = holder;
            // One-shot pre-draw listener: it removes itself, sets the avatar height to the row
            // width so the avatar is square, and returns false to cancel this draw so the next
            // pass uses the new height.
            rowView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    _view2.getViewTreeObserver().removeOnPreDrawListener(this);

                    int width = _view2.getWidth();
                    ViewGroup.LayoutParams params = _holder2.headView.getLayoutParams();
                    params.height = width;
                    _holder2.headView.setLayoutParams(params);
                    return false;
                }
            });

            holder.deleteView = rowView.findViewById(R.id.item_team_manage_iv_delete);

            holder.nameView = rowView.findViewById(R.id.item_team_manage_tv_name);

            viewCache.put(position, rowView);
        }

        // Above 20 cached rows, it drops positions from 1 up to three before the first visible
        // one, and from three past the last visible one to the end. Example: with first visible
        // 10, positions 1 to 6 are removed. Position 0 is never removed here.
        if (viewCache.size() > 20) {
            synchronized (rowView) {
                for (int i = 1; i < gridView.getFirstVisiblePosition() - 3; i++) {
                    viewCache.remove(i);
                }
                int total = getCount();
                for (int i = gridView.getLastVisiblePosition() + 3; i < total; i++) {
                    viewCache.remove(i);
                }
            }
        }

        // During MyGridView's measuring pass the row is returned unbound.
        if (parent instanceof MyGridView && ((MyGridView) parent).measuring) {
            return rowView;
        }

        // step 2. 读取数据
        if (position < getInviteIndex()) {
            bean = members.get(position);
        } else {
            holder.nameView.setBackground(null);
        }

        // step 3. 填充数据
        // 填充邀请好友
        if (position == getInviteIndex()) {
            holder.headView.setImageResource(R.drawable.duiwuguanli1);
            holder.nameView.setText("邀请好友");
        }
        // 填充删除好友
        if (position == getDeleteIndex()) {
            holder.headView.setImageResource(R.drawable.duiwuguanli2);
            holder.nameView.setText("删除好友");
        }
        // 填充头像昵称
        if (position < getInviteIndex()) {
            ImageLoader2.loadImage(context, bean.getTeamMemberBean().getUser_img(), holder.headView, 48.0F, 48.0F,
                    R.drawable.chat_ic_dlg_me,
                    R.drawable.chat_ic_dlg_me);
            holder.nameView.setText(bean.getTeamMemberBean().getAuid_name());
        }

        // Only marked member cells show the badge; action cells always hide it.
        if (position < getInviteIndex()) {
            if (bean.isDelete()) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        // finalBean is null for action cells, whose badge is kept hidden above.
        final TeamMemberManageBean finalBean = bean;
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal passes "99" with the member's udtm_auiid and the team id from the
                // subclass.
                ServerApi.deleteTeamMember("99", finalBean.getTeamMemberBean().getUdtm_auiid(), getTeamId(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(ResponseHandler<String> data) {
                        ToastUtils.showShort(data.getErrorMessage());

                        // On success removes this cell's member from the shared list (a member push
                        // may have refilled it meanwhile, so not by position).
                        members.remove(finalBean);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResponseHandler data) {
                        ToastUtils.showShort(data.getErrorMessage());
                    }
                });
            }
        });

        return rowView;
    }

    protected abstract String getTeamId();

    public abstract String getMemberType();

    /**
     * Example: an owner with 5 items gets invite 3 and delete 4; a non-owner with 3 items gets
     * invite 2 and delete -1, which matches no position.
     */
    public int getInviteIndex() {
        if (TextUtils.equals(getMemberType(), "10")) {
            return members.size() - 2;
        } else {
            return members.size() - 1;
        }
    }

    public int getDeleteIndex() {
        if (TextUtils.equals(getMemberType(), "10")) {
            return members.size() - 1;
        } else {
            return -1;
        }
    }

    /**
     * Row views held as the row's tag so cached rows can be rebound without new lookups.
     */
    class ViewHolder2 {

        private ImageView headView;
        private ImageView deleteView;
        private TextView nameView;
    }

}
