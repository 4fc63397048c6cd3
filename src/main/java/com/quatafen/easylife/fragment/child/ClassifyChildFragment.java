/*
 * Lists the goods of one category in a pull-to-refresh, load-more list ten items per request. The
 * category id comes from the "intent_str" argument. initData and onRefresh reset paging to page 1
 * and replace the list. onLoadMore asks for the next page, and classifyGoods checks the refresh
 * layout's state to decide whether to append or replace. Tapping an item opens its product
 * details. Tapping an item's child view adds it to the cart, or opens login when no user code is
 * stored. A successful add is broadcast on EventBus.
 */
package com.quatafen.easylife.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.home.ProductDetailsActivity;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.adapter.ClassifyGoodsAdapter;
import com.quatafen.easylife.bean.response.ClassifyEntity;
import com.quatafen.easylife.bean.response.ClassifyGoodsEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.AddCartContract;
import com.quatafen.easylife.contract.ClassifyContract;
import com.quatafen.easylife.listener.ShowEvent;
import com.quatafen.easylife.presenter.AddCartPresenter;
import com.quatafen.easylife.presenter.ClassifyPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ClassifyPresenter serves both the base-class presenter and the annotated mPresenter field, while
 * AddCartPresenter handles the add-to-cart requests.
 */
@CreatePresenter(presenter = {ClassifyPresenter.class, AddCartPresenter.class})
public class ClassifyChildFragment extends BaseFragment<ClassifyPresenter> implements ClassifyContract.View, AddCartContract.View, OnRefreshListener, OnLoadMoreListener {

  @BindView(R.id.rv_child)
  RecyclerView mRecView;
  @BindView(R.id.refresh)
  SmartRefreshLayout mRefreshLayout;
  private ClassifyGoodsAdapter mAdapter;
  // The same list object is given to the adapter, and click handlers index into it by adapter
  // position.
  private List<ClassifyGoodsEntity> mData = new ArrayList<>();
  // Number of the last page received; 1 after a reset and raised only when a load-more answer
  // arrives.
  private int page;
  // Cleared once any answer comes back empty; while false, load-more ends at once with the
  // no-more-data footer.
  private boolean canLoading = true;
  @PresenterVariable
  ClassifyPresenter mPresenter;
  @PresenterVariable
  AddCartPresenter addCartPresenter;

  // The category id travels in the arguments under "intent_str" and is read on every request.
  public static ClassifyChildFragment newInstance(String categoryId) {
    Bundle args = new Bundle();
    args.putString("intent_str", categoryId);
    ClassifyChildFragment fragment = new ClassifyChildFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_child;
  }

  @Override
  protected void initView() {
    mRecView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new ClassifyGoodsAdapter(R.layout.item_classify_goods, mData);
    mRecView.setAdapter(mAdapter);
  }

  @Override
  protected void initEvent() {
    mRefreshLayout.setOnLoadMoreListener(this);
    mRefreshLayout.setOnRefreshListener(this);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
        intent.putExtra("itemid", mData.get(position).getItemId());
        startActivity(intent);
      }
    });
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // An empty user code is treated as not signed in, so the tap opens login and sends no cart
        // request.
        if("".equals(Constants.getInstance().getUserCode())){
          startActivity(new Intent(mContext, LoginActivity.class));
        }else {
          // Each tap sends a single add request for the tapped item with the literal "1", using
          // the merchant id held in Constants.
          addCartPresenter.cartAdd(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId(), mData.get(position).getItemId(), "1");
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void initData() {
    page = 1;
    canLoading = true;
    // The no-more-data footer is reset along with page and canLoading, so a list that had reached
    // its end can load more again.
    mRefreshLayout.resetNoMoreData();
    mPresenter.classifyGoods(Constants.getInstance().getMerchantId(), getArguments().getString("intent_str"), String.valueOf(page), "10",  "");
  }

  @Override
  public void classifyInfo(List<ClassifyEntity> classifyEntityList) {

  }

  @Override
  public void classifyGoods(List<ClassifyGoodsEntity> classifyGoodsEntityList) {
    // An empty page stops later load-mores, even if it is the answer to a refresh.
    if (classifyGoodsEntityList.size()==0) {
      canLoading = false;
    }
    // The layout state tells a load-more answer from a first load or refresh. For example, with
    // page 1 shown, a load-more asks for page 2; its answer arrives in Loading state, so page
    // becomes 2 and the items are appended.
    if (mRefreshLayout.getState() == RefreshState.Loading) {
      page++;
      mRefreshLayout.finishLoadMore(true);
      mAdapter.addData(classifyGoodsEntityList);
    } else {
      // mData is rebound to the received list and handed to setNewData, which keeps the click
      // handlers' indexes and the adapter's rows on the same list.
      mData = classifyGoodsEntityList;
      // A first load from initData is in neither state, so it replaces the data without finishing
      // a refresh.
      if (mRefreshLayout.getState() == RefreshState.Refreshing) {
        mRefreshLayout.finishRefresh(true);
      }
      mAdapter.setNewData(mData);
    }
    // The empty view is set only when the list as a whole is empty; an empty load-more page leaves
    // the existing rows and shows no empty view.
    if(mData.size()==0){
      mAdapter.setEmptyView(R.layout.layout_empty_goods, mRecView);
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    if (canLoading) {
      // The next page is asked for; page advances only when it arrives, so a failed request is
      // asked again on the next load-more.
      mPresenter.classifyGoods(Constants.getInstance().getMerchantId(), getArguments().getString("intent_str"), String.valueOf(page + 1), "10",  "");
    } else {
      mRefreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Same reset as initData: page 1, loading re-enabled and the no-more-data footer cleared
    // before the first page is requested again.
    page = 1;
    canLoading = true;
    mRefreshLayout.resetNoMoreData();
    mPresenter.classifyGoods(Constants.getInstance().getMerchantId(), getArguments().getString("intent_str"), String.valueOf(page), "10",  "");
  }

  @Override
  public void cartAdd(String result) {
    // Posts a ShowEvent with an empty string on the default EventBus, so any subscriber can react
    // to the cart change before the success toast appears.
    EventBus.getDefault().post(ShowEvent.getInstance(""));
    toastInfo(getString(R.string.add_cart_success));
  }


}
