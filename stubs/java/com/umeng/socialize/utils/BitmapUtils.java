// Stand-in for Umeng share's utils.BitmapUtils, which no registry serves. Its one caller only
// makes an instance, so that is all it offers.
package com.umeng.socialize.utils;

public class BitmapUtils {
    public BitmapUtils() {
    }
}
