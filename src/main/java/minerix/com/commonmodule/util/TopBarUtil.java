/*
 * Finds a MyTopBar in an activity or in a fragment's root view, sets its title, and wires its back
 * button to the hosting activity's onBackPressed. The WithColor variants call the plain methods
 * and then apply a fixed background color resource. Each method returns the bar for further setup.
 */
package minerix.com.commonmodule.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import minerix.com.commonmodule.R;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class TopBarUtil {

    public static MyTopBar initTopBar(final Activity activity, int resId, String title) {
        // The id must refer to a MyTopBar in the activity's current layout; otherwise the cast
        // fails, or topBar is null and setTitle throws.
        MyTopBar topBar = activity.findViewById(resId);
        topBar.setTitle(title);

        topBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        return topBar;
    }


    public static MyTopBar initTopBarWithColor(final Activity activity, int resId, String title) {
        MyTopBar topBar = initTopBar(activity, resId, title);
        // Replaces any background set in the layout.
        topBar.setBackgroundResource(R.color.purple0);
        return topBar;
    }

    public static MyTopBar initFragmentTopBar(final Fragment fragment, View viewRoot, int topBarId, String title) {
        MyTopBar topBar = viewRoot.findViewById(topBarId);
        topBar.setTitle(title);
        topBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a click at that point
                // would throw.
                fragment.getActivity().onBackPressed();
            }
        });
        return topBar;
    }

    public static MyTopBar initFragmentTopBarWithColor(Fragment fragment, View viewRoot, int topBarId, String title) {
        MyTopBar topBar = initFragmentTopBar(fragment, viewRoot, topBarId, title);
        // Uses a different color resource from the activity variant.
        topBar.setBackgroundResource(R.color.bgcolor_7);
        return topBar;
    }

}
