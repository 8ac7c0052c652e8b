/*
 * Edits or deletes one saved address, identified by the id passed in the intent. onCreate starts
 * two requests through EduApiManager: one for the address detail, which fills the form, and one
 * for the province and city list, which feeds the region picker. One text watcher keeps the
 * trimmed form values in fields and enables submit only when all four are non-empty. A second
 * watcher strips disallowed characters from the name and address. Saving sends those values with
 * the picked region id and the switch state, and a successful save or confirmed delete closes the
 * screen.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.AddressDetailResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.CitiesResponse;
import com.jalleren.eduapp.model.response.ProvinceOfCities;
import com.jalleren.eduapp.model.response.vo.TestReviewSubject;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.jalleren.eduapp.view.ui.switchview.SwitchView;

import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Request;

public class AddressModifyActivity extends BaseActivity {
    @Bind(R.id.edit_name)
    EditText editNameView;
    @Bind(R.id.edit_phone)
    EditText editPhoneView;
    @Bind(R.id.edit_region)
    EditText editRegionView;
    @Bind(R.id.edit_address)
    EditText editAddressView;
    @Bind(R.id.default_flag)
    SwitchView defaultFlagView;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.edit_region_layout)
    View regionLayout;

    /**
     * Read from the "ID" extra in onCreate, and 0 when the extra is missing.
     */
    private int addressId;
    /**
     * Mirrors the switch. It is set from the loaded detail and from each toggle, then sent on
     * save.
     */
    private boolean defaultFlag;
    private Activity activity;
    /**
     * name, phone, address and regionName are written only by FormTextWatcher, as the trimmed text
     * of their fields. saveAddress reads name, phone and address from here.
     */
    private String name;
    private String phone;
    private String address;
    private String regionName;
    /**
     * Sent as the region on save. It starts from the loaded detail and is replaced by the city id
     * chosen in the picker.
     */
    private int regionId;
    /**
     * Created in loadCities before the city request returns. Its options are set only in
     * showCities.
     */
    OptionsPickerView cityPicker;
    /**
     * Parallel lists indexed by picker position: provinceNames[p] is a province, and
     * cityNameLists[p][c] and cityIdLists[p][c] are the name and the string id of its c-th city.
     */
    ArrayList<String> provinceNames = null;
    private ArrayList<ArrayList<String>> cityNameLists = null;
    private ArrayList<ArrayList<String>> cityIdLists = null;

    public static void start(Context context, int addressId) {
        Intent intent = new Intent(context, AddressModifyActivity.class);
        intent.putExtra("ID", addressId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        initTitle("编辑收货人");
        initBackBtn();
        // The right title action asks for confirmation in a sheet dialog, and only its confirm
        // item calls deleteAddress.
        initRightTitle("删除", getResources().getColor(R.color.color_c8), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SheetDialog dialog = new SheetDialog(activity).builder();
                dialog.setTitle("确定删除此地址？");
                dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                    @Override
                    public void onClick(int which) {
                        deleteAddress();
                    }
                }).show();

            }
        });

        addressId = getIntent().getIntExtra("ID", 0);
        // Must be assigned before loadAddress and loadCities, which pass it to EduApiManager as
        // the context.
        activity = this;
        loadAddress();
        loadCities();

        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showCities is the only place that gives the picker its options.
                cityPicker.show();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editNameView.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        // Each toggle updates defaultFlag and sets the switch's shown state to match.
        defaultFlagView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View v) {
                defaultFlag = true;
                defaultFlagView.setOpened(true);
            }

            @Override
            public void toggleToOff(View v) {
                defaultFlag = false;
                defaultFlagView.setOpened(false);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        // setOnClickListener makes the button clickable, so it is disabled until the form is filled.
        btnSubmit.setClickable(false);
        btnSubmit.setBackgroundResource(R.drawable.bg_button_gary);

        FormTextWatcher formWatcher = new FormTextWatcher();
        editNameView.addTextChangedListener(formWatcher);
        editPhoneView.addTextChangedListener(formWatcher);
        editAddressView.addTextChangedListener(formWatcher);
        editRegionView.addTextChangedListener(formWatcher);

        editNameView.setOnFocusChangeListener(focusListener);
        editPhoneView.setOnFocusChangeListener(focusListener);
        editAddressView.setOnFocusChangeListener(focusListener);
        editRegionView.setOnFocusChangeListener(focusListener);

        // Only the name and address fields are sanitized; phone and region stay as typed or
        // picked.
        SanitizeTextWatcher sanitizeWatcher = new SanitizeTextWatcher();
        editNameView.addTextChangedListener(sanitizeWatcher);
        editAddressView.addTextChangedListener(sanitizeWatcher);
    }

    /**
     * On focus, the hint is saved in the view's tag and cleared so it does not show while typing.
     * On focus loss, it is restored from that tag, which relies on the field having gained focus
     * first.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View editView, boolean hasFocus) {
            EditText view = (EditText) editView;
            if (!hasFocus) {
                view.setHint(view.getTag().toString());
            } else {
                view.setTag(view.getHint().toString());
                view.setHint("");
            }
        }
    };

    private void loadAddress() {
        EduApiManager.getInstance().fetchAddressDetail(activity, addressId, new ResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                AddressDetailResponse response = (AddressDetailResponse) responseObj;
                showAddressDetail(response);
            }

            @Override
            public void onFailed(Request request, String errorType, String errorMsg) {
                showToast(errorMsg);

            }
        });
    }

    /**
     * Each setText fires FormTextWatcher, which copies the loaded values into name, phone, address
     * and regionName and enables submit when none is blank.
     */
    private void showAddressDetail(AddressDetailResponse response) {
        editNameView.setText(response.detail.name);
        editPhoneView.setText(response.detail.phone);
        editRegionView.setText(response.detail.regionName);
        editAddressView.setText(response.detail.address);
        defaultFlag = response.detail.defaultFlag;
        // Keeping the stored region id means a save made without opening the picker resends the
        // original region.
        regionId = response.detail.regionId;
        if (defaultFlag) {
            defaultFlagView.setOpened(true);
        } else {
            defaultFlagView.setOpened(false);
        }
    }

    private void saveAddress() {
        // regionName is not sent; the server gets the region only as regionId.
        EduApiManager.getInstance().modifyAddress(activity, addressId, name, phone, address, regionId, defaultFlag, new ResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseResponse response = (BaseResponse) responseObj;
                finishOnSuccess(response);
            }

            @Override
            public void onFailed(Request request, String errorType, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * Closes the screen for any successful reply; the response content is not checked.
     */
    private void finishOnSuccess(BaseResponse response) {
        finish();
    }

    private void loadCities() {
        // The picker is created before the request so the region row's click handler always has an
        // instance to show.
        cityPicker = new OptionsPickerView(this);

        // Both callbacks hide the loading indicator, so it is dismissed whether the request
        // succeeds or fails.
        showLoading(null);
        EduApiManager.getInstance().fetchCities(this, new ResponseListener() {
            @Override
            public void onSuccess(Object referenceObj) {
                hideLoading();
                CitiesResponse response = (CitiesResponse) referenceObj;
                showCities(response);
            }

            @Override
            public void onFailed(Request request, String errorType, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });

    }

    private void showCities(CitiesResponse response) {
        // The lists are rebuilt on each call, so an earlier result leaves no stale entries.
        provinceNames = new ArrayList<>();
        cityNameLists = new ArrayList<>();
        cityIdLists = new ArrayList<>();

        // With no city data, the picker gets no options and no selection listener. In that case
        // regionId can only come from the loaded detail.
        if (response.cities != null) {
            for (ProvinceOfCities cityList : response.cities) {
                provinceNames.add(cityList.provinceName);
                ArrayList<String> cityNames = new ArrayList<>();
                ArrayList<String> cityIds = new ArrayList<>();
                for (TestReviewSubject city : cityList.cities) {
                    cityNames.add(city.name);
                    cityIds.add(city.id + "");
                }
                cityNameLists.add(cityNames);
                cityIdLists.add(cityIds);
            }
            cityPicker.setPicker(provinceNames, cityNameLists, true);
            cityPicker.setCancelable(true);
            cityPicker.setTitle("选择地区");
            cityPicker.setCyclic(false);
            cityPicker.setSelectOptions(0, 0);
            cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int option3) {
                    // options1 picks the province and options2 the city within it. For example, 1
                    // and 0 select the first city of the second province, and its id string is
                    // parsed into regionId. The third index is ignored.
                    String city = cityNameLists.get(options1).get(options2).toString();
                    String cityId = cityIdLists.get(options1).get(options2).toString();
                    regionId = Integer.parseInt(cityId);
                    editRegionView.setText(city);
                }
            });
        }
    }

    /**
     * Called only from the delete dialog's confirm item; on success the screen closes, as it does
     * after a save.
     */
    private void deleteAddress() {
        EduApiManager.getInstance().deleteAddress(activity, addressId, new ResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseResponse response = (BaseResponse) responseObj;
                finishOnSuccess(response);
            }

            @Override
            public void onFailed(Request request, String errorType, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    private class FormTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        /**
         * Reads all four fields, not only the changed one, so the button state always reflects the
         * whole form. A field holding only spaces trims to empty and keeps the button disabled.
         */
        public void afterTextChanged(Editable editable) {
            name = editNameView.getText().toString().trim();
            phone = editPhoneView.getText().toString().trim();
            address = editAddressView.getText().toString().trim();
            regionName = editRegionView.getText().toString().trim();

            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
                    && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(regionName)) {
                btnSubmit.setClickable(true);
                btnSubmit.setBackgroundResource(R.drawable.bg_button);
            } else {
                btnSubmit.setClickable(false);
                btnSubmit.setBackgroundResource(R.drawable.bg_button_gary);
            }
        }
    }

