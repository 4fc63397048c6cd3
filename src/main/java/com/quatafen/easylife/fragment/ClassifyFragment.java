/*
 * Shows a list of categories and, in a container, one child fragment per category. initData and
 * each visibility-hint change reset mPosition to 0 and ask the presenter for categories.
 * classifyInfo then builds a new adapter and a new fragment list and puts the fragment at
 * mPosition into the container. A tap on a row runs showFragment, which hides the current child,
 * adds the tapped one on first use and shows it, with mPosition tracking the visible child. A tap
 * on the search field opens the goods search screen.
 */
package com.quatafen.easylife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.home.SearchForGoodsActivity;
import com.quatafen.easylife.adapter.ClassifyAdapter;
import com.quatafen.easylife.bean.response.ClassifyEntity;
import com.quatafen.easylife.bean.response.ClassifyGoodsEntity;
import com.quatafen.easylife.contract.ClassifyContract;
import com.quatafen.easylife.presenter.ClassifyPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;

import java.util.List;

/**
 * @Description:分类界面
 **/
@CreatePresenter(presenter = ClassifyPresenter.class)
public class ClassifyFragment extends BaseFragment<ClassifyPresenter> implements ClassifyContract.View {


    @BindView(R.id.et_search_goods)
    TextView mSearchGoods;
    @BindView(R.id.rv_classify)
    RecyclerView mRecView;
    @BindView(R.id.fl_classify_container)
    FrameLayout flClassifyContainer;
    /**
     * Index into mFragments of the child currently shown; it is also the value sent as the request
     * argument.
     */
    private int mPosition;
    /**
     * Rebuilt from each classifyInfo response. showFragment indexes it by adapter position, so its
     * order and size must match the adapter's list.
     */
    private List<Fragment> mFragments;

    public static ClassifyFragment newInstance() {
        Bundle args = new Bundle();
        ClassifyFragment fragment = new ClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initView() {
        mRecView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mPosition = 0;
        // The position is sent as a string, here "0".
        mPresenter.classifyInfo(String.valueOf(mPosition));
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        Log.i("000000000000000", "4");
        ImmersionBar.with(this).init();
    }

    /**
     * The child fragment list is rebuilt from the new category list on every response, and the
     * fragment at mPosition replaces whatever the container held. mPosition must be a valid index
     * into that list.
     */
    @Override
    public void classifyInfo(List<ClassifyEntity> classifyEntityList) {
        // A new adapter is made for each response, and the click listener below captures this one.
        ClassifyAdapter mAdapter = new ClassifyAdapter(R.layout.item_classify_type, classifyEntityList);
        mRecView.setAdapter(mAdapter);
        mFragments = mPresenter.getFragments(classifyEntityList.size(), classifyEntityList);
        // replace removes every fragment already added to the container, including children that
        // showFragment added and hid before, so the new list starts with only the fragment at
        // mPosition.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_classify_container, mFragments.get(mPosition)).commit();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter moves the highlight from mPosition's row, which may be off screen, to
                // the tapped one.
                mAdapter.setSelected(position);
                showFragment(position);
            }
        });
    }

    @Override
    public void classifyGoods(List<ClassifyGoodsEntity> classifyGoodsEntityList) {

    }

    //在原来的 Fragment 上以事务形式进行展示
    private void showFragment(int index) {
        // Tapping the category already shown commits no transactions.
        if (mPosition == index) {
            return;
        }

        //隐藏掉原来的 fragment
        getChildFragmentManager().beginTransaction().hide(mFragments.get(mPosition)).commitAllowingStateLoss();
        //更换选择项
        mPosition = index;

        //被选择到的 fragment
        if (!mFragments.get(index).isAdded()) {
            // A child is added only the first time it is selected; later selections only show it,
            // so its view state is kept while it is hidden.
            getChildFragmentManager().beginTransaction().add(R.id.fl_classify_container, mFragments.get(index)).commitAllowingStateLoss();
        }
        //将其进行显示，替换
        getChildFragmentManager().beginTransaction().show(mFragments.get(index)).commitAllowingStateLoss();
    }

    @OnClick(R.id.et_search_goods)
    public void onViewClicked(View view) {
        // Only this id is bound to the method, so the check always passes for bound clicks.
        if (view.getId() == R.id.et_search_goods) {
            startActivity(new Intent(mContext, SearchForGoodsActivity.class));
        }
    }

    /**
     * Each change of visibility hint, in either direction, resets the selection to 0 and requests
     * the categories again; each response replaces the container's child fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mPosition = 0;
        mPresenter.classifyInfo(String.valueOf(mPosition));
    }
}
