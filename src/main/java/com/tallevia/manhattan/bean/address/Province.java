/*
 * Holds a province's name and its list of City entries, the top of the province, city and district
 * tree; both stay null until set.
 */
package com.tallevia.manhattan.bean.address;

import java.util.List;

/**
 * 省
 */
public class Province {
    private String name;
    private List<City> citylist;

    public Province() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<City> citylist) {
        this.citylist = citylist;
    }
}
