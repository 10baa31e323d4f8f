/*
 * Keeps one shared stack of activities and finishes groups of them by substring match on each
 * local class name. addActivity pushes each activity once and removeActivity drops it. Every
 * other finish method pops entries as it goes, so the stack is emptied, or cut down to below the
 * match, whether or not an entry gets finished; finishAppointActivity removes only matching entries.
 */
package com.talvilia.box.blind.config;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityManagerEasy {
    /**
     * Created on the first addActivity and null until then, which is why every method checks it
     * first.
     */
    private Stack<Activity> activities;

    private static ActivityManagerEasy _instance;

    public static ActivityManagerEasy Instance() {
        if (_instance == null) {
            _instance = new ActivityManagerEasy();
        }
        return _instance;
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        // Stack.search returns -1 only when the activity is absent, so adding the same activity
        // twice keeps a single entry.
        if (activities.search(activity) == -1) {
            activities.push(activity);
        }
    }

    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            if (activities.search(activity) != -1) {//判断是否存在
                activities.remove(activity);
            }
        }
    }

    /**
     * 删除所有其他Activity
     */
    public void finishOtherActivity() {
        if (activities != null && activities.size() > 0) {
            while (!activities.empty()) {
                Activity activity = activities.pop();
                // Every entry is popped, but any class name containing MainActivity is only
                // removed from the stack, not finished, and the stack always ends empty.
                if (activity != null && !activity.isFinishing() && !activity.getLocalClassName().contains("MainActivity")) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 从栈中移除直到找到指定的Activity，返回该Activity是否仍然存活
     */
    public boolean finishSelActivity(String activityName) {
        boolean result = false;
        if (activities != null && activities.size() > 0) {
            // Pops from the top until the first name match. For stack [A, B, C] with C on top,
            // finishSelActivity("A") pops C, B and A and returns whether A is still alive. None
            // are finished, and with no match the stack is emptied and false returned.
            while (!activities.empty()) {
                Activity activity = activities.pop();
                if (activity != null && activity.getLocalClassName().contains(activityName)) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        result = true;
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 删除所有其他Activity
     */
    public void finishOtherActivity(String activityName) {
        if (activities != null && activities.size() > 0) {
            while (!activities.empty()) {
                Activity activity = activities.pop();
                // MainActivity and names containing activityName are spared from finish but still
                // popped, so the stack is left empty.
                if (activity != null && !activity.isFinishing() && !activity.getLocalClassName().contains("MainActivity") && !activity.getLocalClassName().contains(activityName)) {
                    JLog.e(activity.getLocalClassName() + "====" + activityName);
                    activity.finish();
                }
            }
        }
    }

    /**
     * 删除指定所有Activity
     */
    public void finishAppointActivity(String activityName) {
        if (activities != null && activities.size() > 0) {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity != null && activity.getLocalClassName().contains(activityName)) {
                    iterator.remove();
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * 删除集合内Activity，并退出应用
     */
    public void Exit() {
        if (activities != null && activities.size() > 0) {
            while (!activities.empty()) {
                Activity activity = activities.pop();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        System.exit(0);
    }

}
