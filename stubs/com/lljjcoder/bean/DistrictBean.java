/*
 * Stand-in for the lljjcoder city picker's DistrictBean (com.lljjcoder): a chosen district by name.
 */
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
