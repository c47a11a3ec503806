/*
 * Read-only rule of the form spend key, take off value, with a display title; all three are
 * strings, the class is Serializable, and it has only getters.
 */
package com.tallevia.manhattan.bean.item;

import java.io.Serializable;

/**
 * 满减规则：满 key 减 value
 */
public class ReduceRuleBean implements Serializable {
    private String key;
    private String value;
    private String title;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
