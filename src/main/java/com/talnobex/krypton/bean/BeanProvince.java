package com.talnobex.krypton.bean;

/**
 * One entry of the first wheel of the province/city/area picker; the picker shows its toString().
 */
public class BeanProvince {
    private String name;

    public BeanProvince(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
