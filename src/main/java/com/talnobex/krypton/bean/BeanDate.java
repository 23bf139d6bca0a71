package com.talnobex.krypton.bean;

/**
 * One entry of the first wheel of the date/time picker (a day); the picker shows its toString().
 */
public class BeanDate {
    private String name;

    public BeanDate(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
