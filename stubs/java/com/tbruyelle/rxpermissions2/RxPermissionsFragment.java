/* Stand-in for RxPermissions 2.x's RxPermissionsFragment: the headless fragment that asks the
 * system for permissions and hands the answer back (library not served here). */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

/**
 * Holds one pending request at a time; a newer request completes the older one without a value.
 */
public class RxPermissionsFragment extends Fragment {

    /** Request code used with requestPermissions. */
    public static final int PERMISSIONS_REQUEST_CODE = 42;

    private ObservableEmitter<Boolean> mPending;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        if (mPending != null) {
            mPending.onComplete();
        }
        mPending = emitter;
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    /** Emits true only when every result is PERMISSION_GRANTED; an empty result counts as denied. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || mPending == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        ObservableEmitter<Boolean> emitter = mPending;
        mPending = null;
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
