// Stand-in for tpsharelogin's QQShareContent (what to share to QQ or QZone).
package co.lujun.tpsharelogin.bean;

public class QQShareContent {
    private int shareType = 1, shareExt;
    private String title, summary, target_url, image_url, image_path, appname;

    public QQShareContent setShareType(int shareType) { this.shareType = shareType; return this; }

    public QQShareContent setShareExt(int shareExt) { this.shareExt = shareExt; return this; }

    public QQShareContent setTitle(String title) { this.title = title; return this; }

    public QQShareContent setSummary(String summary) { this.summary = summary; return this; }

    public QQShareContent setTarget_url(String target_url) { this.target_url = target_url; return this; }

    public QQShareContent setImage_url(String image_url) { this.image_url = image_url; return this; }

    public QQShareContent setImage_path(String image_path) { this.image_path = image_path; return this; }

    public QQShareContent setAppname(String appname) { this.appname = appname; return this; }

    public int getShareType() { return shareType; }

    public int getShareExt() { return shareExt; }

    public String getTitle() { return title; }

    public String getSummary() { return summary; }

    public String getTarget_url() { return target_url; }

    public String getImage_url() { return image_url; }

    public String getImage_path() { return image_path; }

    public String getAppname() { return appname; }
}
