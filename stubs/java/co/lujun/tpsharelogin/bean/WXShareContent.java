// Stand-in for tpsharelogin's WXShareContent (what to share to a WeChat chat or Moments).
package co.lujun.tpsharelogin.bean;

public class WXShareContent {
    public enum share_type { Text, Image, WebPage }

    private int scene;
    private share_type type = share_type.Text;
    private String title, description, web_url, image_url;

    public WXShareContent setScene(int scene) { this.scene = scene; return this; }

    public WXShareContent setType(share_type type) { this.type = type; return this; }

    public WXShareContent setTitle(String title) { this.title = title; return this; }

    public WXShareContent setDescription(String description) { this.description = description; return this; }

    public WXShareContent setWeb_url(String web_url) { this.web_url = web_url; return this; }

    public WXShareContent setImage_url(String image_url) { this.image_url = image_url; return this; }

    public int getScene() { return scene; }

    public share_type getType() { return type; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getWeb_url() { return web_url; }

    public String getImage_url() { return image_url; }
}
