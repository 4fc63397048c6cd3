/*
 * Splash screen that copies a stored user code into Constants and asks for storage, camera, phone
 * and coarse location permissions. Once all four are granted, it opens the main screen after a
 * short delay. A refusal closes it.
 */
package com.quatafen.easylife.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.quatafen.easylife.R;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.mvp.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SplashActivity extends BaseActivity {

    /**
     * Holds the delayed launch of MainActivity so that onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // RxPermissions emits one combined result, true only when every listed permission is
        // granted.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA
                        , Manifest.permission.CALL_PHONE
                        , Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (!granted) {
                        // Any refusal shows a short notice asking for the needed permissions and
                        // closes the splash without opening the main screen.
                        Toast.makeText(mContext, "请开放必要权限", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // After a 1.5 second pause the splash opens the main screen and finishes
                        // itself, unless it was left before.
                        handler.postDelayed(() -> {
                            startActivity(new Intent(mContext, MainActivity.class));
                            finish();
                        }, 1500);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages cancels the delayed launch when the splash is destroyed
        // within the 1.5 seconds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Only a non-empty stored code is copied into Constants, which MainActivity reads to
        // decide whether the shopping and mine tabs open or the login screen does.
        if (!"".equals(DataManager.getInstance().getSpUserCode())) {
            Constants.getInstance().setUserCode(DataManager.getInstance().getSpUserCode());
        }
    }
}
