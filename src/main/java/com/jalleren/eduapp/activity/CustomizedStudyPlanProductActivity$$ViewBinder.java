/*
 * Connects CustomizedStudyPlanProductActivity's annotated fields and click handlers to the views
 * of an inflated layout. bind looks up each id through the supplied Finder and stores the result
 * in the matching field on the target. For clickable ids it also attaches a listener that forwards
 * to a method on the target, and unbind later clears the same fields. Every lookup is required, so
 * bind succeeds only when the layout holds all of these ids with compatible view types. bind must
 * run before the activity touches any of these fields, and unbind only after it stops using them.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

/**
 * The fields this class writes have no access modifier on the activity, so it must stay in
 * com.jalleren.eduapp.activity to compile. The bound T also lets a subclass of the activity be
 * bound.
 */
public class CustomizedStudyPlanProductActivity$$ViewBinder<T extends CustomizedStudyPlanProductActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run top to bottom, and an exception stops them at the first failure, leaving any
     * fields assigned before it set. findRequiredView throws when an id is absent from source, and
     * castView throws when the found view is not of the field's declared type. So a layout change
     * that drops or retypes any id listed here makes bind fail instead of leaving a null field.
     * The quoted description strings only feed those error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every id that needs both a field and a listener, so each
        // listener is attached to the view that was just stored.
        View view;
        // The four group containers are typed as plain View, so no type check runs on them; the
        // activity only toggles their visibility.
        view = finder.findRequiredView(source, R.id.product_group1_view, "field 'productGroup1View'");
        target.productGroup1View = (View) view;
        view = finder.findRequiredView(source, R.id.product_group2_view, "field 'productGroup2View'");
        target.productGroup2View = (View) view;
        view = finder.findRequiredView(source, R.id.product_group3_view, "field 'productGroup3View'");
        target.productGroup3View = (View) view;
        view = finder.findRequiredView(source, R.id.product_group4_view, "field 'productGroup4View'");
        target.productGroup4View = (View) view;
        // Product containers 0 to 5 are stored as plain View, so any view type is accepted at
        // these ids. Containers 6 to 15 are checked against LinearLayout instead. The description
        // names both the field and the click method because the same lookup serves both.
        view = finder.findRequiredView(source, R.id.product0_view, "field 'product0View' and method 'onBuyProductClick'");
        target.product0View = (View) view;
        // DebouncingOnClickListener ignores further clicks that arrive before it re-enables
        // itself, so a quick double tap reaches onBuyProductClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on unchanged; the activity reads its tag to choose
                // the product, so all sixteen containers can share this one handler.
                target.onBuyProductClick(p0);
            }
        });
        // castView takes its target type from the field, here TextView; the id and description are
        // repeated so a mismatch error names both.
        target.product0Name = finder.castView((View) finder.findRequiredView(source, R.id.product0_name, "field 'product0Name'"), R.id.product0_name, "field 'product0Name'");
        target.product0Price = finder.castView((View) finder.findRequiredView(source, R.id.product0_price, "field 'product0Price'"), R.id.product0_price, "field 'product0Price'");
        view = finder.findRequiredView(source, R.id.product1_view, "field 'product1View' and method 'onBuyProductClick'");
        target.product1View = (View) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product1Name = finder.castView((View) finder.findRequiredView(source, R.id.product1_name, "field 'product1Name'"), R.id.product1_name, "field 'product1Name'");
        target.product1Price = finder.castView((View) finder.findRequiredView(source, R.id.product1_price, "field 'product1Price'"), R.id.product1_price, "field 'product1Price'");
        view = finder.findRequiredView(source, R.id.product2_view, "field 'product2View' and method 'onBuyProductClick'");
        target.product2View = (View) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product2Name = finder.castView((View) finder.findRequiredView(source, R.id.product2_name, "field 'product2Name'"), R.id.product2_name, "field 'product2Name'");
        target.product2Price = finder.castView((View) finder.findRequiredView(source, R.id.product2_price, "field 'product2Price'"), R.id.product2_price, "field 'product2Price'");
        view = finder.findRequiredView(source, R.id.product3_view, "field 'product3View' and method 'onBuyProductClick'");
        target.product3View = (View) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product3Name = finder.castView((View) finder.findRequiredView(source, R.id.product3_name, "field 'product3Name'"), R.id.product3_name, "field 'product3Name'");
        target.product3Price = finder.castView((View) finder.findRequiredView(source, R.id.product3_price, "field 'product3Price'"), R.id.product3_price, "field 'product3Price'");
        view = finder.findRequiredView(source, R.id.product4_view, "field 'product4View' and method 'onBuyProductClick'");
        target.product4View = (View) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product4Name = finder.castView((View) finder.findRequiredView(source, R.id.product4_name, "field 'product4Name'"), R.id.product4_name, "field 'product4Name'");
        target.product4Price = finder.castView((View) finder.findRequiredView(source, R.id.product4_price, "field 'product4Price'"), R.id.product4_price, "field 'product4Price'");
        view = finder.findRequiredView(source, R.id.product5_view, "field 'product5View' and method 'onBuyProductClick'");
        target.product5View = (View) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product5Name = finder.castView((View) finder.findRequiredView(source, R.id.product5_name, "field 'product5Name'"), R.id.product5_name, "field 'product5Name'");
        target.product5Price = finder.castView((View) finder.findRequiredView(source, R.id.product5_price, "field 'product5Price'"), R.id.product5_price, "field 'product5Price'");
        // From product 6 onward the name and price are looked up before the container, the reverse
        // of products 0 to 5. Each lookup is independent, so this order does not change the
        // result. It only decides which missing id is reported first.
        target.product6Name = finder.castView((View) finder.findRequiredView(source, R.id.product6_name, "field 'product6Name'"), R.id.product6_name, "field 'product6Name'");
        target.product6Price = finder.castView((View) finder.findRequiredView(source, R.id.product6_price, "field 'product6Price'"), R.id.product6_price, "field 'product6Price'");
        view = finder.findRequiredView(source, R.id.product6_view, "field 'product6View' and method 'onBuyProductClick'");
        // castView checks that the container is a LinearLayout before storing it, while view keeps
        // the uncast reference that then receives the listener.
        target.product6View = (LinearLayout) finder.castView(view, R.id.product6_view, "field 'product6View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product7Name = finder.castView((View) finder.findRequiredView(source, R.id.product7_name, "field 'product7Name'"), R.id.product7_name, "field 'product7Name'");
        target.product7Price = finder.castView((View) finder.findRequiredView(source, R.id.product7_price, "field 'product7Price'"), R.id.product7_price, "field 'product7Price'");
        view = finder.findRequiredView(source, R.id.product7_view, "field 'product7View' and method 'onBuyProductClick'");
        target.product7View = (LinearLayout) finder.castView(view, R.id.product7_view, "field 'product7View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product8Name = finder.castView((View) finder.findRequiredView(source, R.id.product8_name, "field 'product8Name'"), R.id.product8_name, "field 'product8Name'");
        target.product8Price = finder.castView((View) finder.findRequiredView(source, R.id.product8_price, "field 'product8Price'"), R.id.product8_price, "field 'product8Price'");
        view = finder.findRequiredView(source, R.id.product8_view, "field 'product8View' and method 'onBuyProductClick'");
        target.product8View = (LinearLayout) finder.castView(view, R.id.product8_view, "field 'product8View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product9Name = finder.castView((View) finder.findRequiredView(source, R.id.product9_name, "field 'product9Name'"), R.id.product9_name, "field 'product9Name'");
        target.product9Price = finder.castView((View) finder.findRequiredView(source, R.id.product9_price, "field 'product9Price'"), R.id.product9_price, "field 'product9Price'");
        view = finder.findRequiredView(source, R.id.product9_view, "field 'product9View' and method 'onBuyProductClick'");
        target.product9View = (LinearLayout) finder.castView(view, R.id.product9_view, "field 'product9View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product10Name = finder.castView((View) finder.findRequiredView(source, R.id.product10_name, "field 'product10Name'"), R.id.product10_name, "field 'product10Name'");
        target.product10Price = finder.castView((View) finder.findRequiredView(source, R.id.product10_price, "field 'product10Price'"), R.id.product10_price, "field 'product10Price'");
        view = finder.findRequiredView(source, R.id.product10_view, "field 'product10View' and method 'onBuyProductClick'");
        target.product10View = (LinearLayout) finder.castView(view, R.id.product10_view, "field 'product10View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product11Name = finder.castView((View) finder.findRequiredView(source, R.id.product11_name, "field 'product11Name'"), R.id.product11_name, "field 'product11Name'");
        target.product11Price = finder.castView((View) finder.findRequiredView(source, R.id.product11_price, "field 'product11Price'"), R.id.product11_price, "field 'product11Price'");
        view = finder.findRequiredView(source, R.id.product11_view, "field 'product11View' and method 'onBuyProductClick'");
        target.product11View = (LinearLayout) finder.castView(view, R.id.product11_view, "field 'product11View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product12Name = finder.castView((View) finder.findRequiredView(source, R.id.product12_name, "field 'product12Name'"), R.id.product12_name, "field 'product12Name'");
        target.product12Price = finder.castView((View) finder.findRequiredView(source, R.id.product12_price, "field 'product12Price'"), R.id.product12_price, "field 'product12Price'");
        view = finder.findRequiredView(source, R.id.product12_view, "field 'product12View' and method 'onBuyProductClick'");
        target.product12View = (LinearLayout) finder.castView(view, R.id.product12_view, "field 'product12View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product13Name = finder.castView((View) finder.findRequiredView(source, R.id.product13_name, "field 'product13Name'"), R.id.product13_name, "field 'product13Name'");
        target.product13Price = finder.castView((View) finder.findRequiredView(source, R.id.product13_price, "field 'product13Price'"), R.id.product13_price, "field 'product13Price'");
        view = finder.findRequiredView(source, R.id.product13_view, "field 'product13View' and method 'onBuyProductClick'");
        target.product13View = (LinearLayout) finder.castView(view, R.id.product13_view, "field 'product13View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        target.product14Name = finder.castView((View) finder.findRequiredView(source, R.id.product14_name, "field 'product14Name'"), R.id.product14_name, "field 'product14Name'");
        target.product14Price = finder.castView((View) finder.findRequiredView(source, R.id.product14_price, "field 'product14Price'"), R.id.product14_price, "field 'product14Price'");
        view = finder.findRequiredView(source, R.id.product14_view, "field 'product14View' and method 'onBuyProductClick'");
        target.product14View = (LinearLayout) finder.castView(view, R.id.product14_view, "field 'product14View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        // Product 15 is the last bound slot; besides its own name and price, the activity also
        // copies its price into productPriceText once the list loads.
        target.product15Name = finder.castView((View) finder.findRequiredView(source, R.id.product15_name, "field 'product15Name'"), R.id.product15_name, "field 'product15Name'");
        target.product15Price = finder.castView((View) finder.findRequiredView(source, R.id.product15_price, "field 'product15Price'"), R.id.product15_price, "field 'product15Price'");
        view = finder.findRequiredView(source, R.id.product15_view, "field 'product15View' and method 'onBuyProductClick'");
        target.product15View = (LinearLayout) finder.castView(view, R.id.product15_view, "field 'product15View'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProductClick(p0);
            }
        });
        // btn_share is both a field and a click target. The activity passes the field to
        // ShareManager, and the click handler takes no argument, so the clicked view is dropped.
        view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'inviteFriend'");
        target.btnShare = (View) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteFriend();
            }
        });
        // These ids must hold the custom SubsamplingScaleImageView and ScrollViewWithOnScroll
        // types, because castView checks against the field types; a plain ImageView or ScrollView
        // here makes bind throw.
        target.product2ImageView = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_product_2_iv, "field 'product2ImageView'"), R.id.study_plan_product_2_iv, "field 'product2ImageView'");
        target.productGroupView = finder.castView((View) finder.findRequiredView(source, R.id.product_group_view, "field 'productGroupView'"), R.id.product_group_view, "field 'productGroupView'");
        target.productView = finder.castView((View) finder.findRequiredView(source, R.id.product_view, "field 'productView'"), R.id.product_view, "field 'productView'");
        // class_detail_pay_view is only stored as a field; the separate id class_detail_pay
        // further down is only a click target with no field.
        target.classDetailPayView = finder.castView((View) finder.findRequiredView(source, R.id.class_detail_pay_view, "field 'classDetailPayView'"), R.id.class_detail_pay_view, "field 'classDetailPayView'");
        target.productPriceText = finder.castView((View) finder.findRequiredView(source, R.id.product_price_text, "field 'productPriceText'"), R.id.product_price_text, "field 'productPriceText'");
        // btn_back gets a click handler but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to RelativeLayout to match onBackButtonClick's
                // parameter type. It throws if btn_back is any other view type, naming the doClick
                // and onBackButtonClick parameters by index in the error.
                target.onBackButtonClick(finder.<RelativeLayout>castParam(p0, "doClick", 0, "onBackButtonClick", 0));
            }
        });
        // A tap on class_detail_pay forwards the view to scrollToProduct, which scrolls
        // productGroupView so the product list comes into view.
        view = finder.findRequiredView(source, R.id.class_detail_pay, "method 'scrollToProduct'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scrollToProduct(p0);
            }
        });
    }

    /**
     * Sets every field that bind assigned back to null, in the same order, so the target no longer
     * holds its view references. The click listeners attached in bind stay on the views
     * themselves. Any use of these fields after this call sees null.
     */
    @Override
    public void unbind(T target) {
        target.productGroup1View = null;
        target.productGroup2View = null;
        target.productGroup3View = null;
        target.productGroup4View = null;
        target.product0View = null;
        target.product0Name = null;
        target.product0Price = null;
        target.product1View = null;
        target.product1Name = null;
        target.product1Price = null;
        target.product2View = null;
        target.product2Name = null;
        target.product2Price = null;
        target.product3View = null;
        target.product3Name = null;
        target.product3Price = null;
        target.product4View = null;
        target.product4Name = null;
        target.product4Price = null;
        target.product5View = null;
        target.product5Name = null;
        target.product5Price = null;
        target.product6Name = null;
        target.product6Price = null;
        target.product6View = null;
        target.product7Name = null;
        target.product7Price = null;
        target.product7View = null;
        target.product8Name = null;
        target.product8Price = null;
        target.product8View = null;
        target.product9Name = null;
        target.product9Price = null;
        target.product9View = null;
        target.product10Name = null;
        target.product10Price = null;
        target.product10View = null;
        target.product11Name = null;
        target.product11Price = null;
        target.product11View = null;
        target.product12Name = null;
        target.product12Price = null;
        target.product12View = null;
        target.product13Name = null;
        target.product13Price = null;
        target.product13View = null;
        target.product14Name = null;
        target.product14Price = null;
        target.product14View = null;
        target.product15Name = null;
        target.product15Price = null;
        target.product15View = null;
        target.btnShare = null;
        target.product2ImageView = null;
        target.productGroupView = null;
        target.productView = null;
        target.classDetailPayView = null;
        target.productPriceText = null;
    }
}
