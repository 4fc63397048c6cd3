/*
 * Drives the main screen, the home tab and product details through Robolectric against the test
 * server. It checks tab switching, the cart badge, the store chosen by location and adding goods
 * to the cart. The static helpers first lay the window out at a fixed 1080 by 1920 size so
 * RecyclerView binds rows, then read text, item counts and rows by view id. Tests share state
 * through the server's store and the Constants singleton, so each step depends on the cart and
 * merchant left by the steps before it.
 */
package com.quatafen.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.home.ProductDetailsActivity;
import com.quatafen.easylife.activity.home.SearchForGoodsActivity;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.fragment.ClassifyFragment;
import com.quatafen.easylife.fragment.HomeFragment;
import com.quatafen.easylife.fragment.MineFragment;
import com.quatafen.easylife.fragment.ShoppingCartFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Main tabs and cart badge, home, product details. */
public class HomeTest extends AppTest {

    /** Lays the screen out as on a phone, so list rows exist. */
    static <T extends Activity> T laidOut(T activity) {
        // Idles first so pending loads have filled the adapters before measuring; EXACTLY specs
        // force the decor view to exactly 1080 by 1920 pixels.
        idle();
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout is what makes RecyclerView create view holders; without it
        // findViewHolderForAdapterPosition returns null and row() fails.
        screen.layout(0, 0, 1080, 1920);
        return activity;
    }

