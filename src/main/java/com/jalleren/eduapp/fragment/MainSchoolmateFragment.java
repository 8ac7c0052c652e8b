/*
 * Builds the schoolmate screen: a banner carousel filled from the server, a two-page pager
 * switched by swiping or by two radio tabs, pull-to-refresh that refreshes both pages, and
 * add-friend and publish buttons that require login. onCreateView inflates and binds the views and
 * registers for EventBus events; onActivityCreated then wires the tabs and banner and starts the
 * banner request, and afterwards sets up the pager and refresh frame. The tab listener and the
 * page listener keep each other in step. A refresh stays open until a MainRefreshCompleteEvent
 * arrives. bannerList holds the banner records in the same order as the carousel images, so a
 * click position indexes straight into it.
 */
package com.jalleren.eduapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.JsonCallback;
import com.jalleren.eduapp.http.RequestParams;
import com.jalleren.eduapp.activity.AddFriendActivity;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.PublishActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.manager.LoginManager;
import com.jalleren.eduapp.model.events.MainRefreshCompleteEvent;
import com.jalleren.eduapp.model.response.BannerResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.vo.BannerData;
import com.jalleren.eduapp.model.response.vo.BannerGroup;
import com.jalleren.eduapp.view.MyBanner;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.MyStickyLayout;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.squareup.picasso.Picasso;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSchoolmateFragment extends Fragment {
    @Bind(R.id.dynamic_list_header_group)
    RadioGroup headerGroup;                           //切换界面的RadioGroup
    @Bind(R.id.dynamic_list_hot_tab)
    RadioButton hotBtn;                               //热门按钮
    @Bind(R.id.dynamic_list_attention_tab)
    RadioButton attentionBtn;                         //关注按钮
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;                              //左右滑动界面的ViewPager
    /**
     * Its vertical scroll offset decides whether a pull-to-refresh may start.
     */
    @Bind(R.id.id_stick)
    MyStickyLayout stickyNavLayout;
    @Bind(R.id.store_house_ptr_frame)
    MyPtrFrameLayout mPtrFrame;                     //下拉刷新界面
    @Bind(R.id.school_mate_banner)
    MyBanner schoolmateBanner;
    /**
     * Created in initListeners and filled by the banner response; its index i matches carousel
     * image i.
     */
    private List<BannerData> bannerList;                    //轮播图列表
    /**
     * Both pages are created in initPagerAndRefresh and are refreshed together when a
     * pull-to-refresh begins.
     */
    FriendFragment friendFragment;
    RecommendFragment recommendFragment;

    /**
     * Mirrors swipes onto the radio tabs so the checked tab always shows the current page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Only pages 0 and 1 exist. Checking a button fires headerGroup's listener, which then
            // asks for the page that is already current.
            switch (position) {
                case 0:
                    hotBtn.setChecked(true);
                    attentionBtn.setChecked(false);
                    break;
                case 1:
                    attentionBtn.setChecked(true);
                    hotBtn.setChecked(false);
                    break;
            }
        }
    };

    /* 初始化监听 */
    private void initListeners() {//设置RadioGroup切换界面事件
        // Maps the checked tab to a page index: the hot tab shows page 0, the attention tab page
        // 1.
        headerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {//对应切换到对应界面
                switch (checkId) {
                    case R.id.dynamic_list_hot_tab:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.dynamic_list_attention_tab:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        // Must exist before loadBanners runs below, because the response callback adds to it.
        bannerList = new ArrayList<>();
        schoolmateBanner.isAutoPlay(true);
        schoolmateBanner.setDelayTime(4000);
        // Starts with no images; the real URLs are supplied later through update once the request
        // succeeds.
        schoolmateBanner.setImages(new ArrayList<>()).setImageLoader(new MainSchoolmateFragment.GlideImageLoader()).start();

        schoolmateBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards clicks while no banner data has arrived yet.
                if (bannerList.isEmpty()) {
                    return;
                }
                BannerData bannerData = bannerList.get(position);
                // typeCode picks the detail screen to open, and unknown codes do nothing. Putting
                // the literal first keeps a null typeCode from throwing.
                if ("LINK".equals(bannerData.typeCode)) {
                    BannerWebActivity.start(getActivity(), bannerData.linkUrl, bannerData.title
                            , bannerData.introduction, bannerData.pictureUrl, bannerData.shareUrl);
                } else if ("ARTICLE".equals(bannerData.typeCode)) {
                    // Concatenating with an empty string passes the article ID as a String.
                    ArticleDetailActivity.start(getContext(), bannerData.articleId + "");
                } else if ("TOPIC".equals(bannerData.typeCode)) {
                    TopicDetailActivity.start(getActivity(), bannerData.topicId);
                } else if ("PRODUCT".equals(bannerData.typeCode)) {
                    ProductDetailActivity.start(getActivity(), bannerData.productId);
                } else if ("COURSE".equals(bannerData.typeCode)) {
                    CourseDetailActivity.startCourse(getActivity(), bannerData.linkSubjectId
                            , bannerData.linkCourseId);
                }
            }
        });
        schoolmateBanner.setNestParent(mPtrFrame);
        // Runs last so that the click listener and bannerList are ready before any data can
        // arrive.
        loadBanners();
    }

    /**
     * Loads each banner path with Picasso, stretching the image to fill the ImageView. The path
     * must be a String URL, since the cast fails for any other type.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(context).load(Uri.parse((String) path)).into(imageView);
        }
    }

    /* 初始化Fragment和设置下拉刷新事件 */
    private void initPagerAndRefresh() {
        // List order fixes page indices: recommendFragment is page 0 and friendFragment page 1,
        // matching the cases in the tab and page listeners.
        ArrayList<Fragment> fragmentDynamicList = new ArrayList<>();
        recommendFragment = new RecommendFragment();
        friendFragment = new FriendFragment();
        fragmentDynamicList.add(recommendFragment);
        fragmentDynamicList.add(friendFragment);
        FragmentsViewPagerAdapter mFragmentsViewPagerAdapter = new FragmentsViewPagerAdapter(
                getChildFragmentManager(), fragmentDynamicList);
        viewPager.setAdapter(mFragmentsViewPagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A refresh refreshes both pages and the sticky top view. The spinner is closed only by
        // OnEvent, not here.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                recommendFragment.onRefresh();
                friendFragment.refresh();
                stickyNavLayout.refreshTopView();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the sticky layout is scrolled to its top, so pulling
                // down inside scrolled content scrolls instead of refreshing.
                return stickyNavLayout.getScrollY() == 0;
            }
        });
        // The header must be pulled 1.2 times its height to trigger. With pull-to-refresh off, the
        // refresh starts on release rather than the moment that height is reached, and the header
        // stays shown while refreshing.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    /* 加载轮播图 */
    private void loadBanners() {
        RequestParams params = new RequestParams();
        // Sends an empty parameter set; the BannerResponse.class argument is the type the reply is
        // parsed into, which the cast in onSuccess relies on.
        HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/Homepage/getBanners", params, new JsonCallback() {
            @Override
            public void onFailure(Request request, String code, String msg) {
                super.onFailure(request, code, msg);
                // Failures reported with code "-2" produce no toast; any other failure shows the
                // server message.
                if (!"-2".equals(code)) {
                    ToastUtils.show(MainSchoolmateFragment.this.getActivity(), msg);
                }
            }

            // Not an override, and reached only through onSuccess below. It keeps banners from
            // groups whose positionId is "1" and skips the rest; for example, groups "1", "2", "1"
            // holding 2, 3 and 1 banners give 3 carousel images. The image list is rebuilt from
            // the whole of bannerList, so image positions stay aligned with it.
            public void onBannerLoaded(BannerResponse bannerResponse) {
                // The base class's success handling runs from here because the onSuccess override
                // below does not call super itself.
                super.onSuccess(bannerResponse);
                if (bannerResponse != null && bannerResponse.data != null
                        && bannerResponse.data.bannerGroups != null) {
                    for (BannerGroup bannerGroup : bannerResponse.data.bannerGroups) {
                        if ("1".equals(bannerGroup.positionId)) {
                            bannerList.addAll(bannerGroup.bannerList);
                        }
                    }
                    List<String> imgs = new ArrayList<>();
                    for (BannerData data : bannerList) {
                        imgs.add(data.pictureUrl);
                    }
                    schoolmateBanner.update(imgs);
                }
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onBannerLoaded((BannerResponse) baseResponse);
            }
        }, BannerResponse.class);
    }

    /**
     * Delivered on the main thread because refreshComplete changes the refresh frame's views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(MainRefreshCompleteEvent event) {//在SchoolmateFragment就结束刷新
        mPtrFrame.refreshComplete();
    }

    @OnClick(R.id.dynamic_list_add_friend)
    public void addFriend() {
        // Without a login, the login screen opens and the hosting activity is finished;
        // editDynamic follows the same rule.
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), AddFriendActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.dynamic_list_edit_dynamic)
    public void editDynamic() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            PublishActivity.start(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schoolmate, container, false);
        // Binding here fills the view fields that initListeners and initPagerAndRefresh need in
        // onActivityCreated.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy. Because the view can be created more than
        // once before onDestroy, registration is skipped when this fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so after destruction no further
        // refresh-complete events reach this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both setup methods use views bound in onCreateView, which runs before this callback.
        initListeners();
        initPagerAndRefresh();
    }
}
