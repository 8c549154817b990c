/*
 * Builds the team home screen as four tiles, each with an icon and a title. A tap on a tile goes
 * to the matching screen: create, join, my teams or my QR code.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import minerix.com.commonmodule.util.TopBarUtil;

public class FormTeamFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team;
    }

    @Override
    protected void initView(View rootView) {
        TopBarUtil.initFragmentTopBarWithColor(this, rootView, R.id.TopBar, "组队");

        // items, imageRes and titles are parallel arrays: position i in each belongs to the same
        // tile. Reordering one means reordering all three, and the cases in navigateTo as well.
        final View[] items = new View[]{
                rootView.findViewById(R.id.team_item_create),
                rootView.findViewById(R.id.team_item_join),
                rootView.findViewById(R.id.team_item_mine),
                rootView.findViewById(R.id.team_item_qrcode),
        };

        int[] imageRes = new int[]{
                R.drawable.ic_tehome_chuangjian,
                R.drawable.ic_tehome_jiaru,
                R.drawable.ic_tehome_wode,
                R.drawable.ic_tehome_erweima
        };

        String[] titles = new String[]{
                "创建队伍", "加入队伍", "我的队伍", "我的二维码/编号"
        };

        for (int i = 0; i < items.length; i++) {
            ImageView iv = (ImageView) items[i].findViewById(R.id.team_home_item_iv);
            TextView tv = (TextView) items[i].findViewById(R.id.team_home_item_tv);

            iv.setImageResource(imageRes[i]);
            tv.setText(titles[i]);

            // The loop variable is copied into a final local because the anonymous listener can
            // only capture final values. This way each listener keeps its own index.
            final int index = i;
            items[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateTo(index);
                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    private void navigateTo(int index) {
        // index follows the order of items. For example, the second tile, team_item_join, passes 1
        // and opens JoinTeamOptionsActivity. Any other index does nothing.
        switch (index) {
            case 0:
                startActivity(new Intent(getContext(), CreateTeamActivity.class));
                break;
            case 1:
                startActivity(new Intent(getContext(), JoinTeamOptionsActivity.class));
                break;
            case 2:
                startActivity(new Intent(getContext(), MyTeamActivity.class));
                break;
            case 3:
                startActivity(new Intent(getContext(), MyQRCodeActivity.class));
                break;
            default:
                break;
        }
    }
}
