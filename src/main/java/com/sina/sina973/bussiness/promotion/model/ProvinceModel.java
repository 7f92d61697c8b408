package com.sina.sina973.bussiness.promotion.model;

import java.util.List;

/**
 * 省model
 */
public class ProvinceModel {
    /**
     * 省名
     */
	private String name;

    /**
     * 城市列表
     */
	private List<CityModel> cityList;

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		// ProvinceModel keeps no default city list. cityList stays null until setCityList is
		// called.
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
		// Prints every nested city and district, so the output grows with the whole subtree.
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
	/**
	 * @return the cityList
	 */
	public List<CityModel> getCityList() {
		return cityList;
	}
	/**
	 * @param cityList the cityList to set
	 */
	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
}
