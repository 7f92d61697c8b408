/*
 * Lets the user pick a province, city and district on three non-looping LoopView wheels below a
 * confirm button. The constructor parses the asset with AreaXmlHandler into the province list, and
 * every lookup indexes into it through provinceIndex, cityIndex and districtIndex. Picking on a
 * wheel resets each wheel below it to its first item and refills it, so a lower index never refers
 * to a list picked earlier.
 */
package com.sina.sina973.bussiness.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sina.sina973.bussiness.promotion.model.AreaXmlHandler;
import com.sina.sina973.bussiness.promotion.model.CityModel;
import com.sina.sina973.bussiness.promotion.model.DistrictModel;
import com.sina.sina973.bussiness.promotion.model.ProvinceModel;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Picks a province, city and district on three wheels, from the area list in the app's assets
 * (province_data.xml). Without that list the wheels stay empty and nothing is passed on.
 */
public class AreaPickerDialog extends Dialog {

    /**
     * Told the picked area; the district is "" where a city has none.
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(String province, String city, String district);
    }

    private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    private final LoopView provinceView;
    private final LoopView cityView;
    private final LoopView districtView;

    public AreaPickerDialog(Activity activity, final OnAreaSelectedListener listener) {
        super(activity);
        // A failure to open or parse the asset is only logged; provinces then keeps the empty list
        // it started as, and every wheel stays empty.
        try {
            InputStream in = activity.getAssets().open("province_data.xml");
            try {
                AreaXmlHandler handler = new AreaXmlHandler();
                SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
                provinces = handler.getProvinceList();
            } finally {
                // Closed in finally, so the stream is released even when parsing throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        provinceView = new LoopView(activity);
        cityView = new LoopView(activity);
        districtView = new LoopView(activity);
        provinceView.setNotLoop();
        cityView.setNotLoop();
        districtView.setNotLoop();
        provinceView.setItems(names(provinces));
        provinceView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new province makes the old city and district indices meaningless, so both
                // restart at 0 before the lower wheels are refilled.
                provinceIndex = index;
                cityIndex = 0;
                districtIndex = 0;
                refreshCities();
            }
        });
        cityView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                cityIndex = index;
                districtIndex = 0;
                refreshDistricts();
            }
        });
        districtView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                districtIndex = index;
            }
        });
        // Fills the city and district wheels for province 0 at start; without this call they stay
        // empty until the province wheel moves.
        refreshCities();

        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; when no city can be found, for example with an empty
                // province list, the listener is not called at all.
                dismiss();
                CityModel city = currentCity();
                if (listener != null && city != null) {
                    List<DistrictModel> districts = city.getDistrictList();
                    // A null list, or index 2 in a list of two districts, also yields "" instead
                    // of failing.
                    String district = districts != null && districtIndex < districts.size()
                            ? districts.get(districtIndex).getName() : "";
                    listener.onAreaSelected(provinces.get(provinceIndex).getName(), city.getName(), district);
                }
            }
        });
        LinearLayout wheels = new LinearLayout(activity);
        wheels.addView(provinceView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(districtView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ok);
        root.addView(wheels);
        setContentView(root);
    }

    /**
     * Null when provinceIndex is past the province list, or the province has no city list or too
     * few cities; province 0 with 3 cities and cityIndex 3 gives null.
     */
    private CityModel currentCity() {
        if (provinceIndex >= provinces.size()) {
            return null;
        }
        List<CityModel> cities = provinces.get(provinceIndex).getCityList();
        return cities != null && cityIndex < cities.size() ? cities.get(cityIndex) : null;
    }

    /**
     * Rebuilds the city wheel for the current province, moves it to the first city, then refills
     * the districts for the city that cityIndex now points at.
     */
    private void refreshCities() {
        List<CityModel> cities = provinceIndex < provinces.size() ? provinces.get(provinceIndex).getCityList() : null;
        List<String> names = new ArrayList<String>();
        if (cities != null) {
            for (CityModel city : cities) {
                names.add(city.getName());
            }
        }
        cityView.setItems(names);
        cityView.setCurrentPosition(0);
        refreshDistricts();
    }

    /**
     * Fills the district wheel for currentCity, or empties it when there is no city or no district
     * list.
     */
    private void refreshDistricts() {
        CityModel city = currentCity();
        List<String> names = new ArrayList<String>();
        if (city != null && city.getDistrictList() != null) {
            for (DistrictModel district : city.getDistrictList()) {
                names.add(district.getName());
            }
        }
        districtView.setItems(names);
        districtView.setCurrentPosition(0);
    }

    /**
     * Province names in list order, so a wheel position equals an index into provinces.
     */
    private static List<String> names(List<ProvinceModel> provinces) {
        List<String> names = new ArrayList<String>();
        for (ProvinceModel province : provinces) {
            names.add(province.getName());
        }
        return names;
    }
}
