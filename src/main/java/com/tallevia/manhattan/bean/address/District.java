/*
 * Holds only a district name, the lowest level under City; it can be built empty or with the name
 * given.
 */
package com.tallevia.manhattan.bean.address;

/**
 * 区县
 */
public class District {
    private String name;

    public District() {
    }

    public District(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
