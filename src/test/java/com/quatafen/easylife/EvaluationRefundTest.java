/*
 * Drives the order evaluation and refund request screens for member 1 on order 1007, opening them
 * directly as well as from the order list or its web detail page. Photos go through the upload
 * dialog: pickImage hands it a picked image in the form the picture library returns, and the
 * upload answer adds a server url to the photo list. Each test then submits and reads the saved
 * evaluation or return record and the order's status from the server store. Refund amounts follow
 * the chosen lines and their counts, traced below with item 102 at 7.50, 109 at 3.80 and 103 at
 * 29.90.
 */
package com.quatafen.easylife;

import static com.quatafen.easylife.OrderListTest.clickIn;
import static com.quatafen.easylife.OrderListTest.dialog;
import static com.quatafen.easylife.OrderListTest.onTab;
import static com.quatafen.easylife.OrderListTest.row;
import static com.quatafen.easylife.OrderListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.backend.Store;
import com.quatafen.easylife.activity.WebViewActivity;
import com.quatafen.easylife.activity.mine.*;
import com.quatafen.easylife.adapter.ImgAdapter;
import com.quatafen.easylife.bean.request.ReturnOrderEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Evaluating an order and asking for a refund, each with pictures through its upload dialog. */
public class EvaluationRefundTest extends AppTest {

