/*
 * Form screen for adding a delivery address: name, phone, street address, a region chosen from a
 * province-and-city picker, and a default flag. onCreate loads the city list into the picker, then
 * wires the submit button, the hint handling on focus and two text watchers. The validating
 * watcher copies the trimmed texts into fields and makes submit clickable only when all four are
 * non-empty. The picker callback sets regionId, which submit sends in place of the region text. A
 * successful submit closes the screen, and a failure shows the error text.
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
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.CitiesResponse;
import com.jalleren.eduapp.model.response.ProvinceOfCities;
import com.jalleren.eduapp.model.response.vo.TestReviewSubject;
import com.jalleren.eduapp.view.ui.switchview.SwitchView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Request;

public class AddressAddActivity extends BaseActivity {

	private String name;
	private String phone;
	private String address;
	private String region;
	private boolean isDefault;
	/**
	 * City id set by the picker callback; 0 until a city is picked.
	 */
	private int regionId;

	@Bind(R.id.edit_address)
    EditText editAddressView;

    @Bind(R.id.default_flag)
    SwitchView defaultFlagView;

	@Bind(R.id.edit_name)
    EditText editNameView;

    @Bind(R.id.edit_phone)
    EditText editPhoneView;

    @Bind(R.id.edit_region)
    EditText editRegionView;

    @Bind(R.id.edit_region_layout)
    View regionLayout;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

	OptionsPickerView pickerView;
	/**
	 * Filled in parallel from the cities response: cities.get(i) and cityIds.get(i) hold the names
	 * and ids of province i in the same order, so picker indexes map straight to ids.
	 */
	ArrayList<String> provinces = null;
	private ArrayList<ArrayList<String>> cities = null;
	private ArrayList<ArrayList<String>> cityIds = null;

	private Activity activity;

	public static void start(Context context)
	{
		Intent intent = new Intent(context, AddressAddActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		initTitle("添加收货人");
		initBackBtn();
		activity = this;

		// Creates pickerView, so it must run before the region click listener can fire; the picker
		// has no data until the response arrives.
		loadCities();

		regionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerView.show();
				// Hides the keyboard so the picker is not covered.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editNameView.getWindowToken(),0);
			}
		});


		defaultFlagView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
			@Override
			public void toggleToOn(View v) {
				isDefault = true;
				defaultFlagView.setOpened(true);
			}

			@Override
			public void toggleToOff(View v) {
				isDefault = false;
				defaultFlagView.setOpened(false);

			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                submitAddress();
			}
		});
		// setOnClickListener makes the button clickable, so it is disabled until the form is filled.
		btnSubmit.setClickable(false);
		btnSubmit.setBackgroundResource(R.drawable.bg_button_gary);



		// One watcher on all four fields re-reads every field on each change, so editing any of
		// them updates the button.
		FormValidationWatcher formWatcher = new FormValidationWatcher();
		editNameView.addTextChangedListener(formWatcher);
		editPhoneView.addTextChangedListener(formWatcher);
		editAddressView.addTextChangedListener(formWatcher);
        editRegionView.addTextChangedListener(formWatcher);

		editNameView.setOnFocusChangeListener(focusListener);
		editPhoneView.setOnFocusChangeListener(focusListener);
		editAddressView.setOnFocusChangeListener(focusListener);
		editRegionView.setOnFocusChangeListener(focusListener);

		// Attached after the validator, and only to name and address.
		InputSanitizerWatcher sanitizerWatcher = new InputSanitizerWatcher();
		editNameView.addTextChangedListener(sanitizerWatcher);
		editAddressView.addTextChangedListener(sanitizerWatcher);
	}


    /**
     * Moves the hint into the view's tag while it has focus and puts it back on focus loss, so a
     * focus gain must come first for the tag to hold the hint.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText)v;
            if(!hasFocus) {
                editText.setHint(editText.getTag().toString());
            } else {
                // 保存文案，获取焦点时
                editText.setTag(editText.getHint().toString());
                // 消除
                editText.setHint("");
            }
        }
    };

	private class InputSanitizerWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Both fields are checked on a change to either, because the same watcher serves both.
			String name = editNameView.getText().toString();
			String sanitizedName = stripInvalidChars(name.toString());
			if(!name.equals(sanitizedName)) {
				// setText fires this watcher again, but that pass finds the text already clean and
				// stops; e.g. "Li Ming!" becomes "LiMing" once and the cursor moves to the end.
				editNameView.setText(sanitizedName);
				editNameView.setSelection(sanitizedName.length());
			}

			String address = editAddressView.getText().toString();
			String sanitizedAddress = stripInvalidChars(address.toString());
			if(!address.equals(sanitizedAddress)) {
				editAddressView.setText(sanitizedAddress);
				editAddressView.setSelection(sanitizedAddress.length());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	private class FormValidationWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// These trimmed values are what submitAddress sends.
			name = editNameView.getText().toString().trim();
			phone = editPhoneView.getText().toString().trim();
			address = editAddressView.getText().toString().trim();
            region = editRegionView.getText().toString().trim();

			// The button starts unclickable; it is made clickable here once all four are filled.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address) || TextUtils.isEmpty(region)) {
				btnSubmit.setClickable(false);
				btnSubmit.setBackgroundResource(R.drawable.bg_button_gary);
			} else {
				btnSubmit.setClickable(true);
				btnSubmit.setBackgroundResource(R.drawable.bg_button);
			}
		}
	}


    private void submitAddress() {
        // Sends the fields captured by the last validation pass, regionId from the picker and
        // isDefault from the switch.
        EduApiManager.getInstance().addAddress(activity, name, phone, address, regionId, isDefault, new ResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                BaseResponse baseResponse = (BaseResponse) bean;
                handleSubmitResult(baseResponse);
            }

            private void handleSubmitResult(BaseResponse baseResponse) {
                // Any success response closes the screen without looking at its contents.
                finish();
            }

            @Override
            public void onFailed(Request request, String errorCode, String error) {
                showToast(error);
            }
        });
    }

    private void loadCities() {
		pickerView = new OptionsPickerView(this);
		showLoading(null);
		EduApiManager.getInstance().fetchCities(this, new ResponseListener() {
			@Override
			public void onSuccess(Object bean) {
				CitiesResponse citiesResponse = (CitiesResponse) bean;
				handleCitiesResponse(citiesResponse);
			}

			private void handleCitiesResponse(CitiesResponse citiesResponse) {
				hideLoading();
				provinces = new ArrayList<>();
				cities = new ArrayList<>();
				cityIds = new ArrayList<>();
				// With a null city list the lists stay empty and the picker gets neither data nor
				// a select listener.
				if (citiesResponse.cities != null) {
					for (ProvinceOfCities provinceOfCities : citiesResponse.cities) {
						provinces.add(provinceOfCities.provinceName);
						ArrayList<String> cityTemps = new ArrayList<String>();
						ArrayList<String> cityIdTemps = new ArrayList<String>();
						for (TestReviewSubject city : provinceOfCities.cities) {
							cityTemps.add(city.name);
							cityIdTemps.add(city.id + "");
						}
						cities.add(cityTemps);
						cityIds.add(cityIdTemps);
					}

					// The true flag links the second wheel to the first, so it shows the cities of
					// the selected province.
					pickerView.setPicker(provinces, cities, true);
					pickerView.setCancelable(true);
					pickerView.setTitle("选择地区");
					pickerView.setCyclic(false);
					pickerView.setSelectOptions(0, 0);
					pickerView
							.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
								@Override
								public void onOptionsSelect(int options1, int options2, int options3) {
									// 返回的分别是三个级别的选中位置
									String cityName = cities.get(options1).get(options2)
											.toString();
									// Example: options1 = 2, options2 = 0 takes the first city of
									// the third province; its id string becomes regionId, and
									// setting its name fires the validation watcher.
									String cityNameId = cityIds.get(options1).get(options2).toString();
									regionId = Integer.parseInt(cityNameId);
									editRegionView.setText(cityName);

								}
							});
				}
			}

			@Override
			public void onFailed(Request request, String errorCode, String error) {
                hideLoading();
				showToast(error);
			}
		});
	}

    public static String stripInvalidChars(String input) throws PatternSyntaxException {
        // Keeps only ASCII letters, digits and the CJK range U+4E00 to U+9FA5; everything else,
        // spaces included, is removed, and the result is trimmed.
        String pattern = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        String str = input;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        String stringReplaceAll = m.replaceAll("");
        return stringReplaceAll.trim();
    }

}
