/*
 * Stand-in for the Tencent QQ open SDK's com.tencent.tauth.Tencent (not served by any registry): the
 * app only tells it that the user has agreed to the privacy policy, which the stand-in notes.
 */
package com.tencent.tauth;

public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
