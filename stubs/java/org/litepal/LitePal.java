// Stand-in for LitePal's set-up entry: gives DataSupport the application context whose SQLite
// database holds the model tables.
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataSupport;

public class LitePal {

    public static void initialize(Context context) {
        DataSupport.setContext(context.getApplicationContext());
    }
}
