// Compile-only shim (on javac's -sourcepath) until the car area's real AppointInfoDetailActivity
// is merged: delete this folder then.
package com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail;

public class AppointInfoDetailActivity {
    public interface OnCancelItemListener {
        void onCancel();
    }
}
