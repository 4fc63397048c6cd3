/* Stand-in for Gloading's Gloading: wraps an activity's content or a view in a FrameLayout and
 * shows the adapter's status view on top of it (library not served here). */
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Loading, failed and empty states drawn over a wrapped view. The views come from one global
 * {@link Adapter} set with {@link #initDefault(Adapter)}.
 */
public class Gloading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static volatile Gloading sDefault;

    private final Adapter mAdapter;

    /**
     * Builds the view shown for a status; convertView is the view it returned for that status
     * last time on the same holder, or null.
     */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private Gloading(Adapter adapter) {
        mAdapter = adapter;
    }

    public static void initDefault(Adapter adapter) {
        sDefault = new Gloading(adapter);
    }

    /** The instance set by initDefault; before that, one without an adapter that shows nothing. */
    public static Gloading getDefault() {
        if (sDefault == null) {
            synchronized (Gloading.class) {
                if (sDefault == null) {
                    sDefault = new Gloading(null);
                }
            }
        }
        return sDefault;
    }

    /** Moves the children of the activity's content view into a new wrapper. */
    public Holder wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout wrapper = new FrameLayout(activity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            content.removeViewAt(0);
            wrapper.addView(child, lp);
        }
        content.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(mAdapter, activity, wrapper);
    }

    /**
     * Puts a wrapper in the view's place (same index and layout params in its parent, if it has
     * one) with the view inside it.
     */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            wrapper.setLayoutParams(lp);
        }
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapper, index);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(mAdapter, view.getContext(), wrapper);
    }

    /** One wrapped page: switches the status view shown over it. */
    public static class Holder {
        private final Adapter mAdapter;
        private final Context mContext;
        private final FrameLayout mWrapper;
        private final SparseArray<View> mStatusViews = new SparseArray<>();
        private View mCurrentStatusView;
        /** The app sets no retry task and no data: the status view gets null for both. */
        private Runnable mRetryTask;
        private Object mData;

        private Holder(Adapter adapter, Context context, FrameLayout wrapper) {
            mAdapter = adapter;
            mContext = context;
            mWrapper = wrapper;
        }

        /**
         * The holder offers only showLoading; the library's Holder also has showLoadSuccess,
         * showLoadFailed and showEmpty.
         */
        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        /** Success removes the status view; any other status shows the adapter's view on top. */
        private void showLoadingStatus(int status) {
            if (status == STATUS_LOAD_SUCCESS || mAdapter == null) {
                removeCurrentStatusView();
                return;
            }
            View view = mAdapter.getView(this, mStatusViews.get(status), status);
            if (view == null) {
                removeCurrentStatusView();
                return;
            }
            mStatusViews.put(status, view);
            if (view != mCurrentStatusView) {
                removeCurrentStatusView();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mWrapper.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mCurrentStatusView = view;
            }
            view.bringToFront();
        }

        private void removeCurrentStatusView() {
            if (mCurrentStatusView != null) {
                mWrapper.removeView(mCurrentStatusView);
                mCurrentStatusView = null;
            }
        }

        public Context getContext() {
            return mContext;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }

        public Object getData() {
            return mData;
        }
    }
}
