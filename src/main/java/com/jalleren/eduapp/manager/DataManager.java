/*
 * Keeps older method names working by forwarding each call, with its arguments unchanged, to the
 * shared EduApiManager instance. Results come back only through the ResponseListener passed in,
 * typed by the matching response model. DataManager itself holds nothing but its own instance.
 */
package com.jalleren.eduapp.manager;

import android.content.Context;

import com.jalleren.eduapp.model.response.ArticleListResponse;
import com.jalleren.eduapp.model.response.BingAccountNumberResponse;
import com.jalleren.eduapp.model.response.SeniorAnswerResponse;

/**
 * Older names of EduApiManager's calls.
 */
public class DataManager {
    private static DataManager instance;

    /**
     * synchronized lazy creation; the instance carries no fields, so it only gives the older calls
     * a shared receiver.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Despite its name this calls bindAccount, passing bindIdType, phone, code and the three
     * openids as given.
     */
    public void login(Context context, String bindIdType, String phone, String code, String wxOpenid, String qqOpenid, String weiboOpenid, ResponseListener<BingAccountNumberResponse> task) {
        EduApiManager.getInstance().bindAccount(context, bindIdType, phone, code, wxOpenid, qqOpenid, weiboOpenid, task);
    }

    /**
     * answered is passed as text, and orderByCreateTime and asc are forwarded as is to
     * fetchSeniorAnswers.
     */
    public void getSeniorAnswers(Context context, int pageNumber, int pageSize, int userId, int seniorUserId, String answered, boolean orderByCreateTime, boolean asc, ResponseListener<SeniorAnswerResponse> task) {
        EduApiManager.getInstance().fetchSeniorAnswers(context, pageNumber, pageSize, userId, seniorUserId, answered, orderByCreateTime, asc, task);
    }

    /**
     * page and rows become the paging arguments of fetchExcellentArticleList; excellent is passed
     * through unchanged.
     */
    public void getArticles(Context context, int page, int rows, boolean excellent, ResponseListener<ArticleListResponse> task) {
        EduApiManager.getInstance().fetchExcellentArticleList(context, page, rows, excellent, task);
    }
}
