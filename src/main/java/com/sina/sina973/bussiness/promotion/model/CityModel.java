package com.sina.sina973.bussiness.promotion.model;

import java.util.List;

/**
 * City node in the area tree. districtList stays null until set, so the XML handler gives each
 * city a fresh empty list when its start tag is read.
 */
public class CityModel {

    /**
     * 市名
     */
    private String name;

    /**
     * 地区列表
     */
    private List<DistrictModel> districtList;

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Also prints every district through DistrictModel.toString.
        return "CityModel [name=" + name + ", districtList=" + districtList + "]";
    }

    /**
     * @return the districtList
     */
    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    /**
     * @param districtList the districtList to set
     */
    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

}
