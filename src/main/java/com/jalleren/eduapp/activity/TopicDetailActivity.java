/*
 * Shows one topic: a header image, a title, a dynamic count, and text that toggles between an
 * abstract view and a full view, above two tab pages (a hot fragment and an all fragment) in a
 * ViewPager. Every onResume fetches the topic detail again and stores its title, content, share
 * URL and image, which the share dialog and the publish button then use. A DynamicCommentEvent
 * from EventBus opens a reply bar, and a successful reply refreshes the fragment on the tab
 * recorded in currentPage. The fragments call onAction to lower the shown count. Most buttons
 * first check the login state; when the user is not logged in they open the login screen and close
 * this one.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.fragment.AllTopicFragment;
import com.jalleren.eduapp.fragment.HotTopicFragment;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.listener.ActionCallback;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.KeyboardUtils;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.events.BaseEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.TopicDetailResponse;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.tabstrip.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailActivity extends BaseActivity implements ActionCallback {

    /**
     * Index of the selected tab, where 0 is hotFragment because it is added to the pager first;
     * only onPageSelected changes it.
     */
    int currentPage = 0;

    @Bind(R.id.id_stickynavlayout_indicator)
    PagerSlidingTabStrip pagerSlidingTabStrip;

    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;
    @Bind(R.id.topic_detail_img)
    ImageView headerImg;
    @Bind(R.id.topic_detail_title)
    TextView titleView;
    @Bind(R.id.topic_detail_dynamic_count)
    TextView countView;
    @Bind(R.id.btn_back)
    View backBtn;
    @Bind(R.id.fl_mine_message)
    View shareBtn;

    @Bind(R.id.tv_topic_abstract)
    TextView abstractView;
    @Bind(R.id.tv_topic_content)
    TextView contentView;

    @Bind(R.id.button)
    Button btnView;

    @Bind(R.id.reply_to_container)
    View replyToContainer;
    @Bind(R.id.view_reply_container)
    View replyContainer;
    @Bind(R.id.view_reply_content)
    EditText replyEdit;
    @Bind(R.id.view_reply_send)
    TextView replySendBtn;

    @Bind(R.id.layout_view)
    RelativeLayout llView;

    /**
     * Created in onCreate with llView, before the share button's listener can use it.
     */
    ShareManager shareManager;

    /**
     * Both fragment references are kept so that a successful reply can call attachListView on the
     * one the user is viewing.
     */
    HotTopicFragment hotFragment;
    AllTopicFragment allFragment;

    /**
     * This field and the detail fields below it are filled by loadTopicDetail and stay null until
     * the first successful response; topicId is set earlier, in onCreate.
     */
    private String topicTitle;
    private String content;
    private String shareUrl;
    private int topicId;
    private int dynamicCount;
    private String imageUrl;

    /**
     * The id travels under the "TOPIC_ID" extra, which onCreate reads with a default of 1.
     */
    public static void start(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("TOPIC_ID", topicId);
        context.startActivity(intent);
    }

    /**
     * Only onPageSelected does anything. The listener is built as a field initializer, so it
     * already exists when initFragments hands it to the tab strip.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Runs on the main thread because of ThreadMode.MAIN, which lets it change views directly. It
     * shows the reply bar, hides the reply-to container and the publish button, and toggles the
     * keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent.DynamicCommentEvent event) {
        // The id is captured as a final value for the send listener. Every event replaces that
        // listener, so a reply always goes to the dynamic from the latest event.
        final String dynamicId = event.getData().toString();
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.GONE);
        btnView.setVisibility(View.GONE);

        KeyboardUtils.getInstance().toggleKeyboard();
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed, so input made only of whitespace counts as empty and shows a
                // toast without sending anything.
                String content = replyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(TopicDetailActivity.this, "请输入评论");
                } else {
                    EduApiManager.getInstance().addDynamicComment(TopicDetailActivity.this, dynamicId, content,
                            new ResponseListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    onReplySuccess((BaseResponse) data);
                                }

                                // Restores the normal layout the same way a tap on the reply bar
                                // does, and also clears the typed text and reloads the list on the
                                // current tab.
                                public void onReplySuccess(BaseResponse response) {
                                    replyContainer.setVisibility(View.GONE);
                                    replyToContainer.setVisibility(View.GONE);
                                    replyEdit.setText("");
                                    KeyboardUtils.getInstance().toggleKeyboard();
                                    btnView.setVisibility(View.VISIBLE);
                                    // For example, if the user is on the second tab, currentPage
                                    // is 1 and allFragment reloads. Any value other than 0 goes to
                                    // allFragment.
                                    if (currentPage == 0) {
                                        hotFragment.attachListView();
                                    } else {
                                        allFragment.attachListView();
                                    }
                                }

                                @Override
                                public void onFailed(Request request, String tag, String failString) {
                                    // On failure the reply bar stays open and the typed text is
                                    // kept.
                                    ToastUtils.showToast(TopicDetailActivity.this, failString);
                                }
                            });
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);

        // topicId must be set before initFragments, which copies it into the fragments' arguments.
        topicId = getIntent().getIntExtra("TOPIC_ID", 1);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareManager = new ShareManager(this, llView);

        shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When the user is not logged in, this opens the login screen and finishes this
                // activity instead of showing the share dialog.
                if(!SessionConfig.getInstance(TopicDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(TopicDetailActivity.this);
                    finish();
                } else {
                    // Show share window
                    shareManager.showShareDialog(shareBtn, topicTitle, content,
                            shareUrl, imageUrl);
                }

            }
        });

        // Runs after topicId is read and before any page is selected, so currentPage's starting
        // value of 0 matches the first tab.
        initFragments();

        // abstractView and contentView show the same text. Tapping either one hides it and shows
        // the other, once the login check passes.
        abstractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!SessionConfig.getInstance(TopicDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(TopicDetailActivity.this);
                    finish();
                } else {
                    abstractView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(!SessionConfig.getInstance(TopicDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(TopicDetailActivity.this);
                    finish();
                } else {
                    abstractView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                }
            }
        });

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!SessionConfig.getInstance(TopicDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(TopicDetailActivity.this);
                    finish();
                } else {
                    // topicTitle is passed as it stands, so it is null if the detail has not
                    // loaded yet.
                    PublishActivity.start(TopicDetailActivity.this, topicTitle);
                }
            }
        });

        // Tapping the reply bar dismisses it without sending; the typed text stays in replyEdit
        // for the next event.
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                KeyboardUtils.getInstance().toggleKeyboard();
                btnView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Both fragments get the same Bundle instance, which holds topicId. The order in which they
     * are added sets the tab indices: hot is 0 and all is 1.
     */
    private void initFragments() {
        ArrayList fragmentList = new ArrayList<>();

        hotFragment = new HotTopicFragment();
        allFragment = new AllTopicFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("topicId", topicId);
        hotFragment.setArguments(bundle);
        allFragment.setArguments(bundle);

        fragmentList.add(hotFragment);
        fragmentList.add(allFragment);

        // The two fragments register this activity through differently named setters, but either
        // path can end up calling onAction.
        hotFragment.setAdapterListener(this);
        allFragment.setListener(this);

        FragmentsViewPagerAdapter viewPagerAdapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
        // The page-change listener goes on the tab strip, not on the ViewPager.
        pagerSlidingTabStrip.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * A null response is ignored and leaves every stored field unchanged.
     */
    private void loadTopicDetail() {
        EduApiManager.getInstance().fetchTopicDetail(this, topicId, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                onTopicDetailSuccess((TopicDetailResponse) data);
            }

            public void onTopicDetailSuccess(TopicDetailResponse response) {
                if (response != null) {
                    TopicDetailActivity.this.topicTitle = response.title;
                    TopicDetailActivity.this.content = response.content;
                    TopicDetailActivity.this.shareUrl = response.shareUrl;
                    // The share image URL is built by appending img to ApiUrls.getApiUrl(), while
                    // the header image is loaded through ImageUrlUtils.toAbsoluteUrl.
                    TopicDetailActivity.this.imageUrl = ApiUrls.getApiUrl() + response.img;
                    // The title is wrapped in hash marks; for example, "Math" is shown as
                    // "#Math#".
                    titleView.setText("#" + response.title + "#");
                    // Shows default_image while the image loads and if loading fails, and tags the
                    // request with this activity.
                    Picasso.with(TopicDetailActivity.this).load(ImageUrlUtils.toAbsoluteUrl(response.img)).placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(TopicDetailActivity.this)
                            .into(headerImg);

                    // The server's count replaces the local value on every load, so decrements
                    // made by onAction last only until the next onResume.
                    TopicDetailActivity.this.dynamicCount = response.dynamicCount;
                    countView.setText(response.dynamicCount + "条动态");
                    abstractView.setText(response.content);
                    contentView.setText(response.content);
                    // Empty content hides only abstractView; contentView keeps whatever visibility
                    // it already had.
                    if (TextUtils.isEmpty(response.content)) {
                        abstractView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(Request request, String code, String errorMsg) {
                // A failure code of "-2" is silent; any other code shows errorMsg as a toast.
                if (!"-2".equals(code)) {
                    ToastUtils.showToast(TopicDetailActivity.this, errorMsg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is reloaded each time the activity returns to the foreground, for example
        // after coming back from PublishActivity.
        loadTopicDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onAction() {
        // Lowers the count by one and redraws the label; for example, 5 becomes "4条动态".
        dynamicCount--;
        countView.setText(dynamicCount + "条动态");
    }

}
