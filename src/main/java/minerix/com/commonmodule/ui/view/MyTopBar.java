/*
 * A reusable top bar: a FrameLayout that inflates its own layout and exposes the child views
 * through setters, listener hooks and getters. Each of the three constructors funnels into init.
 * init inflates the layout, applies the default background and a white back icon, caches the child
 * references and sets vertical padding. Every setter and getter reads a field that init fills, so
 * none of them may be called before a constructor has finished.
 */
package minerix.com.commonmodule.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import minerix.com.commonmodule.R;

public class MyTopBar extends FrameLayout {

    private TextView tv_left;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_navigation;
    private ImageView iv_setting;
    private ImageView iv_right1;
    private ImageView iv_right;
    private TextView tv_right;
    private ImageView iv_center;
    private View contentView;

    public MyTopBar(Context context) {
        super(context);
        init(context);
    }

    public MyTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with attachToRoot true returns the root passed in, so contentView is this bar
     * itself and setTopBarBg colors the whole bar.
     */
    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_topbar, this, true);

        // This must follow the inflate call, because contentView is still null before it.
        setTopBarBg(context, R.color.colorPrimary);
        tv_left = (TextView) findViewById(R.id.top_tv_left);
        iv_back = (ImageView) findViewById(R.id.top_iv_back);
        // setBackDrawable writes into iv_back, so it must run after the lookup above.
        setBackDrawable(R.color.white);
        // A tap on the back icon does nothing until setOnBackClickListener replaces this listener.
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_title = (TextView) findViewById(R.id.top_tv_title);
        iv_center = (ImageView) findViewById(R.id.top_iv_center);
        iv_setting = (ImageView) findViewById(R.id.top_iv_setting);
        iv_right = (ImageView) findViewById(R.id.top_iv_right);
        iv_right1 = (ImageView) findViewById(R.id.top_iv_right1);
        iv_navigation = (ImageView) findViewById(R.id.top_iv_drawer);
        tv_right = (TextView) findViewById(R.id.top_tv_right);
        // dp2px scales by screen density, so zero stays zero and 5dp becomes 10px on a 2x screen.
        // The bar gets equal top and bottom padding and none at the sides.
        setPadding(ConvertUtils.dp2px(0), ConvertUtils.dp2px(5), ConvertUtils.dp2px(0), ConvertUtils.dp2px(5));
    }

    public MyTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        iv_back.setOnClickListener(listener);
    }

    public void setOnSettingClickListener(OnClickListener listener) {
        iv_setting.setOnClickListener(listener);
    }

    /**
     * color is a color resource id, not an ARGB value. The back drawable is loaded fresh, tinted
     * with the resolved color and then set on iv_back.
     */
    public void setBackDrawable(int color) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_back);
        int colorRes = ContextCompat.getColor(getContext(), color);
        DrawableCompat.setTint(drawable, colorRes);
        iv_back.setImageDrawable(drawable);
    }

    /**
     * bgColor is also a resource id, resolved against the given context rather than getContext().
     */
    public void setTopBarBg(Context context, int bgColor) {
        contentView.setBackgroundColor(ContextCompat.getColor(context, bgColor));
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * The argument is passed straight through, so it takes View.VISIBLE, INVISIBLE or GONE, like
     * the other visibility setters here.
     */
    public void setSettingVisibility(int visibility) {
        iv_setting.setVisibility(visibility);
    }

    /**
     * GONE also drops the icon from layout, so neighbouring views can take its space.
     */
    public void hideBackIcon() {
        iv_back.setVisibility(GONE);
    }

    public void setRightTextVisibility(int visibility) {
        tv_right.setVisibility(visibility);
    }

    public void setOnRightTextClickListener(OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }

    public void setOnNavigationImageClickListener(OnClickListener listener) {
        iv_navigation.setOnClickListener(listener);
    }

    public void setOnRightImageClickListener(OnClickListener listener) {
        iv_right.setOnClickListener(listener);
    }

    public void setOnRight1ImageClickListener(OnClickListener listener) {
        iv_right1.setOnClickListener(listener);
    }

    public void setRightText(String str) {
        tv_right.setText(str);
    }

    /**
     * The getters hand out the live child views, so callers can restyle them beyond what the
     * setters cover.
     */
    public TextView getTv_right() {
        return this.tv_right;
    }

    public void setCenterIimageViewVisibility(int visibility) {
        iv_center.setVisibility(visibility);
    }

    public void setCenterIimage(int res) {
        iv_center.setImageResource(res);
    }

    public void setNavigationVisibility(int visibility) {
        iv_navigation.setVisibility(visibility);
    }

    /**
     * color is a final ARGB int here. Use setTitleTextColorRes when holding a resource id.
     */
    public void setTitleTextColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setTitleTextColorRes(int colorRes) {
        tv_title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    public void setRightImageVisibility(int visibility) {
        iv_right.setVisibility(visibility);
    }

    public void setRightImageRes(int res) {
        iv_right.setImageResource(res);
    }

    public ImageView getIv_right() {
        return iv_right;
    }


    public void setRight1ImageVisibility(int visibility) {
        iv_right1.setVisibility(visibility);
    }

    public void setRight1ImageRes(int res) {
        iv_right1.setImageResource(res);
    }

    /**
     * Returns the same view that setNavigationVisibility and setOnNavigationImageClickListener act
     * on.
     */
    public ImageView getIv_drawer() {
        return this.iv_navigation;
    }


    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public ImageView getIv_right1() {
        return iv_right1;
    }

}
