/*
 * Keeps a static, process-wide list of activities that callers add with push and drop with remove,
 * and uses it to find an activity by class or finish groups of them. Matching calls
 * isAssignableFrom on the stored activity's class, so it is true when the given class equals that
 * runtime class or extends it.
 */
package com.tallevia.manhattan.manager;

import android.app.Activity;

import com.tallevia.manhattan.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理
 */
public class ActivityStack {

    public static List<Activity> activities = new ArrayList<>();

    /**
     * 入栈
     * @param activity
     */
    public static void push(Activity activity){
        activities.add(activity);
    }

    public static void remove(Activity activity){
        activities.remove(activity);
    }

    public static Activity findActivity(Class<?> activityClass) {
        for (int i = 0, l = activities.size(); i < l; i++) {
            // Returns the earliest pushed match, or null when none matches.
            if (activities.get(i).getClass().isAssignableFrom(activityClass)) {
                LogUtils.logInfo("查找到指定的Activity: " + activityClass.getSimpleName());
                return activities.get(i);
            }
        }
        return null;
    }

    public static void finishAllExcept(Class<?>... activityClasses) {
        boolean keepFlag = false;
        // keepFlag is reset after each activity so that one kept activity does not protect the
        // rest. Activities that are already finishing are skipped.
        for (Activity activity : activities) {
            for (Class<?> clz : activityClasses) {
                if (activity.getClass().isAssignableFrom(clz)) {
                    keepFlag = true;
                    break;
                }
            }
            if (!keepFlag) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            keepFlag = false;
        }
    }

    public static void finishOthers(Class activityClass) {
        for (Activity activity : activities) {
            // Finishes every activity that does not match, without checking isFinishing first.
            if (!activity.getClass().isAssignableFrom(activityClass)) {
                activity.finish();
            }
        }
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
