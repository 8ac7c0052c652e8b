/*
 * Runs a feed screen made of a pull-to-refresh frame around a sticky layout: a top banner
 * carousel, a row of shortcut banners, and a two-page ViewPager holding attentionFragment and
 * allFragment, with an order popup and a comment reply bar on top. onCreateView inflates, binds
 * and registers with EventBus; onActivityCreated then wires listeners and starts both banner
 * requests, builds the pager and child fragments, and builds the popup, in that order. The radio
 * group, the page listener and currentTab keep the selected tab in step. Child pages are driven
 * only through setHotOnly, reload and refreshAdapter, while EventBus events end refreshes, reset
 * the order and open the reply bar.
 */
package com.jalleren.eduapp.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.AddFriendActivity;
import com.jalleren.eduapp.activity.AllEmploymentProductActivity;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.CustomizedStudyPlanProductActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.MySeniorAnswerListActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.PublishActivity;
import com.jalleren.eduapp.activity.SelectArticleListActivity;
import com.jalleren.eduapp.activity.StudyGroupActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.activity.TopicListActivity;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.KeyboardUtils;
import com.jalleren.eduapp.manager.PicassoImageLoader;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.events.BaseEvent;
import com.jalleren.eduapp.model.events.DynamicRefreshEvent;
import com.jalleren.eduapp.model.events.MainRefreshCompleteEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.ChoicenessBannerResponse;
import com.jalleren.eduapp.model.response.vo.BannerData;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.MyStickyLayout;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainDynamicFragment extends PublicFragment {

    @Bind(R.id.dynamic_list_attention_tab)
    RadioButton attentionBtn;
    @Bind(R.id.dynamic_list_header_group)
    RadioGroup headerGroup;
    @Bind(R.id.dynamic_list_hot_tab)
    RadioButton hotBtn;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;
    @Bind(R.id.store_house_ptr_frame)
    MyPtrFrameLayout mPtrFrame;
    @Bind(R.id.dynamic_list_order)
    View dynamicListOrder;
    @Bind(R.id.dynamic_list_order_text)
    TextView orderText;
    @Bind(R.id.reply_to_container)
    View replyToContainer;
    @Bind(R.id.reply_to_header)
    ImageViewPlus replyToHeader;
    @Bind(R.id.reply_to_content)
    TextView replyToContent;
    @Bind(R.id.view_reply_container)
    View replyContainer;
    @Bind(R.id.view_reply_content)
    EditText replyEdit;
    @Bind(R.id.view_reply_send)
    TextView replySendBtn;
    @Bind(R.id.transparent_half_view)
    View transparentHalfView;
    @Bind(R.id.id_stick)
    MyStickyLayout stickyNavLayout;
    /**
     * Counts header clicks since the last scroll-to-top; it is not time-limited, so two clicks any
     * distance apart trigger the scroll.
     */
    int titleClickCount = 0;
    @Bind(R.id.banner_container)
    FrameLayout dynamicBannerContainer;
    @Bind(R.id.dynamic_banner)
    Banner dynamicBanner;
    @Bind(R.id.banner2_container)
    LinearLayout banner2Container;
    /**
     * Built in setupOrderPopup, which runs after bindListeners, so the order button's listener
     * only reads it once a click happens.
     */
    private PopupWindow orderPopup;
    /**
     * Holds the top carousel's banners in display order; created in bindListeners before
     * loadTopBanners appends to it, and read by index in the carousel click handler.
     */
    private List<BannerData> bannerList;
    /**
     * Both child fragments are created in setupViewPager, so every event handler, popup item and
     * refresh callback that calls them relies on onActivityCreated having run first.
     */
    DynamicAllFragment allFragment;
    DynamicAttentionFragment attentionFragment;


    @OnClick(R.id.header)
    public void titleBarClick() {
        // Example: the first click leaves the count at 1; the second reaches 2, scrolls the
        // pull-to-refresh frame back to 0,0 and resets the count to 0.
        titleClickCount++;
        if (titleClickCount == 2) {
            mPtrFrame.scrollTo(0, 0);
            titleClickCount = 0;
        }
    }


    /**
     * One map reused for every carousel click; its single key is overwritten with the latest
     * position before each analytics event.
     */
    HashMap<String, String> bannerParams = new HashMap<>();

    @OnClick(R.id.dynamic_list_add_friend)
    public void addFriend() {
        MobclickAgent.onEvent(getActivity(), "News_AddFrends");
        // A logged-out user is sent to the login screen and the host activity is finished instead
        // of opening the add-friend screen.
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), AddFriendActivity.class));
        }
    }

    @OnClick(R.id.dynamic_list_edit_dynamic)
    public void editDynamic() {
        MobclickAgent.onEvent(getActivity(), "News_AddNew");
        // Same login gate as addFriend; only a logged-in user reaches PublishActivity.
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            PublishActivity.start(getContext());
        }
    }

    /**
     * Ends the refresh that onRefreshBegin started; MAIN thread mode lets refreshComplete touch
     * the frame from any poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(MainRefreshCompleteEvent event) {
        mPtrFrame.refreshComplete();
    }

    /**
     * Puts both pages back to the non-hot ordering, the same arguments the order_new menu item
     * uses, and resets the order label to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(DynamicRefreshEvent event) {
        attentionFragment.reload(false);
        allFragment.setHotOnly(false);
        orderText.setText("最新");
    }

    private boolean replyPending = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent.DynamicCommentEvent event) {
        // The event payload, as a string, is captured here and becomes the first argument of
        // addDynamicComment when send is pressed.
        final String data = event.getData().toString();
        // Shows the reply bar without the quoted reply-to header, hides the host footer and
        // toggles the keyboard; the success path and a tap on the bar toggle it again to close it.
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.GONE);
        replyEdit.requestFocus();
        ((HomeActivity) getActivity()).hideFooter();
        KeyboardUtils.getInstance().toggleKeyboard();
        // The send listener is replaced on each event, so a send always posts against the data of
        // the most recent comment event.
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"News_FinishRemark");
                String content = replyEdit.getText().toString().trim();
                // Content is trimmed first, so text made only of spaces counts as empty and shows
                // a toast instead of sending.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(getActivity(), "请输入评论");
                } else {
                    EduApiManager.getInstance().addDynamicComment(getActivity(), data, content, new ResponseListener() {
                        @Override
                        public void onSuccess(Object result) {
                            handleReplySuccess((BaseResponse) result);
                        }

                        // Undoes what the comment event did: hides the bar, clears the text,
                        // toggles the keyboard closed and shows the footer again.
                        public void handleReplySuccess(BaseResponse response) {
                            replyContainer.setVisibility(View.GONE);
                            replyToContainer.setVisibility(View.GONE);
                            replyEdit.setText("");
                            KeyboardUtils.getInstance().toggleKeyboard();
                            ((HomeActivity) getActivity()).showFooter();
                            // currentTab 0 is the attentionFragment page, so only the visible
                            // page's adapter is refreshed; any other value refreshes allFragment.
                            if (currentTab == 0) {
                                attentionFragment.refreshAdapter();
                            } else {
                                allFragment.refreshAdapter();
                            }
                            orderText.setText("最新");
                        }

                        @Override
                        public void onFailed(Request request, String errorCode, String errorMsg) {
                            ToastUtils.showToast(getActivity(), errorMsg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_dynamic, container, false);
        ButterKnife.bind(this, view);
        // The registration survives view destruction because it is only undone in onDestroy, so
        // this guard keeps a recreated view from registering the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindListeners needs bannerList and the bound views, setupViewPager creates the child
        // fragments the later handlers call, and setupOrderPopup fills orderPopup before the order
        // button can be clicked.
        bindListeners();
        setupViewPager();
        setupOrderPopup();
    }

    private void bindListeners() {
        // Maps the attention tab to page 0 and the hot tab to page 1, matching the order in which
        // setupViewPager adds the fragments; pageChangeListener does the reverse mapping.
        headerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dynamic_list_attention_tab:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.dynamic_list_hot_tab:
                        viewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        dynamicListOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transparentHalfView.setVisibility(View.VISIBLE);
                // The overlay shown here is hidden in the popup's dismiss listener, so any
                // dismissal, from a menu item or an outside touch, removes it; the popup sits 2 px
                // below the order button.
                orderPopup.showAsDropDown(dynamicListOrder, 0, 2);
            }
        });
        setupBanner();
        dynamicBanner.setOffscreenPageLimit(3);
        // Must exist before loadTopBanners, whose success callback appends to it.
        bannerList = new ArrayList<>();
        //顶部banner
        loadTopBanners();
        //第二行apppage跳转
        loadAppPageBanners();
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                // Tapping the bar closes it the same way a successful send does, but keeps the
                // typed text.
                KeyboardUtils.getInstance().toggleKeyboard();
                ((HomeActivity) getActivity()).showFooter();
            }
        });
    }

    private void setupBanner() {
        dynamicBanner.setBannerStyle(0);
        dynamicBanner.setImageLoader(new PicassoImageLoader());
        dynamicBanner.setOffscreenPageLimit(3);
        // Pages advance every 3000 ms, and up to three off-screen pages stay loaded.
        dynamicBanner.setDelayTime(3000);
        dynamicBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The analytics value is the position as the listener reports it, before the shift
                // below.
                bannerParams.put("顺序", position + "");
                // The listener's position is one greater than the list index, so a click reported
                // as position 1 reads bannerList index 0.
                position = position - 1;
                MobclickAgent.onEvent(getActivity(), "News_Banner", bannerParams);

                // typeCode selects the screen to open, and for APPPAGE the appPageCode selects it
                // instead; a code matching no branch does nothing.
                if ("LINK".equals(bannerList.get(position).typeCode)) {
                    BannerWebActivity.start(getActivity(), bannerList.get(position).linkUrl,bannerList.get(position).title,bannerList.get(position).introduction,bannerList.get(position).pictureUrl,bannerList.get(position).shareUrl);
                } else if (bannerList.get(position).typeCode.equals("ARTICLE")) {
                    ArticleDetailActivity.start(getContext(), bannerList.get(position).articleId + "");
                } else if ("TOPIC".equals(bannerList.get(position).typeCode)) {
                    TopicDetailActivity.start(getActivity(), bannerList.get(position).topicId);
                } else if ("PRODUCT".equals(bannerList.get(position).typeCode)) {
                    ProductDetailActivity.start(getActivity(), bannerList.get(position).productId);
                } else if ("APPPAGE".equals(bannerList.get(position).typeCode)) {
                    if ("TOPIC_LIST".equals(bannerList.get(position).appPageCode)) {
                        MobclickAgent.onEvent(getContext(),"JXNR_HotTopic");
                        TopicListActivity.start(getContext());
                    } else if ("ARTICLE_LIST".equals(bannerList.get(position).appPageCode)) {
                        MobclickAgent.onEvent(getActivity(),"News_HotArticle");
                        SelectArticleListActivity.launch(getActivity());
                    } else if ("STUDENT_ANSWER_LIST".equals(bannerList.get(position).appPageCode)) {
                        MySeniorAnswerListActivity.startWithType(getContext(), "all");
                        MobclickAgent.onEvent(getContext(),"Discover_Click_MoreAnswer");
                    } else if ("CUSTOMIZED_STUDY_PLAN".equals(bannerList.get(position).appPageCode)) {
                        CustomizedStudyPlanProductActivity.start(getActivity());
                    } else if ("ALL_EMPLOYMENT_PRODUCT".equals(bannerList.get(position).appPageCode)) {
                        AllEmploymentProductActivity.start(getActivity(), true);
                    } else if ("STUDY_GROUP_LIST".equals(bannerList.get(position).appPageCode)) {
                        // In this carousel only the study-group page asks for login, unlike the
                        // shortcut row, where every APPPAGE code does.
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getActivity());
                            getActivity().finish();
                        } else {
                            StudyGroupActivity.start(getActivity());
                        }
                    }
                }
            }
        });
    }

    /**
     * Mirrors the selected pager page and is set only in onPageSelected; its starting value 0
     * matches page 0, the attention page.
     */
    private int currentTab = 0;

    private void setupViewPager() {
        ArrayList fragments = new ArrayList<>();
        allFragment = new DynamicAllFragment();
        attentionFragment = new DynamicAttentionFragment();
        // Insertion order fixes the page indexes: attentionFragment is page 0 and allFragment is
        // page 1.
        fragments.add(attentionFragment);
        fragments.add(allFragment);
        FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the sticky layout is scrolled to its top, so
                // pulling down inside scrolled content scrolls instead.
                return stickyNavLayout.getScrollY() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh resets both pages to the non-hot ordering and the label to match, and
                // re-measures the sticky top view; the header stays until a
                // MainRefreshCompleteEvent calls refreshComplete.
                allFragment.setHotOnly(false);
                attentionFragment.reload(false);
                stickyNavLayout.refreshTopView();
                orderText.setText("最新");
            }
        });
        // Resistance 1.7 slows the header relative to the finger, and with ratio 1.2 the header
        // must be pulled to 1.2 times its height before a refresh can start.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pullToRefresh false the refresh starts when the finger is released past the
        // threshold rather than as soon as it is reached, and the header stays shown while
        // refreshing.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    private void setupOrderPopup() {
        View menuView = View.inflate(getActivity(), R.layout.view_dynamic_order_menu, null);
        orderPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        orderPopup.setOutsideTouchable(true);
        // A non-null background together with outside touch and focus lets the popup close on an
        // outside tap or the back key.
        orderPopup.setBackgroundDrawable(new BitmapDrawable());
        orderPopup.setFocusable(true);
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparentHalfView.setVisibility(View.GONE);
            }
        });
        TextView orderHot = (TextView) menuView.findViewById(R.id.order_hot);
        orderHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderText.setText("最热");
                MobclickAgent.onEvent(getActivity(),"News_ScreenHot");
                // The hot choice passes true to both pages and the latest choice passes false;
                // every other place that resets the order uses false as well.
                allFragment.setHotOnly(true);
                attentionFragment.reload(true);
                orderPopup.dismiss();
            }
        });
        TextView orderLatest = (TextView) menuView.findViewById(R.id.order_new);
        orderLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderText.setText("最新");
                MobclickAgent.onEvent(getActivity(), "News_ScreenNew");
                allFragment.setHotOnly(false);
                attentionFragment.reload(false);
                orderPopup.dismiss();
            }
        });
    }

    //顶部banner
    private void loadTopBanners() {
        // locationId 1 asks for the top carousel's banners, up to 6.
        JsonParams params = new JsonParams();
        params.put("locationId", 1);
        params.put("maxCount", 6);
        // Each loader shows the loading indicator on its own, so two loads are shown while both
        // requests are in flight.
        showLoading(null);
        HttpUtils.postJsonModelCallback(getActivity(), false, ApiUrls.getApiUrl() + "api/banner/list",
                params, new BaseCallback<ChoicenessBannerResponse>() {
                    @Override
                    public void onSuccess(ChoicenessBannerResponse response) {
                        super.onSuccess(response);
                        if (response != null) {
                            if (response.bannerList.size() != 0) {
                                dynamicBannerContainer.setVisibility(View.VISIBLE);
                                // Banners are appended, so bannerList keeps the order the server
                                // returns and the carousel indexes line up with it.
                                bannerList.addAll(response.bannerList);
                                dynamicBanner.setImages(bannerList);
                                dynamicBanner.start();
                            } else {
                                // An empty list hides the carousel; a null response leaves its
                                // visibility unchanged but still dismisses the loading indicator.
                                dynamicBannerContainer.setVisibility(View.GONE);
                            }
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(Request request, String errorCode, String errorMsg) {
                        super.onFailure(request, errorCode, errorMsg);
                        // Error code "-2" shows no toast and leaves the loading indicator up;
                        // every other code shows the message and dismisses it.
                        if (!"-2".equals(errorCode)) {
                            ToastUtils.showToast(getActivity(), errorMsg);
                            dismissLoading();
                        }
                    }
                }, ChoicenessBannerResponse.class);
    }

    //第二行apppage跳转
    private void loadAppPageBanners() {
        // locationId 4 asks for the shortcut row's banners, up to 3.
        JsonParams params = new JsonParams();
        params.put("locationId", 4);
        params.put("maxCount", 3);
        showLoading(null);
        HttpUtils.postJsonModelCallback(getActivity(), false, ApiUrls.getApiUrl() + "api/banner/list",
                params, new BaseCallback<ChoicenessBannerResponse>() {
                    @Override
                    public void onSuccess(final ChoicenessBannerResponse response) {
                        super.onSuccess(response);
                        if (response != null) {
                            if (response.bannerList.size() != 0) {
                                for (int i = 0; i < response.bannerList.size(); i++) {
                                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner_apppage, null);
                                    // Each item takes a third of the screen width, for example 360
                                    // px on a 1080 px wide screen, so three items fill the row.
                                    view.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(getActivity()) / 3, ViewGroup.LayoutParams.MATCH_PARENT));
                                    ImageView image = (ImageView) view.findViewById(R.id.banner_img);
                                    ImageHelper.getInstance().loadImage(getContext(), response.bannerList.get(i).pictureUrl, R.drawable.default_image, image);
                                    banner2Container.addView(view);
                                    // Re-measuring after each added item keeps the sticky layout's
                                    // idea of its top view height in step with the growing row.
                                    stickyNavLayout.refreshTopView();
                                    // A final copy of the loop index, so each click listener reads
                                    // its own banner from the captured response.
                                    final int mPosition = i;
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if ("LINK".equals(response.bannerList.get(mPosition).typeCode)) {
                                                BannerWebActivity.start(getActivity(), response.bannerList.get(mPosition).linkUrl,response.bannerList.get(mPosition).title,response.bannerList.get(mPosition).introduction,response.bannerList.get(mPosition).pictureUrl,response.bannerList.get(mPosition).shareUrl);
                                            } else if (response.bannerList.get(mPosition).typeCode.equals("ARTICLE")) {
                                                ArticleDetailActivity.start(getContext(), response.bannerList.get(mPosition).articleId + "");
                                            } else if ("TOPIC".equals(response.bannerList.get(mPosition).typeCode)) {
                                                TopicDetailActivity.start(getActivity(), response.bannerList.get(mPosition).topicId);
                                            } else if ("PRODUCT".equals(response.bannerList.get(mPosition).typeCode)) {
                                                ProductDetailActivity.start(getActivity(), response.bannerList.get(mPosition).productId);
                                            } else if ("APPPAGE".equals(response.bannerList.get(mPosition).typeCode)) {
                                                // A logged-out user is sent to login and the host
                                                // activity is finished for every APPPAGE code,
                                                // before appPageCode is checked.
                                                if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                                    LoginAndRegisterActivity.start(getActivity());
                                                    getActivity().finish();
                                                } else if ("TOPIC_LIST".equals(response.bannerList.get(mPosition).appPageCode)) {
                                                    MobclickAgent.onEvent(getContext(),"JXNR_HotTopic");
                                                    TopicListActivity.start(getContext());
                                                } else if ("ARTICLE_LIST".equals(response.bannerList.get(mPosition).appPageCode)) {
                                                    MobclickAgent.onEvent(getActivity(),"News_HotArticle");
                                                    SelectArticleListActivity.launch(getActivity());
                                                } else if ("STUDENT_ANSWER_LIST".equals(response.bannerList.get(mPosition).appPageCode)) {
                                                    MySeniorAnswerListActivity.startWithType(getContext(), "all");
                                                    MobclickAgent.onEvent(getContext(),"Discover_Click_MoreAnswer");
                                                } else if ("CUSTOMIZED_STUDY_PLAN".equals(response.bannerList.get(mPosition).appPageCode)) {
                                                    CustomizedStudyPlanProductActivity.start(getActivity());
                                                } else if ("ALL_EMPLOYMENT_PRODUCT".equals(response.bannerList.get(mPosition).appPageCode)) {
                                                    AllEmploymentProductActivity.start(getActivity(), true);
                                                } else if ("STUDY_GROUP_LIST".equals(response.bannerList.get(mPosition).appPageCode)) {
                                                    StudyGroupActivity.start(getActivity());
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                // An empty list hides the row; a non-empty one never changes the
                                // row's visibility here.
                                banner2Container.setVisibility(View.GONE);
                            }
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(Request request, String errorCode, String errorMsg) {
                        super.onFailure(request, errorCode, errorMsg);
                        // Same rule as the top banners: for "-2" no toast is shown and the loading
                        // indicator is not dismissed.
                        if (!"-2".equals(errorCode)) {
                            ToastUtils.showToast(getActivity(), errorMsg);
                            dismissLoading();
                        }
                    }
                }, ChoicenessBannerResponse.class);
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Sets the radio buttons for the selected page and records it in currentTab, which the
            // comment success path reads; positions other than 0 and 1 change nothing.
            switch (position) {
                case 0:
                    MobclickAgent.onEvent(getActivity(),"News_MyFocus");
                    attentionBtn.setChecked(true);
                    hotBtn.setChecked(false);
                    currentTab = 0;
                    break;
                case 1:
                    MobclickAgent.onEvent(getActivity(),"News_AllNews");
                    hotBtn.setChecked(true);
                    attentionBtn.setChecked(false);
                    currentTab = 1;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    @Override
    public void onDestroyView() {
        // Cancels Picasso requests tagged with this context before the views go away.
        Picasso.with(getContext()).cancelTag(getContext());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView, so the fragment keeps receiving
        // events between a destroyed view and a recreated one.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
