/*
 * Stand-in for RxPermissions 3's com.tbruyelle.rxpermissions3.Permission (not served by any registry):
 * the answer for one permission.
 */
package com.tbruyelle.rxpermissions3;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
