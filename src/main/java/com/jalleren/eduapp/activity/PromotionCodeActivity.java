/*
 * Lets the user enter a promotion code for one product and returns its price to the calling
 * screen. onCreate reads the product id, sets up the title and back button, and wires submit. An
 * empty code just closes the screen; otherwise the code is checked with the server and a non-null
 * answer is handed back as the result.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.PromotionCodeResponse;
import com.jalleren.eduapp.view.ui.ToastUtils;

import okhttp3.Request;

public class PromotionCodeActivity extends BaseActivity {
    @Bind(R.id.edit_promotion_code)
    EditText promotionCodeView;
    @Bind(R.id.submit_promotion_code)
    TextView submitView;
    /**
     * Read from the productId string extra and parsed with Integer.parseInt on each submit, so the
     * caller must pass a decimal integer string.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_promotion_code);

        productId = getIntent().getStringExtra("productId");

        initBackBtn();
        initTitle("输入优惠码");

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(promotionCodeView.getText().toString())) {
                    // Closing without setResult leaves the caller with the default cancelled
                    // result and no price.
                    finish();
                } else {
                    EduApiManager.getInstance().fetchPromotionCodeInfo(PromotionCodeActivity.this, promotionCodeView.getText().toString(), Integer.parseInt(productId), new ResponseListener() {
                        @Override
                        public void onSuccess(Object object) {
                            handleResponse((PromotionCodeResponse) object);
                        }

                        @Override
                        public void onFailed(Request request, String code, String message) {
                            // The screen stays open on failure so the user can correct the code.
                            ToastUtils.showToast(PromotionCodeActivity.this, message);
                        }

                        public void handleResponse(PromotionCodeResponse response) {
                            if (response != null) {
                                Intent intent = new Intent();
                                intent.putExtra("PROMOTION_CODE_PRICE", response.price);
                                intent.putExtra("PROMOTION_CODE", promotionCodeView.getText().toString());
                                // Result code 1, not RESULT_OK; the caller must check for 1 and
                                // then read PROMOTION_CODE_PRICE and PROMOTION_CODE.
                                setResult(1, intent);
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }
}
