/*
 * Shows one category's sub-categories as tabs over a ViewPager. It loads them with the
 * "intent_str" argument in initData and again on every resume. The presenter builds one child
 * fragment per sub-category, and the tab titles are the sub-category names in list order. When the
 * list is empty, an empty logo replaces the pager.
 */
package com.quatafen.easylife.fragment.child;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quatafen.easylife.R;
import com.quatafen.easylife.adapter.VPagerAdapter;
import com.quatafen.easylife.bean.response.ClassifyEntity;
import com.quatafen.easylife.bean.response.ClassifyGoodsEntity;
import com.quatafen.easylife.contract.ClassifyContract;
import com.quatafen.easylife.presenter.ClassifyPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = ClassifyPresenter.class)
public class ClassifyTypeFragment extends BaseFragment<ClassifyPresenter> implements ClassifyContract.View {

    @BindView(R.id.tab_classify)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_classify)
    ViewPager mViewPager;
    @BindView(R.id.iv_empty_logo)
    ImageView ivEmptyLogo;

    public static ClassifyTypeFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("intent_str", categoryId);
        ClassifyTypeFragment fragment = new ClassifyTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_type;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // This request is repeated in onResume, so on a first show the sub-category list is
        // usually asked for twice.
        mPresenter.classifyInfo(getArguments().getString("intent_str"));
    }

    @Override
    public void classifyInfo(List<ClassifyEntity> classifyEntityList) {
        // With no sub-categories the empty logo is shown and no pages or tabs are set; a later
        // non-empty answer shows the pager again.
        if (classifyEntityList.size() == 0) {
            ivEmptyLogo.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            return;
        }
        ivEmptyLogo.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        // Every answer builds a fresh set of child fragments and a new adapter, so a reload
        // replaces the pages and resets the tabs.
        ArrayList<Fragment> mFragments = mPresenter.getChildFragments(classifyEntityList.size(), classifyEntityList);
        VPagerAdapter mAdapter = new VPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        // Titles are collected in list order and turned into an array sized to the list, so there
        // is one tab per element of classifyEntityList.
        ArrayList<String> types = new ArrayList<>();
        for (int i = 0; i < classifyEntityList.size(); i++) {
            types.add(classifyEntityList.get(i).getName());
        }
        mTabLayout.setViewPager(mViewPager, types.toArray(new String[classifyEntityList.size()]));
    }

    @Override
    public void classifyGoods(List<ClassifyGoodsEntity> classifyGoodsEntityList) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes to the sub-categories made while the fragment
        // was hidden, at the cost of rebuilding the pager.
        mPresenter.classifyInfo(getArguments().getString("intent_str"));
    }

}
