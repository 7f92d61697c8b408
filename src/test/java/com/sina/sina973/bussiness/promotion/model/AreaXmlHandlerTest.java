/*
 * Parses a small XML document with a SAX parser using AreaXmlHandler as the handler, then checks
 * the province, city and district tree it builds.
 */
package com.sina.sina973.bussiness.promotion.model;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaXmlHandlerTest {

    @Test
    public void parsesProvincesCitiesAndDistricts() throws Exception {
        // Two provinces: the first has one city with two districts, the second has one city
        // element with no children.
        String xml = "<root><province name=\"广东\"><city name=\"广州\">"
                + "<district name=\"天河\" zipcode=\"510630\"/><district name=\"越秀\" zipcode=\"510030\"/>"
                + "</city></province><province name=\"北京\"><city name=\"北京\"/></province></root>";
        AreaXmlHandler handler = new AreaXmlHandler();
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);

        assertEquals(2, handler.getProvinceList().size());
        ProvinceModel guangdong = handler.getProvinceList().get(0);
        assertEquals("广东", guangdong.getName());
        CityModel guangzhou = guangdong.getCityList().get(0);
        assertEquals(2, guangzhou.getDistrictList().size());
        assertEquals("510030", guangzhou.getDistrictList().get(1).getZipcode());
        // A city with no district elements still reports a list of size 0.
        assertEquals(0, handler.getProvinceList().get(1).getCityList().get(0).getDistrictList().size());
    }
}
