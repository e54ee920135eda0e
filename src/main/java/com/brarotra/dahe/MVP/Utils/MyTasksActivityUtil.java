package com.brarotra.dahe.MVP.Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app's task holds more screens than the current one, i.e. going back stays in the app.
 */
public class MyTasksActivityUtil {

    public static boolean isRunningTask(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return !tasks.isEmpty() && tasks.get(0).numActivities > 1;
    }
}
