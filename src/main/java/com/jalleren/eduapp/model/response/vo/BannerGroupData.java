/*
 * Top level of the banner data: a list of BannerGroup, each holding its own BannerData list.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class BannerGroupData {
    public List<BannerGroup> bannerGroups;
}
