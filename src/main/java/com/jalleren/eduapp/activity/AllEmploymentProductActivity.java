/*
 * Shows a product banner and either moves a buyer on or starts a purchase. Each onResume calls
 * loadProductInfo. If the response marks the product as bought, the screen closes, first opening
 * FillApplicationActivity when the GO_TO_YZY extra is true; otherwise it stores productId and
 * discountPrice and loads the banner image. Either buy button calls buyProduct, which sends a
 * signed-out user to login and a signed-in one to BalanceActivity with the stored price and id.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.AllEmploymentDataInfoResponse;

import okhttp3.Request;

public class AllEmploymentProductActivity extends BaseActivity {
    @Bind(R.id.banner_pic_view)
    ImageView bannerPic;

    /**
     * These are filled only from a not-bought response; until then buyProduct would pass 0 and
     * 0.0.
     */
    private int productId;
    private float discountPrice;
    private boolean goToYzy;
    public static void start(Context context, boolean goToYzy){
        Intent intent = new Intent();
        intent.setClass(context, AllEmploymentProductActivity.class);
        intent.putExtra("GO_TO_YZY", goToYzy);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_employment_product);
        // Defaults to true when the extra is missing, so a plain launch also opens
        // FillApplicationActivity once the product is bought.
        goToYzy = getIntent().getBooleanExtra("GO_TO_YZY", true);
        initBackBtn();
        initTitle("穿杨.好专业");
    }

    /**
     * Reloading on every resume re-checks isBought, so coming back after a purchase closes the
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadProductInfo();
    }

    public void loadProductInfo(){
        EduApiManager.getInstance().fetchAllEmploymentDataInfo(this, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleProductInfo((AllEmploymentDataInfoResponse)response);
            }

            public void handleProductInfo(AllEmploymentDataInfoResponse response){
                if(response !=null){
                    // A bought product never shows the banner: the screen finishes whether or not
                    // FillApplicationActivity is started.
                    if(response.isBought){
                        if(goToYzy){
                            FillApplicationActivity.start(AllEmploymentProductActivity.this);
                        }
                        finish();
                    }
                    else{
                        productId = response.productId;
                        discountPrice = response.discountPrice;
                        String imageUrl = response.imageUrl;
                        // A null imageUrl leaves the banner unloaded; otherwise the image is
                        // loaded into bannerPic with R.drawable.default_image passed alongside.
                        if(imageUrl != null) {
                            ImageHelper.getInstance().loadImageForActivity(AllEmploymentProductActivity.this, imageUrl, R.drawable.default_image, bannerPic);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Request request, String responseCode, String errorInfo) {
                Toast.makeText(AllEmploymentProductActivity.this,errorInfo,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Recolours the shared header for this screen with white title text, a color_c1 background and
     * a white back icon; it must run after setContentView because it finds these views by id.
     */
    @Override
    public TextView initTitle(String title) {
        TextView tv = (TextView) this.findViewById(R.id.text_head_title);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.white));
        this.findViewById(R.id.layout_header).setBackgroundColor(getResources().getColor(R.color.color_c1));
        ((ImageView)findViewById(R.id.btn_image)).setImageResource(R.drawable.white_back);
        return tv;
    }

    @OnClick({R.id.buy_product_button1,R.id.buy_product_button2})
    public void buyProduct(){
        // A signed-out user is sent to login and this screen finishes.
        if(!SessionConfig.getInstance(this).isLoggedIn()){
            LoginAndRegisterActivity.start(this);
            finish();
        }
        else {
            // Passes the price and id from the last not-bought response, the id as a decimal
            // string, so 12 becomes "12"; the false flag is forwarded as is.
            BalanceActivity.startWithDelivery(this, discountPrice, String.valueOf(productId), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
