/*
 * Builds a province, city and district tree from SAX events: startElement creates a fresh model
 * for each opening tag, and endElement adds the finished model to its parent. The three current
 * fields hold the open element of each level between callbacks. Attributes are read by position,
 * not by name. Example: a district with attributes "C" then "123", inside city "B" inside province
 * "A", yields one ProvinceModel "A" whose city "B" holds district C with zipcode 123.
 */
package com.sina.sina973.bussiness.promotion.model;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml处理类
 */
public class AreaXmlHandler extends DefaultHandler {

	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

	/**
	 * 得到包含地区数据的list
	 * @return 包含地区数据的list
	 */
	public List<ProvinceModel> getProvinceList() {
		// Returns the live list; startDocument does not clear it, so a second parse with the same
		// handler appends to it.
		return provinceList;
	}

	/**
	 * These start as empty placeholders, and the initial CityModel has no district list, so a
	 * district before any city has no list to be added to.
	 */
	ProvinceModel currentProvince = new ProvinceModel();

	CityModel currentCity = new CityModel();

	DistrictModel currentDistrict = new DistrictModel();

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("district")) {
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals("city")) {
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals("province")) {
			provinceList.add(currentProvince);
		}

	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) {

	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	public void startDocument() {

	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (qName.equals("province")) {
			currentProvince = new ProvinceModel();
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCityList(new ArrayList<CityModel>());

		} else if (qName.equals("city")) {
			currentCity = new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistrictList(new ArrayList<DistrictModel>());
		} else if (qName.equals("district")) {
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			currentDistrict.setZipcode(attributes.getValue(1));
		}
	}
}
