// Stand-in for Umeng push's IUmengRegisterCallback: hears how device registration went.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}
