package com.jalleren.eduapp.manager;

/**
 * The user's home region: province and division (arts/science track).
 */
public class RegionManager {
    private static RegionManager instance;

    /**
     * division and provinceId start as the text "0" and these getters never return null;
     * provinceName stays null.
     */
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
        return division;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
