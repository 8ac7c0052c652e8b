/*
 * Builds the discover selection page: a banner carousel, a topic grid, a senior-answer list, a
 * recommended-course grid and one featured article. onCreateView inflates the layout and binds the
 * view fields. onActivityCreated then wires all click listeners in initViews, which also starts
 * the banner request, and starts four more loads. Each success callback stores what it received in
 * a field (banners, topics, seniorAnswers, courses, articleId) and fills the matching adapter or
 * views. Click handlers later index those fields by the tapped position. Tapping a topic or a
 * course, or the all-courses button, sends a logged-out user to login and finishes the host
 * activity.
 */
package com.jalleren.eduapp.fragment.discover;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.http.JsonCallback;
import com.jalleren.eduapp.http.RequestParams;
import com.jalleren.eduapp.activity.AllCourseActivity;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.MySeniorAnswerListActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.SelectArticleListActivity;
import com.jalleren.eduapp.activity.SeniorAnswerDetailActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.activity.TopicListActivity;
import com.jalleren.eduapp.adapter.SeniorAnswerAdapter;
import com.jalleren.eduapp.adapter.RecommendCourseAdapter;
import com.jalleren.eduapp.adapter.TopicAdapter2;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.LoginManager;
import com.jalleren.eduapp.manager.DataManager;
import com.jalleren.eduapp.model.Course;
import com.jalleren.eduapp.model.response.ArticleListResponse;
import com.jalleren.eduapp.model.response.BannerResponse;
import com.jalleren.eduapp.model.response.SeniorAnswerResponse;
import com.jalleren.eduapp.model.response.TopicsResponse;
import com.jalleren.eduapp.model.response.vo.BannerData;
import com.jalleren.eduapp.model.response.vo.BannerGroup;
import com.jalleren.eduapp.model.response.vo.SeniorAnswer;
import com.jalleren.eduapp.model.response.vo.Topics;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.MyBanner;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectionFragment extends Fragment{

	@Bind(R.id.selection_fragment)
	ScrollView					selectionFrame;
	@Bind(R.id.selection_banner)
	MyBanner					selectionBanner;
	@Bind(R.id.selection_topic_btn)
	View						allTopicBtn;
	@Bind(R.id.selection_topic)
	GridView					selectionTopics;
	@Bind(R.id.selection_senior_answer_btn)
	View						allSeniorAnswerBtn;
	@Bind(R.id.selection_senior_answer)
	MyListView					selectionSeniorAnswer;
	@Bind(R.id.selection_all_article_btn)
	View						allArticleBtn;
	@Bind(R.id.selection_courses_btn)
	View						allCoursesBtn;
	@Bind(R.id.selection_courses)
	GridView					selectionCourses;
	@Bind(R.id.selection_article)
	View						articleView;
	@Bind(R.id.selection_article_img)
	ImageView					articleImg;
	@Bind(R.id.selection_article_title)
	TextView					articleTitle;
	@Bind(R.id.selection_article_comment)
	TextView					articleComment;
	@Bind(R.id.selection_article_browse)
	TextView					articleBrowse;

	/**
	 * Set only when loadArticle succeeds with at least one article; it stays null until then.
	 */
	private String				articleId;
	/**
	 * Rebuilt on each logged-in call to loadCourses and sent as the request body text.
	 */
	private JSONObject			requestBody;
	/**
	 * Created in initViews before loadBanners runs, and only appended to by the banner response;
	 * carousel click positions index into it.
	 */
	private List<BannerData>	banners;
	/**
	 * Replaced by each successful topic response and null before the first one.
	 */
	private List<Topics>		topics;
	private List<Course>		courses;
	/**
	 * Replaced by each successful senior-answer response; item click positions index into it.
	 */
	private List<SeniorAnswer>	seniorAnswers;

	/**
	 * Must run after binding because it dereferences every bound field. It creates banners before
	 * calling loadBanners so that the response can append to a non-null list.
	 */
	private void initViews() {

		banners = new ArrayList<>();
		// Autoplay turns the pages every 4000 ms.
		selectionBanner.isAutoPlay(true);
		selectionBanner.setDelayTime(4000);
		// 设置图片加载器
		selectionBanner.setImages(new ArrayList<>()).setImageLoader(new GlideImageLoader()).start();
		selectionBanner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// Clicks are ignored until banner data has arrived.
				if (!banners.isEmpty()) {
					BannerData bannerData = banners.get(position);
					// typeCode picks the destination. For example, a banner with typeCode "TOPIC"
					// opens topic detail with its topicId. An unrecognised code opens nothing.
					if ("LINK".equals(bannerData.typeCode))
						BannerWebActivity.start(getActivity(), bannerData.linkUrl, bannerData.title, bannerData.introduction,
								bannerData.pictureUrl, bannerData.shareUrl);

					else if ("ARTICLE".equals(bannerData.typeCode)) {
						// Concatenating with an empty string turns articleId into the String that
						// start receives.
						ArticleDetailActivity.start(getContext(), bannerData.articleId + "");
					} else if ("TOPIC".equals(bannerData.typeCode)) {
						TopicDetailActivity.start(getActivity(), bannerData.topicId);
					} else if ("PRODUCT".equals(bannerData.typeCode)) {
						ProductDetailActivity.start(getActivity(), bannerData.productId);
					} else if ("COURSE".equals(bannerData.typeCode)) {
						CourseDetailActivity.startCourse(getActivity(), bannerData.linkSubjectId, bannerData.linkCourseId);
					}
				}
			}
		});
		selectionBanner.setNestParent(selectionFrame);
		loadBanners();

		allTopicBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TopicListActivity.start(getActivity());
			}
		});
		selectionTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Logged-out users get the login screen and the host activity is finished; only
				// logged-in users reach topic detail.
				if (!LoginManager.isLoggedIn(getActivity())) {
					LoginAndRegisterActivity.start(getActivity());
					getActivity().finish();
				} else {
					// topics is the same list given to the grid's adapter in loadTopics, so the
					// tapped position selects the topic shown there.
					Topics topic = topics.get(position);
					TopicDetailActivity.start(getActivity(), topic.topicId);
				}
			}
		});

		allSeniorAnswerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MySeniorAnswerListActivity.startWithType(getActivity(), "all");
				// The analytics event is recorded after the list screen is started.
				MobclickAgent.onEvent(getActivity(), "Discover_Click_MoreAnswer");
			}
		});
		selectionSeniorAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// seniorAnswers is the list added to the adapter in loadSeniorAnswers, so
				// positions line up with the rows.
				SeniorAnswer seniorAnswer = seniorAnswers.get(position);
				SeniorAnswerDetailActivity.start(getActivity(), seniorAnswer.id);
				MobclickAgent.onEvent(getActivity(), "Discover_Click_AnswerDetail");
			}
		});
		allCoursesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginManager.isLoggedIn(getContext())) {
					LoginAndRegisterActivity.start(getActivity());
					getActivity().finish();
				} else
					AllCourseActivity.launch(getActivity(), null);
			}
		});
		selectionCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!LoginManager.isLoggedIn(getActivity())) {
					LoginAndRegisterActivity.start(getActivity());
					getActivity().finish();
				} else {
					// courses holds the same list passed to RecommendCourseAdapter, so the
					// position maps to the tapped cell.
					Course course = courses.get(position);
					CourseDetailActivity.startCourse(getActivity(), course.getSubjectId(), course.getId());
				}
			}
		});
		allArticleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectArticleListActivity.launch(getActivity());
			}
		});
		articleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes articleId as it stands, null if no article has loaded yet.
				ArticleDetailActivity.start(getActivity(), articleId);
			}
		});
	}

	/**
	 * Requests banner group 3 and keeps only banner groups whose positionId is "3". For example, a
	 * response with groups at positions "1" and "3" holding 2 and 4 banners appends just those 4
	 * banners.
	 */
	private void loadBanners() {
		RequestParams params = new RequestParams();
		params.put("groupId", 3);
		HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/Homepage/getBannerByGroupId", params, new JsonCallback<BannerResponse>() {
			@Override
			public void onFailure(Request request, String code, String msg) {
				super.onFailure(request, code, msg);
				// A failure with code "-2" is silent; any other code shows its message as a toast.
				if (!"-2".equals(code))
					ToastUtils.showToast(getActivity(), msg);
			}

			@Override
			public void onSuccess(BannerResponse baseResponse) {
				super.onSuccess(baseResponse);
				// Each level of the response is checked, so a missing data or bannerGroups leaves
				// the carousel untouched.
				if (baseResponse != null && baseResponse.data != null && baseResponse.data.bannerGroups != null) {
					List<BannerGroup> bannerGroups = baseResponse.data.bannerGroups;
					for (BannerGroup bannerGroup : bannerGroups) {
						// 请求某一个位置
						if ("3".equals(bannerGroup.positionId)) {
							banners.addAll(bannerGroup.bannerList);
						}
					}

					// The image list is built from the whole banners list in the same order, so
					// carousel position n shows banners.get(n)'s picture.
					List<Object> images = new ArrayList<>();
					for (BannerData bannerData : banners) {
						images.add(bannerData.pictureUrl);
					}

					// update replaces the carousel's images with the full list.
					selectionBanner.update(images);
				}
			}
		}, BannerResponse.class);
	}

	/**
	 * Requests page 1 with page size 3, so the topic grid shows at most three topics.
	 */
	private void loadTopics() {
		RequestParams params = new RequestParams();
		params.put("pageNumber", 1);
		params.put("pageSize", 3);
		HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/topic/excellentList", params, new JsonCallback<TopicsResponse>() {

			@Override
			public void onFailure(Request request, String code, String msg) {
				super.onFailure(request, code, msg);
				if (!"-2".equals(code))
					ToastUtils.showToast(getActivity(), msg);
			}

			@Override
			public void onSuccess(TopicsResponse topicsResponse) {
				super.onSuccess(topicsResponse);
				if (topicsResponse != null && topicsResponse.topics != null) {
					// The adapter and the topics field get the same list, which keeps click
					// positions and cells in step.
					TopicAdapter2 topicAdapter = new TopicAdapter2(getActivity(), topicsResponse.topics);
					topics = topicsResponse.topics;
					selectionTopics.setAdapter(topicAdapter);
					topicAdapter.notifyDataSetChanged();
				}
			}
		}, TopicsResponse.class);
	}

	private void loadSeniorAnswers() {
		// Each success creates a fresh adapter, replacing any earlier one rather than adding to
		// it. Failures follow the same "-2" rule as the other loads.
		DataManager.getInstance().getSeniorAnswers(getActivity(), 1, 2, 0, 0, "true", false, false, new ResponseListener<SeniorAnswerResponse>() {
			@Override
			public void onFailed(Request request, String code, String errMsg) {
				if (!"-2".equals(code))
					ToastUtils.showToast(getActivity(), errMsg);
			}

			@Override
			public void onSuccess(SeniorAnswerResponse res) {
				if (res != null && res.userAnswers != null) {
					SeniorAnswerAdapter seniorAnswerAdapter = new SeniorAnswerAdapter(getActivity());
					selectionSeniorAnswer.setAdapter(seniorAnswerAdapter);

					// The field is set in the same step as the adapter's content, so item clicks
					// index what is displayed.
					seniorAnswers = res.userAnswers;
					seniorAnswerAdapter.addAll(res.userAnswers);
					seniorAnswerAdapter.notifyDataSetChanged();
				}
			}

		});
	}

	/**
	 * Runs only for a logged-in user; otherwise no request is sent and the course grid gets no
	 * adapter. The body is the JSON text {"size":4}.
	 */
	private void loadCourses() {
		if (LoginManager.isLoggedIn(getContext())) {
			requestBody = new JSONObject();
			try {
				requestBody.put("size", 4);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/Homepage/getRecommendCourses", requestBody.toString(),
					new ResponseCallback() {
						@Override
						public void onFailure(Request request, IOException e) {
							// Transport failures show a fixed toast message regardless of cause.
							ToastUtils.showToast(getActivity(), "服务器异常，请稍等");
						}

						@Override
						public void onSuccess(String response) {
							try {
								JSONObject BJ = new JSONObject(response);
								// Reading values through toString lets a numeric 0 or a string "0"
								// both match the success check below. For example, a course id
								// sent as the number 12 becomes "12".
								String code = BJ.get("code").toString();
								String msg = BJ.get("message").toString();
								// Any other code leaves the grid as it was without telling the
								// user.
								if ("0".equals(code)) {
									JSONObject LJ = (JSONObject) BJ.get("data");
									JSONArray JA = LJ.getJSONArray("courses");
									List<Course> courseList = new ArrayList<>();
									// Each of the six keys must be present: a missing key throws
									// JSONException, which is printed and discards the whole
									// response.
									for (int i = 0; i < JA.length(); i++) {
										JSONObject RJ = (JSONObject) JA.get(i);
										Course course = new Course();
										course.setId(RJ.get("id").toString());
										course.setName(RJ.get("name").toString());
										course.setSubjectName(RJ.get("subjectName").toString());
										course.setSubjectId(RJ.get("subjectId").toString());
										course.setTeacher(RJ.get("teacher").toString());
										course.setImg(RJ.get("img").toString());
										courseList.add(course);
									}
									// courses is assigned only after every element parsed, so a
									// failed parse never replaces the previous list.
									courses = courseList;
									RecommendCourseAdapter courseAdapter = new RecommendCourseAdapter(getActivity(), courseList);
									selectionCourses.setAdapter(courseAdapter);
									courseAdapter.notifyDataSetChanged();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	private void loadArticle() {
		// Requests page 1 with one article, and the card is filled from the first element only.
		DataManager.getInstance().getArticles(getActivity(), 1, 1, true, new ResponseListener<ArticleListResponse>() {
			@Override
			public void onFailed(Request request, String code, String errMsg) {
				if (!"-2".equals(code))
					Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ArticleListResponse res) {
				if (res != null) {
					// An empty or missing list leaves the card and articleId as they were.
					if (res.data != null && !res.data.isEmpty()) {
						articleId = res.data.get(0).id;
						articleTitle.setText(res.data.get(0).title);
						articleComment.setText(res.data.get(0).commentCount);
						// The view count is shown followed by a fixed suffix.
						articleBrowse.setText(res.data.get(0).viewCount + "浏览");
						// An empty img string is turned into null before ImageUrlUtils.toImageUrl.
						// default_image shows while loading and on error, and the request is
						// tagged with the context.
						Picasso.with(getContext())
								.load(ImageUrlUtils.toImageUrl("".equals(res.data.get(0).img) ? null : res.data.get(0).img))
								.placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext())
								.into(articleImg);
					}
				}
			}
		});
	}

	/**
	 * Android recreates fragments through a public no-argument constructor, so this must stay.
	 */
	public SelectionFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_selection, container, false);
		// Fills every @Bind field; all later code assumes they are set.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Scrolls to y = 20 before any content has loaded.
		selectionFrame.smoothScrollTo(0, 20);
		// initViews runs first so listeners, banners and the banner request exist before the other
		// four loads start.
		initViews();
		loadTopics();
		loadSeniorAnswers();
		loadCourses();
		loadArticle();
	}

	/**
	 * Carousel image loader: each path is cast to String, so every entry passed to the banner must
	 * be a String URL.
	 */
	public class GlideImageLoader extends ImageLoader {
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			// Picasso 加载图片简单用法
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Picasso loads the parsed URI into the cell; FIT_XY above stretches the image to fill
			// it.
			Picasso.with(context).load(Uri.parse((String) path)).into(imageView);
		}
	}

}
