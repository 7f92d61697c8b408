package com.sina.sina973.bussiness.promotion.model;

/**
 * 地区model
 */
public class DistrictModel {
    /**
     * 地区名称
     */
	private String name;

    /**
     * 地区编码
     */
	private String zipcode;

	/**
	 * Leaves name and zipcode null. The XML handler fills them from the first and second
	 * attributes of a district element.
	 */
	public DistrictModel(){
		
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the zipcode
	 */
	public String getZipcode() {
		return zipcode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
	}

	public DistrictModel(String name, String zipcode) {
		super();
		this.name = name;
		this.zipcode = zipcode;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param zipcode the zipcode to set
	 */
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
}