    /** Lays the screen out so short that the list shows one row. */
    static RecyclerView oneRow(Activity activity, int listId) {
        RecyclerView list = laidOut(activity).findViewById(listId);
        // Keeps everything above and below the list and shrinks the list to its first row. For
        // example, a 1500 px list with 300 px rows gives 1920 - 1500 + 300 = 720, leaving 300 px
        // for the list. The list needs at least one laid-out child, or getChildAt(0) is null.
        int height = 1920 - list.getHeight() + list.getChildAt(0).getHeight();
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, height);
        return list;
    }

    /** The row (id 0) or its view. */
    static View row(RecyclerView list, int position, int id) {
        // The position must be bound on screen; an off-screen position has no view holder, so
        // reading itemView throws NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** The shown fragment of the type, or null. */
    static <T> T fragment(FragmentManager manager, Class<T> type) {
        // Hidden fragments are skipped so that a tab which was added and later hidden does not
        // count as shown; the first visible match wins.
        return manager.getFragments().stream().filter(f -> type.isInstance(f) && !f.isHidden())
                .map(type::cast).findFirst().orElse(null);
    }

    /** A location fix as the AMap client reports it. */
    static void locate(AMapLocationListener listener, double longitude, double latitude) {
        // Calls the listener directly instead of going through the AMap client, then idles so any
        // work the fix posts completes before the caller asserts.
        AMapLocation location = new AMapLocation("gps");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        listener.onLocationChanged(location);
        idle();
    }

    private static boolean shows(MainActivity main, Class<? extends Fragment> tab) {
        return fragment(main.getSupportFragmentManager(), tab) != null;
    }

    @Test
    public void mainTabsSwitchAndCartAndMineNeedLogin() {
        MainActivity main = laidOut(start(MainActivity.class));
        // While logged out the badge is hidden and the home tab is the first one shown.
        assertEquals(View.GONE, main.findViewById(R.id.cart_num).getVisibility());
        assertTrue(shows(main, HomeFragment.class));
        tap(main, R.id.tv_bottom_classify);
        assertTrue(shows(main, ClassifyFragment.class) && !shows(main, HomeFragment.class));
        // While logged out, both the cart tab and the mine tab open LoginActivity; after login()
        // the same taps switch tabs instead.
        tap(main, R.id.tv_bottom_shopping);
        next(main, LoginActivity.class);
        tap(main, R.id.tv_bottom_mine);
        next(main, LoginActivity.class);
        login();
        tap(main, R.id.tv_bottom_shopping);
        assertTrue(shows(main, ShoppingCartFragment.class));
        tap(main, R.id.tv_bottom_mine);
        assertTrue(shows(main, MineFragment.class));
        tap(main, R.id.tv_bottom_home);
        assertTrue(shows(main, HomeFragment.class) && !shows(main, MineFragment.class));
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void cartBadgeShowsTheServerCountFollowsRemovesAndHidesAtZero() {
        // Logging in before the screen starts lets the badge load the member's server count, 2 for
        // the seeded cart.
        login();
        MainActivity main = laidOut(start(MainActivity.class));
        assertEquals("2", text(main, R.id.cart_num));
        tap(main, R.id.tv_bottom_shopping);
        // The cart list is laid out again because it only gets rows after the tab switch. Each
        // reduce tap on the first row lowers the badge by one: 2 becomes 1, and 1 becomes 0, which
        // hides the badge.
        click(row(laidOut(main).findViewById(R.id.rv_shopping_cart), 0, R.id.iv_reduce));
        assertEquals("1", text(main, R.id.cart_num));
        click(row(laidOut(main).findViewById(R.id.rv_shopping_cart), 0, R.id.iv_reduce));
        assertEquals(View.GONE, main.findViewById(R.id.cart_num).getVisibility());
        assertTrue(server.store().cart("1", "1").isEmpty());
    }

    @Test
    public void homeShowsTheStoreAndAddsToTheCart() {
        login();
        MainActivity main = laidOut(start(MainActivity.class));
        assertEquals("易生活张杨路店", text(main, R.id.tv_store_name));
        assertEquals(14, count(main, R.id.rv_home));
        assertEquals("端午节期间正常营业，18:00前下单次日送达", text(main, R.id.tv_notice));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.home_banner)).getChildCount());
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh);
        // autoRefresh returns true when a refresh starts; after idling, state None means the
        // reload finished and the header closed.
        assertTrue(refresh.autoRefresh());
        idle();
        assertEquals(RefreshState.None, refresh.getState());

        RecyclerView goods = main.findViewById(R.id.rv_home);
        // In the seed, row 4 holds item 105. One add records quantity 1 on the server and raises
        // the badge from 2 to 3.
        click(row(goods, 4, R.id.iv_add_cart));
        assertEquals(main.getString(R.string.add_cart_success), lastToast());
        assertEquals(Integer.valueOf(1), server.store().cart("1", "1").get("105"));
        assertEquals("3", text(main, R.id.cart_num));
        // Id 0 taps the whole row, which opens details for that row's product.
        click(row(goods, 3, 0));
        assertEquals("智利车厘子", text(next(main, ProductDetailsActivity.class), R.id.tv_product_name));
    }

    @Test
    public void homeSlidesAndStoreByLocationWhichDetailsFollow() throws Exception {
        MainActivity main = laidOut(start(MainActivity.class));
        ViewGroup banner = main.findViewById(R.id.home_banner);
        // The second slide carries no product, so it only toasts; the first slide opens item 104.
        click(banner.getChildAt(1));
        assertEquals("该图片", lastToast());
        click(banner.getChildAt(0));
        assertEquals("104", next(main, ProductDetailsActivity.class).getIntent().getStringExtra("itemid"));

        // The listener is read by reflection from the private field so a fix can be delivered
        // without the AMap client.
        Field listener = HomeFragment.class.getDeclaredField("mLocationListener");
        listener.setAccessible(true);
        // These coordinates pick the seeded store for merchant 3, which has 3 goods and a first
        // slide pointing at item 301.
        locate((AMapLocationListener) listener.get(fragment(main.getSupportFragmentManager(), HomeFragment.class)),
                120.62, 31.31);
        assertEquals("易生活观前街店", text(main, R.id.tv_store_name));
        assertEquals("3", Constants.getInstance().getMerchantId());
        assertEquals(3, count(main, R.id.rv_home));
        click(banner.getChildAt(0));
        assertEquals("301", next(main, ProductDetailsActivity.class).getIntent().getStringExtra("itemid"));
        // The merchant is still 3, so item 104 of store 1 is not found: the name stays empty and a
        // not-found toast appears.
        assertEquals("", text(start(ProductDetailsActivity.class, new Intent().putExtra("itemid", "104")), R.id.tv_product_name));
        assertEquals("商品不存在", lastToast());
    }

    @Test
    public void productDetailsShowsTheItemAndAddsIt() {
        login();
        // Details look the item up under the current merchant, so it is set to the seeded store 1
        // where item 108 exists.
        Constants.getInstance().setMerchantId("1");
        ProductDetailsActivity details = start(ProductDetailsActivity.class, new Intent().putExtra("itemid", "108"));
        assertEquals("散养鸡蛋", text(details, R.id.tv_product_name));
        assertEquals("￥12.90", text(details, R.id.tv_product_price));
        tap(details, R.id.btn_add_cart);
        // Two adds of the same item add up to quantity 2 on the server.
        tap(details, R.id.btn_add_cart);
        assertEquals(details.getString(R.string.add_cart_success), lastToast());
        assertEquals(Integer.valueOf(2), server.store().cart("1", "1").get("108"));
    }

    @Test
    public void addingToTheCartLoggedOutOpensLogin() {
        MainActivity main = laidOut(start(MainActivity.class));
        // Every add-to-cart entry point opens login while logged out: home row, classify row,
        // details button and search row.
        click(row(main.findViewById(R.id.rv_home), 0, R.id.iv_add_cart));
        next(main, LoginActivity.class);
        tap(main, R.id.tv_bottom_classify);
        click(row(ClassifyTest.goods(laidOut(main), 0), 0, R.id.iv_add_cart));
        next(main, LoginActivity.class);
        ProductDetailsActivity details = start(ProductDetailsActivity.class, new Intent().putExtra("itemid", "102"));
        tap(details, R.id.btn_add_cart);
        next(details, LoginActivity.class);
        SearchForGoodsActivity search = laidOut(start(SearchForGoodsActivity.class));
        click(row(search.findViewById(R.id.rv_search_goods), 0, R.id.iv_add_cart));
        next(search, LoginActivity.class);
        // None of the logged-out taps reached the server, so the cart still holds only its seeded
        // entry.
        assertEquals("{101=2}", server.store().cart("1", "1").toString());
    }

    @Test
    public void homeRefreshShowsANewNoticeEndsForAnotherStoreAndLocationStopsWithTheScreen() {
        // An empty seeded notice must leave the notice view GONE; setField writes the private
        // field directly.
        ReflectionHelpers.setField(seed(), "notice", "");
        // buildActivity keeps the controller so the screen can be destroyed at the end.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = laidOut(home.get());
        assertEquals(View.GONE, main.findViewById(R.id.tv_notice).getVisibility());
        ReflectionHelpers.setField(seed(), "notice", "今日特价");
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh);
        assertTrue(refresh.autoRefresh());
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_notice).getVisibility());
        assertEquals("今日特价", text(main, R.id.tv_notice));
        // Switching to another merchant and refreshing must still end the refresh, with the state
        // back at None.
        Constants.getInstance().setMerchantId("2");
        assertTrue(refresh.autoRefresh());
        idle();
        assertEquals(RefreshState.None, refresh.getState());

        home.destroy();
        // Destroy posts teardown work to several loopers; idling every one ensures any unbind has
        // run before checking that no service connection stays bound.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
