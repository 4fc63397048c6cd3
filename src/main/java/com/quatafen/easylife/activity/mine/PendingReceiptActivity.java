/*
 * Opens the shared ten-tab order list, with ten OrderChildFragment pages built from index strings
 * under the same titles. It then starts on the tab at index 4.
 */
package com.quatafen.easylife.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quatafen.easylife.R;
import com.quatafen.easylife.adapter.VPagerAdapter;
import com.quatafen.easylife.fragment.child.OrderChildFragment;
import com.quatafen.mvp.base.BaseActivity;

import java.util.ArrayList;

/**
 * 待收货
 */
public class PendingReceiptActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        ArrayList<Fragment> mFragments=new ArrayList<>();
        // Page i gets String.valueOf(i), matching its title's position in the array below.
        for (int i = 0; i < 10; i++) {
            mFragments.add(OrderChildFragment.newInstance(String.valueOf(i)));
        }
        VPagerAdapter mAdapter=new VPagerAdapter(getSupportFragmentManager(),
                mFragments);
        mViewPager.setAdapter(mAdapter);
        // Titles pair with pages by position, so both must stay at ten entries.
        mTabLayout.setViewPager(mViewPager, new String[]{"全部订单", "待付款", "待接单", "备货中", "配送中","待取货", "待评价",
                "已完成","已取消","退款"});
        // Index 4 is the fifth title, "配送中". It is selected after setViewPager so the tab exists.
        mTabLayout.setCurrentTab(4);
    }

}
