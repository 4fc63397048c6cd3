package com.quatafen.mvp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so one can be closed by its class from elsewhere.
 */
public class ActivityUtils {

    /**
     * One list for the whole process; a screen stays listed until removeActivity is called with
     * it.
     */
    private static final ActivityUtils INSTANCE = new ActivityUtils();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open screen of that class.
     */
    public void finishClass(Class<? extends Activity> type) {
        // Walks a copy so the list may change while screens finish; subclasses of type do not
        // match.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == type) {
                activity.finish();
            }
        }
    }
}
