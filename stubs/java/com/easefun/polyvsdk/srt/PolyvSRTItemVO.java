// Stand-in for the Polyv SDK's PolyvSRTItemVO (one subtitle line).
package com.easefun.polyvsdk.srt;

public class PolyvSRTItemVO {
    private String subTitle;

    public String getSubTitle() { return subTitle; }

    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
}
