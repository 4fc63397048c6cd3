package com.quatafen.easylife.activity.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.adapter.SearchStoreAdapter;
import com.quatafen.easylife.adapter.SelectTheCityAdapter;
import com.quatafen.easylife.bean.response.SearchStoreEntity;
import com.quatafen.easylife.bean.response.SelectTheCityEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.SearchStoreContract;
import com.quatafen.easylife.contract.SelectTheCityContract;
import com.quatafen.easylife.listener.ShowEvent;
import com.quatafen.easylife.presenter.SearchStorePresenter;
import com.quatafen.easylife.presenter.SelectTheCityPresenter;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择门店：cities on the left, the chosen city's stores on the right, with a store name search.
 * Choosing a store makes it the current merchant and closes the screen; the home screen reloads
 * it in onResume. Once the phone is located the stores come nearest first.
 */
@CreatePresenter(presenter = {SearchStorePresenter.class, SelectTheCityPresenter.class})
public class SearchStoreActivity extends BaseActivity<SearchStorePresenter> implements SearchStoreContract.View, SelectTheCityContract.View, AMapLocationListener {

    @BindView(R.id.bar_search_store)
    MainToolbar barSearchStore;
    @BindView(R.id.et_search_store)
    EditText etSearchStore;
    @BindView(R.id.tv_search_store)
    TextView tvSearchStore;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rv_store)
    RecyclerView rvStore;
    // Injected from the second presenter listed in @CreatePresenter; mPresenter is the
    // SearchStorePresenter.
    @PresenterVariable
    SelectTheCityPresenter cityPresenter;
    private SelectTheCityAdapter cityAdapter;
    private SearchStoreAdapter storeAdapter;
    // Replaced by the reply list in selectTheCity, so always read it through the field, never
    // through a saved local.
    private List<SelectTheCityEntity> cityList = new ArrayList<>();
    private List<SearchStoreEntity> storeList = new ArrayList<>();
    // Index of the checked city in cityList.
    private int cityIndex;
    // Stays "" until the cities arrive; onLocationChanged uses that to tell whether stores can be
    // asked for yet.
    private String cityCode = "";
    // Created in initData and released only in onDestroy.
    private AMapLocationClient mLocationClient;
    // The phone's position, "" until located.
    private String longitude = "";
    private String latitude = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_store;
    }

    @Override
    protected void initView() {
        barSearchStore.setMidTitle("选择门店");
        rvCity.setLayoutManager(new LinearLayoutManager(mContext));
        rvStore.setLayoutManager(new LinearLayoutManager(mContext));
        cityAdapter = new SelectTheCityAdapter(R.layout.item_city, cityList);
        rvCity.setAdapter(cityAdapter);
        storeAdapter = new SearchStoreAdapter(R.layout.item_store, storeList);
        rvStore.setAdapter(storeAdapter);
    }

    @Override
    protected void initEvent() {
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already checked city neither redraws nor reloads.
                if (cityIndex == position) {
                    return;
                }
                // The old row on screen is reset here; a row bound later takes its state from the
                // adapter.
                cityList.get(cityIndex).setCheck(false);
                View old = cityAdapter.getViewByPosition(rvCity, cityIndex, R.id.city_name);
                if (old != null) {
                    old.setSelected(false);
                    old.setBackgroundColor(getResources().getColor(R.color.F4));
                }
                cityList.get(position).setCheck(true);
                cityIndex = position;
                cityCode = cityList.get(position).getCityCode();
                // Only the new row is notified; the old one was unset in its model and, when on
                // screen, by hand above.
                cityAdapter.notifyItemChanged(position);
                // The text in the search box is kept, so the name filter carries over to the new
                // city.
                loadStores();
            }
        });
        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chooseStore(position);
            }
        });
        // A tap on any child view the adapter registers chooses the store just like a row tap.
        storeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                chooseStore(position);
            }
        });
        etSearchStore.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadStores();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Cities and the location fix are requested together and may return in either order;
        // loadStores reads the fields when called, so whichever comes last lists the stores with
        // the position.
        cityPresenter.selectTheCity();
        // One fix, with the same SignIn purpose as the home screen.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationClient.setLocationOption(option);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // On a null or failed fix the position stays "" and the stores are asked for without one.
        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
            // Before the cities arrive there is no list to reorder; selectTheCity loads it then.
            if (!cityCode.isEmpty()) {
                loadStores();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The only place the client is released; it happens before super.onDestroy().
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.tv_search_store)
    public void onViewClicked() {
        loadStores();
    }

    /**
     * Lists the checked city's stores, filtered by the name in the search box when it is not
     * empty, nearest first once the phone is located.
     */
    private void loadStores() {
        String name = etSearchStore.getText().toString().trim();
        // A box of spaces counts as empty after trim, so spaces alone never filter.
        if (name.isEmpty()) {
            mPresenter.searchStoreList(longitude, latitude, cityCode);
        } else {
            mPresenter.searchStoreLists(longitude, latitude, cityCode, name);
        }
    }

    /**
     * Makes the store the current merchant; the home screen reloads it (and its delivery
     * threshold) when it resumes and the main screen reloads the cart badge on ShowEvent.
     */
    private void chooseStore(int position) {
        SearchStoreEntity store = storeList.get(position);
        // The merchant is changed before finish(), so the home screen's onResume already reads the
        // new id.
        Constants.getInstance().setMerchantId(store.getMerchantId());
        Constants.getInstance().setMerchantName(store.getName());
        EventBus.getDefault().post(ShowEvent.getInstance(""));
        finish();
    }

    @Override
    public void selectTheCity(List<SelectTheCityEntity> list) {
        cityList = list;
        // Reset to 0 because an index from an earlier list could be past the end of this one.
        cityIndex = 0;
        if (cityList.size() > 0) {
            // The first city is checked and its stores are listed at once.
            cityList.get(0).setCheck(true);
            cityCode = cityList.get(0).getCityCode();
            loadStores();
        } else {
            // With no cities, cityCode keeps its value, stores are never asked for, and the store
            // side shows the empty view.
            storeAdapter.setEmptyView(R.layout.layout_empty_goods, rvStore);
        }
        // Set after the first city is checked, so its row binds as checked.
        cityAdapter.setNewData(cityList);
    }

    @Override
    public void searchStoreList(List<SearchStoreEntity> list) {
        // storeList must point at the adapter's list so clicks read the positions the adapter shows.
        storeList = list;
        // The current merchant shows as checked.
        for (SearchStoreEntity store : storeList) {
            // A store with a null id never shows checked, and equals gives false while the current
            // merchant id is null.
            store.setCheck(store.getMerchantId() != null && store.getMerchantId().equals(Constants.getInstance().getMerchantId()));
        }
        storeAdapter.setNewData(storeList);
        if (storeList.size() == 0) {
            // The empty view shows only while the list is empty; a later non-empty list shows its
            // rows instead.
            storeAdapter.setEmptyView(R.layout.layout_empty_goods, rvStore);
        }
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
