/*
 * Shows the activity_bind layout and does nothing else: its view, event and data setup hooks are
 * all left empty.
 */
package com.quatafen.easylife.activity.login;

import com.quatafen.easylife.R;
import com.quatafen.mvp.base.BaseActivity;

public class BindActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
