/*
 * Singleton client for the app's HTTP API. Each public method builds a body, either a JsonParams
 * map or a request object, joins an endpoint path onto ApiUrls.getApiUrl(), posts it through
 * HttpUtils, and relays the parsed response class to the caller's ResponseListener. Bodies started
 * by createBaseParams carry a token key, read from the stored user while SessionConfig reports a
 * login and empty otherwise; the other bodies put only their own keys. Each callback override runs
 * its super method before forwarding. A few failure handlers rewrite the message, or on status
 * "-2" open LoginAndRegisterActivity and finish the calling Activity instead of notifying the
 * listener.
 */
package com.jalleren.eduapp.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.http.ResultCallback;
import com.jalleren.eduapp.model.ProductDetailResponse;
import com.jalleren.eduapp.model.request.PaperQrcodeAnscardDetailRequest;
import com.jalleren.eduapp.model.request.PublishRequest;
import com.jalleren.eduapp.model.request.QuestionFinishChoiceRequest;
import com.jalleren.eduapp.model.request.QuestionFinishNotChoiceRequest;
import com.jalleren.eduapp.model.request.QuestionQRCodeRequest;
import com.jalleren.eduapp.model.request.ScoreRankRequest;
import com.jalleren.eduapp.model.request.TopicListRequest;
import com.jalleren.eduapp.model.response.AddressDefaultResponse;
import com.jalleren.eduapp.model.response.AddressDetailResponse;
import com.jalleren.eduapp.model.response.AddressListResponse;
import com.jalleren.eduapp.model.response.AllEmploymentDataInfoResponse;
import com.jalleren.eduapp.model.response.AnswerCardResponse;
import com.jalleren.eduapp.model.response.AnswerCommentResponse;
import com.jalleren.eduapp.model.response.AppAnscardScoreReportResponse;
import com.jalleren.eduapp.model.response.AppPaperQuestionResponse;
import com.jalleren.eduapp.model.response.ArticleListResponse;
import com.jalleren.eduapp.model.response.AttentionFriendResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.BindNumberResponse;
import com.jalleren.eduapp.model.response.BingAccountNumberResponse;
import com.jalleren.eduapp.model.response.BingNumberV1Response;
import com.jalleren.eduapp.model.response.CheckInRecordResponse;
import com.jalleren.eduapp.model.response.CitiesResponse;
import com.jalleren.eduapp.model.response.ClassDetailResponse;
import com.jalleren.eduapp.model.response.CollegeDetailResponse;
import com.jalleren.eduapp.model.response.CollegeEmploymentInfoResponse;
import com.jalleren.eduapp.model.response.CollegeEnrollListResponse;
import com.jalleren.eduapp.model.response.CollegeFilterTagsResponse;
import com.jalleren.eduapp.model.response.CollegeHotpotMajorListResponse;
import com.jalleren.eduapp.model.response.CollegeHotpotMapResponse;
import com.jalleren.eduapp.model.response.CollegeListResponse;
import com.jalleren.eduapp.model.response.CollegeMajorEnrollListResponse;
import com.jalleren.eduapp.model.response.CollegeNatureResponse;
import com.jalleren.eduapp.model.response.CollegeSpecialAttributeResponse;
import com.jalleren.eduapp.model.response.CommentsResponse;
import com.jalleren.eduapp.model.response.CouponConvertProductResponse;
import com.jalleren.eduapp.model.response.CouponResponse;
import com.jalleren.eduapp.model.response.CourseChapterListResponse;
import com.jalleren.eduapp.model.response.CourseResponse;
import com.jalleren.eduapp.model.response.CustomizedStudyPlanProductListResponse;
import com.jalleren.eduapp.model.response.DynamicCommentResponse;
import com.jalleren.eduapp.model.response.DynamicDetailResponse;
import com.jalleren.eduapp.model.response.ExtensionInfoResponse;
import com.jalleren.eduapp.model.response.GraspMistakeResponse;
import com.jalleren.eduapp.model.response.LastTestResponse;
import com.jalleren.eduapp.model.response.LiveDetailResponse;
import com.jalleren.eduapp.model.response.MajorBasicInfoResponse;
import com.jalleren.eduapp.model.response.MajorCatalogListResponse;
import com.jalleren.eduapp.model.response.MajorEmploymentResponse;
import com.jalleren.eduapp.model.response.MajorRecommendedCollegeResponse;
import com.jalleren.eduapp.model.response.MajorTagListResponse;
import com.jalleren.eduapp.model.response.MeasurePointProductResponse;
import com.jalleren.eduapp.model.response.MistakeListResponse;
import com.jalleren.eduapp.model.response.MistakeSubjectListResponse;
import com.jalleren.eduapp.model.response.MyMeasurePointResponse;
import com.jalleren.eduapp.model.response.MyStudyGroupListResponse;
import com.jalleren.eduapp.model.response.OldOrderDetailResponse;
import com.jalleren.eduapp.model.response.OrderDetailResponse;
import com.jalleren.eduapp.model.response.OrderResponse;
import com.jalleren.eduapp.model.response.PaperAnscardInfoResponse;
import com.jalleren.eduapp.model.response.PaperAnscardPageInfoResponse;
import com.jalleren.eduapp.model.response.PersonalMsgResponse;
import com.jalleren.eduapp.model.response.PromotionCodeResponse;
import com.jalleren.eduapp.model.response.PublishAskResponse;
import com.jalleren.eduapp.model.response.QrPaperAnscardPageInfoResponse;
import com.jalleren.eduapp.model.response.QuestionDetailResponse;
import com.jalleren.eduapp.model.response.QuestionReviewListResponse;
import com.jalleren.eduapp.model.response.RankDistributionResponse;
import com.jalleren.eduapp.model.response.RecommendCourseResponse;
import com.jalleren.eduapp.model.response.RecommendedCollegeResponse;
import com.jalleren.eduapp.model.response.ReplyAnswerCommentResponse;
import com.jalleren.eduapp.model.response.ReplyCommentResponse;
import com.jalleren.eduapp.model.response.ReplyDynamicCommentResponse;
import com.jalleren.eduapp.model.response.ScoreRankResponse;
import com.jalleren.eduapp.model.response.ScoreRankTotalCountResponse;
import com.jalleren.eduapp.model.response.ScoreReportResponse;
import com.jalleren.eduapp.model.response.SeniorAnswerDetailResponse;
import com.jalleren.eduapp.model.response.SeniorAnswerResponse;
import com.jalleren.eduapp.model.response.SeniorResponse;
import com.jalleren.eduapp.model.response.SignatureResponse;
import com.jalleren.eduapp.model.response.StudyDataResponse;
import com.jalleren.eduapp.model.response.StudyGroupDetailResponse;
import com.jalleren.eduapp.model.response.StudyGroupListResponse;
import com.jalleren.eduapp.model.response.StudyGroupMemberResponse;
import com.jalleren.eduapp.model.response.StudyPlanDetailResponse;
import com.jalleren.eduapp.model.response.StudyPlanListResponse;
import com.jalleren.eduapp.model.response.StudyPlanPreviewResponse;
import com.jalleren.eduapp.model.response.StudyPlanProductInfoResponse;
import com.jalleren.eduapp.model.response.StudyPlanTemplateKprateResponse;
import com.jalleren.eduapp.model.response.StudyplanDayStatResponse;
import com.jalleren.eduapp.model.response.StudyplanEverydayFinishStatResponse;
import com.jalleren.eduapp.model.response.StudyplanKprateResponse;
import com.jalleren.eduapp.model.response.StudyplanStatResponse;
import com.jalleren.eduapp.model.response.StudyplanStatusResponse;
import com.jalleren.eduapp.model.response.StudyplanTemplateListResponse;
import com.jalleren.eduapp.model.response.StudyplanTemplatePopularResponse;
import com.jalleren.eduapp.model.response.TemplateStudyplanStatResponse;
import com.jalleren.eduapp.model.response.TestBackSubjectResponse;
import com.jalleren.eduapp.model.response.TestInfoResponse;
import com.jalleren.eduapp.model.response.TestReviewScoresResponse;
import com.jalleren.eduapp.model.response.TodayAimsResponse;
import com.jalleren.eduapp.model.response.TopicDetailResponse;
import com.jalleren.eduapp.model.response.TopicRecommnedResponse;
import com.jalleren.eduapp.model.response.TotalScoreSectionResponse;
import com.jalleren.eduapp.model.response.UltimateStatusResponse;
import com.jalleren.eduapp.model.response.UltimateTestAnswerRequest;
import com.jalleren.eduapp.model.response.UltimateTestResponse;
import com.jalleren.eduapp.model.response.UploadFileResponse;
import com.jalleren.eduapp.model.response.VideoUrlResponse;
import com.jalleren.eduapp.model.response.YzyEntryResponse;
import com.jalleren.eduapp.model.response.studyplanTemplateCreateResponse;
import com.jalleren.eduapp.model.response.vo.PaperQrcodeAnscardDetail;
import com.jalleren.eduapp.model.response.vo.UltimateTestAnswer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 教育相关的API接口管理类。
 * <p>
 * 该类为单例模式，通过{@link #getInstance}获取实例。
 * 所有接口的数据通过{@link ResponseListener}中的回调方法返回。
 * </p>
 */

public class EduApiManager {
  /**
   * The only field in the class. All request data lives in method locals and the anonymous
   * callbacks, so no state carries over from one call to the next.
   */
  private static EduApiManager sInstance;

  /**
   * Private so that getInstance is the only way to get an object.
   */
  private EduApiManager() {
  }

  public static EduApiManager getInstance() {
    // Creates the object on the first call only; every later call returns that same instance, and
    // nothing ever clears it.
    if (sInstance == null) {
      sInstance = new EduApiManager();
    }
    return sInstance;
  }

  private String getUserToken2() {
    // The login flag decides whether the database is read at all. When logged out, an empty string
    // comes back without opening UserDao.
    boolean isLoggin = SessionConfig.getInstance(ClientApplication.getInstance()).isLoggedIn();
    if (isLoggin) {
      // A new UserDao is built on each call and this class caches no token, so every
      // createBaseParams call asks for the stored user's token again.
      UserDao userDao = new UserDao(ClientApplication.getInstance());
      return userDao.getUser().getUserToken();
    }
    return "";
  }

  /**
   * 拉取用户最新一次考试结果
   *
   * @param context
   * @param task
   */
  public void fetchLastTestResult(final Context context, final ResponseListener<LastTestResponse> task) {
    // The body holds only the token. The path is joined to ApiUrls.getApiUrl() directly rather
    // than through buildUrl, which yields the same string.
    JsonParams jsonParams = createBaseParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/Homepage/getLastTestResult", jsonParams, new BaseCallback<LastTestResponse>()
      {
        @Override
        public void onSuccess(LastTestResponse response)
        {
          // The base class handles the response first and the listener sees it second; every
          // callback in this class keeps this order.
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          // The base failure handling runs before the message is changed, so it sees the server's
          // original errorMsg.
          super.onFailure(request, statusCode, errorMsg);
          // The check ignores statusCode. A verified user gets the fixed marking-in-progress
          // notice for any failure; for example, code "500" with a server message still shows the
          // notice. Unverified users get the server text unchanged.
          if (UserSession.getInstance().isVerified()) {
            errorMsg = "正在阅卷中，请稍候";
          }

          // The listener is always told, with the original request and statusCode and the message
          // that may have been replaced.
          task.onFailed(request, statusCode, errorMsg);
        }
      }, LastTestResponse.class);
  }

  /**
   * 拉取城市列表
   *
   * @param context
   * @param task
   */
  public void fetchCities(final Context context, final ResponseListener<CitiesResponse> task) {
    // Goes through buildUrl with a fresh empty JsonParams, so unlike the homepage calls no token
    // key is put in the body.
    String url = buildUrl("api/city/list");
    HttpUtils.postJsonModelCallback(context, false, url, new JsonParams(),
      new BaseCallback<CitiesResponse>()
      {
        @Override
        public void onSuccess(CitiesResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String code, String message)
        {
          super.onFailure(request, code, message);
          // Failures are passed through exactly as received.
          task.onFailed(request, code, message);
        }
      }, CitiesResponse.class);
  }

  /**
   * 拉取首页推荐课程
   *
   * @param context
   * @param task
   */
  public void fetchRecommendedCourses(final Context context, final ResponseListener<RecommendCourseResponse> task) {
    // Token-only body. The boolean argument to postJsonModelCallback is false here, while the
    // course-level recommendation call below passes true.
    JsonParams params = createBaseParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/Homepage/recommendCourses", params, new BaseCallback<RecommendCourseResponse>()
      {
        @Override
        public void onSuccess(RecommendCourseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, RecommendCourseResponse.class);
  }

  /**
   * 拉取课程相关的推荐课程
   *
   * @param context
   * @param courseId
   * @param task
   */
  public void fetchCourseRecommendations(final Context context, final int courseId, final ResponseListener<RecommendCourseResponse> task) {
    // courseId is added as an int on top of the token. The reply is parsed as the same
    // RecommendCourseResponse type that the homepage recommendations use.
    JsonParams params = createBaseParams();
    params.put("courseId", courseId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/course/recommended/bycourse", params, new BaseCallback<RecommendCourseResponse>()
      {
        @Override
        public void onSuccess(RecommendCourseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, RecommendCourseResponse.class);
  }

  /**
   * 拉取文章列表
   *
   * @param context
   * @param page
   * @param rows
   * @param task
   */
  public void fetchArticleList(final Context context, final int page, final int rows, final ResponseListener<ArticleListResponse> task) {
    // Paging keys here are pageNo and pageSize. The comment-reply and dynamic lists use pageNumber
    // instead, and each key is sent exactly as written.
    JsonParams params = createBaseParams();
    params.put("pageNo", page);
    params.put("pageSize", rows);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/article/list", params, new BaseCallback<ArticleListResponse>()
      {
        @Override
        public void onSuccess(ArticleListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ArticleListResponse.class);
  }

  /**
   * 拉取优秀文章列表
   *
   * @param context
   * @param page
   * @param rows
   * @param excellent
   * @param task
   */
  public void fetchExcellentArticleList(final Context context, final int page, final int rows, boolean excellent, final ResponseListener<ArticleListResponse> task) {
    // Same endpoint and paging keys as fetchArticleList, plus excellent. Passing false still sends
    // the key, whereas fetchArticleList leaves it out entirely.
    JsonParams params = createBaseParams();
    params.put("pageNo", page);
    params.put("pageSize", rows);
    params.put("excellent", excellent);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/article/list", params, new BaseCallback<ArticleListResponse>()
      {
        @Override
        public void onSuccess(ArticleListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ArticleListResponse.class);
  }

  /**
   * 拉取文章评论列表
   *
   * @param context
   * @param articleId
   * @param page
   * @param rows
   * @param task
   */
  public void fetchArticleComments(final Context context, final int articleId, final int page, final int rows, final ResponseListener<CommentsResponse> task) {
    // Article comments are paged with pageNo and pageSize. The replies under one comment, fetched
    // by fetchCommentReplies, use pageNumber instead.
    JsonParams params = createBaseParams();
    params.put("articleId", articleId);
    params.put("pageNo", page);
    params.put("pageSize", rows);

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/article/commentList", params, new BaseCallback<CommentsResponse>()
      {
        @Override
        public void onSuccess(CommentsResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CommentsResponse.class);
  }

  /**
   * 添加文章评论
   *
   * @param context
   * @param articleId
   * @param content
   * @param task
   */
  public void addArticleComment(final Context context, final int articleId, final String content, final ResponseListener<BaseResponse> task) {
    // The token, the int articleId and the content are sent as given. This method does no trimming
    // and no emptiness check on content.
    JsonParams params = createBaseParams();
    params.put("articleId", articleId);
    params.put("content", content);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/article/comment/add", params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          // Status "-2" takes its own path: the login and register screen starts, the calling
          // Activity finishes, and the listener is never called. A caller waiting on onFailed will
          // not hear about this code.
          if ("-2".equals(statusCode)) {
            LoginAndRegisterActivity.start(context);
            // Precondition: context must be an Activity whenever this branch can run, otherwise
            // this cast throws ClassCastException inside the callback.
            Activity activity = (Activity) context;
            activity.finish();
          } else {
            // Every other status reaches the listener unchanged.
            task.onFailed(request, statusCode, errorMsg);
          }
        }
      }, BaseResponse.class);
  }

  /**
   * 回复评论
   *
   * @param context
   * @param commentId
   * @param replyToId
   * @param content
   * @param apiUrl
   * @param task
   */
  public void replyArticleComment(final Context context, final String commentId, final String replyToId, final String content, final String apiUrl, final ResponseListener<BaseResponse> task) {
    // Both ids are strings. The endpoint path comes from the caller through apiUrl and is appended
    // to the base URL, so one method serves whichever reply endpoint the caller names.
    JsonParams params = createBaseParams();
    params.put("commentId", commentId);
    params.put("replyToId", replyToId);
    params.put("content", content);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + apiUrl, params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          // Same "-2" handling as addArticleComment: the login screen replaces the listener
          // callback, and context is cast to Activity.
          if ("-2".equals(statusCode)) {
            LoginAndRegisterActivity.start(context);
            Activity activity = (Activity) context;
            activity.finish();
          } else {
            task.onFailed(request, statusCode, errorMsg);
          }
        }
      }, BaseResponse.class);
  }

  /**
   * 拉取文章评论的回复列表
   *
   * @param context
   * @param commentId
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void fetchCommentReplies(final Context context, final String commentId, final int pageNumber, final int pageSize, final ResponseListener<ReplyCommentResponse> task) {
    // Replies under one article comment are paged with pageNumber and pageSize, not the pageNo key
    // used for the article and comment lists.
    JsonParams params = createBaseParams();
    params.put("commentId", commentId);
    params.put("pageNumber", pageNumber);
    params.put("pageSize", pageSize);

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/article/comment/replyList", params, new BaseCallback<ReplyCommentResponse>()
      {
        @Override
        public void onSuccess(ReplyCommentResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ReplyCommentResponse.class);
  }

  /**
   * 点赞文章
   *
   * @param context
   * @param articleId
   * @param task
   */
  public void likeArticle(final Context context, final int articleId, final ResponseListener<BaseResponse> task) {
    // The token and the int articleId. This call shares the "-2" login redirect with the comment
    // calls, unlike likeDynamic and likeAnswer, which forward every failure.
    JsonParams params = createBaseParams();
    params.put("articleId", articleId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/article/like", params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          // Only "-2" bypasses the listener; the cast below again needs an Activity context.
          if ("-2".equals(statusCode)) {
            LoginAndRegisterActivity.start(context);
            Activity activity = (Activity) context;
            activity.finish();
          } else {
            task.onFailed(request, statusCode, errorMsg);
          }
        }
      }, BaseResponse.class);
  }

  /**
   * 对评论进行操作
   *
   * @param context
   * @param commentId
   * @param apiUrl
   * @param task
   */
  public void postCommentAction(final Context context, final String commentId, final String apiUrl, final ResponseListener<BaseResponse> task) {
    // A generic action on one comment. Only the token and commentId are sent and the caller
    // supplies the path, so what happens depends entirely on apiUrl. Every failure, "-2" included,
    // is forwarded without a redirect.
    JsonParams params = createBaseParams();
    params.put("commentId", commentId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + apiUrl, params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 对回复进行操作
   *
   * @param context
   * @param replyId
   * @param apiUrl
   * @param task
   */
  public void postReplyAction(final Context context, final String replyId, final String apiUrl, final ResponseListener<BaseResponse> task) {
    // Counterpart of postCommentAction keyed by replyId. The caller's apiUrl picks the endpoint,
    // and all failures reach the listener.
    JsonParams params = createBaseParams();
    params.put("replyId", replyId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + apiUrl, params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 拉取个人消息列表
   *
   * @param context
   * @param type
   * @param task
   */
  public void fetchMessageList(final Context context, final String type, final ResponseListener<PersonalMsgResponse> task) {
    // The type string is put as given next to the token and selects the list the server returns.
    JsonParams params = createBaseParams();
    params.put("type", type);

    // Listing goes to the MessageV2 path group while deleteMessage uses Message; each path is
    // written out in full.
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/MessageV2/getMessageList", params, new BaseCallback<PersonalMsgResponse>()
      {
        @Override
        public void onSuccess(PersonalMsgResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, PersonalMsgResponse.class);
  }

  /**
   * 删除个人消息
   *
   * @param context
   * @param type
   * @param id
   * @param task
   */
  public void deleteMessage(final Context context, final String type, final String id, final ResponseListener<BaseResponse> task) {
    // Both type and id are sent, so a caller deleting a message has to pass its type along with
    // its id.
    JsonParams params = createBaseParams();
    params.put("type", type);
    params.put("id", id);

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/Message/delMessage", params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 拉取直播详情
   *
   * @param context
   * @param liveId
   * @param task
   */
  public void fetchLiveDetail(final Context context, final String liveId, final ResponseListener<LiveDetailResponse> task) {
    // The string liveId is added next to the token, and the reply is parsed as LiveDetailResponse.
    final JsonParams params = createBaseParams();
    params.put("liveId", liveId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/live/detailByUrl", params, new BaseCallback<LiveDetailResponse>()
      {
        @Override
        public void onSuccess(LiveDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, LiveDetailResponse.class);
  }

  /**
   * 进入直播间
   *
   * @param context
   * @param liveId
   * @param task
   */
  public void enterLive(final Context context, final String liveId, final ResponseListener<BaseResponse> task) {
    // Same body as fetchLiveDetail but posted to the enter endpoint, expecting only a
    // BaseResponse. The two calls share no state, so the caller decides their order.
    final JsonParams params = createBaseParams();
    params.put("liveId", liveId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/live/enter", params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 拉取学长列表
   *
   * @param context
   * @param collegeId 学校ID
   */
  public void fetchSeniorList(final Context context, final int collegeId, final ResponseListener<SeniorResponse> task) {
    JsonParams jsonParams = createBaseParams();
    // collegeId is turned into its decimal text before the put, so it is sent as a String (12
    // becomes "12"); most other ids in this class are put as ints.
    jsonParams.put("collegeId", collegeId + "");

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/College/getSeniorList", jsonParams, new BaseCallback<SeniorResponse>()
      {
        @Override
        public void onSuccess(SeniorResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, SeniorResponse.class);
  }

  /**
   * 拉取动态细节
   *
   * @param context
   * @param dynamicId
   * @param task
   */
  public void fetchDynamicDetail(final Context context, final String dynamicId, final ResponseListener<DynamicDetailResponse> task) {
    // dynamicId is a String here, as in every other dynamic call in this class.
    JsonParams jsonParams = createBaseParams();
    jsonParams.put("dynamicId", dynamicId);

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/dynamic/detail", jsonParams, new BaseCallback<DynamicDetailResponse>()
      {
        @Override
        public void onSuccess(DynamicDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, DynamicDetailResponse.class);
  }

  /**
   * 查询动态评论列表
   *
   * @param context
   * @param dynamicId
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void fetchDynamicComments(final Context context, final String dynamicId, final int pageNumber, final int pageSize, final ResponseListener<DynamicCommentResponse> task) {
    // Comments under one dynamic are paged with pageNumber and pageSize, matching the reply lists
    // rather than the article lists.
    JsonParams jsonParams = createBaseParams();
    jsonParams.put("dynamicId", dynamicId);
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/dynamic/commentList", jsonParams, new BaseCallback<DynamicCommentResponse>()
      {
        @Override
        public void onSuccess(DynamicCommentResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, DynamicCommentResponse.class);
  }

  /**
   * 发表动态评论
   *
   * @param context
   * @param dynamicId
   * @param content
   * @param task
   */
  public void addDynamicComment(final Context context, final String dynamicId, final String content, final ResponseListener<BaseResponse> task) {
    // Like addArticleComment, but keyed by the string dynamicId. On "-2" it opens the login screen
    // without telling the listener.
    JsonParams jsonParams = createBaseParams();
    jsonParams.put("dynamicId", dynamicId);
    jsonParams.put("content", content);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/dynamic/comment/add", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          if ("-2".equals(statusCode)) {
            LoginAndRegisterActivity.start(context);
            // This cast needs an Activity context.
            Activity activity = (Activity) context;
            activity.finish();
          } else {
            task.onFailed(request, statusCode, errorMsg);
          }
        }
      }, BaseResponse.class);
  }

  /**
   * 回复动态评论
   *
   * @param context
   * @param commentId
   * @param replyToId
   * @param content
   * @param task
   */
  public void replyDynamicComment(final Context context, final String commentId, final String replyToId, final String content, final ResponseListener<BaseResponse> task) {
    // The endpoint is fixed here, unlike replyArticleComment, which takes its path from the
    // caller. commentId and replyToId are strings, put as given.
    JsonParams jsonParams = createBaseParams();
    jsonParams.put("commentId", commentId);
    jsonParams.put("replyToId", replyToId);
    jsonParams.put("content", content);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/dynamic/comment/reply", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          // The same "-2" redirect as the other comment-writing calls; other codes are forwarded.
          if ("-2".equals(statusCode)) {
            LoginAndRegisterActivity.start(context);
            Activity activity = (Activity) context;
            activity.finish();
          } else {
            task.onFailed(request, statusCode, errorMsg);
          }
        }
      }, BaseResponse.class);
  }

  /**
   * 点赞动态
   *
   * @param context
   * @param dynamicId
   * @param task
   */
  public void likeDynamic(final Context context, final String dynamicId, final ResponseListener<BaseResponse> task) {
    // Unlike likeArticle, every failure including "-2" goes to the listener, and no screen is
    // opened.
    final JsonParams params = createBaseParams();
    params.put("dynamicId", dynamicId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/dynamic/like", params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查询动态评论下的回复列表
   *
   * @param context
   * @param commentId
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void fetchDynamicReplies(final Context context, final String commentId, final int pageNumber, final int pageSize, final ResponseListener<ReplyDynamicCommentResponse> task) {
    // Replies under one dynamic comment, paged with pageNumber and pageSize next to the token.
    JsonParams jsonParams = createBaseParams();
    jsonParams.put("commentId", commentId);
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/dynamic/comment/replyList", jsonParams, new BaseCallback<ReplyDynamicCommentResponse>()
      {
        @Override
        public void onSuccess(ReplyDynamicCommentResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ReplyDynamicCommentResponse.class);
  }

  /**
   * 删除动态
   *
   * @param context
   * @param dynamicId
   * @param task
   */
  public void deleteDynamic(final Context context, final String dynamicId, final ResponseListener<BaseResponse> task) {
    // Only the token and dynamicId are sent, and every failure is forwarded.
    final JsonParams params = createBaseParams();
    params.put("dynamicId", dynamicId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/dynamic/delete", params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 上传文件
   *
   * @param context
   * @param file
   * @param task
   */
  public void uploadFile(final Context context, final File file, final ResponseListener<UploadFileResponse> task) {
    // The file goes through HttpUtils.uploadHeaderImage together with the token params instead of
    // a JSON post. Here the boolean argument is false.
    JsonParams params = createBaseParams();
    HttpUtils.uploadHeaderImage(context, false, ApiUrls.getApiUrl() + "api/common/upload", params, file,
      new BaseCallback<UploadFileResponse>()
      {

        @Override
        public void onSuccess(UploadFileResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, UploadFileResponse.class);
  }

  /**
   * 发布动态
   *
   * @param context
   * @param content
   * @param pictures
   * @param task
   */
  public void publishDynamic(final Context context, final String content, final List<String> pictures, final ResponseListener<BaseResponse> task) {
    // Builds a PublishRequest instead of a JsonParams map and posts it with postJsonObject. This
    // method sets only content and pictures, so no token is put from createBaseParams.
    PublishRequest request = new PublishRequest();
    request.content = content;
    // A reference assignment: the request holds the caller's own list object.
    request.pictures = pictures;
    HttpUtils.postJsonObject(context, true, ApiUrls.getApiUrl() + "api/dynamic/publish", request,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查询推荐话题
   *
   * @param context
   * @param task
   */
  public void fetchRecommendedTopics(final Context context, final TopicListRequest request, final ResponseListener<TopicRecommnedResponse> task) {
    // The caller builds the whole TopicListRequest; this method adds nothing and posts it as it
    // is.
    HttpUtils.postJsonObject(context, true, ApiUrls.getApiUrl() + "api/topic/recommend", request,
      new BaseCallback<TopicRecommnedResponse>()
      {

        @Override
        public void onSuccess(TopicRecommnedResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, TopicRecommnedResponse.class);
  }

  /**
   * 关注好友
   *
   * @param context
   * @param id
   * @param task
   */
  public void followFriend(final Context context, final String id, final ResponseListener<AttentionFriendResponse> task) {
    // Starts from a plain JsonParams, so no token key is put, whereas unfollowFriend starts from
    // createBaseParams. The user key is id here but friendUserId in the unfollow call.
    JsonParams params = new JsonParams();
    params.put("id", id);
    HttpUtils.postJsonModelCallback(context, true, ApiUrls.getApiUrl() + "api/friend/save", params,
      new BaseCallback<AttentionFriendResponse>()
      {

        @Override
        public void onSuccess(AttentionFriendResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, AttentionFriendResponse.class);
  }

  /**
   * 取消关注好友
   *
   * @param context
   * @param friendUserId
   * @param task
   */
  public void unfollowFriend(final Context context, final String friendUserId, final ResponseListener<BaseResponse> task) {
    // The token plus friendUserId. Any failure reaches the listener.
    JsonParams params = createBaseParams();
    params.put("friendUserId", friendUserId);
    HttpUtils.postJsonModelCallback(context, true, ApiUrls.getApiUrl() + "api/friend/unfollow", params,
      new BaseCallback<BaseResponse>()
      {

        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * Fetches one topic: the int topicId goes into a plain JsonParams with no token key, and the
   * parsed TopicDetailResponse is handed to the listener.
   */
  public void fetchTopicDetail(final Context context, final int topicId, final ResponseListener<TopicDetailResponse> task) {
    JsonParams params = new JsonParams();
    params.put("topicId", topicId);
    HttpUtils.postJsonModelCallback(context, true, ApiUrls.getApiUrl() + "api/topic/detail", params,
      new BaseCallback<TopicDetailResponse>()
      {
        @Override
        public void onSuccess(TopicDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, TopicDetailResponse.class);
  }

  /**
   * 拉取学长回复的回答列表
   *
   * @param context
   * @param pageNumber
   * @param pageSize
   * @param userId
   * @param seniorUserId
   * @param answered
   * @param orderByCreateTime
   * @param asc
   * @param task
   */
  public void fetchSeniorAnswers(final Context context, final int pageNumber, final int pageSize, final int userId, final int seniorUserId, final String answered, final boolean orderByCreateTime, final boolean asc, final ResponseListener<SeniorAnswerResponse> task) {
    // Paging is always sent; the filters below are optional, and there is no token key.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);
    // 0 acts as "no filter": userId and seniorUserId are left out when 0, so an id of 0 can never
    // be queried.
    if (userId != 0) {
      jsonParams.put("userId", userId);
    }
    if (seniorUserId != 0) {
      jsonParams.put("seniorUserId", seniorUserId);
    }
    // answered is a three-way string. "true" sends true and "false" sends false; anything else,
    // null included, leaves the key out. For example "TRUE" omits it, because equals is
    // case-sensitive.
    if ("true".equals(answered)) {
      jsonParams.put("answered", true);
    } else if ("false".equals(answered)) {
      jsonParams.put("answered", false);
    }
    // Both sort options are always sent as booleans, even when false.
    jsonParams.put("orderByCreateTime", orderByCreateTime);
    jsonParams.put("asc", asc);

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/user/answer/list", jsonParams, new BaseCallback<SeniorAnswerResponse>()
      {
        @Override
        public void onSuccess(SeniorAnswerResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, SeniorAnswerResponse.class);
  }

  /**
   * 发布提问
   *
   * @param context
   * @param question
   * @param seniorUserId
   * @param task
   */
  public void publishQuestion(final Context context, final String question, final int seniorUserId, final ResponseListener<PublishAskResponse> task) {
    // The question text and seniorUserId are always sent, with no token key and no zero check on
    // the id.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("question", question);
    jsonParams.put("seniorUserId", seniorUserId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/user/answer/question", jsonParams, new BaseCallback<PublishAskResponse>()
      {
        @Override
        public void onSuccess(PublishAskResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, PublishAskResponse.class);
  }

  /**
   * 编辑回答
   *
   * @param context
   * @param answer
   * @param id
   * @param task
   */
  public void modifyAnswer(final Context context, final String answer, final int id, final ResponseListener<BaseResponse> task) {
    // The new answer text and the int id of the answer it replaces are sent together.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("answer", answer);
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/user/answer/modify", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 拉取回答详细信息
   *
   * @param context
   * @param id
   * @param task
   */
  public void fetchAnswerDetail(final Context context, final int id, final ResponseListener<SeniorAnswerDetailResponse> task) {
    // Only the int id is sent; the full answer comes back as SeniorAnswerDetailResponse.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/user/answer/detail", jsonParams, new BaseCallback<SeniorAnswerDetailResponse>()
      {
        @Override
        public void onSuccess(SeniorAnswerDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, SeniorAnswerDetailResponse.class);
  }

  /**
   * 删除回答
   *
   * @param context
   * @param id
   * @param task
   */
  public void deleteAnswer(final Context context, final int id, final ResponseListener<BaseResponse> task) {
    // Deletes by int id. deleteUnansweredAnswer below uses the same id key on a separate endpoint.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/user/answer/delete", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 获取评论列表
   *
   * @param context
   * @param answerId
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void fetchAnswerComments(final Context context, final int answerId, final int pageNumber, final int pageSize, final ResponseListener<AnswerCommentResponse> task) {
    // Comments on one answer, with answerId as an int and pageNumber and pageSize for paging.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("answerId", answerId);
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/user/answer/commentList", jsonParams, new BaseCallback<AnswerCommentResponse>()
      {
        @Override
        public void onSuccess(AnswerCommentResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, AnswerCommentResponse.class);
  }

  /**
   * 添加评论
   *
   * @param context
   * @param answerId
   * @param content
   * @param task
   */
  public void addAnswerComment(final Context context, final int answerId, final String content, final ResponseListener<BaseResponse> task) {
    // answerId is an int here but a String in likeAnswer; both are put as given. This call shares
    // the "-2" login redirect.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("answerId", answerId);
    jsonParams.put("content", content);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/user/answer/comment/add", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          if ("-2".equals(statusCode)) {
            LoginAndRegisterActivity.start(context);
            // Requires an Activity context on this branch.
            Activity activity = (Activity) context;
            activity.finish();
          } else {
            task.onFailed(request, statusCode, errorMsg);
          }
        }
      }, BaseResponse.class);
  }

  /**
   * 点赞回答
   *
   * @param context
   * @param answerId
   * @param task
   */
  public void likeAnswer(final Context context, final String answerId, final ResponseListener<BaseResponse> task) {
    // Every failure is forwarded; there is no login redirect for this call.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("answerId", answerId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/user/answer/like", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 删除未回答问题
   *
   * @param context
   * @param id
   * @param task
   */
  public void deleteUnansweredAnswer(final Context context, int id, final ResponseListener<BaseResponse> task) {
    // id is not declared final, which the compiler allows because the callback never reads it.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("id", id);
    // The path is joined exactly as written, including its leading slash, unlike most paths in
    // this class.
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "/api/user/answer/unanswer/delete", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查询回答评论下的回复列表
   *
   * @param context
   * @param commentId
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void fetchAnswerCommentReplies(final Context context, final String commentId, final int pageNumber, final int pageSize, final ResponseListener<ReplyAnswerCommentResponse> task) {
    // Replies under one answer comment, with the string commentId and pageNumber and pageSize
    // paging.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("commentId", commentId);
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/user/answer/comment/replyList", jsonParams, new BaseCallback<ReplyAnswerCommentResponse>()
      {
        @Override
        public void onSuccess(ReplyAnswerCommentResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ReplyAnswerCommentResponse.class);
  }

  /**
   * 获取个人中心考试信息接口
   *
   * @param context
   * @param task
   */
  public void fetchLastTestInfo(final Context context, final ResponseListener<TestInfoResponse> task) {
    // Token-only body, like fetchLastTestResult but posted to the info endpoint.
    JsonParams params = createBaseParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/Homepage/getLastTestInfo", params, new BaseCallback<TestInfoResponse>()
      {
        @Override
        public void onSuccess(TestInfoResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          // Only status "1" is rewritten. Unverified users get the not-yet-bound-exam-number
          // notice and verified users the marking-in-progress notice; for example "1" with
          // isVerified false gives the not-bound text. All other codes keep the server message.
          if ("1".equals(statusCode)) {
            if (!UserSession.getInstance().isVerified()) {
              errorMsg = "您还没有绑定考号";
            } else {
              errorMsg = "正在阅卷中，请稍候";
            }
          }
          // The listener is always notified, whichever branch ran.
          task.onFailed(request, statusCode, errorMsg);
        }
      }, TestInfoResponse.class);
  }

  /**
   * 获取错题中科目列表
   *
   * @param context
   * @param number
   * @param task
   */
  public void fetchMistakeSubjects(final Context context, final String number, final ResponseListener<MistakeSubjectListResponse> task) {
    // number is the only key and goes as a String; no token is put.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("number", number);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/Mistake/subject/list", jsonParams, new BaseCallback<MistakeSubjectListResponse>()
      {
        @Override
        public void onSuccess(MistakeSubjectListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MistakeSubjectListResponse.class);
  }

  /**
   * 获取错题本中的错题信息
   *
   * @param context
   * @param number
   * @param task
   */
  public void fetchMistakes(final Context context, final String number, final String subjectId, final boolean complete, final ResponseListener<MistakeListResponse> task) {
    // subjectId is a String and complete is always sent, so false is sent explicitly rather than
    // left out.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("number", number);
    jsonParams.put("subjectId", subjectId);
    jsonParams.put("complete", complete);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/Mistake/list", jsonParams, new BaseCallback<MistakeListResponse>()
      {
        @Override
        public void onSuccess(MistakeListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MistakeListResponse.class);
  }

  /**
   * 解除绑定
   *
   * @param context
   * @param bindIdType
   * @param task
   */
  public void unbindNumber(final Context context, final String bindIdType, final ResponseListener<BaseResponse> task) {
    // The caller's bindIdType is sent under the key type.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("type", bindIdType);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/Mypage/unbind", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 获取订单列表
   *
   * @param context
   * @param orderStatus
   * @param pageSize
   * @param pageNumber
   * @param task
   */
  public void fetchOrderList(final Context context, final String orderStatus, final int pageSize, final int pageNumber, final ResponseListener<OrderResponse> task) {
    // A null orderStatus leaves orderStatusCode out. Any non-null value, even an empty string, is
    // sent.
    JsonParams jsonParams = new JsonParams();
    if (orderStatus != null) {
      jsonParams.put("orderStatusCode", orderStatus);
    }
    // Paging is always present in the body.
    jsonParams.put("pageSize", pageSize);
    jsonParams.put("pageNumber", pageNumber);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/order/orderList/v1", jsonParams, new BaseCallback<OrderResponse>()
      {
        @Override
        public void onSuccess(OrderResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, OrderResponse.class);
  }

  /**
   * 取消订单
   *
   * @param context
   * @param orderNo
   * @param task
   */
  public void cancelOrder(final Context context, final String orderNo, final ResponseListener<BaseResponse> task) {
    // cancelFlag is always the constant 1; callers cannot change it through this method.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("orderNo", orderNo);
    jsonParams.put("cancelFlag", 1);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/order/cancelOrder", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查看旧版订单详情
   *
   * @param context
   * @param id
   * @param task
   */
  public void fetchOldOrderDetail(final Context context, final int id, final ResponseListener<OldOrderDetailResponse> task) {
    // Same id body as fetchOrderDetail, but posted to the path without the /v1 suffix and parsed
    // as OldOrderDetailResponse. Picking the method picks both the endpoint and the response type.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/order/orderDetail", jsonParams, new BaseCallback<OldOrderDetailResponse>()
      {
        @Override
        public void onSuccess(OldOrderDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, OldOrderDetailResponse.class);
  }

  /**
   * 查看订单详情
   *
   * @param context
   * @param id
   * @param task
   */
  public void fetchOrderDetail(final Context context, final int id, final ResponseListener<OrderDetailResponse> task) {
    // Posts to the /v1 detail endpoint and parses OrderDetailResponse.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/order/orderDetail/v1", jsonParams, new BaseCallback<OrderDetailResponse>()
      {
        @Override
        public void onSuccess(OrderDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, OrderDetailResponse.class);
  }

  /**
   * 获取产品详情
   *
   * @param context
   * @param productId
   * @param task
   */
  public void fetchProductDetail(final Context context, final int productId, final ResponseListener<ProductDetailResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // productId is sent under the key id.
    jsonParams.put("id", productId);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/product/detail", jsonParams, new BaseCallback<ProductDetailResponse>()
      {
        @Override
        public void onSuccess(ProductDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ProductDetailResponse.class);
  }

  /**
   * 绑定账号
   *
   * @param context
   * @param bindIdType
   * @param phone
   * @param code
   * @param task
   */
  public void bindAccount(final Context context, final String bindIdType, final String phone, final String code, final String wxOpenid, final String qqOpenid, final String weiboOpenid, final ResponseListener<BingAccountNumberResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // type is always sent.
    jsonParams.put("type", bindIdType);
    // Each credential is added only when TextUtils.isEmpty is false, so null and empty strings are
    // both left out. For example, a phone and code with three null openids sends only type,
    // phoneNumber and identifyingCode.
    if (!TextUtils.isEmpty(phone)) {
      jsonParams.put("phoneNumber", phone);
    }
    if (!TextUtils.isEmpty(code)) {
      jsonParams.put("identifyingCode", code);
    }
    if (!TextUtils.isEmpty(wxOpenid)) {
      jsonParams.put("wxOpenid", wxOpenid);
    }
    if (!TextUtils.isEmpty(qqOpenid)) {
      jsonParams.put("qqOpenid", qqOpenid);
    }
    if (!TextUtils.isEmpty(weiboOpenid)) {
      jsonParams.put("weiboOpenid", weiboOpenid);
    }

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/Mypage/bind", jsonParams, new BaseCallback<BingAccountNumberResponse>()
      {
        @Override
        public void onSuccess(BingAccountNumberResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BingAccountNumberResponse.class);
  }

  /**
   * 保存完善的个人信息
   *
   * @param context
   * @param provinceId
   * @param nickName
   * @param sex
   * @param score
   * @param division
   * @param task
   */
  public void updateMemberInfo(final Context context, final String provinceId, final String nickName,
                               final int sex, final String score, final Integer division, final ResponseListener<BaseResponse> task) {
    // Starts from the token params; provinceId is sent under the key regionId.
    JsonParams params = createBaseParams();
    params.put("regionId", provinceId);
    params.put("nickName", nickName);
    params.put("sex", sex);
    // score is parsed only when it is not empty. A non-numeric value such as "abc" throws
    // NumberFormatException here, before any request is made, while "600" becomes the int 600.
    if (!TextUtils.isEmpty(score)) {
      params.put("inputScore", Integer.parseInt(score));
    }
    // division is a boxed Integer so that null can mean absent; 0 is still sent.
    if (division != null) {
      params.put("inputDivision", division);
    }

    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/Member/updBasicMemberInfo", params, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查询课程章节列表
   *
   * @param context
   * @param courseId
   * @param task
   */
  public void fetchCourseChapters(final Context context, final String courseId, final ResponseListener<CourseChapterListResponse> task) {
    // courseId is a String here and no token is put. The boolean argument is false.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("courseId", courseId);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/course/chapter/list", jsonParams, new BaseCallback<CourseChapterListResponse>()
      {
        @Override
        public void onSuccess(CourseChapterListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CourseChapterListResponse.class);
  }

  /**
   * 创建学习计划
   *
   * @param context
   * @param task
   */
  public void createStudyPlan(final Context context, final ResponseListener<BaseResponse> task) {
    // An empty JsonParams: no fields and no token key.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/studyplan/create", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 预览学习计划
   *
   * @param context
   * @param task
   */
  public void fetchStudyPlanPreview(final Context context, final ResponseListener<StudyPlanPreviewResponse> task) {
    // Also an empty body; the reply is parsed as StudyPlanPreviewResponse.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/studyplan/preview", jsonParams, new BaseCallback<StudyPlanPreviewResponse>()
      {
        @Override
        public void onSuccess(StudyPlanPreviewResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyPlanPreviewResponse.class);
  }

  /**
   * 查看学习计划的某一天
   *
   * @param context
   * @param planId
   * @param day
   * @param task
   */
  public void fetchStudyPlanDetail(final Context context, final int planId, final String day, final ResponseListener<StudyPlanDetailResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // day is a string the caller has already formatted; no date parsing or checking happens here.
    jsonParams.put("day", day);
    jsonParams.put("planId", planId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/studyplan/detail", jsonParams, new BaseCallback<StudyPlanDetailResponse>()
      {
        @Override
        public void onSuccess(StudyPlanDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyPlanDetailResponse.class);
  }

  /**
   * 查看学习计划列表
   *
   * @param context
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void fetchStudyPlanList(final Context context, final int pageNumber, final int pageSize, final ResponseListener<StudyPlanListResponse> task) {
    // Despite the search path, only the two paging keys are sent.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/studyplan/search", jsonParams, new BaseCallback<StudyPlanListResponse>()
      {
        @Override
        public void onSuccess(StudyPlanListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyPlanListResponse.class);
  }

  /**
   * 查询学习计划里面的题目详情
   *
   * @param context
   * @param planQuestionId
   * @param task
   */
  public void fetchQuestionDetail(final Context context, final int planQuestionId, final ResponseListener<QuestionDetailResponse> task) {
    // Keyed by planQuestionId. fetchQrQuestionDetail, fetchTestQuestionDetail and
    // fetchAnscardQuestionDetail fetch the same response type with other keys.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("planQuestionId", planQuestionId);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/question/detail", jsonParams, new BaseCallback<QuestionDetailResponse>()
      {
        @Override
        public void onSuccess(QuestionDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, QuestionDetailResponse.class);
  }

  /**
   * 二维码扫码后的试卷题目展示接口
   *
   * @param context
   * @param paperId
   * @param questionId
   * @param timeStamp
   * @param task
   */
  public void fetchQrQuestionDetail(final Context context, final String paperId, final int questionId, final long timeStamp, final ResponseListener<QuestionDetailResponse> task) {
    // timeStamp is put as the long it was given; this method neither generates nor checks it.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("questionId", questionId);
    jsonParams.put("paperId", paperId);
    jsonParams.put("timeStamp", timeStamp);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/qrcode/question/detail", jsonParams, new BaseCallback<QuestionDetailResponse>()
      {
        @Override
        public void onSuccess(QuestionDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, QuestionDetailResponse.class);
  }

  /**
   * 完成错题练
   *
   * @param context
   * @param paperId
   * @param childId
   */
  public void finishMistake(final Context context, final String paperId, final int childId, final int planMistakeId, final int studyMinute, final ResponseListener<GraspMistakeResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // paperId and childId are always sent.
    jsonParams.put("paperId", paperId);
    jsonParams.put("childId", childId);
    // A planMistakeId of 0 leaves out both planMistakeId and studyMinute, so study time reaches
    // the server only with a nonzero plan mistake id. For example (0, 15) sends only paperId and
    // childId.
    if (planMistakeId != 0) {
      jsonParams.put("planMistakeId", planMistakeId);
      jsonParams.put("studyMinute", studyMinute);
    }
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/mistake/finish", jsonParams, new BaseCallback<GraspMistakeResponse>()
      {
        @Override
        public void onSuccess(GraspMistakeResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, GraspMistakeResponse.class);
  }

  /**
   * 完成选择题
   *
   * @param context
   * @param planQuestionId
   * @param answers
   * @param task
   */
  public void finishChoiceQuestion(final Context context, final int planQuestionId, final ArrayList<String> answers, final int studyMinute, final ArrayList<Integer> childIds, final ResponseListener<BaseResponse> task) {
    // The lists are set on a QuestionFinishChoiceRequest and posted with postJsonObject instead of
    // JsonParams. answers and childIds are assigned by reference.
    QuestionFinishChoiceRequest request = new QuestionFinishChoiceRequest();
    request.answers = answers;
    request.planQuestionId = planQuestionId;
    request.childIds = childIds;
    request.studyMinute = studyMinute;
    HttpUtils.postJsonObject(context, false, ApiUrls.getApiUrl() + "api/question/finish/choice", request,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 二维码提交答题卡扫描接口
   *
   * @param context
   * @param paperId
   * @param questionId
   * @param scores
   * @param childIds
   * @param task
   */
  public void submitQrQuestionScores(final Context context, final String paperId, final int questionId, final ArrayList<String> scores, final ArrayList<Integer> childIds, final ResponseListener<BaseResponse> task) {
    // Keyed by paperId and questionId, with no plan id and no study time, unlike
    // finishNonChoiceQuestion.
    QuestionQRCodeRequest request = new QuestionQRCodeRequest();
    request.scores = scores;
    request.paperId = paperId;
    request.questionId = questionId;
    request.childIds = childIds;
    HttpUtils.postJsonObject(context, false, ApiUrls.getApiUrl() + "api/qrcode/question/score/submit", request,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 完成非选择题
   *
   * @param context
   * @param planQuestionId
   * @param scores
   * @param task
   */
  public void finishNonChoiceQuestion(final Context context, final int planQuestionId, final ArrayList<String> scores, final int studyMinute, final ArrayList<Integer> childIds, final ResponseListener<BaseResponse> task) {
    // Same shape as finishChoiceQuestion, but it carries scores instead of answers.
    QuestionFinishNotChoiceRequest request = new QuestionFinishNotChoiceRequest();
    request.scores = scores;
    request.planQuestionId = planQuestionId;
    request.childIds = childIds;
    request.studyMinute = studyMinute;

    HttpUtils.postJsonObject(context, false, ApiUrls.getApiUrl() + "api/question/finish/notchoice", request,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 获取学习计划统计
   *
   * @param context
   * @param planId
   * @param task
   */
  public void fetchStudyPlanStat(final Context context, final int planId, final ResponseListener<StudyplanStatResponse> task) {
    // Only the int planId is sent; the boolean argument is false.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("planId", planId);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/studyplan/stat", jsonParams, new BaseCallback<StudyplanStatResponse>()
      {
        @Override
        public void onSuccess(StudyplanStatResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyplanStatResponse.class);
  }

  /**
   * 完成课程
   *
   * @param context
   * @param planCourseId
   * @param task
   */
  public void finishCourse(final Context context, final int planCourseId, final int studyMinute, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // studyMinute is always sent, 0 included.
    jsonParams.put("planCourseId", planCourseId);
    jsonParams.put("studyMinute", studyMinute);

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/course/finish", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 移除学习计划
   *
   * @param context
   * @param planId
   * @param task
   */
  public void removeStudyPlan(final Context context, final int planId, final ResponseListener<BaseResponse> task) {
    // Only planId; the listener gets a plain BaseResponse.
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("planId", planId);

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/studyplan/remove", jsonParams, new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查询推荐院校
   *
   * @param context
   * @param task
   */
  public void fetchRecommendedColleges(final Context context, final ResponseListener<RecommendedCollegeResponse> task) {
    // An empty body with no token key.
    JsonParams jsonParams = new JsonParams();

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/College/list/recommended", jsonParams, new BaseCallback<RecommendedCollegeResponse>()
      {
        @Override
        public void onSuccess(RecommendedCollegeResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, RecommendedCollegeResponse.class);
  }

  /**
   * 从服务器拉取分析报告
   *
   * @param context
   * @param task
   */
  public void fetchScoreReport(final Context context, final ResponseListener<ScoreReportResponse> task) {
    // Token-only body; here the boolean argument is true.
    JsonParams jsonParams = createBaseParams();
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/score/report", jsonParams, new BaseCallback<ScoreReportResponse>()
      {
        @Override
        public void onSuccess(ScoreReportResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ScoreReportResponse.class);
  }

  /**
   * 查询成绩排名
   *
   * @param context
   * @param task
   */
  public void fetchScoreRank(final Context context, final String url, final ScoreRankRequest request, final ResponseListener<ScoreRankResponse> task) {
    // Both the path and the ScoreRankRequest come from the caller. The same request type feeds
    // fetchScoreRankTotalCount and fetchRankDistribution, which differ only in the response class
    // they parse.
    HttpUtils.postJsonObject(context, true,
      ApiUrls.getApiUrl() + url, request, new BaseCallback<ScoreRankResponse>()
      {
        @Override
        public void onSuccess(ScoreRankResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ScoreRankResponse.class);
  }

  /**
   * 查询总排名人数
   *
   * @param context
   * @param task
   */
  public void fetchScoreRankTotalCount(final Context context, final String url, final ScoreRankRequest request, final ResponseListener<ScoreRankTotalCountResponse> task) {
    // Same caller-chosen path and request as fetchScoreRank, but parsed as
    // ScoreRankTotalCountResponse.
    HttpUtils.postJsonObject(context, true,
      ApiUrls.getApiUrl() + url, request, new BaseCallback<ScoreRankTotalCountResponse>()
      {
        @Override
        public void onSuccess(ScoreRankTotalCountResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ScoreRankTotalCountResponse.class);
  }

  /**
   * 查询成绩排名详情
   *
   * @param context
   */
  public void fetchRankDistribution(final Context context, final String url, final ScoreRankRequest request, final ResponseListener<RankDistributionResponse> task) {
    // Same pattern again, parsed as RankDistributionResponse.
    HttpUtils.postJsonObject(context, true,
      ApiUrls.getApiUrl() + url, request, new BaseCallback<RankDistributionResponse>()
      {
        @Override
        public void onSuccess(RankDistributionResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, RankDistributionResponse.class);
  }

  /**
   * 查询通过名次来查询总分排名
   *
   * @param context
   * @param params
   * @param task
   */
  public void searchTestTotalPlace(Context context, JsonParams params, final ResponseListener<ScoreRankResponse> task) {
    // The caller builds the JsonParams, so whether a token key is present depends on how that map
    // was made.
    HttpUtils.postJsonModelCallback(context, true, ApiUrls.getApiUrl() + "api/Homepage/searchTestTotalPlace",
      params, new BaseCallback<ScoreRankResponse>()
      {
        @Override
        public void onSuccess(ScoreRankResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ScoreRankResponse.class);
  }

  /**
   * 拉取考试科目
   *
   * @param context
   * @param task
   */
  public void fetchTestSubjects(final Context context, final ResponseListener<TestBackSubjectResponse> task) {
    // Token-only body.
    JsonParams jsonParams = createBaseParams();
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/test/subject/list", jsonParams, new BaseCallback<TestBackSubjectResponse>()
      {
        @Override
        public void onSuccess(TestBackSubjectResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, TestBackSubjectResponse.class);
  }

  /**
   * 拉取卷面分析所需要的科目情况计算的数据
   */
  public void fetchTestReviewScores(final Context context, final int subjectId, final ResponseListener<TestReviewScoresResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the int subjectId, with no token key.
    jsonParams.put("subjectId", subjectId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/test/subject/questiontype/score", jsonParams, new BaseCallback<TestReviewScoresResponse>()
      {
        @Override
        public void onSuccess(TestReviewScoresResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, TestReviewScoresResponse.class);
  }

  /**
   * 拉取答题卡
   */
  public void fetchAnswerCards(final Context context, final int subjectId, final ResponseListener<AnswerCardResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Answer cards for one subject, keyed by the int subjectId.
    jsonParams.put("subjectId", subjectId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/test/subject/anscard/list", jsonParams, new BaseCallback<AnswerCardResponse>()
      {
        @Override
        public void onSuccess(AnswerCardResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, AnswerCardResponse.class);
  }

  /**
   * 拉取试题详情
   */
  public void fetchTestQuestionDetail(final Context context, final int questionId, final ResponseListener<QuestionDetailResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // A test question by its int questionId, parsed as the shared QuestionDetailResponse.
    jsonParams.put("questionId", questionId);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/test/question/detail", jsonParams, new BaseCallback<QuestionDetailResponse>()
      {
        @Override
        public void onSuccess(QuestionDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, QuestionDetailResponse.class);
  }

  /**
   * Pages the review questions of one subject: subjectId, pageNumber and pageSize go into a plain
   * JsonParams, and the QuestionReviewListResponse is forwarded.
   */
  public void fetchTestQuestionList(final Context context, final int subjectId, final int pageNumber, final int pageSize, final ResponseListener<QuestionReviewListResponse> task) {
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("subjectId", subjectId);
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, true,
      ApiUrls.getApiUrl() + "api/test/question/list", jsonParams, new BaseCallback<QuestionReviewListResponse>()
      {
        @Override
        public void onSuccess(QuestionReviewListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, QuestionReviewListResponse.class);
  }

  /**
   * 拉取大学列表
   *
   * @param context
   * @param collegeName
   * @param provinceId
   * @param majorId
   * @param nature
   * @param specialAttributeId
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void fetchCollegeList(final Context context, final String collegeName, final int provinceId, final int majorId
    , final String nature, final int specialAttributeId, final int pageNumber, final int pageSize, final ResponseListener<CollegeListResponse> task) {
    // Each filter is added only when it differs from its no-filter value; paging is always sent.
    JsonParams params = new JsonParams();
    // A null or empty name leaves collegeName out.
    if (!TextUtils.isEmpty(collegeName)) {
      params.put("collegeName", collegeName);
    }
    // For provinceId, majorId and specialAttributeId, 0 is the no-filter value.
    if (provinceId != 0) {
      params.put("provinceId", provinceId);
    }
    if (majorId != 0) {
      params.put("majorId", majorId);
    }
    // This if has no braces, so only the single put that follows depends on it.
    if (specialAttributeId != 0)
      params.put("specialAttributeId", specialAttributeId);
    // nature is dropped when it equals either literal label, 类别 or 全部. Any other value, null
    // included, is sent as collegeNature; for example 全部 leaves it out, and any other label goes
    // through.
    if (!"类别".equals(nature) && !"全部".equals(nature)) {
      params.put("collegeNature", nature);
    }

    params.put("pageNumber", pageNumber);
    params.put("pageSize", pageSize);

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/College/list", params, new BaseCallback<CollegeListResponse>()
      {
        @Override
        public void onSuccess(CollegeListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeListResponse.class);
  }

  /**
   * 搜索大学
   *
   * @param context
   * @param collegeName
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void searchCollegesByName(final Context context, final String collegeName, final int pageNumber, final int pageSize, final ResponseListener<CollegeListResponse> task) {
    // Same endpoint as fetchCollegeList and fetchCollegesByTag, but collegeName is always sent,
    // even when empty.
    JsonParams params = new JsonParams();
    params.put("collegeName", collegeName);
    params.put("pageNumber", pageNumber);
    params.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/College/list", params, new BaseCallback<CollegeListResponse>()
      {
        @Override
        public void onSuccess(CollegeListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeListResponse.class);
  }

  /**
   * 拉取高校性质
   *
   * @param context
   * @param task
   */
  public void fetchCollegeNatures(final Context context, final ResponseListener<CollegeNatureResponse> task) {
    // An empty body; the reply is parsed as CollegeNatureResponse.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/College/nature/list", jsonParams, new BaseCallback<CollegeNatureResponse>()
      {
        @Override
        public void onSuccess(CollegeNatureResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeNatureResponse.class);
  }

  /**
   * 拉取大学特殊属性
   *
   * @param context
   * @param task
   */
  public void fetchCollegeSpecialAttributes(final Context context, final ResponseListener<CollegeSpecialAttributeResponse> task) {
    // An empty body; the reply is parsed as CollegeSpecialAttributeResponse.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/College/specialAttribute/list", jsonParams, new BaseCallback<CollegeSpecialAttributeResponse>()
      {
        @Override
        public void onSuccess(CollegeSpecialAttributeResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeSpecialAttributeResponse.class);
  }

  /**
   * 大学详情
   *
   * @param context
   * @param id
   * @param majorId
   * @param task
   */
  public void fetchCollegeDetail(final Context context, final int id, final int majorId, final ResponseListener<CollegeDetailResponse> task) {
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("id", id);
    // Here the no-major value is -1, not 0 as in fetchCollegeList, so a majorId of 0 is sent as a
    // real value.
    if (majorId != -1) {
      jsonParams.put("majorId", majorId);
    }
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/College/detail", jsonParams, new BaseCallback<CollegeDetailResponse>()
      {
        @Override
        public void onSuccess(CollegeDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeDetailResponse.class);
  }

  /**
   * 拉取学校录取概况
   *
   * @param context
   * @param id      学校ID
   * @param task
   */
  public void fetchCollegeEnrollList(final Context context, final int id, final ResponseListener<CollegeEnrollListResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the int college id.
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/College/enroll/list", jsonParams, new BaseCallback<CollegeEnrollListResponse>()
      {
        @Override
        public void onSuccess(CollegeEnrollListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeEnrollListResponse.class);
  }

  /**
   * 拉取学校录取专业列表
   *
   * @param context
   * @param year
   * @param disciplineTypeId
   * @param batchId
   * @param task
   */
  public void fetchCollegeMajorEnrollList(final Context context, final String year, final int disciplineTypeId, final int batchId, final int collegeId, final ResponseListener<CollegeMajorEnrollListResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // All four filters are always sent: year as a String, the three ids as ints.
    jsonParams.put("year", year);
    jsonParams.put("disciplineTypeId", disciplineTypeId);
    jsonParams.put("batchId", batchId);
    jsonParams.put("collegeId", collegeId);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/College/major/enroll/list", jsonParams, new BaseCallback<CollegeMajorEnrollListResponse>()
      {
        @Override
        public void onSuccess(CollegeMajorEnrollListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeMajorEnrollListResponse.class);
  }

  /**
   * 大学就业信息
   *
   * @param context
   * @param id
   * @param task
   */
  public void fetchCollegeEmploymentInfo(final Context context, final int id, final ResponseListener<CollegeEmploymentInfoResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the int college id, parsed as CollegeEmploymentInfoResponse.
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/College/employment/info", jsonParams, new BaseCallback<CollegeEmploymentInfoResponse>()
      {
        @Override
        public void onSuccess(CollegeEmploymentInfoResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeEmploymentInfoResponse.class);
  }

  /**
   * 输入推广码后拉取优惠信息
   *
   * @param context
   * @param code
   * @param productId
   * @param task
   */
  public void fetchPromotionCodeInfo(final Context context, final String code, final int productId, final ResponseListener<PromotionCodeResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // The code string and the int productId are both sent as given.
    jsonParams.put("code", code);
    jsonParams.put("productId", productId);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/order/promotionCode/info", jsonParams, new BaseCallback<PromotionCodeResponse>()
      {
        @Override
        public void onSuccess(PromotionCodeResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, PromotionCodeResponse.class);
  }

  /**
   * 拉取用户绑定的号
   *
   * @param context
   * @param task
   */
  public void fetchBindingNumbers(final Context context, final ResponseListener<BindNumberResponse> task) {
    // An empty body; the boolean argument is false.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/Number/getBindingList/new", jsonParams, new BaseCallback<BindNumberResponse>()
      {
        @Override
        public void onSuccess(BindNumberResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BindNumberResponse.class);
  }

  /**
   * 修改分析推荐报告配置数据
   *
   * @param context
   * @param score
   * @param provinceId
   * @param division
   * @param task
   */
  public void modifyExtensionInfo(final Context context, final int score, final String provinceId, final String division, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // score is an int here, while provinceId and division are Strings. updateMemberInfo uses the
    // opposite types, with a String score and an Integer division. All three are always sent.
    jsonParams.put("inputScore", score);
    jsonParams.put("inputProvinceId", provinceId);
    jsonParams.put("inputDivision", division);
    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/Member/extensionInfo/modify"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查询分析预测分配的配置信息
   *
   * @param context
   * @param task
   */
  public void fetchExtensionInfo(final Context context, final ResponseListener<ExtensionInfoResponse> task) {
    // An empty body posted through buildUrl.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/Member/extensionInfo/search"), jsonParams,

      new BaseCallback<ExtensionInfoResponse>()
      {
        @Override
        public void onSuccess(ExtensionInfoResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ExtensionInfoResponse.class);
  }

  /**
   * 查询通过分值预测相关推荐大学院校
   *
   * @param context
   * @param task
   */
  public void fetchCollegesByScore(final Context context, final int pageNumber, final int pageSize, final ResponseListener<MajorRecommendedCollegeResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the paging keys are sent.
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);

    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/College/recommended/byscore"), jsonParams,
      new BaseCallback<MajorRecommendedCollegeResponse>()
      {
        @Override
        public void onSuccess(MajorRecommendedCollegeResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MajorRecommendedCollegeResponse.class);
  }

  /**
   * 拉取视频的播放地址
   *
   * @param context
   * @param course_id
   * @param task
   */
  public void fetchVideoUrls(final Context context, final String course_id, final ResponseListener<VideoUrlResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // course_id is sent under the key courseId.
    jsonParams.put("courseId", course_id);
    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/course/videoList"), jsonParams,
      new BaseCallback<VideoUrlResponse>()
      {
        @Override
        public void onSuccess(VideoUrlResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, VideoUrlResponse.class);
  }

  /**
   * 查询课程信息
   *
   * @param context
   * @param course_id
   * @param task
   */
  public void fetchClassDetail(final Context context, final String course_id, final ResponseListener<ClassDetailResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Same key and value type as fetchVideoUrls, posted to the course info path.
    jsonParams.put("courseId", course_id);
    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/course/getCourse"), jsonParams,
      new BaseCallback<ClassDetailResponse>()
      {
        @Override
        public void onSuccess(ClassDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, ClassDetailResponse.class);
  }

  /**
   * 获取优惠券列表
   *
   * @param context
   * @param status
   * @param task
   */
  public void fetchCouponList(final Context context, final String status, final ResponseListener<CouponResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // status is put as given, with no token key.
    jsonParams.put("status", status);
    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/couponRecord/getList/v2"), jsonParams,
      new BaseCallback<CouponResponse>()
      {
        @Override
        public void onSuccess(CouponResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CouponResponse.class);
  }

  /**
   * 传入依赖的商品ID，查询是否有可使用的优惠券
   *
   * @param context
   * @param depProductId
   * @param task
   */
  public void fetchAvailableProductCoupons(final Context context, final String depProductId, final ResponseListener<CouponResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // The dependent product id goes under productId. fetchAvailableCoupons uses the same key on
    // the available/list/v2 path, with the boolean argument true instead of false.
    jsonParams.put("productId", depProductId);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/couponRecord/available/getProductCoupon"), jsonParams,
      new BaseCallback<CouponResponse>()
      {
        @Override
        public void onSuccess(CouponResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CouponResponse.class);
  }

  /**
   * 领取商品优惠券
   *
   * @param context
   * @param productId
   * @param couponId
   * @param task
   */
  public void receiveProductCoupon(final Context context, final String productId, final String couponId, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Both ids are Strings, sent as given.
    jsonParams.put("productId", productId);
    jsonParams.put("couponId", couponId);
    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/couponRecord/receiveProductCoupon"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 获得今日任务
   *
   * @param context
   * @param day
   * @param task
   */
  public void fetchTodayAims(final Context context, final String day, final ResponseListener<TodayAimsResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // day is put as a string the caller formatted.
    jsonParams.put("day", day);
    // This path also starts with a slash and is joined as written.
    HttpUtils.postJsonModelCallback(context, false, buildUrl("/api/studyplan/today/aim/v2"), jsonParams,
      new BaseCallback<TodayAimsResponse>()
      {
        @Override
        public void onSuccess(TodayAimsResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, TodayAimsResponse.class);
  }

  /**
   * 模板学习计划搜索
   *
   * @param context
   * @param division
   * @param task
   */
  public void fetchStudyPlanTemplates(final Context context, final int division, final ResponseListener<StudyplanTemplateListResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // division is an int here.
    jsonParams.put("division", division);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/studyplan/template/search"), jsonParams,
      new BaseCallback<StudyplanTemplateListResponse>()
      {
        @Override
        public void onSuccess(StudyplanTemplateListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyplanTemplateListResponse.class);
  }

  /**
   * 模板学习计划统计
   *
   * @param context
   * @param templateId
   * @param task
   */
  public void fetchTemplateStudyPlanStat(final Context context, final int templateId, final ResponseListener<TemplateStudyplanStatResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the int templateId.
    jsonParams.put("templateId", templateId);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/studyplan/template/stat"), jsonParams,
      new BaseCallback<TemplateStudyplanStatResponse>()
      {
        @Override
        public void onSuccess(TemplateStudyplanStatResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, TemplateStudyplanStatResponse.class);
  }

  /**
   * 根据模板创建学习计划
   *
   * @param context
   * @param templateId
   * @param task
   */
  public void createStudyPlanFromTemplate(final Context context, final int templateId, final ResponseListener<studyplanTemplateCreateResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Same templateId body as the stat call, but posted to the create path and parsed as
    // studyplanTemplateCreateResponse.
    jsonParams.put("templateId", templateId);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/studyplan/template/create"), jsonParams,
      new BaseCallback<studyplanTemplateCreateResponse>()
      {
        @Override
        public void onSuccess(studyplanTemplateCreateResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, studyplanTemplateCreateResponse.class);
  }

  /**
   * 某一天做题统计情况
   *
   * @param context
   * @param day
   * @param task
   */
  public void fetchStudyPlanDayStat(final Context context, final String day, final ResponseListener<StudyplanDayStatResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the day string.
    jsonParams.put("day", day);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/studyplan/day/stat"), jsonParams,
      new BaseCallback<StudyplanDayStatResponse>()
      {
        @Override
        public void onSuccess(StudyplanDayStatResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyplanDayStatResponse.class);
  }

  /**
   * 获取依赖商品可以使用的优惠券
   *
   * @param context
   * @param depProductId
   * @param task
   */
  public void fetchAvailableCoupons(final Context context, final String depProductId, final ResponseListener<CouponResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // productId, with the boolean argument true.
    jsonParams.put("productId", depProductId);
    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/couponRecord/available/list/v2"), jsonParams,
      new BaseCallback<CouponResponse>()
      {
        @Override
        public void onSuccess(CouponResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CouponResponse.class);
  }

  /**
   * 获取热门计划模板列表
   *
   * @param context
   * @param task
   */
  public void fetchPopularStudyPlanTemplates(final Context context, final ResponseListener<StudyplanTemplatePopularResponse> task) {
    // An empty body.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/studyplan/template/popular"), jsonParams,
      new BaseCallback<StudyplanTemplatePopularResponse>()
      {
        @Override
        public void onSuccess(StudyplanTemplatePopularResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyplanTemplatePopularResponse.class);
  }

  /**
   * 拉取验证码
   *
   * @param context
   * @param task
   */
  public void fetchIdentifyingCode(final Context context, final ResponseListener<BaseResponse> task) {
    // An empty body. The listener gets a plain BaseResponse and nothing else is stored here.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/Number/getIdentifying"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 绑定号码
   *
   * @param context
   * @param number
   * @param identifying
   * @param task
   */
  public void bindNumberV1(final Context context, final String number, final int identifying, final ResponseListener<BingNumberV1Response> task) {
    JsonParams jsonParams = new JsonParams();
    // number is a String, while identifying is an int.
    jsonParams.put("number", number);
    jsonParams.put("identifying", identifying);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/Number/binding1"), jsonParams,
      new BaseCallback<BingNumberV1Response>()
      {
        @Override
        public void onSuccess(BingNumberV1Response response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BingNumberV1Response.class);
  }

  /**
   * 绑定学校号
   *
   * @param context
   * @param schoolNumber
   * @param identifying
   * @param task
   */
  public void bindSchoolNumber(final Context context, final int shoolId, final String schoolNumber, final int identifying, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // The parameter shoolId is sent under the key schoolId; schoolNumber is a String and
    // identifying an int.
    jsonParams.put("schoolId", shoolId);
    jsonParams.put("schoolNumber", schoolNumber);
    jsonParams.put("identifying", identifying);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/Number/schoolNumber/binding"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 点击播放课程视频
   *
   * @param context
   * @param courseId
   * @param task
   */
  public void playCourseVideo(final Context context, final String courseId, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // courseId is a String here, but an int in finishPlayVideo.
    jsonParams.put("courseId", courseId);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/course/playVideo"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 逐日完成情况
   *
   * @param context
   * @param planId
   * @param day
   * @param task
   */
  public void fetchEverydayFinishStat(final Context context, final int planId, final String day, final ResponseListener<StudyplanEverydayFinishStatResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // planId and day are always sent together.
    jsonParams.put("planId", planId);
    jsonParams.put("day", day);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/studyplan/everyday/finish/stat"), jsonParams,
      new BaseCallback<StudyplanEverydayFinishStatResponse>()
      {
        @Override
        public void onSuccess(StudyplanEverydayFinishStatResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyplanEverydayFinishStatResponse.class);
  }

  /**
   * 完成视频播放
   *
   * @param context
   * @param courseId
   * @param task
   */
  public void finishPlayVideo(final Context context, final int courseId, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // courseId is an int here, while playCourseVideo takes a String.
    jsonParams.put("courseId", courseId);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/course/playVideo/finish"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 检查模板学习计划状态
   *
   * @param context
   * @param templateId
   * @param task
   */
  public void fetchStudyPlanStatus(final Context context, final int templateId, final ResponseListener<StudyplanStatusResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Keyed by templateId even though the path has no template segment.
    jsonParams.put("templateId", templateId);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/studyplan/status"), jsonParams,
      new BaseCallback<StudyplanStatusResponse>()
      {
        @Override
        public void onSuccess(StudyplanStatusResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyplanStatusResponse.class);
  }

  /**
   * 获取学习计划知识点情况
   *
   * @param context
   * @param planId
   * @param task
   */
  public void fetchStudyPlanKpRate(final Context context, final int planId, final ResponseListener<StudyplanKprateResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only planId.
    jsonParams.put("planId", planId);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/studyplan/kprate/get"), jsonParams,
      new BaseCallback<StudyplanKprateResponse>()
      {
        @Override
        public void onSuccess(StudyplanKprateResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyplanKprateResponse.class);
  }

  /**
   * 获取默认地址
   *
   * @param context
   * @param task
   */
  public void fetchDefaultAddress(final Context context, final ResponseListener<AddressDefaultResponse> task) {
    // An empty body; the reply is parsed as AddressDefaultResponse.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/user/receiving/address/default"), jsonParams,
      new BaseCallback<AddressDefaultResponse>()
      {
        @Override
        public void onSuccess(AddressDefaultResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, AddressDefaultResponse.class);
  }

  /**
   * 获取所有地址列表
   *
   * @param context
   * @param task
   */
  public void fetchAddressList(final Context context, final ResponseListener<AddressListResponse> task) {
    // An empty body listing every address.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/user/receiving/address/list"), jsonParams,
      new BaseCallback<AddressListResponse>()
      {
        @Override
        public void onSuccess(AddressListResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, AddressListResponse.class);
  }

  /**
   * 获取地址详情
   *
   * @param context
   * @param id
   * @param task
   */
  public void fetchAddressDetail(final Context context, final int id, final ResponseListener<AddressDetailResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the int id.
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/user/receiving/address/detail"), jsonParams,
      new BaseCallback<AddressDetailResponse>()
      {
        @Override
        public void onSuccess(AddressDetailResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, AddressDetailResponse.class);
  }

  /**
   * 添加地址
   *
   * @param context
   * @param name
   * @param phone
   * @param address
   * @param regionId
   * @param defaultFlag
   * @param task
   */
  public void addAddress(final Context context, final String name, final String phone, final String address, final int regionId, final boolean defaultFlag, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // All five fields are always sent; defaultFlag goes as a boolean.
    jsonParams.put("name", name);
    jsonParams.put("phone", phone);
    jsonParams.put("address", address);
    jsonParams.put("regionId", regionId);
    jsonParams.put("defaultFlag", defaultFlag);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/user/receiving/address/add"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 修改地址
   *
   * @param context
   * @param id
   * @param name
   * @param phone
   * @param address
   * @param regionId
   * @param defaultFlag
   * @param task
   */
  public void modifyAddress(final Context context, final int id, final String name, final String phone, final String address, final int regionId, final boolean defaultFlag, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Same fields as addAddress plus the id of the address being changed.
    jsonParams.put("id", id);
    jsonParams.put("name", name);
    jsonParams.put("phone", phone);
    jsonParams.put("address", address);
    jsonParams.put("regionId", regionId);
    jsonParams.put("defaultFlag", defaultFlag);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/user/receiving/address/modify"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 删除地址
   *
   * @param context
   * @param id
   * @param task
   */
  public void deleteAddress(final Context context, final int id, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the int id.
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/user/receiving/address/delete"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 确认收货
   *
   * @param context
   * @param id
   * @param task
   */
  public void finishReceiving(final Context context, final int id, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the int id, posted to the order receiving path.
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/order/receiving/finish"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 添加一次点击量
   *
   * @param context
   * @param togetherId
   * @param togetherType
   * @param task
   */
  public void addClickCount(final Context context, final int togetherType, final int togetherId, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // The argument order is togetherType first, then togetherId; both are put as ints.
    jsonParams.put("togetherType", togetherType);
    jsonParams.put("togetherId", togetherId);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/dynamic/clickcount/add"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查询当前学习数据统计情况
   *
   * @param context
   * @param task
   */
  public void fetchStudyData(final Context context, final ResponseListener<StudyDataResponse> task) {
    // An empty body.
    JsonParams jsonParams = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/user/studydata"), jsonParams,
      new BaseCallback<StudyDataResponse>()
      {
        @Override
        public void onSuccess(StudyDataResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyDataResponse.class);
  }

  /**
   * 上报打开APP
   *
   * @param context
   */
  public void reportAppOpen(final Context context, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // An empty body; the listener is still notified of both outcomes.
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/app/open"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 记录课程学习情况，包括视频ID和学习时长
   *
   * @param context
   * @param courseId
   * @param videoId
   */
  public void recordCourseStudy(final Context context, final int courseId, final int videoId, final int studyMinute, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // All three ints are always sent, studyMinute 0 included.
    jsonParams.put("courseId", courseId);
    jsonParams.put("videoId", videoId);
    jsonParams.put("studyMinute", studyMinute);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/course/study/record"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查看本省份总分分段信息
   *
   * @param context
   * @param task
   */
  public void fetchTotalScoreSection(final Context context, final ResponseListener<TotalScoreSectionResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // An empty body.
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/province/total/score/section/report"), jsonParams,
      new BaseCallback<TotalScoreSectionResponse>()
      {
        @Override
        public void onSuccess(TotalScoreSectionResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, TotalScoreSectionResponse.class);
  }

  /**
   * 添加院校录取动态
   *
   * @param context
   * @param id
   * @param task
   */
  public void addEnrollDynamic(final Context context, final int id, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the int id.
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/College/enroll/dynamic/add"), jsonParams,
      new BaseCallback<BaseResponse>()
      {
        @Override
        public void onSuccess(BaseResponse response)
        {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg)
        {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  private String buildUrl(String url) {
    // Plain concatenation with no slash handling, so a path with a leading slash keeps it. This
    // gives the same result as writing ApiUrls.getApiUrl() + path directly.
    return ApiUrls.getApiUrl() + url;
  }

  private JsonParams createBaseParams() {
    // A new map on each call, with the token as its first key; callers then add their own keys to
    // it.
    JsonParams params = new JsonParams();
    params.put("token", getUserToken2());
    return params;
  }

  /**
   * 获取tag
   *
   * @param context
   * @param task
   */
  public void fetchCollegeTags(final Context context, final ResponseListener<CollegeFilterTagsResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // An empty body.
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/College/tag/list"), jsonParams,
      new BaseCallback<CollegeFilterTagsResponse>() {
        @Override
        public void onSuccess(CollegeFilterTagsResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      },
      CollegeFilterTagsResponse.class);
  }

  /**
   * 通过tag找院校
   *
   * @param context
   * @param tagId
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void fetchCollegesByTag(final Context context, final String tagId, final int pageNumber, final int pageSize, final ResponseListener<CollegeListResponse> task) {
    JsonParams params = new JsonParams();
    // tagId is a String, sent with paging to the shared college list path.
    params.put("tagId", tagId);
    params.put("pageNumber", pageNumber);
    params.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, false,
      buildUrl("api/College/list"), params, new BaseCallback<CollegeListResponse>() {
        @Override
        public void onSuccess(CollegeListResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeListResponse.class);
  }

  /**
   * 拉取专业目录
   *
   * @param context
   * @param task
   */
  public void fetchMajorCatalog(final Context context, final ResponseListener<MajorCatalogListResponse> task) {
    // An empty body, with the path joined directly rather than through buildUrl.
    JsonParams params = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/major/catalog/list", params, new BaseCallback<MajorCatalogListResponse>() {
        @Override
        public void onSuccess(MajorCatalogListResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MajorCatalogListResponse.class);
  }

  /**
   * 获取专业标签列表
   *
   * @param context
   * @param task
   */
  public void fetchMajorTags(final Context context, final ResponseListener<MajorTagListResponse> task) {
    // An empty body.
    JsonParams params = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/major/tag/list", params, new BaseCallback<MajorTagListResponse>() {
        @Override
        public void onSuccess(MajorTagListResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MajorTagListResponse.class);
  }

  /**
   * 获取专业详情
   *
   * @param context
   * @param task
   */
  public void fetchMajorBasicInfo(final Context context, final int id, final ResponseListener<MajorBasicInfoResponse> task) {
    JsonParams params = new JsonParams();
    // Only the int id.
    params.put("id", id);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/major/basicinfo", params, new BaseCallback<MajorBasicInfoResponse>() {
        @Override
        public void onSuccess(MajorBasicInfoResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MajorBasicInfoResponse.class);
  }

  /**
   * 专业就业详情
   *
   * @param context
   * @param id
   * @param task
   */
  public void fetchMajorEmployment(final Context context, final int id, final ResponseListener<MajorEmploymentResponse> task) {
    JsonParams params = new JsonParams();
    // Same id key as fetchMajorBasicInfo, on the employment path.
    params.put("id", id);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/major/employment", params, new BaseCallback<MajorEmploymentResponse>() {
        @Override
        public void onSuccess(MajorEmploymentResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MajorEmploymentResponse.class);
  }

  /**
   * 大学热点图接口
   *
   * @param context
   * @param segment
   * @param task
   */
  public void fetchCollegeHotspotMap(final Context context, final int segment, final ResponseListener<CollegeHotpotMapResponse> task) {
    JsonParams params = new JsonParams();
    // The segment argument is sent under the key scoreSegment.
    params.put("scoreSegment", segment);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/college/hotspot/map", params, new BaseCallback<CollegeHotpotMapResponse>() {
        @Override
        public void onSuccess(CollegeHotpotMapResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeHotpotMapResponse.class);
  }

  /**
   * 大学热点专业接口
   *
   * @param context
   * @param segment
   * @param task
   */
  public void fetchCollegeHotspotMajors(final Context context, final int segment, final ResponseListener<CollegeHotpotMajorListResponse> task) {
    JsonParams params = new JsonParams();
    // Same scoreSegment body as fetchCollegeHotspotMap, parsed as CollegeHotpotMajorListResponse.
    params.put("scoreSegment", segment);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/college/hotspot/majorlist", params, new BaseCallback<CollegeHotpotMajorListResponse>() {
        @Override
        public void onSuccess(CollegeHotpotMajorListResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CollegeHotpotMajorListResponse.class);
  }

  /**
   * 获取定制学习计划商品列表
   *
   * @param context
   * @param task
   */
  public void fetchCustomizedStudyPlanProducts(final Context context, final ResponseListener<CustomizedStudyPlanProductListResponse> task) {
    // An empty body.
    JsonParams params = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/paperresource/customization/list", params, new BaseCallback<CustomizedStudyPlanProductListResponse>() {
        @Override
        public void onSuccess(CustomizedStudyPlanProductListResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CustomizedStudyPlanProductListResponse.class);
  }

  /**
   * 激活就业数据
   *
   * @param context
   * @param activeCode
   * @param task
   */
  public void activateEmploymentData(final Context context, final String activeCode, final ResponseListener<BaseResponse> task) {
    JsonParams params = new JsonParams();
    // activeCode is sent under the key code.
    params.put("code", activeCode);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/employment/data/activate", params, new BaseCallback<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 获取入口信息
   *
   * @param context
   * @param task
   */
  public void fetchYzyEntry(final Context context, final ResponseListener<YzyEntryResponse> task) {
    // An empty body, parsed as YzyEntryResponse.
    JsonParams params = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/yzy/entry", params, new BaseCallback<YzyEntryResponse>() {
        @Override
        public void onSuccess(YzyEntryResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, YzyEntryResponse.class);
  }

  /**
   * 获取全部就业数据信息
   *
   * @param context
   * @param task
   */
  public void fetchAllEmploymentDataInfo(final Context context, final ResponseListener<AllEmploymentDataInfoResponse> task) {
    // An empty body.
    JsonParams params = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/product/all/employment/data/info", params, new BaseCallback<AllEmploymentDataInfoResponse>() {
        @Override
        public void onSuccess(AllEmploymentDataInfoResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, AllEmploymentDataInfoResponse.class);
  }

  /**
   * 查询用户目标大学推荐课程
   */
  public void fetchTargetRecommendedCourses(final Context context, final ResponseListener<RecommendCourseResponse> task) {
    // An empty body.
    JsonParams params = new JsonParams();
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/course/recommended/to/target",
      params,
      new BaseCallback<RecommendCourseResponse>() {

        @Override
        public void onSuccess(RecommendCourseResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, RecommendCourseResponse.class);
  }

  /**
   * 按目标大学查询课程列表
   *
   * @param context
   * @param task
   */
  public void fetchCoursesForTarget(final Context context, final String orderBy, final boolean asc, final int pageNumber,
                                    final int pageSize, final ResponseListener<CourseResponse> task) {
    JsonParams params = new JsonParams();
    // orderBy and asc are always sent with the paging keys; orderBy is put even if null.
    params.put("orderBy", orderBy);
    params.put("asc", asc);
    params.put("pageNumber", pageNumber);
    params.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/course/for/target/list",
      params,
      new BaseCallback<CourseResponse>() {

        @Override
        public void onSuccess(CourseResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CourseResponse.class);
  }

  /**
   * 获取学习计划（课程包）商品列表
   *
   * @param context
   * @param typeId     学习计划商品分类ID
   * @param templateId 模板学习计划ID
   * @param task
   */
  public void fetchStudyPlanProductInfo(final Context context, final int typeId, final int templateId, final ResponseListener<StudyPlanProductInfoResponse> task) {
    JsonParams params = new JsonParams();
    // Both ids are always sent as ints.
    params.put("typeId", typeId);
    params.put("templateId", templateId);

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/studyplan/product/info",
      params,
      new BaseCallback<StudyPlanProductInfoResponse>() {

        @Override
        public void onSuccess(StudyPlanProductInfoResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyPlanProductInfoResponse.class);
  }

  /**
   * 学习计划模板知识点拉取
   *
   * @param context
   * @param templateId
   * @param task
   */
  public void fetchTemplateKpRateInfo(final Context context, final int templateId, final ResponseListener<StudyPlanTemplateKprateResponse> task) {
    JsonParams params = new JsonParams();
    // Only templateId.
    params.put("templateId", templateId);

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/studyplan/template/knowledgepoint/info",
      params,
      new BaseCallback<StudyPlanTemplateKprateResponse>() {

        @Override
        public void onSuccess(StudyPlanTemplateKprateResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyPlanTemplateKprateResponse.class);
  }

  /**
   * 完成计划
   *
   * @param context
   * @param planId
   * @param task
   */
  public void finishStudyPlan(final Context context, final int planId, final ResponseListener<BaseResponse> task) {
    JsonParams params = new JsonParams();
    // Only planId.
    params.put("planId", planId);

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/studyplan/finish",
      params,
      new BaseCallback<BaseResponse>() {

        @Override
        public void onSuccess(BaseResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 查询有哪些量测点套餐
   *
   * @param context
   * @param task
   */
  public void fetchMeasurePointProducts(final Context context, final ResponseListener<MeasurePointProductResponse> task) {
    // An empty body.
    JsonParams params = new JsonParams();

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/ultimatetest/list",
      params,
      new BaseCallback<MeasurePointProductResponse>() {

        @Override
        public void onSuccess(MeasurePointProductResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MeasurePointProductResponse.class);
  }

  /**
   * 查询我的量测点
   *
   * @param context
   * @param task
   */
  public void fetchMyMeasurePoints(final Context context, final ResponseListener<MyMeasurePointResponse> task) {
    // An empty body.
    JsonParams params = new JsonParams();

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/ultimatetest/mylist",
      params,
      new BaseCallback<MyMeasurePointResponse>() {

        @Override
        public void onSuccess(MyMeasurePointResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MyMeasurePointResponse.class);
  }

  /**
   * 获取量测点试卷
   *
   * @param context
   * @param paperId
   * @param task
   */
  public void fetchUltimateTest(final Context context, final String paperId, final ResponseListener<UltimateTestResponse> task) {
    JsonParams params = new JsonParams();
    // paperId is a String.
    params.put("paperId", paperId);

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/ultimatetest/paper",
      params,
      new BaseCallback<UltimateTestResponse>() {
        @Override
        public void onSuccess(UltimateTestResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, UltimateTestResponse.class);
  }

  /**
   * 提交量测点答案
   *
   * @param context
   * @param answers
   * @param task
   */
  public void submitUltimateTestAnswers(final Context context, final List<UltimateTestAnswer> answers, final ResponseListener<BaseResponse> task) {
    // The answers go through setAnswerList on an UltimateTestAnswerRequest, which is posted with
    // postJsonObject.
    UltimateTestAnswerRequest request = new UltimateTestAnswerRequest();
    request.setAnswerList(answers);

    HttpUtils.postJsonObject(context, false,
      ApiUrls.getApiUrl() + "api/ultimatetest/paperans",
      request,
      new BaseCallback<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 拉取量测点状态
   *
   * @param context
   * @param task
   */
  public void fetchUltimateStatus(final Context context, final ResponseListener<UltimateStatusResponse> task) {
    // An empty body.
    JsonParams params = new JsonParams();

    HttpUtils.postJsonModelCallback(context, false,
      ApiUrls.getApiUrl() + "api/ultimatetest/status",
      params,
      new BaseCallback<UltimateStatusResponse>() {
        @Override
        public void onSuccess(UltimateStatusResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, UltimateStatusResponse.class);
  }

  /**
   * 获取文件上传签名
   *
   * @param context
   * @param fileName
   * @param sourceCode
   * @param task
   */
  public void fetchUploadSignature(final Context context, final String fileName, final String sourceCode, final ResponseListener<SignatureResponse> task) {
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("fileName", fileName);
    jsonParams.put("sourceCode", sourceCode);
    // Apart from fileName and sourceCode, every value is a fixed string, including width and
    // height as "150" and the flags as the text "true".
    jsonParams.put("userType", "EMPLOYEE_ACCOUNT");
    jsonParams.put("width", "150");
    jsonParams.put("height", "150");
    jsonParams.put("isUseOrigFileName", "true");
    jsonParams.put("isUseSourceCodeAsPath", "true");
    jsonParams.put("httpMethod", "PUT");
    // Uses postJsonListCallback with a ResultCallback instead of a BaseCallback, but forwards to
    // the listener in the same way.
    HttpUtils.postJsonListCallback(context, true, ApiUrls.getApiUrl() + "aliyun/oss/preUploadV2", jsonParams,
      new ResultCallback<SignatureResponse>() {


        @Override
        public void onSuccess(SignatureResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, SignatureResponse.class);
  }

  /**
   * 转换优惠卷
   *
   * @param context
   * @param couponId
   */
  public void fetchCouponConvertProduct(final Context context, final String couponId, final ResponseListener<CouponConvertProductResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only couponId, with the boolean argument true.
    jsonParams.put("couponId", couponId);

    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/couponRecord/getCouponConvertProduct"), jsonParams,
      new BaseCallback<CouponConvertProductResponse>() {
        @Override
        public void onSuccess(CouponConvertProductResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CouponConvertProductResponse.class);
  }

  /**
   * 转换推广码
   *
   * @param context
   * @param promotionCode
   */
  public void fetchPromotionConvertProduct(final Context context, final String promotionCode, final ResponseListener<CouponConvertProductResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only promotionCode, with the same response type as fetchCouponConvertProduct.
    jsonParams.put("promotionCode", promotionCode);

    HttpUtils.postJsonModelCallback(context, true, buildUrl("api/promotionCode/getPromotionCodeConvertProduct"), jsonParams,
      new BaseCallback<CouponConvertProductResponse>() {
        @Override
        public void onSuccess(CouponConvertProductResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CouponConvertProductResponse.class);
  }

  /**
   * 学习小组列表
   *
   * @param context
   * @param hideMyGroup
   * @param pageSize
   * @param pageNumber
   * @param task
   */
  public void fetchStudyGroups(final Context context, final boolean hideMyGroup, final int pageSize, final int
    pageNumber,
                               final ResponseListener<StudyGroupListResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // hideMyGroup is always sent, false included. Note that pageSize comes before pageNumber in
    // the argument list.
    jsonParams.put("hideMyGroup", hideMyGroup);
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);

    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/study/group/list"), jsonParams,
      new BaseCallback<StudyGroupListResponse>() {
        @Override
        public void onSuccess(StudyGroupListResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyGroupListResponse.class);
  }

  /**
   * 我的学习小组目录
   *
   * @param context
   * @param pageSize
   * @param pageNumber
   * @param task
   */
  public void fetchMyStudyGroups(final Context context, final int pageSize, final int pageNumber, final
  ResponseListener<MyStudyGroupListResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only paging; here too pageSize comes before pageNumber among the arguments.
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/study/group/mylist"), jsonParams,
      new BaseCallback<MyStudyGroupListResponse>() {
        @Override
        public void onSuccess(MyStudyGroupListResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, MyStudyGroupListResponse.class);
  }

  /**
   * 学习小组详情
   *
   * @param context
   * @param id
   * @param task
   */
  public void fetchStudyGroupDetail(final Context context, final String id, final ResponseListener<StudyGroupDetailResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // The group id is a String.
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/study/group/detail"), jsonParams,
      new BaseCallback<StudyGroupDetailResponse>() {
        @Override
        public void onSuccess(StudyGroupDetailResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyGroupDetailResponse.class);
  }

  /**
   * 小组成员
   * @param context
   * @param id
   * @param pageSize
   * @param pageNumber
   * @param task
   */
  public void fetchStudyGroupMembers(final Context context, final String id, final int pageSize, final int pageNumber, final ResponseListener<StudyGroupMemberResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // The group id plus paging.
    jsonParams.put("id", id);
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/study/group/detail/members"), jsonParams,
      new BaseCallback<StudyGroupMemberResponse>() {
        @Override
        public void onSuccess(StudyGroupMemberResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, StudyGroupMemberResponse.class);
  }

  /**
   * 加入学习小组
   *
   * @param context
   * @param id
   * @param task
   */
  public void joinStudyGroup(final Context context, final String id, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the group id.
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/study/group/join"), jsonParams,
      new BaseCallback<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 退出学习小组
   *
   * @param context
   * @param id
   * @param task
   */
  public void quitStudyGroup(final Context context, final String id, final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only the group id, on the quit path.
    jsonParams.put("id", id);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/study/group/quit"), jsonParams,
      new BaseCallback<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 添加打卡记录
   *
   * @param context
   * @param name
   * @param time
   * @param starTime
   * @param endtime
   */
  public void addCheckInRecord(final Context context, final String name, final String time, final String starTime, final String endtime
    , final ResponseListener<BaseResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // The argument starTime is sent under startTime and endtime under endTime; all four strings go
    // as given.
    jsonParams.put("name", name);
    jsonParams.put("time", time);
    jsonParams.put("startTime", starTime);
    jsonParams.put("endTime", endtime);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/check/in/record"), jsonParams,
      new BaseCallback<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 拉取打卡记录
   *
   * @param context
   * @param pageSize
   * @param pageNumber
   * @param task
   */
  public void fetchCheckInRecords(final Context context, final int pageSize, final int pageNumber, final ResponseListener<CheckInRecordResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only paging; pageSize comes first in the arguments.
    jsonParams.put("pageNumber", pageNumber);
    jsonParams.put("pageSize", pageSize);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/check/in/list"), jsonParams,
      new BaseCallback<CheckInRecordResponse>() {
        @Override
        public void onSuccess(CheckInRecordResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, CheckInRecordResponse.class);
  }

  /**
   * 拉取答题卡信息
   *
   * @param context
   * @param paperId
   * @param task
   */
  public void fetchPaperAnscardInfo(Context context, final String paperId, final int index, final ResponseListener
    <PaperAnscardInfoResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // paperId plus the int index.
    jsonParams.put("paperId", paperId);
    jsonParams.put("index", index);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/paper/anscard/info"), jsonParams,
      new BaseCallback<PaperAnscardInfoResponse>() {
        @Override
        public void onSuccess(PaperAnscardInfoResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, PaperAnscardInfoResponse.class);
  }

  /**
   * 拉取扫码的答题卡页数信息
   *
   * @param context
   * @param paperId
   * @param task
   */
  public void fetchPaperAnscardPages(Context context, final String paperId, final ResponseListener<PaperAnscardPageInfoResponse> task) {
    JsonParams jsonParams = new JsonParams();
    // Only paperId.
    jsonParams.put("paperId", paperId);
    HttpUtils.postJsonModelCallback(context, false, buildUrl("api/paper/anscard/page"), jsonParams,
      new BaseCallback<PaperAnscardPageInfoResponse>() {
        @Override
        public void onSuccess(PaperAnscardPageInfoResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, PaperAnscardPageInfoResponse.class);
  }

  /**
   * 提交答题卡
   *
   * @param context
   * @param answers
   * @param paperId
   * @param task
   */
  public void submitPaperAnscard(final Context context, final List<PaperQrcodeAnscardDetail> answers, final String paperId,
                                 final ResponseListener<BaseResponse> task) {
    // The request object holds paperId and the answer list and is posted with postJsonObject.
    PaperQrcodeAnscardDetailRequest request = new PaperQrcodeAnscardDetailRequest();
    request.setPaperId(paperId);
    request.setAnswerList(answers);

    HttpUtils.postJsonObject(context, false,
      buildUrl("api/paper/anscard/submit"),
      request,
      new BaseCallback<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, BaseResponse.class);
  }

  /**
   * 拉取我的二维码答题卡
   *
   * @param context
   * @param task
   */
  public void fetchMyPaperAnscards(Context context, final ResponseListener<QrPaperAnscardPageInfoResponse> task) {
    // An empty body.
    JsonParams params = new JsonParams();

    HttpUtils.postJsonModelCallback(context, false,
      buildUrl("api/paper/anscard/mylist"),
      params,
      new BaseCallback<QrPaperAnscardPageInfoResponse>() {
        @Override
        public void onSuccess(QrPaperAnscardPageInfoResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, QrPaperAnscardPageInfoResponse.class);
  }

  /**
   * 拉取分数报告
   *
   * @param context
   * @param paperId
   * @param task
   */
  public void fetchAnscardScoreReport(Context context, final String paperId, final ResponseListener<AppAnscardScoreReportResponse> task) {
    JsonParams params = new JsonParams();
    // Only paperId.
    params.put("paperId", paperId);

    HttpUtils.postJsonModelCallback(context, false,
      buildUrl("api/paper/anscard/report"),
      params,
      new BaseCallback<AppAnscardScoreReportResponse>() {
        @Override
        public void onSuccess(AppAnscardScoreReportResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, AppAnscardScoreReportResponse.class);
  }

  /**
   * 拉取答题卡回顾试题
   *
   * @param context
   * @param paperId
   * @param pageNumber
   * @param pageSize
   * @param task
   */
  public void fetchPaperReviewQuestions(Context context, final String paperId, int pageNumber, int pageSize, final ResponseListener<AppPaperQuestionResponse> task) {
    // paperId plus paging; the page arguments are not final, which is fine because the callback
    // never reads them.
    JsonParams params = new JsonParams();
    params.put("paperId", paperId);
    params.put("pageNumber", pageNumber);
    params.put("pageSize", pageSize);

    HttpUtils.postJsonModelCallback(context, false,
      buildUrl("api/paper/anscard/review/list"),
      params,
      new BaseCallback<AppPaperQuestionResponse>() {
        // This callback overrides onCodedSuccess instead of onSuccess. The status code goes only
        // to the super call, and the listener receives just the response.
        @Override
        public void onCodedSuccess(int statusCode, AppPaperQuestionResponse response) {
          super.onCodedSuccess(statusCode, response);
          task.onSuccess(response);

        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, AppPaperQuestionResponse.class);
  }

  /**
   * 试题回顾详情
   *
   * @param context
   * @param questionId
   * @param task
   */
  public void fetchAnscardQuestionDetail(Context context, final int questionId, final ResponseListener<QuestionDetailResponse> task) {
    JsonParams params = new JsonParams();
    // Only questionId; the boolean argument is true here.
    params.put("questionId", questionId);

    HttpUtils.postJsonModelCallback(context, true,
      buildUrl("api/paper/anscard/question/detail"),
      params,
      new BaseCallback<QuestionDetailResponse>() {
        @Override
        public void onSuccess(QuestionDetailResponse response) {
          super.onSuccess(response);
          task.onSuccess(response);
        }

        @Override
        public void onFailure(Request request, String statusCode, String errorMsg) {
          super.onFailure(request, statusCode, errorMsg);
          task.onFailed(request, statusCode, errorMsg);
        }
      }, QuestionDetailResponse.class);
  }
}
