/*
 * Tracks each activity from onActivityCreated to onActivityDestroyed in creation order, once
 * registered as the application's lifecycle callbacks; the other callbacks do nothing. The last
 * entry is the top activity, and finishAllActivities closes them all.
 */
package com.raltenia.y002.phone.location.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created, so all can be finished at once.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * The activity created last that is still alive, or null.
     */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public void finishAllActivities() {
        // Iterates a copy so removals by onActivityDestroyed cannot disturb the loop; activities
        // that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Appended, so the end of the list is the newest activity still alive.
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal keeps destroyed activities out of the list, so getTopActivity returns only live
        // ones.
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
