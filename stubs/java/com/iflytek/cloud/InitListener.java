// Stand-in for the iflytek speech SDK's init callback: code 0 means the engine is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
