package com.jalleren.eduapp.manager;

/**
 * The user's home region: province and division (arts/science track), as the member info that
 * MainStudyFragment stores in UserSession holds them (division in name, province id in avatarUrl,
 * province name in phone). Until that has arrived the defaults below are read.
 */
public class RegionManager {
    private static RegionManager instance;

    private String division = "0";
    private String provinceId = "0";
    private String provinceName;

    public static synchronized RegionManager getInstance() {
        if (instance == null) {
            instance = new RegionManager();
        }
        return instance;
    }

    public String getDivision() {
        return UserSession.getInstance().getName() == null ? division : UserSession.getInstance().getName();
    }

    public String getProvinceId() {
        return UserSession.getInstance().getAvatarUrl() == null ? provinceId : UserSession.getInstance().getAvatarUrl();
    }

    public String getProvinceName() {
        return UserSession.getInstance().getPhone() == null ? provinceName : UserSession.getInstance().getPhone();
    }
}
