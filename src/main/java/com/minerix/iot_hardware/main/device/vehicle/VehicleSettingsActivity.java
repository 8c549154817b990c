/*
 * Lets the user edit the vehicle passed in by start(). initView builds one radio button per
 * vehicle type code, initLogic fills the form from the vehicle in the intent, and save() sends the
 * name, type and plate to the server. The radio button ids map back to positions in typeCodes, so
 * initView has to build the buttons before initLogic checks one or save reads the checked one. On
 * success the screen returns RESULT_OK to the activity that started it for a result.
 */
package com.minerix.iot_hardware.main.device.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.base.ui.VehicleTypeResources;
import com.minerix.iot_hardware.base.widget.utils.InputValidator;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;

import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 车辆设置：修改车辆名称、车牌和车型，保存成功后以RESULT_OK返回
 */
public class VehicleSettingsActivity extends BaseNewActivity {
    /**
     * Request code for startActivityForResult; the caller's onActivityResult receives it together
     * with RESULT_OK after a save.
     */
    private static final int REQUEST_SETTINGS = 20;
    /**
     * Key under which start() stores the vehicle and initLogic reads it back with
     * getSerializableExtra, so VehicleInfoBean has to be Serializable.
     */
    private static final String EXTRA_VEHICLE = "vehicleInfo";

    private VehicleInfoBean vehicle;
    private EditText nameEdit;
    private EditText plateEdit;
    private RadioGroup typeGroup;
    /**
     * Filled in initView and indexed by both initLogic and save(), so it must not change after the
     * buttons are built.
     */
    private List<String> typeCodes;

    public static void start(Activity activity, VehicleInfoBean vehicle) {
        Intent intent = new Intent(activity, VehicleSettingsActivity.class);
        intent.putExtra(EXTRA_VEHICLE, vehicle);
        activity.startActivityForResult(intent, REQUEST_SETTINGS);
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.vehicleSettings_topbar, "车辆设置");
        nameEdit = findViewById(R.id.vehicleSettings_et_name);
        plateEdit = findViewById(R.id.vehicleSettings_et_plate);
        typeGroup = findViewById(R.id.vehicleSettings_rg_type);

        // The list order decides the order of the buttons on screen.
        typeCodes = VehicleTypeResources.getVehicleTypeCodes();
        for (int i = 0; i < typeCodes.size(); i++) {
            RadioButton button = new RadioButton(this);
            // The id is the index plus one, so the checked id picks the type code.
            button.setId(i + 1);
            VehicleTypeResources.setVehicleName(button, typeCodes.get(i));
            typeGroup.addView(button);
        }

        findViewById(R.id.vehicleSettings_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void initLogic() {
        vehicle = (VehicleInfoBean) getIntent().getSerializableExtra(EXTRA_VEHICLE);
        // Without a vehicle there is nothing to edit, so the screen closes at once.
        if (vehicle == null) {
            finish();
            return;
        }
        nameEdit.setText(vehicle.getIbcr_name());
        EditTextFormatter.format(nameEdit);
        plateEdit.setText(vehicle.getIbcr_license_plate());
        // For a type at index 2, button id 3 is checked; a code not in the list gives -1 and
        // leaves every button unchecked.
        int typeIndex = typeCodes.indexOf(vehicle.getIbcr_car_type());
        if (typeIndex >= 0) {
            typeGroup.check(typeIndex + 1);
        }
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        // A name that is empty after trimming stops the save; the validator receives the prompt
        // text.
        if (!InputValidator.isNotEmpty(this, name, "请输入车辆名称")) {
            return;
        }
        // getCheckedRadioButtonId returns -1 when nothing is checked, so the vehicle's current
        // type is sent unchanged; otherwise an id of 3, for example, maps back to
        // typeCodes.get(2).
        int checked = typeGroup.getCheckedRadioButtonId();
        String type = checked > 0 ? typeCodes.get(checked - 1) : vehicle.getIbcr_car_type();
        // The plate is trimmed but not checked, so an empty plate is sent as it is.
        ServerApi.addControlCar(vehicle.getIbcr_id(), name, type, plateEdit.getText().toString().trim(),
                new ResultCallback<ControlCar>() {
                    @Override
                    public void onSuccess(ResponseHandler<ControlCar> response) {
                        // The server's message is shown on success as well as on failure.
                        ToastUtils.showShort(response.getErrorMessage());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(ResponseHandler response) {
                        // When handleError returns true, the failure counts as dealt with and no
                        // toast is shown here.
                        if (handleError(response)) {
                            return;
                        }
                        ToastUtils.showShort(response.getErrorMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_settings;
    }
}
