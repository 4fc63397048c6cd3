/*
 * search, onRefresh and onLoadMore all send the same presenter request: merchant id, an empty
 * second argument, the page number, page size "10" and the keyword. They differ only in which page
 * they ask for and whether the keyword is read again. The searchForGoods callback uses the refresh
 * layout's state to decide whether the page is appended (a load-more answer) or replaces the list
 * (a new search or a refresh). page, canLoading and keyword are the state these paths share.
 * Tapping a row opens ProductDetailsActivity. Tapping the row's add button goes through the same
 * login check as the details screen.
 */
package com.quatafen.easylife.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.adapter.SearchForGoodsAdapter;
import com.quatafen.easylife.bean.response.SearchForGoodsEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.SearchForGoodsContract;
import com.quatafen.easylife.listener.ShowEvent;
import com.quatafen.easylife.presenter.SearchForGoodsPresenter;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索商品：searches the current merchant's goods by title, ten per page, with pull-to-refresh,
 * load-more and add-to-cart.
 */
@CreatePresenter(presenter = SearchForGoodsPresenter.class)
public class SearchForGoodsActivity extends BaseActivity<SearchForGoodsPresenter> implements SearchForGoodsContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.bar_search_goods)
    MainToolbar barSearchGoods;
    @BindView(R.id.et_search_goods)
    EditText etSearchGoods;
    @BindView(R.id.tv_search_goods)
    TextView tvSearchGoods;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_search_goods)
    RecyclerView mRecView;
    private SearchForGoodsAdapter mAdapter;
    /**
     * This is the adapter's initial list. Each new search or refresh replaces it with the list in
     * the callback. addData appends to that same list object, so mData grows along with the
     * adapter.
     */
    private List<SearchForGoodsEntity> mData = new ArrayList<>();
    // One-based page index; reset to 1 on a new search and on refresh, advanced only by load-more.
    private int page;
    // Turned off after an empty page so further load-more calls finish with "no more data".
    private boolean canLoading = true;
    // The title last searched; refresh and load-more keep using it until the next search.
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void initView() {
        barSearchGoods.setMidTitle("搜索商品");
        mRecView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchForGoodsAdapter(R.layout.item_search_goods, mData);
        mRecView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // position indexes mData, which is the adapter's own list, so a row tapped after a
        // load-more still resolves to the right item.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("itemid", mData.get(position).getItemId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Not logged in: the add-to-cart tap goes to login instead.
                if (TextUtils.isEmpty(Constants.getInstance().getUserCode())) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    mPresenter.cartAdd(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId(), mData.get(position).getItemId(), "1");
                }
            }
        });
        etSearchGoods.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Other actions return false so
                // the EditText keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // With an empty title the first page lists all goods of the merchant.
        search();
    }

    @OnClick(R.id.tv_search_goods)
    public void onViewClicked() {
        search();
    }

    /**
     * Starts a new search from page 1 with the text in the search box.
     */
    private void search() {
        // The keyword is read again only here, and trimmed, so "  milk " searches for "milk".
        keyword = etSearchGoods.getText().toString().trim();
        page = 1;
        canLoading = true;
        mRefreshLayout.resetNoMoreData();
        // The page size "10" is repeated in onLoadMore and onRefresh; all three must match or the
        // pages will overlap or skip items.
        mPresenter.searchForGoods(Constants.getInstance().getMerchantId(), "", String.valueOf(page), "10", keyword);
    }

    @Override
    public void searchForGoods(List<SearchForGoodsEntity> list) {
        // Only an empty page stops loading, not a short one. For example, if page 3 returns 7
        // rows, canLoading stays true. The next load-more asks for page 4, gets 0 rows and sets
        // canLoading to false. Only the pull after that shows "no more data".
        if (list.size() == 0) {
            canLoading = false;
        }
        // Loading means this answer belongs to onLoadMore. Any other state is an answer to search
        // or onRefresh, and that answer replaces the list.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(true);
            mAdapter.addData(list);
        } else {
            // mData must point at the adapter's list so clicks read the positions the adapter shows.
            mData = list;
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(true);
            }
            mAdapter.setNewData(mData);
        }
        // After addData, mData is the adapter's grown list, so the empty view is used only when
        // nothing at all has been loaded.
        if (mData.size() == 0) {
            mAdapter.setEmptyView(R.layout.layout_empty_goods, mRecView);
        }
    }

    @Override
    public void cartAdd(String s) {
        // ShowEvent makes the main screen reload the cart badge.
        EventBus.getDefault().post(ShowEvent.getInstance(""));
        toastInfo(getString(R.string.add_cart_success));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (canLoading) {
            // The page is raised before the request, so after page 1 the next load-more asks for
            // "2". It is not rolled back if the request fails.
            page++;
            mPresenter.searchForGoods(Constants.getInstance().getMerchantId(), "", String.valueOf(page), "10", keyword);
        } else {
            // This ends the footer in its "no more data" state. The state stays until search or
            // onRefresh calls resetNoMoreData.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reuses the last searched keyword, not the text in the box, so text typed
        // without pressing search is ignored.
        page = 1;
        canLoading = true;
        mRefreshLayout.resetNoMoreData();
        mPresenter.searchForGoods(Constants.getInstance().getMerchantId(), "", String.valueOf(page), "10", keyword);
    }

    /**
     * 设置沉浸状态栏
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }
}
