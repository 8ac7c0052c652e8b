/*
 * Central access point for session settings. Most values are stored in PrefsStore under fixed
 * keys. The config and CAS URLs fall back to the ApiUrls defaults when they are unset or empty. A
 * few values are computed or held in memory instead: the debug flag comes from manifest meta-data
 * and is cached after the first read, the login check queries UserDao on every call, and
 * cachedLabel lives only in this object.
 */
package com.jalleren.eduapp.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.db.entity.UserEntity;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.model.response.vo.LoginData;
import com.jalleren.eduapp.utils.PrefsStore;

public class SessionConfig {
    private static SessionConfig instance;
    private Context appContext;
    private Boolean debugMode;
    private String cachedLabel;

    private SessionConfig(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Uses double-checked locking. Only the context from the first call is kept, and contexts
     * passed later are ignored.
     */
    public static SessionConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionConfig.class) {
                if (instance == null) {
                    instance = new SessionConfig(context);

                }
            }
        }
        return instance;
    }

    public void setConfigUrl(String url) {
        PrefsStore.getInstance().putString("config_url", url);
    }

    public String getConfigUrl() {
        String configUrl = PrefsStore.getInstance().getString("config_url", "");
        // The "" default makes a missing key and a stored empty string both fall back to the
        // built-in URL.
        if (configUrl == null || configUrl.equals("")) {
            return ApiUrls.getApiUrl();
        }

        return configUrl;
    }

    public void setCasUrl(String url) {
        PrefsStore.getInstance().putString("config_cas_url", url);
    }

    public String getCasUrl() {
        String url = PrefsStore.getInstance().getString("config_cas_url", "");
        if (url == null || url.equals("")) {
            return ApiUrls.getCasUrl();
        }

        return url;
    }

    public void setSessionId(String sessionId) {
        PrefsStore.getInstance().putString("sessionID", sessionId);
    }

    public String getSessionId() {
        // Returns "" when no session id has been stored.
        return PrefsStore.getInstance().getString("sessionID", "");
    }

    public void setShowBingNum(boolean isChecked) {
        PrefsStore.getInstance().putBoolean("show_bing_num", isChecked);
    }

    public LoginData getLoginData() {
        // The login data is stored as a whole object under "login_response", through the
        // application context held here.
        return (LoginData) PrefsStore.getInstance().getObject(appContext, "login_response", LoginData.class);
    }

    public void setLoginData(LoginData data) {
        PrefsStore.getInstance().putObject(appContext, "login_response", data);
    }

    public void setNoMoreShow(String date) {
        PrefsStore.getInstance().putString("no_more_show", date);
    }

    /**
     * Returns "" until setNoMoreShow has stored a value.
     */
    public String getNoMoreShow() {
        return PrefsStore.getInstance().getString("no_more_show", "");
    }

    public void markShown(int id, String type) {
        // The key combines id and type, so id 12 with type "notice" gives "12-notice". The stored
        // value is the key itself, because only its presence is checked.
        String idTypeKey = id + "-" + type;
        PrefsStore.getInstance().putString(idTypeKey, idTypeKey);
    }

    public boolean isShown(int id, String type) {
        String idTypeKey = id + "-" + type;
        // With a null default, any stored value counts as shown, even an empty one.
        return null != PrefsStore.getInstance().getString(idTypeKey, null);
    }

    /**
     * The first call reads the boolean METADATA_ISDEBUG from the application meta-data, defaulting
     * to false, and later calls return the cached value.
     */
    public boolean isDebug() {
        if (debugMode == null) {
            try {
                ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                debugMode = applicationInfo.metaData.getBoolean("METADATA_ISDEBUG", false);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return debugMode;
    }

    /**
     * A user counts as logged in only when a stored user exists and has a non-empty token.
     */
    public boolean isLoggedIn() {
        UserEntity userEntity = new UserDao(appContext).getUser();
        return userEntity != null && !TextUtils.isEmpty(userEntity.getUserToken());
    }

    /**
     * Kept only in memory, so the label is lost when the process ends.
     */
    public String getCachedLabel() {
        return cachedLabel;
    }

    public void setCachedLabel(String cachedLabel) {
        this.cachedLabel = cachedLabel;
    }
}
