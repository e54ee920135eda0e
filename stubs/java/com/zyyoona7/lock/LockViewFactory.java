// Stand-in for the GestureLockView library's LockViewFactory (com.zyyoona7.lock; no registry here
// serves it): makes the view of each dot of a GestureLockLayout.
package com.zyyoona7.lock;

public interface LockViewFactory {
    ILockView newLockView();
}
