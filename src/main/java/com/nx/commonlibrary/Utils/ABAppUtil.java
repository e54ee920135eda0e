/*
 * Two small Android helpers: one hides the soft keyboard for the view that holds focus in an
 * activity, and the other reads this package's version code from the package manager.
 */
package com.nx.commonlibrary.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ABAppUtil {
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When no view has focus there is no window token to pass, so the keyboard is left as it
        // is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives 0 when the package can't be found.
            return 0;
        }
    }
}
