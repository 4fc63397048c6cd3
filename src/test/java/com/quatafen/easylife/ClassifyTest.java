/*
 * Drives the classify tab of the main screen: the category list down the side, each category's
 * pager of sub-category tabs, and the goods list on every page. The layout and row helpers come
 * from HomeTest; category and goods here go through the nested fragments to reach the page on
 * screen. The tests cover selection, adding to the cart, opening details and search, paging a
 * goods list, and a category added to the seed.
 */
package com.quatafen.easylife;

import static com.quatafen.easylife.HomeTest.fragment;
import static com.quatafen.easylife.HomeTest.laidOut;
import static com.quatafen.easylife.HomeTest.oneRow;
import static com.quatafen.easylife.HomeTest.row;
import static com.quatafen.easylife.HomeTest.tap;
import static com.quatafen.easylife.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quatafen.backend.Store;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.home.ProductDetailsActivity;
import com.quatafen.easylife.activity.home.SearchForGoodsActivity;
import com.quatafen.easylife.fragment.ClassifyFragment;
import com.quatafen.easylife.fragment.child.ClassifyTypeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The classify tab: categories, the sub-category pager and each goods list. */
public class ClassifyTest extends AppTest {

    /**
     * The category page is a child of ClassifyFragment, so it is looked up through that fragment's
     * child manager, and the first one found is returned.
     */
    private static Fragment category(MainActivity main) {
        ClassifyFragment classify = fragment(main.getSupportFragmentManager(), ClassifyFragment.class);
        return fragment(classify.getChildFragmentManager(), ClassifyTypeFragment.class);
    }

    /** Taps the shown category's sub-category tab and answers its goods list. */
    static RecyclerView goods(MainActivity main, int position) {
        View category = category(main).getView();
        // The title text sits inside the tab view that takes the click, so its parent is clicked.
        click((View) ((SlidingTabLayout) category.findViewById(R.id.tab_classify)).getTitleView(position).getParent());
        laidOut(main);
        assertEquals(position, ((ViewPager) category.findViewById(R.id.vp_classify)).getCurrentItem());
        // Pages are found by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives them, among the category fragment's children.
        return category(main).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_classify + ":" + position).getView().findViewById(R.id.rv_child);
    }

    @Test
    public void classifyBrowsesCategoriesAndAddsToTheCart() {
        login();
        MainActivity main = laidOut(start(MainActivity.class));
        tap(main, R.id.tv_bottom_classify);
        RecyclerView categories = laidOut(main).findViewById(R.id.rv_classify);
        // The seed has four categories, and the first starts highlighted; its first tab lists
        // three goods.
        assertEquals(4, categories.getAdapter().getItemCount());
        assertTrue(row(categories, 0, R.id.tv_classify_type).isSelected());
        assertEquals("智利车厘子", text(goods(main, 1), 0, R.id.tv_goods_name));
        RecyclerView seasonal = goods(main, 0);
        assertEquals(3, seasonal.getAdapter().getItemCount());
        assertEquals("麒麟西瓜", text(seasonal, 2, R.id.tv_goods_name));

        // Clicking the second category row moves the highlight off the first.
        click(row(categories, 1, 0));
        laidOut(main);
        assertTrue(row(categories, 1, R.id.tv_classify_type).isSelected());
        assertFalse(row(categories, 0, R.id.tv_classify_type).isSelected());
        RecyclerView eggs = goods(main, 1);
        assertEquals("卤水北豆腐", text(eggs, 1, R.id.tv_goods_name));
        // Adding item 109 from its row puts one of it in the server cart; the badge then reads 3,
        // which is the seeded two of item 101 plus this one.
        click(row(eggs, 1, R.id.iv_add_cart));
        assertEquals(main.getString(R.string.add_cart_success), lastToast());
        assertEquals(Integer.valueOf(1), server.store().cart("1", "1").get("109"));
        assertEquals("3", text(main, R.id.cart_num));
        // A tap on a row opens that product's details, and the search box opens the search screen.
        click(row(eggs, 0, 0));
        assertEquals("散养鸡蛋", text(next(main, ProductDetailsActivity.class), R.id.tv_product_name));
        tap(main, R.id.et_search_goods);
        next(main, SearchForGoodsActivity.class);
    }

    @Test
    public void classifyGoodsLoadMoreToTheEndAndRefresh() {
        MainActivity main = laidOut(start(MainActivity.class));
        tap(main, R.id.tv_bottom_classify);
        RecyclerView seasonal = goods(laidOut(main), 0);
        SmartRefreshLayout refresh = (SmartRefreshLayout) seasonal.getParent();
        // The first load-more starts; once idled, the layout is at rest and the list still holds
        // three goods, so that page added nothing.
        assertTrue(refresh.autoLoadMore());
        idle();
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(3, seasonal.getAdapter().getItemCount());
        refresh.autoLoadMore();
        // Once the list has run out, a further load-more is refused; a refresh is accepted, and
        // after it loading more is allowed again.
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        idle();
        assertEquals(RefreshState.None, refresh.getState());
        assertTrue(refresh.autoLoadMore());
    }

    @Test
    public void aLongCategoryListKeepsOneHighlightAndAnEmptyCategoryShowsItsLogo() {
        // A fifth category, with no sub-categories; the screen then shows one row of the list.
        Store.Category snacks = new Store.Category();
        snacks.categoryId = "5";
        snacks.name = "休闲零食";
        // The category is appended to the seed's list through reflection before the activity
        // starts, so the first category load already includes it.
        ReflectionHelpers.<List<Store.Category>>getField(seed(), "categories").add(snacks);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = laidOut(controller.get());
        tap(main, R.id.tv_bottom_classify);
        // With one row showing, the list recycles its views; four scrolls of 50 pixels bring row 4
        // on screen, and it must not carry the first row's highlight.
        RecyclerView categories = oneRow(main, R.id.rv_classify);
        for (int i = 0; i < 4; i++) {
            categories.scrollBy(0, 50);
        }
        assertFalse(row(categories, 4, R.id.tv_classify_type).isSelected());
        click(row(categories, 4, 0));
        laidOut(main);
        assertTrue(row(categories, 4, R.id.tv_classify_type).isSelected());
        assertFalse(row(categories, 0, R.id.tv_classify_type).isSelected());
        // The new category has no sub-categories, so its page shows the empty logo.
        assertEquals(View.VISIBLE, category(main).getView().findViewById(R.id.iv_empty_logo).getVisibility());

        controller.recreate();
        idle();
        ClassifyFragment classify = fragment(controller.get().getSupportFragmentManager(), ClassifyFragment.class);
        // After the activity is recreated, the restored ClassifyFragment holds exactly one
        // category page, not the restored one plus a new one.
        assertEquals(1, classify.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ClassifyTypeFragment).count());
    }
}
