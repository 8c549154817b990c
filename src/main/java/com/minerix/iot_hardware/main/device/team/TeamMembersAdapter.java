/*
 * Backs the team member list, each row showing a head image and a name, with offline members shown
 * in gray. setMembers orders online members before offline ones and swaps the list on the main
 * thread. onBindViewHolder loads each head image through BitmapTarget and turns it grayscale for
 * offline members. The view holder keeps the layout's own name colors so that a reused row can go
 * back to online styling.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.BitmapTarget;
import com.minerix.iot_hardware.base.ui.ImageUtils;
import com.minerix.iot_hardware.base.ui.MainThreadExecutor;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;

import java.util.ArrayList;
import java.util.List;

public class TeamMembersAdapter extends RecyclerView.Adapter<TeamMembersAdapter.TeamMemberViewHolder> {

    private Context context;
    /**
     * Created once and refilled by setMembers rather than replaced, so it is never null and
     * getItemCount can read its size directly.
     */
    private List<TeamMemberBean> members = new ArrayList<>();

    public TeamMembersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TeamMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamMemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_members, parent, false));
    }

    @Override
    public void onBindViewHolder(final TeamMemberViewHolder holder, final int position) {
        final TeamMemberBean member = members.get(position);

        // The placeholder passed to onDrawableLoaded is shown as it is; only a loaded bitmap is
        // turned grayscale for offline members.
        new BitmapTarget(){
            @Override
            protected void onDrawableLoaded(Drawable placeHolder) {
                holder.headView.setImageDrawable(placeHolder);
            }

            @Override
            protected void onBitmapLoaded(Bitmap bitmap) {
                if (!member.isOnline()) {
                    bitmap = ImageUtils.toGrayscale(bitmap);
                }
                holder.headView.setImageBitmap(bitmap);
            }
        }.loadBitmap(context, member.getUser_img(), R.drawable.chat_ic_dlg_me);

        holder.nameView.setText(member.getAuid_name());
        // Both branches set the color and the background, so a row reused from an offline member
        // does not keep its gray styling.
        if (!member.isOnline()) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.gray8));
            holder.nameView.setBackgroundResource(R.drawable.shape_rect_rounded_corner_gray1);
        } else {
            holder.nameView.setTextColor(holder.nameColors);
            holder.nameView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Stable partition: order within each group is kept, e.g. [A off, B on, C off] -> [B, A, C].
     * The argument must not be null, since it is iterated directly.
     */
    public void setMembers(List<TeamMemberBean> members) {
        final List<TeamMemberBean> onlineMembers = new ArrayList<>();
        final List<TeamMemberBean> offlineMembers = new ArrayList<>();

        // isOnline is read once per member here, so the order stays fixed until the next
        // setMembers call even if a member's state changes.
        for (TeamMemberBean member : members) {
            if (member.isOnline()) {
                onlineMembers.add(member);
            }else {
                offlineMembers.add(member);
            }
        }

        // The list is replaced and the change notified together on the main
        // thread.
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TeamMembersAdapter.this.members.clear();
                TeamMembersAdapter.this.members.addAll(onlineMembers);
                TeamMembersAdapter.this.members.addAll(offlineMembers);
                notifyDataSetChanged();
            }
        });
    }

    class TeamMemberViewHolder extends RecyclerView.ViewHolder {

        private final ImageView headView;
        private final TextView nameView;
        /**
         * Taken at construction, before any bind sets the gray color, so it holds the colors
         * defined by the layout.
         */
        private final ColorStateList nameColors;

        TeamMemberViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.ItemTeamMembersCircleIvHead);
            nameView = itemView.findViewById(R.id.ItemTeamMembersTvName);
            nameColors = nameView.getTextColors();
        }

    }

}
