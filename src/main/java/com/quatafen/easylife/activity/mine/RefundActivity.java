/*
 * Shows an order list as ten swipeable tabbed pages, each an OrderChildFragment created from its
 * page index as a string, and opens on the last tab.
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

public class RefundActivity extends BaseActivity {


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
        ArrayList<Fragment> mFragments = new ArrayList<>();
        // Ten pages are built because the tab titles below are paired with pages by index, so the
        // page count must equal the title count.
        for (int i = 0; i <10 ; i++) {
            mFragments.add(OrderChildFragment.newInstance(String.valueOf(i)));
        }
        VPagerAdapter mAdapter = new VPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager, new String[]{"全部订单", "待付款", "待接单", "备货中", "配送中", "待取货", "待评价", "已完成", "已取消", "退款"});
        // Index 9 is the tenth and last page, matching the last title in the array above.
        mTabLayout.setCurrentTab(9);
    }

}
