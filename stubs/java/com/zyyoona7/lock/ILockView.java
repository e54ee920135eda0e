// Stand-in for the GestureLockView library's ILockView (com.zyyoona7.lock; no registry here
// serves it): one dot of a GestureLockLayout, told how the finger stands with it.
package com.zyyoona7.lock;

import android.view.View;

public interface ILockView {
    View getView();

    void onNoFinger();

    void onFingerTouch();

    void onFingerUpMatched();

    void onFingerUpUnmatched();
}
