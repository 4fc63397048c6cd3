/*
 * Covers searching goods and searching stores, starting from the home screen. Goods search pages
 * through results, filters by title, adds to the cart and opens details. Store search lists cities
 * and stores, filters by city, location and keyword, and makes the chosen store the merchant that
 * the home screen reloads. Most row and layout helpers come from HomeTest. The last test adds
 * cities to the seeded store so that the city list needs scrolling.
 */
package com.quatafen.easylife;

import static com.quatafen.easylife.HomeTest.count;
import static com.quatafen.easylife.HomeTest.laidOut;
import static com.quatafen.easylife.HomeTest.locate;
import static com.quatafen.easylife.HomeTest.oneRow;
import static com.quatafen.easylife.HomeTest.row;
import static com.quatafen.easylife.HomeTest.tap;
import static com.quatafen.easylife.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.backend.Store;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.home.ProductDetailsActivity;
import com.quatafen.easylife.activity.home.SearchForGoodsActivity;
import com.quatafen.easylife.activity.home.SearchStoreActivity;
import com.quatafen.easylife.constant.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Search goods and search store. */
public class SearchTest extends AppTest {

    /**
     * Types the title, taps search and lays out the screen so the result rows exist before they
     * are read.
     */
    private static void search(SearchForGoodsActivity screen, String title) {
        ((TextView) screen.findViewById(R.id.et_search_goods)).setText(title);
        tap(screen, R.id.tv_search_goods);
        laidOut(screen);
    }

    @Test
    public void searchGoodsPagesAddsAndOpensDetails() {
        login();
        MainActivity main = laidOut(start(MainActivity.class));
        tap(main, R.id.tv_search_goods);
        SearchForGoodsActivity screen = laidOut(next(main, SearchForGoodsActivity.class));
        // The first page has 10 goods and the next load brings 14. A further load must leave 14,
        // not repeat a page.
        assertEquals(10, count(screen, R.id.rv_search_goods));
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh);
        refresh.autoLoadMore();
        idle();
        assertEquals(14, count(screen, R.id.rv_search_goods));
        refresh.autoLoadMore();
        idle();
        assertEquals(14, count(screen, R.id.rv_search_goods));

        search(screen, "西瓜子");
        RecyclerView goods = screen.findViewById(R.id.rv_search_goods);
        // The first title has no match, so position 0 is the empty view; the second title must
        // list matching goods again.
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, goods.getAdapter().getItemViewType(0));
        search(screen, "鸡");
        assertEquals("散养鸡蛋", text(goods, 0, R.id.tv_goods_name));
        click(row(goods, 1, R.id.iv_add_cart));
        assertEquals(screen.getString(R.string.add_cart_success), lastToast());
        // Adding row 1 stores one of item 111 in the cart. The main screen, still alive
        // underneath, must show a badge of 3.
        assertEquals(Integer.valueOf(1), server.store().cart("1", "1").get("111"));
        assertEquals("3", text(main, R.id.cart_num));
        click(row(goods, 0, 0));
        assertEquals("散养鸡蛋", text(next(screen, ProductDetailsActivity.class), R.id.tv_product_name));
    }

    @Test
    public void searchStoreChoiceBecomesTheHomeStore() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = laidOut(home.get());
        tap(main, R.id.tv_store_name);
        SearchStoreActivity screen = laidOut(next(main, SearchStoreActivity.class));
        assertEquals(2, count(screen, R.id.rv_city));
        RecyclerView stores = screen.findViewById(R.id.rv_store);
        assertEquals(2, count(screen, R.id.rv_store));
        assertEquals("易生活张杨路店", text(stores, 0, R.id.tv_store_name));
        // Tapping the second store finishes the search screen and sets merchant id 2.
        click(row(stores, 1, 0));
        assertTrue(screen.isFinishing());
        assertEquals("2", Constants.getInstance().getMerchantId());

        // Pausing and resuming the home screen makes it reload for the new merchant: its name, 4
        // home rows and an up-to-send amount of 30.00.
        home.pause().resume();
        idle();
        assertEquals("易生活徐家汇店", text(main, R.id.tv_store_name));
        assertEquals(4, count(main, R.id.rv_home));
        assertEquals("30.00", Constants.getInstance().getUpToSend());
    }

    @Test
    public void searchStoreByCityNameAndLocation() {
        Constants.getInstance().setMerchantId("1");
        ActivityController<SearchStoreActivity> controller = Robolectric.buildActivity(SearchStoreActivity.class).setup();
        SearchStoreActivity screen = laidOut(controller.get());
        RecyclerView cities = screen.findViewById(R.id.rv_city);
        RecyclerView stores = screen.findViewById(R.id.rv_store);
        // With merchant 1 already set, its store starts checked in the list.
        assertTrue(((CheckBox) row(stores, 0, R.id.cb_search_store)).isChecked());
        // The second city lists one store; tapping the first city again restores the full list
        // before the location check.
        click(row(cities, 1, 0));
        laidOut(screen);
        assertEquals(1, count(screen, R.id.rv_store));
        assertEquals("易生活观前街店", text(stores, 0, R.id.tv_store_name));
        click(row(cities, 0, 0));
        laidOut(screen);

        // After locating at (121.43, 31.19), the two stores must come in the reverse of their
        // listed order.
        locate(screen, 121.43, 31.19);
        laidOut(screen);
        assertEquals("易生活徐家汇店", text(stores, 0, R.id.tv_store_name));
        assertEquals("易生活张杨路店", text(stores, 1, R.id.tv_store_name));

        ((TextView) screen.findViewById(R.id.et_search_store)).setText("张杨");
        // A keyword narrows the stores to one. The next keyword, which belongs to the other city,
        // gives the empty view.
        tap(screen, R.id.tv_search_store);
        laidOut(screen);
        assertEquals(1, count(screen, R.id.rv_store));
        ((TextView) screen.findViewById(R.id.et_search_store)).setText("观前");
        tap(screen, R.id.tv_search_store);
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, stores.getAdapter().getItemViewType(0));
        controller.destroy();
    }

    @Test
    public void aLongCityListHighlightsOnlyTheCheckedCity() {
        // The cities list of the seeded store is changed in place before the screen starts, so the
        // screen reads five cities.
        List<Store.City> cities = ReflectionHelpers.getField(seed(), "cities");
        for (String[] code : new String[][] {{"330100", "杭州市"}, {"320100", "南京市"}, {"320200", "无锡市"}}) {
            Store.City city = new Store.City();
            city.cityCode = code[0];
            city.name = code[1];
            cities.add(city);
        }
        RecyclerView list = oneRow(start(SearchStoreActivity.class), R.id.rv_city);
        for (int i = 0; i < 4; i++) {
            // Four scrolls of 48 bring row 4 into view, possibly on a recycled row view, and that
            // row must not carry the checked city's highlight.
            list.scrollBy(0, 48);
        }
        assertEquals("无锡市", text(list, 4, R.id.city_name));
        assertFalse(row(list, 4, R.id.city_name).isSelected());
    }
}