    private static View item(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        // Rows off screen have no view holder, so the list scrolls first and idles 50 ms to bind
        // the row.
        rows.scrollToPosition(position);
        idleFor(50);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static String name(Activity activity, int position) {
        return ((TextView) item(activity, R.id.rv_shopping_cart, position).findViewById(R.id.tv_goods_name)).getText() + "";
    }

    private static String amount(Activity activity) {
        return ((TextView) activity.findViewById(R.id.refund_amount_1)).getText() + "";
    }

    /** The lines the refund would send, "itemIdxnum". */
    private static String chosen(RequestARefundActivity refund) {
        List<String> lines = new ArrayList<>();
        // Read through reflection from the screen's private list, in list order, each line as its
        // item id, an "x" and its count, such as "102x2".
        for (ReturnOrderEntity.DetailListBean line : ReflectionHelpers.<List<ReturnOrderEntity.DetailListBean>>getField(refund, "detailListBeans")) {
            lines.add(line.getItemId() + "x" + ReflectionHelpers.getField(line, "num"));
        }
        return lines.toString();
    }

    /** Taps the add-photo slot and gives the dialog a picked image as PictureSelector returns it. */
    private static void pickImage(FragmentActivity activity, int result) {
        // The add slot is the last item of the photo list, so that item is tapped to open the
        // dialog.
        click(item(activity, R.id.rv_evaluation, count(activity, R.id.rv_evaluation) - 1));
        LocalMedia media = new LocalMedia();
        // A real image file among the app's resources, used as both the path and the compressed
        // path.
        media.setPath(new File("src/main/res/mipmap-xxhdpi/add_photo.png").getAbsolutePath());
        media.setCompressPath(media.getPath());
        media.setCompressed(true);
        // The result goes straight to the dialog fragment under PictureSelector's choose request
        // code, with the caller's result code, so RESULT_CANCELED checks that a cancelled pick
        // adds nothing.
        dialog(activity).onActivityResult(PictureConfig.CHOOSE_REQUEST, result, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // Idling lets the upload answer arrive and the photo list refresh.
        idle();
    }

    /** The url of an uploaded photo, shown with its delete mark. */
    private static String photo(Activity activity, int position) {
        // Only a photo shows its delete mark and the add slot doesn't, so this check confirms that
        // the position holds an upload.
        assertEquals(View.VISIBLE, item(activity, R.id.rv_evaluation, position).findViewById(R.id.iv_delete).getVisibility());
        return ((ImgAdapter) ((RecyclerView) activity.findViewById(R.id.rv_evaluation)).getAdapter()).getData().get(position).getUrl();
    }

    @Test
    public void aTapOnFromTheAlbumStartsThePicker() {
        login();
        RequestARefundActivity refund = start(RequestARefundActivity.class, new Intent().putExtra("orderId", "1007"));
        click(item(refund, R.id.rv_evaluation, 0));
        // A fresh refund screen has only the add slot; choosing the album in its dialog starts the
        // picker activity.
        clickIn(dialog(refund), R.id.fl_dialog_picture_photo);
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(refund).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void evaluateAnOrderWithAPicture() {
        login();
        // Tab 6 of the order list has order 1007 in row 0, and the my_order_go_to_pay button on
        // that row opens the evaluation screen.
        MyOrderActivity orders = onTab(start(MyOrderActivity.class), 6);
        click(row(orders, 0, R.id.my_order_go_to_pay));
        OrderEvaluationActivity evaluation = next(orders, OrderEvaluationActivity.class);
        click(evaluation.findViewById(R.id.praise));
        ((EditText) evaluation.findViewById(R.id.request_a_refund_edit)).setText("送得太慢");
        pickImage(evaluation, Activity.RESULT_OK);
        // The upload answer gives a server url under /upload/evaImgs_.
        assertTrue(photo(evaluation, 0).contains("/upload/evaImgs_"));
        click(evaluation.findViewById(R.id.submit_a_review));

        assertEquals("提交评价成功", lastToast());
        assertTrue(evaluation.isFinishing());
        Store.Evaluation saved = server.store().evaluation("1007");
        // The store keeps the choice, the text and the photo url as sent, and submitting sets
        // order 1007's status to 7.
        assertEquals("好评|送得太慢|" + photo(evaluation, 0), saved.type + "|" + saved.content + "|" + saved.urls);
        assertEquals(7, server.store().order("1007").status);
        // Once evaluated, the order leaves tab 6, whose list then shows only its empty view.
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, rows(onTab(start(MyOrderActivity.class), 6)).getAdapter().getItemViewType(0));
    }

    @Test
    public void evaluationGoodsChoicePhotosAndDefaults() {
        login();
        OrderEvaluationActivity evaluation = start(OrderEvaluationActivity.class, new Intent().putExtra("orderId", "1007"));
        // Two goods show at first, and the expand button adds the third.
        assertEquals(2, count(evaluation, R.id.rv_shopping_cart));
        click(evaluation.findViewById(R.id.iv_push_pull));
        assertEquals(3, count(evaluation, R.id.rv_shopping_cart));

        // A cancelled pick leaves only the add slot, so the count is 1.
        pickImage(evaluation, Activity.RESULT_CANCELED);
        assertEquals(1, count(evaluation, R.id.rv_evaluation));
        dialog(evaluation).dismiss();
        // Five picks fill the list: after four, there are four photos plus the slot, and the fifth
        // photo takes the slot's place, so the count stays at 5.
        for (int i = 0; i < 5; i++) {
            pickImage(evaluation, Activity.RESULT_OK);
        }
        assertEquals(5, count(evaluation, R.id.rv_evaluation));
        click(item(evaluation, R.id.rv_evaluation, 4));
        // With no slot left, item 4 is a photo, and tapping it opens no dialog.
        assertNull(dialog(evaluation));
        click(item(evaluation, R.id.rv_evaluation, 0).findViewById(R.id.iv_delete));
        // Deleting a photo brings the slot back, so four photos plus the slot make 5 again, and
        // four urls are saved below.
        assertEquals(5, count(evaluation, R.id.rv_evaluation));
        click(evaluation.findViewById(R.id.praise_textview));
        // Of the two choices tapped, the later one is saved.
        click(evaluation.findViewById(R.id.bad_review_textview));
        click(evaluation.findViewById(R.id.submit_a_review));
        Store.Evaluation saved = server.store().evaluation("1007");
        assertEquals("差评", saved.type);
        assertEquals(4, saved.urls.split(";").length);

        OrderEvaluationActivity again = start(OrderEvaluationActivity.class, new Intent().putExtra("orderId", "1007"));
        // A second evaluation of the same order is turned down with a toast.
        click(again.findViewById(R.id.submit_a_review));
        assertEquals("该订单不能评价", lastToast());
    }

    @Test
    public void refundAnOrderFromItsDetailPage() {
        login();
        MyOrderActivity orders = onTab(start(MyOrderActivity.class), 6);
        click(row(orders, 0, R.id.my_order_product_details));
        WebViewActivity detail = next(orders, WebViewActivity.class);
        ((WebViewActivity.NativeInterface) shadowOf((WebView) detail.findViewById(R.id.webView))
                .getJavascriptInterface("android")).applyDrawback("1007");
        // The page's JavaScript bridge, registered as "android", is called as the page would call
        // it; applying for order 1007 starts the refund screen.
        RequestARefundActivity refund = next(detail, RequestARefundActivity.class);

        // Submitting with no goods chosen only shows a toast.
        click(refund.findViewById(R.id.btn_settlement));
        assertEquals("请选择商品", lastToast());
        assertEquals("海南香蕉", name(refund, 0));
        click(item(refund, R.id.rv_shopping_cart, 0));
        // A tap on row 0 chooses item 102 at its two pieces, 2 × 7.50 = 15.0, and one minus halves
        // that to 7.5.
        assertEquals("￥15.0", amount(refund));
        click(item(refund, R.id.rv_shopping_cart, 0).findViewById(R.id.iv_reduce));
        assertEquals("￥7.5", amount(refund));
        ((EditText) refund.findViewById(R.id.request_a_refund_edit)).setText("香蕉坏了");
        pickImage(refund, Activity.RESULT_OK);
        assertTrue(photo(refund, 0).contains("/upload/orderImgs_"));
        click(refund.findViewById(R.id.btn_settlement));

        assertEquals("提交退款单成功", lastToast());
        Store.ReturnRecord saved = server.store().returnOf("1007");
        assertEquals("香蕉坏了|" + photo(refund, 0) + "|7.50|102x1", saved.returnCause + "|" + saved.image + "|"
                + saved.amount + "|" + saved.lines.get(0).itemId + "x" + saved.lines.get(0).num);
        assertEquals(9, server.store().order("1007").status);
        // The refund list then has four rows.
        assertEquals(4, rows(start(RefundActivity.class)).getAdapter().getItemCount());
    }

    @Test
    public void refundGoodsChoiceAmountsAndRefusal() {
        login();
        RequestARefundActivity refund = start(RequestARefundActivity.class, new Intent().putExtra("orderId", "1007"));
        assertEquals("海南香蕉|卤水北豆腐", name(refund, 0) + "|" + name(refund, 1));
        click(refund.findViewById(R.id.iv_push_pull));
        assertEquals("麒麟西瓜", name(refund, 2));
        // The box of row 1 (item 109) gives 3.8, and a tap on the same row takes it back to 0.0,
        // so both the row and its box toggle the line.
        click(item(refund, R.id.rv_shopping_cart, 1).findViewById(R.id.cb_goods));
        assertEquals("￥3.8", amount(refund));
        click(item(refund, R.id.rv_shopping_cart, 1));
        assertEquals("￥0.0", amount(refund));
        click(item(refund, R.id.rv_shopping_cart, 1).findViewById(R.id.cb_goods));
        click(item(refund, R.id.rv_shopping_cart, 0));
        // With 102 chosen at 2 pieces, the plus leaves the amount at 3.8 + 15.0 = 18.8, so the
        // count doesn't go past 2 here.
        click(item(refund, R.id.rv_shopping_cart, 0).findViewById(R.id.iv_add));
        assertEquals("￥18.8", amount(refund));
        click(item(refund, R.id.rv_shopping_cart, 0).findViewById(R.id.iv_reduce));
        click(item(refund, R.id.rv_shopping_cart, 0).findViewById(R.id.iv_reduce));
        // Two minuses give 3.8 + 7.5 = 11.3, because the count stops at 1 and doesn't reach 0.
        assertEquals("￥11.3", amount(refund));
        click(item(refund, R.id.rv_shopping_cart, 0).findViewById(R.id.iv_add));
        // Lines are listed in the order they were chosen, each with its current count.
        assertEquals("￥18.8|[109x1, 102x2]", amount(refund) + "|" + chosen(refund));
        click(item(refund, R.id.rv_shopping_cart, 0).findViewById(R.id.iv_reduce));
        click(refund.findViewById(R.id.cb_store_all));
        // The store box chooses all three rows in row order and keeps 102 at its reduced single
        // piece: 7.5 + 3.8 + 29.9 = 41.2.
        assertEquals("￥41.2|[102x1, 109x1, 103x1]", amount(refund) + "|" + chosen(refund));
        click(refund.findViewById(R.id.cb_store_all));
        // A second press of the store box clears every line.
        assertEquals("￥0.0", amount(refund));
        click(refund.findViewById(R.id.btn_settlement));
        assertEquals("请选择商品", lastToast());
        click(item(refund, R.id.rv_shopping_cart, 1).findViewById(R.id.cb_goods));
        click(item(refund, R.id.rv_shopping_cart, 2));
        click(item(refund, R.id.rv_shopping_cart, 1).findViewById(R.id.cb_goods));
        // Checking and then unchecking row 1 around the tap on row 2 leaves only item 103, at
        // 29.9.
        assertEquals("￥29.9", amount(refund));
        click(refund.findViewById(R.id.btn_settlement));
        Store.ReturnRecord saved = server.store().returnOf("1007");
        assertEquals("29.90|1|103x1", saved.amount + "|" + saved.lines.size() + "|" + saved.lines.get(0).itemId + "x" + saved.lines.get(0).num);

        RequestARefundActivity cancelled = start(RequestARefundActivity.class, new Intent().putExtra("orderId", "1009"));
        click(item(cancelled, R.id.rv_shopping_cart, 0));
        click(cancelled.findViewById(R.id.btn_settlement));
        // Order 1009 is turned down with a toast, and no record is stored for it.
        assertEquals("该订单不能申请退款", lastToast());
        assertNull(server.store().returnOf("1009"));
    }
}
