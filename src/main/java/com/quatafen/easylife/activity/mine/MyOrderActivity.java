/*
 * Builds a tabbed order list. initData creates ten OrderChildFragment pages, each given its index
 * as a string, and hands them to a ViewPager through VPagerAdapter. It then binds a
 * SlidingTabLayout that shows ten order-state titles over those pages.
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
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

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
        // Creates exactly ten pages to pair with the ten titles below. For example, the page at
        // index 1 gets "1" and sits under "待付款".
        for (int i = 0; i < 10; i++) {
            mFragments.add(OrderChildFragment.newInstance(String.valueOf(i)));
        }
        VPagerAdapter mAdapter=new VPagerAdapter(getSupportFragmentManager(),
                mFragments);
        mViewPager.setAdapter(mAdapter);
        // The adapter is set first so the tab layout can read the pager's pages. Titles are
        // matched to pages by position, so their count should stay equal to the ten pages.
        mTabLayout.setViewPager(mViewPager, new String[]{"全部订单", "待付款", "待接单", "备货中", "配送中","待取货", "待评价",
                "已完成","已取消","退款"});
    }

}
