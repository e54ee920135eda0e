// Stand-in for the Umeng push SDK's registration callback: PushAgent.register hands the device
// token to it.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);
}
