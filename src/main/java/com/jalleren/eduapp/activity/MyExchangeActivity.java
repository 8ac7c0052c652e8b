/*
 * Lets the user redeem an exchange code, submitted either by tapping the field's right-hand
 * drawable or by the keyboard's search or Enter action. A non-blank, trimmed code goes to the
 * promotion conversion API. A code 0 response shows a dialog for the first product returned. The
 * dialog's confirm action starts a coupon checkout in BalanceActivity, while tapping the product
 * image opens course details for course products. The chosen product is kept in a static field, so
 * onActivityResult can send a finished checkout to the course screen or the order list.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.CouponConvertProductResponse;
import com.jalleren.eduapp.model.response.vo.Product;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.TextHelper;

import okhttp3.Request;

public class MyExchangeActivity extends BaseFragmentActivity {
    @SuppressWarnings("unused")
    private final String								className	= getClass ().getName ();

    private DialogUtils dialog;
    /**
     * Static, so it is shared by all instances and outlives the activity; onActivityResult reads
     * it to decide where to go after checkout.
     */
    private static Product product = null;


	@Bind(R.id.et_exchange_code) EditText etExchangeCode;
	@Bind(R.id.text_head_title) TextView textHeadTitle;

	public static void launch(Context context) {
	    Intent intent = new Intent(context, MyExchangeActivity.class);
	    context.startActivity(intent);
    }

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_my_exchange);

		setupViews ();
	}

	/**
	 * The binder casts the clicked view to RelativeLayout before calling this, so the parameter
	 * type must accept the btn_back view.
	 */
	@OnClick(R.id.btn_back) public void btnBack(RelativeLayout layout) {
    	finish ();
    }

    private void setupViews() {
		textHeadTitle.setText("兑换中心");
		etExchangeCode.requestFocus();

	    etExchangeCode.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			    // Index 2 of getCompoundDrawables is the right-hand drawable; without one, touches
			    // are not treated as a submit.
			    Drawable drawable = etExchangeCode.getCompoundDrawables()[2];
			    if (drawable != null) {
				    // A touch counts as a tap on the drawable only on finger-up inside its span at
				    // the right edge. For example, with width 600, right padding 20 and a 48-pixel
				    // drawable, x must be above 532.
				    if (event.getAction() == MotionEvent.ACTION_UP
						    && (event.getX() > (etExchangeCode.getWidth()
						    - etExchangeCode.getPaddingRight() - drawable.getIntrinsicWidth()))) {
					    // Prefixing "" turns the Editable into a String for the blank check; the
					    // code actually sent is the trimmed text.
					    String code = "" + etExchangeCode.getText();
					    if(!TextHelper.isBlank(code)) {
							redeemCode(etExchangeCode.getText().toString().trim());
					    }else {
							showToast("请输入你的兑换码");
					    }
				    }
			    }
			    // Returning false lets the EditText keep handling the touch, so cursor placement
			    // and focus still work.
			    return false;
		    }
	    });

	    etExchangeCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    boolean handled = false;
			    // Accepts the IME search action or an Enter key event. event can be null for IME
			    // actions, so it is checked before reading the key code.
			    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
					    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				    String code = "" + etExchangeCode.getText();
				    if(!TextHelper.isBlank(code)) {
					    redeemCode(etExchangeCode.getText().toString().trim());
				    }else {
					    showToast("请输入你的兑换码");
				    }
				    // The action is marked handled even for a blank code, so the keyboard does not
				    // act on it further.
				    handled = true;
			    }
			    return handled;
		    }
	    });
	    // The dialog is created here, before any redeem response can arrive, because
	    // showProductDialog uses it.
	    dialog = new DialogUtils(this);
    }

    private void redeemCode(final String  code) {
		EduApiManager.getInstance().fetchPromotionConvertProduct(this, code, new ResponseListener() {
			@Override
			public void onSuccess(Object data) {
				CouponConvertProductResponse response = (CouponConvertProductResponse) data;
				handleConvertResponse(response);
			}

			@Override
			public void onFailed(Request request, String errorCode, String errorMsg) {
				// Every failure shows the same invalid-code message, whatever error code the
				// server returned.
				showToast("兑换码已失效，请使用其他兑换码或检查输入是否有误！");
			}

			public void handleConvertResponse(CouponConvertProductResponse response) {
				// Only code 0 goes on to the dialog; any other code ends silently.
				if("0".equals(response.code)) {
					// The first product in data is the only one offered.
					Product product = response.data.get(0);
					if(product != null) {
						showProductDialog(code, product);
					}
				}
			}
		});
    }

	private void showProductDialog(final String code, Product p) {

        // Stored in the static field before the dialog opens, so both click handlers and
        // onActivityResult read the same product.
        product = p;
        dialog.showExchangeGoods(product.imgUrl, product.productName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Starts the coupon checkout for this product with its discount price, delivery
                // and the redeemed code; the remaining arguments are fixed values.
                BalanceActivity.startWithCoupon(MyExchangeActivity.this, product.productId+"", product.discountPrice.doubleValue(), 
                		product.getDelivery(), "", "", "", 1, code, true, 1);
                
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product image only reacts for course products; for other types it leaves the
                // dialog open.
                if("COURSE".equals(product.productTypeCode)){
                    dialog.dismiss();
                    CourseDetailActivity.startCourse(MyExchangeActivity.this, product.subjectId+"", product.courseId+"");
                }
            }
        });
        dialog.show();
    }

    /**
     * Messages on this screen appear as a long toast centred on the screen.
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(MyExchangeActivity.this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the coupon checkout started from the product dialog
        if (requestCode == 1 && resultCode == BalanceActivity.RESULT_FINISHED) {
            if (product != null) {
                showToast("兑换成功!");
                // A course product with both ids goes to its course detail screen; any other
                // product, or a course missing an id, opens the order list.
                if ("COURSE".equals(product.productTypeCode) && product.subjectId != null
                        && product.courseId != null) {
                    CourseDetailActivity.startCourse(this, String.valueOf(product.subjectId), String.valueOf(product.courseId));
                } else {
                    MyOrderActivity.start(this);
                }
            } else {
                showToast("兑换失败");
            }
        }
        // super runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
