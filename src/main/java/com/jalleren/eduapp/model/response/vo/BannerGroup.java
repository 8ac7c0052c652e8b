/*
 * Groups banners under a name and position id, and BannerGroupData lists these groups.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class BannerGroup {
    public List<BannerData> bannerList;
    public String groupName;
    public String positionId;
}
