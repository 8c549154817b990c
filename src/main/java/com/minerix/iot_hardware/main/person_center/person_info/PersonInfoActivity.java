/*
 * Shows the logged-in user's profile as six fixed rows (avatar, account, nickname, signature,
 * gender, region) filled from the cached login data, and lets the user switch into an edit mode,
 * change values and save them. PersonInfoHolder binds the rows and owns small helpers for row
 * visibility, edit-mode toggling, gender choice, region selection, saving and avatar upload. A new
 * avatar is chosen through the picker started from row 0. It comes back through onActivityResult
 * and is uploaded at once. Text changes go to the server only when the save button is pressed, and
 * a successful save writes them into the login cache and closes the page.
 */
package com.minerix.iot_hardware.main.person_center.person_info;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.minerix.common.cache.AppDataCache;
import com.minerix.common.helper.CommonUiHelper;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.address_select.AddressSelector;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.json.ServerUrls;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.ui.ActivityChecker;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.base.ui.ImageLoader2;
import com.minerix.iot_hardware.base.ui.ImageUtils;
import com.minerix.iot_hardware.base.widget.alertview.AlertItemListener;
import com.minerix.iot_hardware.base.widget.alertview.AlertView;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.bean.UpdateUserInfoParams;
import com.minerix.iot_hardware.test.TestActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.commonmodule.util.TopBarUtil;

/**
 * Description  : 个人资料页面.
 */

public class PersonInfoActivity extends BaseNewActivity {