// 文字输入回调方法

    private class SanitizeTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        /**
         * Whichever field changed, both name and address are checked. A field is rewritten only
         * when stripping removed something, and the cursor then moves to the end. The rewrite
         * fires the watchers again, but the second pass finds the text already clean. Example: "Li
         * Lei!" becomes "LiLei".
         */
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            String notificationText = editNameView.getText().toString();
            String sanitizedNotificationText = stripSpecialChars(notificationText.toString());
            if (!notificationText.equals(sanitizedNotificationText)) {
                editNameView.setText(sanitizedNotificationText);
                editNameView.setSelection(sanitizedNotificationText.length());
            }

            String detailText = editAddressView.getText().toString();
            String sanitizedDetailText = stripSpecialChars(detailText.toString());
            if (!detailText.equals(sanitizedDetailText)) {
                editAddressView.setText(sanitizedDetailText);
                editAddressView.setSelection(sanitizedDetailText.length());
            }

        }

        public void afterTextChanged(Editable e) {
        }
    }

    // 过滤特殊字符
    public static String stripSpecialChars(String s) throws PatternSyntaxException {
        // Keeps only ASCII letters, digits and characters in the CJK range U+4E00 to U+9FA5, so
        // spaces and punctuation are removed. For example, "No.5 Road" becomes "No5Road".
        return Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]").matcher(s).replaceAll("").trim();
    }
}
