// Stand-in for Umeng share's SHARE_MEDIA, which no registry serves: the platforms the app signs in
// with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
