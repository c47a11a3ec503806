/*
 * Holds a city's name and its list of District entries, the middle level of a province, city and
 * district tree; both stay null until set.
 */
package com.tallevia.manhattan.bean.address;

import java.util.List;

/**
 * 市
 */
public class City {
    private String name;
    private List<District> districtlist;

    public City() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<District> getDistrictlist() {
        return districtlist;
    }

    public void setDistrictlist(List<District> districtlist) {
        this.districtlist = districtlist;
    }
}
