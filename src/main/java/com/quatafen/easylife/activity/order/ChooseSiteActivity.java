/*
 * Lets the user pick one delivery site from a list passed in by the caller, then sends the chosen
 * index back. The list arrives under intent_object and the preselected index under intent_int.
 * checkIndex tracks the single checked entry, and both row taps and child taps move the check from
 * the old entry to the new one. The confirm button returns checkIndex with result code 101 and
 * closes the screen, while pressing search on the keyboard asks the presenter for the merchant's
 * delivery sites.
 */
package com.quatafen.easylife.activity.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.easylife.R;
import com.quatafen.easylife.adapter.SearchSiteAdapter;
import com.quatafen.easylife.bean.response.DelivertSiteEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.DelivertSiteContract;
import com.quatafen.easylife.presenter.DelivertSitePresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;

import java.util.ArrayList;

@CreatePresenter(presenter = DelivertSitePresenter.class)
public class ChooseSiteActivity extends BaseActivity<DelivertSitePresenter> implements DelivertSiteContract.View {

    @BindView(R.id.search_site)
    TextView searchSite;
    @BindView(R.id.et_search_site)
    EditText etSearchSite;
    @BindView(R.id.tv_confirm_site)
    TextView tvConfirmSite;
    @BindView(R.id.ll_search_store)
    LinearLayout llSearchStore;
    @BindView(R.id.rv_search_site)
    RecyclerView mRecView;
    private SearchSiteAdapter mAdapter;
    /**
     * The same list object the adapter renders, so setCheck changes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<DelivertSiteEntity> mData;
    /**
     * Index of the one entry whose check flag is set; it starts from intent_int, defaulting to 0.
     */
    private int checkIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_site;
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
        mData = (ArrayList<DelivertSiteEntity>) getIntent().getSerializableExtra("intent_object");
        checkIndex = getIntent().getIntExtra("intent_int", 0);
        // The intent must carry a list with an entry at checkIndex, otherwise this throws; marking
        // that entry shows the preselected site as chosen.
        mData.get(checkIndex).setCheck(true);
        mAdapter = new SearchSiteAdapter(R.layout.item_store, mData);
        mRecView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the already checked row does nothing. Otherwise one flag moves: from 0 to a
            // tap on row 2, entry 0 is cleared, entry 2 is set, and checkIndex becomes 2.
            if (checkIndex != position) {
                mData.get(checkIndex).setCheck(false);
                mData.get(position).setCheck(true);
                checkIndex = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        // Child taps within a row move the check the same way as row taps.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (checkIndex != position) {
                mData.get(checkIndex).setCheck(false);
                mData.get(position).setCheck(true);
                checkIndex = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        tvConfirmSite.setOnClickListener(v -> {
            // Only the index is returned, so it refers to a position in the list the caller sent.
            Intent intent = new Intent().putExtra("intent_int", checkIndex);
            setResult(101, intent);
            finish();
        });
        etSearchSite.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mAdapter != null) {
                    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        }
                    });

                }


            }
        });
        etSearchSite.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a request, and it sends the merchant id, not the
                // typed text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.delivertSite(Constants.getInstance().getMerchantId());
                }
                // Returning false lets the system's default handling of the editor action still
                // run.
                return false;
            }
        });

    }

    @Override
    public void delivertSite(ArrayList<DelivertSiteEntity> mData) {
    }

    @Override
    public void delivertPrice(String price) {

    }

    @Override
    public void delivertHomePrice(String price) {

    }
}