    /**
     * EditModeController hides and shows this bar's right-hand text, so the bar must exist before
     * edit mode is first set.
     */
    private MyTopBar topBar;
    /**
     * Created in initView, used by initLogic, and set to null in onDestroy; the avatar upload
     * callback checks it for null because an upload can finish after the page is gone.
     */
    private PersonInfoHolder holder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personinfo;
    }

    @Override
    protected void initView() {
        initTopBar();
        holder = new PersonInfoHolder(findViewById(R.id.personInfo_list));
    }

    private void initTopBar() {
        topBar = TopBarUtil.initTopBar(this, R.id.personInfo_topbar, "个人资料");
        // The right-hand "编辑" text is the only way into edit mode; EditModeController hides it
        // while editing and shows it again afterwards.
        topBar.setRightTextVisibility(View.VISIBLE);
        topBar.setRightText("编辑");
        topBar.getTv_right().setTextColor(Color.WHITE);
        topBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.editMode.setEditable(true);
            }
        });
        // Tapping the title opens the test settings page only when ServerUrls reports a non-formal
        // build; in a formal build the tap does nothing.
        topBar.getTv_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ServerUrls.isFormal()) {   // 内测版本
                    openTestActivity();
                }
            }
        });
    }

    @Override
    protected void initLogic() {
        // Relies on the holder built in initView; resetPage fixes visibility, makes the page
        // read-only and fills it from the cache.
        holder.resetPage();
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 is treated as the picker returning images, and request code 2 matches
        // the one PhotoPickerLauncher uses. Any other result code, such as a cancel, is ignored
        // silently, while 1004 without data or with another request code shows a toast.
        if (resultCode == 1004) {     //添加图片返回
            if (data != null && requestCode == 2) {
                holder.avatarUploader.handleImageResult(data);
            } else {
                ToastUtils.showLong("没有数据");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the holder lets a pending avatar upload callback see null and skip touching
        // views.
        holder = null;
    }

    /**
     * 进入测试设置页面.
     */
    private void openTestActivity() {
        Intent intent = new Intent(PersonInfoActivity.this, TestActivity.class);
        // CLEAR_TOP together with finish means this page does not stay behind the test page.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 整个信息页面(fake listview).
     */
    private class PersonInfoHolder {
        /**
         * Six rows indexed 0 to 5 in the order of the titles array; every parallel array below
         * uses the same index.
         */
        private View[] itemViews;
        private Button saveButton;

        /**
         * Each row layout carries a value text, an edit text and an avatar view, but
         * VisibilityController shows only one of the three per row.
         */
        private TextView[] valueViews;
        private EditText[] editTexts;

        private CircleImageView[] avatarViews;
        /**
         * Names the one view per row that actually shows data, so the rest of the code avoids raw
         * indexes.
         */
        private ItemViews itemHolder;

        private EditModeController editMode;
        private AvatarUploader avatarUploader;
        private UserInfoSaver userInfoSaver;
        private GenderPicker genderPicker;
        private VisibilityController visibility;

        /**
         * Region selection runs at LEVEL2; the chosen parts are joined back into the region text,
         * and the picker is attached to the activity's decorview_pickerview container.
         */
        private AddressSelector addressSelector = new AddressSelector(AddressSelector.AddressLevel.LEVEL2) {
            @Override
            public void onAddressSelected(String[] addressParts) {
                itemHolder.addressView.setText(AddressSelector.joinAddress(addressParts));
            }

            @Override
            public ViewGroup getPickerContainer() {
                return PersonInfoActivity.this.findViewById(R.id.decorview_pickerview);
            }
        };

        PersonInfoHolder(View rootView) {
            bindViews(rootView);
            // The indexes match VisibilityController: row 0 uses its avatar, rows 1, 4 and 5 their
            // value text, rows 2 and 3 their edit text. bindViews must run first because it fills
            // these arrays.
            itemHolder = new ItemViews(avatarViews[0], valueViews[1], editTexts[2], editTexts[3], valueViews[4], valueViews[5]);

            // The helpers are inner classes that reach itemHolder and the view arrays only when
            // called, so they can be created after those fields are set.
            avatarUploader = new AvatarUploader();
            editMode = new EditModeController();
            userInfoSaver = new UserInfoSaver();
            genderPicker = new GenderPicker();
            visibility = new VisibilityController();
        }

        private void bindViews(View root) {
            itemViews = new View[] {
                    root.findViewById(R.id.personInfo_item0),
                    root.findViewById(R.id.personInfo_item1),
                    root.findViewById(R.id.personInfo_item2),
                    root.findViewById(R.id.personInfo_item3),
                    root.findViewById(R.id.personInfo_item4),
                    root.findViewById(R.id.personInfo_item5),
            };

            // Looked up in the activity's whole layout, not under the list root, so the button can
            // sit outside the list.
            saveButton = (Button) findViewById(R.id.personInfo_btn_save);
            // Must hold exactly one title per row, because the loop below indexes it by row.
            String[] titles = {"头像", "我的账号", "昵称", "个性签名", "性别", "地区"};

            TextView[] titleViews = new TextView[itemViews.length];
            valueViews = new TextView[itemViews.length];
            editTexts = new EditText[itemViews.length];
            avatarViews = new CircleImageView[itemViews.length];

            for (int i = 0; i < itemViews.length; i++) {
                titleViews[i] = itemViews[i].findViewById(R.id.personInfo_item_tv_title);
                avatarViews[i] = itemViews[i].findViewById(R.id.personInfo_item_iv_face);
                valueViews[i] = itemViews[i].findViewById(R.id.personInfo_item_tv_value);
                editTexts[i] = itemViews[i].findViewById(R.id.personInfo_item_et);
                // Every edit text is formatted, including those on rows where it stays hidden.
                EditTextFormatter.format(editTexts[i]);

                titleViews[i].setText(titles[i]);
            }

            // Clicks on a row reach these listeners only while EditModeController has the rows
            // enabled, so avatar, gender and region changes need edit mode.
            itemViews[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPickerLauncher.startPicker(PersonInfoActivity.this);
                }
            });
            itemViews[4].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderPicker.showGenderDialog();
                }
            });
            itemViews[5].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown region text is split back into parts so the selector can open on
                    // the current region.
                    addressSelector.show(PersonInfoActivity.this,
                            AddressSelector.splitAddress(itemHolder.addressView.getText().toString().trim()));
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are read from the views when the button is pressed. The gender label
                    // is turned into its server code, and the account is not sent.
                    String name = itemHolder.nameEdit.getText().toString().trim();
                    String signature = itemHolder.signatureEdit.getText().toString().trim();
                    String gender = genderPicker.genderToValue(itemHolder.sexView.getText().toString().trim());
                    String address = itemHolder.addressView.getText().toString().trim();

                    userInfoSaver.saveUserInfo(name, signature, gender, address);
                }
            });
        }

        private void resetPage() {
            // Visibility is applied first, then the page is made read-only, then values are
            // filled, so a reopened page never starts editable.
            visibility.applyVisibility();
            editMode.setEditable(false);
            fillUserInfo();
        }

        private void fillUserInfo() {
            // Gender is taken from CommonUiHelper rather than from the login data, while the other
            // fields come straight from the cached object.
            LoginResponseInfo loginData = AppDataCache.getLoginData();
            String account = loginData.getLogin_id();
            String name = loginData.getAuid_name();
            String signature = loginData.getAuid_signature();
            String gender = CommonUiHelper.getSexText();
            String address = loginData.getAuid_position();

            itemHolder.showAvatar();
            itemHolder.account.setText(account);
            itemHolder.nameEdit.setText(name);
            itemHolder.signatureEdit.setText(signature);
            itemHolder.sexView.setText(gender);
            itemHolder.addressView.setText(address);
        }

        /**
         * 每条item的view.
         */
        private class ItemViews {
            ImageView avatar;
            TextView account;
            EditText nameEdit;
            EditText signatureEdit;
            TextView sexView;
            TextView addressView;

            public ItemViews(ImageView avatarView, TextView accountView, EditText nameEditView, EditText signatureEditView,
                             TextView sexView, TextView addressView) {
                this.avatar = avatarView;
                this.account = accountView;
                this.nameEdit = nameEditView;
                this.signatureEdit = signatureEditView;
                this.sexView = sexView;
                this.addressView = addressView;
            }

            /**
             * 显示选中的性别.
             */
            private void setSex(String sex) {
                sexView.setText(sex);
            }

            /**
             * 展示个人头像.
             */
            private void showAvatar() {
                // Reads the face value fresh from the login cache on each call rather than keeping
                // it, passing 32 for both sizes and the same drawable for both image slots.
                ImageLoader2.loadImage(PersonInfoActivity.this, AppDataCache.getLoginData().getAuid_face(), avatar, 32.0F, 32.0F,
                        R.drawable.navigation_left_icon_celan_head, R.drawable.navigation_left_icon_celan_head);
            }
        }

        /**
         * 只负责item内view的可见性显隐.
         */
        private class VisibilityController {
            /**
             * Three lookup tables indexed by row; for every row exactly one of the three is
             * VISIBLE, e.g. row 2 shows only its edit text.
             */
            int[] avatarVisibility = {View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE};
            int[] valueVisibility = {View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE};
            int[] editVisibility = {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};

            private void applyVisibility() {
                for (int i = 0; i < itemViews.length; i++) {
                    // Reads through the holder's visibility field rather than this, so it only
                    // works after the constructor has assigned that field.
                    avatarViews[i].setVisibility(visibility.avatarVisibility[i]);
                    valueViews[i].setVisibility(visibility.valueVisibility[i]);
                    editTexts[i].setVisibility(visibility.editVisibility[i]);
                }
            }
        }

        /**
         * 负责跟处理性别的修改.
         */
        private class GenderPicker {
            private String[] genders;
            private String[] genderValues;

            GenderPicker() {
                // Parallel arrays: genders[i] maps to genderValues[i], so "男" becomes "1".
                genders = new String[]{"未知", "男", "女"};
                genderValues = new String[]{"0", "1", "2"};
            }

            private void showGenderDialog() {
                // The dialog lists the same three labels in the same order, so a clicked position
                // indexes genders directly; position -1 leaves the shown gender unchanged.
                new AlertView("请选择性别", null, "取消",
                        null, new String[]{"未知", "男", "女"},
                        PersonInfoActivity.this, AlertView.Style.ActionSheet,
                        new AlertItemListener() {
                            @Override
                            public void onItemClick(Object object, int position) {
                                if (position != -1) {
                                    itemHolder.setSex(genders[position]);
                                }
                            }
                        })
                        .show();
            }

            /**
             * Any text that matches no label, including an empty string, falls back to "0", the
             * value of "未知"; "女" returns "2".
             */
            private String genderToValue(String genderTeext) {
                for (int i = 0; i < genders.length; i++) {
                    if (TextUtils.equals(genderTeext, genders[i])) {
                        return genderValues[i];
                    }
                }
                return genderValues[0];
            }
        }

        /**
         * 保存个人信息
         */
        private class UserInfoSaver {
            private void saveUserInfo(
                    final String name,
                    final String signature,
                    final String gender,
                    final String address) {

                UpdateUserInfoParams params = new UpdateUserInfoParams();
                params.setAuid_sex(gender);
                params.setAuid_name(name);
                params.setAuid_position(address);
                params.setAuid_signature(signature);
                // The car model ID is always sent as an empty string from this page.
                params.setCarModelID("");

                ServerApi.updateUserInfo(params, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(ResponseHandler<String> responseHandler) {
                        // The server's message text is shown even on success.
                        ToastUtils.showLong(responseHandler.getErrorMessage());
                        // The cache is updated before the alive check, so it holds the new values
                        // even if the page is already gone.
                        cacheUserInfo(name, address, signature, gender);
                        // Guards against a destroyed page, where holder has been set to null and
                        // finishing makes no sense.
                        if (ActivityChecker.isActivityAlive(PersonInfoActivity.this)) {
                            holder.editMode.setEditable(false);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ResponseHandler responseHandler) {
                        // On failure edit mode stays on, so the user can correct the values and
                        // press save again.
                        ConfirmDialog.show(responseHandler.getErrorMessage(),
                                PersonInfoActivity.this);
                    }
                });
            }

            private void cacheUserInfo(String name, String address, String signature, String gender) {
                // Changes the cached object in place and then stores it back, so later pages
                // reading the login data see the saved values.
                LoginResponseInfo loginResponseInfo = AppDataCache.getLoginData();
                loginResponseInfo.setAuid_name(name);
                loginResponseInfo.setAuid_position(address);
                loginResponseInfo.setAuid_signature(signature);
                loginResponseInfo.setAuid_sex(gender);
                AppDataCache.setLoginData(loginResponseInfo);
            }
        }

        /**
         * 控制用户信息修改按钮.
         */
        private class EditModeController {
            private boolean editing;

            /**
             * 修改编辑状态.
             */
            public void setEditable(boolean editable) {
                editing = editable;
                // Disabling a row blocks its click listener, and disabling an edit text blocks
                // typing; both apply to all six rows.
                for (int i = 0; i < itemViews.length; i++) {
                    itemViews[i].setEnabled(editable);
                    editTexts[i].setEnabled(editable);
                }

                // The top bar's edit text and the save button swap, so exactly one of them is
                // visible at a time.
                if (editable) {
                    topBar.setRightTextVisibility(View.GONE);
                    saveButton.setVisibility(View.VISIBLE);
                } else {
                    topBar.setRightTextVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 处理头像的修改功能.
         */
        private class AvatarUploader {

            private void handleImageResult(Intent data) {
                // The picker runs in single-select mode, so only the first item is used; an empty
                // list would throw here.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                String imgPath = images.get(0).path;
                // The chosen file is encoded as base64 JPEG and uploaded with the type argument
                // "10".
                ServerApi.uploadBase64Image("10", ImageUtils.toBase64Jpeg(imgPath),
                        new ResultCallback<String>() {
                            @Override
                            public void onSuccess(ResponseHandler<String> responseHandler) {
                                // The upload can finish after onDestroy, so views are refreshed
                                // only while the holder exists; a failure does nothing.
                                if (holder != null) {
                                    holder.itemHolder.showAvatar();
                                    ToastUtils.showShort("修改成功");
                                }
                            }

                            @Override
                            public void onFailure(ResponseHandler responseHandler) {
                            }
                        });
            }
        }
    }
}
