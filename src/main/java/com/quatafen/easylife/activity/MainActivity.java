/*
 * Hosts the app's bottom-tab screen. The presenter supplies the fragment list; the first fragment
 * is added at start, and each tab tap or bus event hides the current fragment and then adds or
 * shows the chosen one in the same container. The presenter's cart count comes back through
 * cartNum to show or hide the badge, and it is fetched again on each ShowEvent. The shopping and
 * mine tabs need a non-empty user code; otherwise the login screen opens.
 */
package com.quatafen.easylife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.MainContract;
import com.quatafen.easylife.listener.ShowEvent;
import com.quatafen.easylife.listener.ShowEvent2;
import com.quatafen.easylife.listener.ShowEvent3;
import com.quatafen.easylife.listener.ShowEvent4;
import com.quatafen.easylife.listener.ShowEvent7;
import com.quatafen.easylife.presenter.MainPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = {MainPresenter.class})
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    @BindView(R.id.tv_bottom_home)
    TextView mBottomHome;
    @BindView(R.id.tv_bottom_classify)
    TextView mBottomClassify;
    @BindView(R.id.tv_bottom_shopping)
    TextView mBottomShopping;
    @BindView(R.id.tv_bottom_mine)
    TextView mBottomMine;
    @BindView(R.id.cart_num)
    TextView cartNum;
    // Filled from the presenter in initView; indexes 0 to 3 match the home, classify, shopping and
    // mine tabs in showFragment.
    private List<Fragment> mFragments = new ArrayList<>();
    // Index of the fragment now visible. It starts at 0 because initView adds fragment 0, so a
    // first tap on home returns early.
    private int lastClick = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Must run before any showFragment call, which indexes this list.
        mFragments = mPresenter.getFragments();
        // Only the home fragment is added here; each other fragment is added the first time its
        // tab is shown.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, mFragments.get(0)).commit();
        mBottomHome.setSelected(true);
    }

    @Override
    protected void initEvent() {
        // Registering lets the @Subscribe methods below receive events; onDestroy undoes it.
        EventBus.getDefault().register(mContext);
    }

    @Override
    protected void initData() {
        // Asks the presenter for the cart count of the current user and merchant; the result
        // arrives in cartNum(String).
        mPresenter.cartNum(Constants.getInstance().getUserCode(),Constants.getInstance().getMerchantId());
    }

    @OnClick({R.id.tv_bottom_home, R.id.tv_bottom_classify, R.id.tv_bottom_shopping, R.id.tv_bottom_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bottom_home:
                showFragment(0);
                break;
            case R.id.tv_bottom_classify:
                showFragment(1);
                break;
            case R.id.tv_bottom_shopping:
                // An empty user code leaves the current tab unchanged and opens the login screen
                // instead.
                if (!"".equals(Constants.getInstance().getUserCode())) {
                    showFragment(2);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.tv_bottom_mine:
                if (!"".equals(Constants.getInstance().getUserCode())) {
                    showFragment(3);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    public void showFragment(int position) {
        // Tapping the tab already shown does nothing, so the same fragment is not hidden and shown
        // again.
        if (lastClick == position) {
            return;
        }
        switch (position) {
            case 0:
                mBottomHome.setSelected(true);
                mBottomClassify.setSelected(false);
                mBottomShopping.setSelected(false);
                mBottomMine.setSelected(false);
                break;
            case 1:
                mBottomHome.setSelected(false);
                mBottomClassify.setSelected(true);
                mBottomShopping.setSelected(false);
                mBottomMine.setSelected(false);
                break;
            case 2:
                mBottomHome.setSelected(false);
                mBottomClassify.setSelected(false);
                mBottomShopping.setSelected(true);
                mBottomMine.setSelected(false);
                break;
            case 3:
                mBottomHome.setSelected(false);
                mBottomClassify.setSelected(false);
                mBottomShopping.setSelected(false);
                mBottomMine.setSelected(true);
                break;
        }

        // Hide the old fragment before lastClick is overwritten. For example, moving from 0 to 2
        // hides fragment 0, adds fragment 2 if it was never added, then shows it. Each step is its
        // own transaction, and each may commit after state is saved.
        getSupportFragmentManager().beginTransaction().hide(mFragments.get(lastClick)).commitAllowingStateLoss();
        lastClick = position;
        if (!mFragments.get(position).isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, mFragments.get(position)).commitAllowingStateLoss();
        }
        // Runs even when the fragment was just added, so a fragment hidden earlier becomes visible
        // again.
        getSupportFragmentManager().beginTransaction().show(mFragments.get(position)).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Keep the app running in the background instead of closing it
        moveTaskToBack(true);
    }

    @Override
    public void cartNum(String data) {
        // The count text is parsed as an integer: "3" shows a badge reading 3, while 0 or a
        // negative value hides the badge.
        if ( Integer.valueOf(data)> 0){
            cartNum.setText(data);
            cartNum.setVisibility(View.VISIBLE);
        }else {
            cartNum.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShow(ShowEvent event) {
        // A ShowEvent posted elsewhere reloads the badge count with the same arguments as
        // initData.
        mPresenter.cartNum(Constants.getInstance().getUserCode(),Constants.getInstance().getMerchantId());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShow2(ShowEvent2 event) {
        // ShowEvent2, 3, 4 and 7 all switch to the shopping tab without the user-code check that a
        // tap applies.
        showFragment(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShow3(ShowEvent3 event) {
        showFragment(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShow4(ShowEvent4 event) {
        showFragment(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShow7(ShowEvent7 event) {
        showFragment(2);
    }

    @Override
    protected void onDestroy() {
        // Unregister before the activity is torn down so the bus keeps no reference to it.
        EventBus.getDefault().unregister(mContext);
        super.onDestroy();
    }
}
