/*
 * Robolectric tests of ordering and paying through the stub server, and of the orders shown in My
 * centre. Orders are mostly created directly with call(...) through newOrder and paidOrder. The
 * test then drives the list, detail, QR, refund and review screens and checks the server through
 * orders() and server.consume. PayTask.setPaidForTest switches the payment stub from failing to
 * succeeding, so several tests show a failed payment first. Rows are found by order id through
 * position and orderRow, because the server decides their order. The seed user already owns one
 * consumed order at listing WASH, and every count below includes it.
 */
package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.cyvenor.shiyundriving.activitys.myactivity.MyOrderActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.OrederDetailsActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.WeizhangOrderActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.XiaofeiYanZhengActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.AutoMobileDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.BanjinDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehicleMaintenanceDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehiclemainDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.WashCarDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmOrderActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmPayActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmPayOtherActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DianPingActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivedDianPingListActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ErshouCarDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.LookPartnerDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.NewCarDetailActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.ChangTireDetailActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.PartsDetailActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yao.engine.view.refresh.PullToRefreshListView;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Ordering and paying, and the orders in My centre. */
public class OrderJobsTest extends JobSupport {

    /** The seed user's consumed order is at listing 101, the first wash shop. */
    private static final String WASH = "101";

    // ---- jobs

    @Test
    public void orderAPerUseServiceAndPayIt() throws Exception {
        logIn();
        // Listing 102 is the second wash shop, priced per use.
        WashCarDetailActivity detail = open(WashCarDetailActivity.class, new Intent().putExtra("ID", "102"));
        waitFor(() -> texts(detail).contains("示例洗车店二"));
        click(detail.findViewById(R.id.payButton));
        ConfirmPayOtherActivity pay = follow(detail, ConfirmPayOtherActivity.class);
        assertEquals("示例洗车店二", text(pay, R.id.textview_name));
        // The pay screen gets the shop name and the per-use price "¥30/次" from the detail.
        assertEquals("¥30/次", text(pay, R.id.text_unitprice));
        type(pay, R.id.edittext_name, "张三");
        type(pay, R.id.edittext_phone, "13912345678");
        click(pay.findViewById(R.id.button_buy));
        // Buying creates the order and replaces the pay screen with the order confirmation, so the
        // pay screen finishes.
        ConfirmOrderActivity order = follow(pay, ConfirmOrderActivity.class);
        assertTrue(pay.isFinishing());
        // One use gives a total of ¥30, paid through the default pay way, 支付宝.
        assertEquals("¥30", text(order, R.id.text_price));
        assertEquals("支付宝", text(order, R.id.text_payway));
        assertEquals("张三", text(order, R.id.text_name));
        assertEquals("13912345678", text(order, R.id.text_phone));
        // The order number is read from the screen so the server's copy can be checked afterwards.
        String orderid = text(order, R.id.text_orderno);

        click(order.findViewById(R.id.button_pay));
        // The payment stub fails by default, and the order screen stays open for another try.
        waitForToast("支付失败");
        assertFalse(order.isFinishing());
        PayTask.setPaidForTest(true);
        click(order.findViewById(R.id.button_pay));
        waitFor(order::isFinishing);
        assertEquals("支付成功!", toast());
        // server.consume answering true is the test's proof that the payment reached the server
        // and marked the order paid.
        assertTrue("the order is paid", server.consume(orderid));
    }

    @Test
    public void seeMyOrdersAndOpenOne() throws Exception {
        logIn();
        // One unpaid order at listing 102, one paid order at school 1, and the seed order make
        // three rows.
        String unpaid = newOrder("102");
        String paid = paidOrder("1");
        MyOrderActivity screen = open(MyOrderActivity.class, null);
        ListView list = list(screen, R.id.listview);
        waitFor(() -> list.getCount() == 3);
        assertEquals("示例驾校一-驾校报名", text(orderRow(list, paid), R.id.tv_order_title));
        // A paid row's primary action reads 消费, while an unpaid row's reads 待支付 and shows its
        // price.
        assertEquals("消费", text(orderRow(list, paid), R.id.tv_order_primary));
        assertEquals("示例洗车店二-洗车", text(orderRow(list, unpaid), R.id.tv_order_title));
        assertEquals("待支付", text(orderRow(list, unpaid), R.id.tv_order_primary));
        assertEquals("¥30", text(orderRow(list, unpaid), R.id.tv_order_price));
        // The last row, at position 2, is the oldest order, the seed consumed order, whose primary
        // action is 点评.
        View used = shownRow(list, 2);
        assertEquals("点评", text(used, R.id.tv_order_primary));

        // Clicking the row opens its detail, which must show the same order id, the buyer and the
        // price 25.
        list.performItemClick(used, 2, 0);
        OrederDetailsActivity details = follow(screen, OrederDetailsActivity.class);
        assertEquals("示例洗车店一", text(details, R.id.infoNameText));
        assertEquals(text(used, R.id.tv_order_id), text(details, R.id.orderIdText));
        assertEquals("示例用户一", text(details, R.id.nameText));
        assertEquals("25", text(details, R.id.priceText));
    }

    @Test
    public void payAPendingOrderFromItsRowAndFromItsDetail() throws Exception {
        logIn();
        String fromRow = newOrder("102");
        // Two unpaid orders, at 102 and 103, plus the seed order give three rows.
        String fromDetail = newOrder("103");
        MyOrderActivity screen = open(MyOrderActivity.class, null);
        ListView list = list(screen, R.id.listview);
        waitFor(() -> list.getCount() == 3);

        // The primary action of an unpaid row pays. The first attempt fails because the stub is
        // still failing.
        click(orderRow(list, fromRow).findViewById(R.id.tv_order_primary));
        waitForToast("支付失败");
        PayTask.setPaidForTest(true);
        // The row is looked up again by id, since the list may rebind its rows after the failed
        // attempt.
        click(orderRow(list, fromRow).findViewById(R.id.tv_order_primary));
        waitForToast("支付成功!");
        // Once paid, the row's primary action turns to 消费.
        waitFor(() -> "消费".equals(text(orderRow(list, fromRow), R.id.tv_order_primary)));

        // The position is found by order id, since the server decides the row order.
        list.performItemClick(orderRow(list, fromDetail), position(list, fromDetail), 0);
        OrederDetailsActivity details = follow(screen, OrederDetailsActivity.class);
        click(details.findViewById(R.id.payButton));
        waitFor(details::isFinishing);
        assertEquals("支付成功!", toast());
        // Paying from the detail closes it, and the order is paid on the server.
        assertTrue(server.consume(fromDetail));
    }

    @Test
    public void aPaidOrderShowsItsQrCodeForTheShop() throws Exception {
        logIn();
        String orderid = paidOrder("102");
        MyOrderActivity screen = open(MyOrderActivity.class, null);
        ListView list = list(screen, R.id.listview);
        // The paid order and the seed order give two rows.
        waitFor(() -> list.getCount() == 2);
        click(orderRow(list, orderid).findViewById(R.id.tv_order_primary));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's code ends with the order id, while the verification screen's code is
        // exactly the order id.
        assertTrue(qr((ImageView) dialog.findViewById(R.id.qr_code_image_view)).endsWith(orderid));

        // orders() is newest first, so index 0 is the order just paid, passed as JSON the way the
        // list passes it.
        JSONObject order = orders().getJSONObject(0);
        XiaofeiYanZhengActivity check = open(XiaofeiYanZhengActivity.class, new Intent().putExtra("ORDER", order.toString()));
        assertEquals(orderid, qr((ImageView) check.findViewById(R.id.qrCodeImage)));

        assertTrue("the shop scans it", server.consume(orderid));
        // Pulling down reloads the list, and the consumed order's row turns to 点评.
        pull(screen.findViewById(R.id.listview), true);
        waitFor(() -> "点评".equals(text(orderRow(list, orderid), R.id.tv_order_primary)));
    }

    @Test
    public void askForARefundFromTheRowAndFromTheDetail() throws Exception {
        logIn();
        String fromRow = paidOrder("102");
        String fromDetail = paidOrder("103");
        MyOrderActivity screen = open(MyOrderActivity.class, null);
        ListView list = list(screen, R.id.listview);
        waitFor(() -> list.getCount() == 3);
        // The tertiary control on a paid row asks for a refund, and the row then reads 退款中.
        click(orderRow(list, fromRow).findViewById(R.id.tv_order_tertiary));
        waitForToast("申请退款成功");
        waitFor(() -> "退款中".equals(text(orderRow(list, fromRow), R.id.tv_order_primary)));

        list.performItemClick(orderRow(list, fromDetail), position(list, fromDetail), 0);
        OrederDetailsActivity details = follow(screen, OrederDetailsActivity.class);
        // A paid order's detail shows its refund button.
        assertEquals(View.VISIBLE, details.findViewById(R.id.refundButton).getVisibility());
        click(details.findViewById(R.id.refundButton));
        waitFor(details::isFinishing);
        assertEquals("申请退款成功", toast());
        // The newest order, refunded from its detail, carries status "5" on the server.
        assertEquals("5", orders().getJSONObject(0).getString("order_status"));
    }

    @Test
    public void reviewAUsedOrderWithAPhoto() throws Exception {
        logIn();
        MyOrderActivity screen = open(MyOrderActivity.class, null);
        ListView list = list(screen, R.id.listview);
        // Only the seed consumed order is listed, and its primary action opens the review.
        waitFor(() -> list.getCount() == 1);
        click(shownRow(list, 0).findViewById(R.id.tv_order_primary));
        DianPingActivity review = follow(screen, DianPingActivity.class);
        ((RatingBar) review.findViewById(R.id.starRating1)).setRating(5);
        ((RatingBar) review.findViewById(R.id.starRating2)).setRating(4);
        ((RatingBar) review.findViewById(R.id.starRating3)).setRating(3);
        type(review, R.id.commentEdit, "洗得很干净");
        // A photo is required for a review. Picking one fills the first slot's tag and reveals the
        // second slot.
        pickPhoto(review, review.findViewById(R.id.firstPhotoView), "review.png");
        assertNotNull(review.findViewById(R.id.firstPhotoView).getTag());
        assertEquals(View.VISIBLE, review.findViewById(R.id.secondPhotoView).getVisibility());
        click(review.findViewById(R.id.submitButton));
        waitFor(review::isFinishing);
        assertEquals("评价成功!", toast());

        // The reviews of listing WASH show the new comment, so the review reached the server under
        // that listing.
        DrivedDianPingListActivity reviews = open(DrivedDianPingListActivity.class, new Intent().putExtra("DRIVEDID", WASH));
        waitFor(() -> texts(reviews).contains("洗得很干净"));
    }

    @Test
    public void callTheMerchantOfAnOrder() throws Exception {
        logIn();
        String orderid = newOrder("102");
        MyOrderActivity screen = open(MyOrderActivity.class, null);
        ListView list = list(screen, R.id.listview);
        waitFor(() -> list.getCount() == 2);
        // The secondary control of a row opens the dialer with the listing's phone number, using
        // ACTION_DIAL.
        click(orderRow(list, orderid).findViewById(R.id.tv_order_secondary));
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:029-88000010", dial.getDataString());
    }

    @Test
    public void seeAViolationOrdersFinesAndPayIt() throws Exception {
        logIn();
        JSONObject car = new JSONObject().put("hphm", "陕A12345").put("engineno", "123456");
        // Fines are looked up by plate and engine number. The first two are put into a violation
        // order with the payer's details.
        JSONArray fines = call("infor/weizhang", car).getJSONObject("result").getJSONArray("list");
        car.put("list", new JSONArray().put(fines.getJSONObject(0)).put(fines.getJSONObject(1)))
                .put("name", "示例用户一").put("phone", "13800000000").put("idnumber", "610101199001011234").put("payway", "1");
        String orderid = call("infor/pay_weizhang", car).getJSONObject("result").getString("orderid");
        MyOrderActivity screen = open(MyOrderActivity.class, null);
        ListView list = list(screen, R.id.listview);
        // The violation order and the seed order give two rows, and the violation row opens its
        // own fine list screen.
        waitFor(() -> list.getCount() == 2);
        list.performItemClick(orderRow(list, orderid), position(list, orderid), 0);
        WeizhangOrderActivity fineList = follow(screen, WeizhangOrderActivity.class);
        ListView rows = list(fineList, R.id.qiptongzhirefreshistview);
        // The fine list has three rows, with the two chosen fines at rows 1 and 2.
        waitFor(() -> rows.getCount() == 3);
        assertEquals(orderid, text(fineList, R.id.orderIdText));
        assertEquals("350", text(fineList, R.id.weizhangPriceText));
        assertEquals("50", text(fineList, R.id.statusText));
        assertEquals("违反禁止标线指示", text(shownRow(rows, 1), R.id.item_acitvity_content_activity));
        assertEquals("超速不到20%", text(shownRow(rows, 2), R.id.item_acitvity_content_activity));
        rows.performItemClick(shownRow(rows, 2), 2, 0);

        PayTask.setPaidForTest(true);
        // Paying from the fine list succeeds but keeps the screen open, which reloads and still
        // shows three rows.
        click(fineList.findViewById(R.id.headRightSecond));
        waitForToast("支付成功!");
        assertFalse(fineList.isFinishing());
        waitFor(() -> rows.getCount() == 3);
        assertTrue("the order is paid", server.consume(orderid));
    }

    // ---- rules

    @Test
    public void everyDetailGivesThePayScreensWhatTheyRead() {
        // Each detail kind is checked with its listing id, pay button, title, price view and price
        // text. Per-item and per-hour kinds show a unit price such as "¥68x1" or "¥80/小时", and the
        // rest show a payment price.
        logIn();
        payScreen(AutoMobileDetailActivity.class, "122", R.id.shop_btn_order, "示例装饰用品一", R.id.text_unitprice, "¥68x1");
        payScreen(ChangTireDetailActivity.class, "138", R.id.paybutton, "示例轮胎店一", R.id.text_unitprice, "¥420x1");
        payScreen(LookPartnerDetailActivity.class, "141", R.id.test, "示例陪练教练一", R.id.text_unitprice, "¥80/小时");
        payScreen(BanjinDetailActivity.class, "128", 2131492956, "示例钣金喷漆店一", R.id.text_paymentprice, "¥300");
        payScreen(VehicleMaintenanceDetailActivity.class, "131", R.id.layout_order_content_order_button, "示例保养店一",
                R.id.text_paymentprice, "¥260");
        payScreen(VehiclemainDetailActivity.class, "134", R.id.layout_order_content_order_button, "示例维修厂一",
                R.id.text_paymentprice, "¥150");
        payScreen(PartsDetailActivity.class, "119", R.id.btn_pay, "示例配件店一", R.id.text_paymentprice, "¥100");
        payScreen(NewCarDetailActivity.class, "144", 2131492956, "示例新车4S店一", R.id.text_paymentprice, "¥0");
        // The second-hand car detail's title is its price "¥5.8万", and the pay screen shows
        // "¥5.8".
        payScreen(ErshouCarDetailActivity.class, "147", R.id.pay_button, "¥5.8万", R.id.text_paymentprice, "¥5.8");
    }

    @Test
    public void orderScreensRefuseEmptyFieldsAndAReviewWithoutPhoto() throws Exception {
        logIn();
        // The pay screen is opened directly, with the extras a wash detail would pass for listing
        // WASH at 25 a use.
        ConfirmPayOtherActivity pay = open(ConfirmPayOtherActivity.class, new Intent().putExtra("DRIVEDID", WASH)
                .putExtra("NAME", "示例洗车店一").putExtra("DRIVEDPIC", "25").putExtra("TYPE", "3"));
        click(pay.findViewById(R.id.button_buy));
        // The contact name is checked before the phone number.
        waitForToast("请输入联系人!");
        type(pay, R.id.edittext_name, "张三");
        click(pay.findViewById(R.id.button_buy));
        waitForToast("请输入联系电话!");
        // Only the seed order exists afterwards, so neither refused attempt created an order.
        assertEquals("nothing was ordered", 1, orders().length());

        DianPingActivity review = open(DianPingActivity.class, new Intent().putExtra("ORDER", orders().getJSONObject(0).toString()));
        type(review, R.id.commentEdit, "不错");
        click(review.findViewById(R.id.submitButton));
        // A review with text but no photo is refused, and the screen stays open.
        waitForToast("请晒图!");
        assertFalse(review.isFinishing());

        // an order detail opened without its order, or with one that does not parse, only closes
        assertTrue(open(OrederDetailsActivity.class, null).isFinishing());
        assertTrue(open(OrederDetailsActivity.class, new Intent().putExtra("ORDER", "{")).isFinishing());
    }

    @Test
    public void refusalsOfTheServerAreSaid() throws Exception {
        logIn();
        // Listing 999 is unknown to the server, so creating the order fails and the pay screen
        // stays.
        ConfirmPayOtherActivity pay = open(ConfirmPayOtherActivity.class, new Intent().putExtra("DRIVEDID", "999")
                .putExtra("NAME", "无").putExtra("DRIVEDPIC", "25").putExtra("TYPE", "3"));
        type(pay, R.id.edittext_name, "张三");
        type(pay, R.id.edittext_phone, "13912345678");
        click(pay.findViewById(R.id.button_buy));
        waitForToast("生成订单失败!");
        assertFalse(pay.isFinishing());

        // Two detail screens of one paid order: the second asks for what the first already did.
        String orderid = paidOrder("102");
        String order = orders().getJSONObject(0).toString();
        click(open(OrederDetailsActivity.class, new Intent().putExtra("ORDER", order)).findViewById(R.id.refundButton));
        waitForToast("申请退款成功");
        OrederDetailsActivity stale = open(OrederDetailsActivity.class, new Intent().putExtra("ORDER", order));
        click(stale.findViewById(R.id.refundButton));
        // The server refuses the repeated refund, and the screen reports the failure.
        waitForToast("申请退款失败，请重试!");

        String unpaid = newOrder("103");
        // The unpaid order's JSON is captured once, and both pay attempts below use it.
        String pending = orders().getJSONObject(0).toString();
        PayTask.setPaidForTest(true);
        OrederDetailsActivity first = open(OrederDetailsActivity.class, new Intent().putExtra("ORDER", pending));
        click(first.findViewById(R.id.payButton));
        waitForToast("支付成功!");
        OrederDetailsActivity second = open(OrederDetailsActivity.class, new Intent().putExtra("ORDER", pending));
        click(second.findViewById(R.id.payButton));
        // The second payment of the same order is refused with the order-creation failure message.
        waitForToast("生成订单失败!");
        assertTrue(server.consume(unpaid));
        // The paid order can be consumed, but the refunded order cannot.
        assertFalse(server.consume(orderid));
    }

    @Test
    public void payingNeedsALoginAndGoesOnAfterIt() {
        // Opened while logged out, so paying has to pass through login first.
        WashCarDetailActivity detail = open(WashCarDetailActivity.class, new Intent().putExtra("ID", WASH));
        waitFor(() -> texts(detail).contains("示例洗车店一"));
        click(detail.findViewById(R.id.payButton));
        // The login is requested with code 1026. Once it returns, the detail goes on to start the
        // pay screen with the listing's id, price and type.
        assertEquals(1026, logInFrom(detail).requestCode);
        Intent pay = started(detail, ConfirmPayOtherActivity.class);
        assertEquals(WASH, pay.getStringExtra("DRIVEDID"));
        assertEquals("25", pay.getStringExtra("DRIVEDPIC"));
        assertEquals("3", pay.getStringExtra("TYPE"));
    }

    @Test
    public void myOrdersPageOnUntilTheLastPage() throws Exception {
        logIn();
        // Sixteen new orders at listings 102 to 117, plus the seed order, make 17: a page of 15
        // and a page of 2.
        for (int i = 0; i < 16; i++) {
            newOrder(String.valueOf(102 + i));
        }
        MyOrderActivity screen = open(MyOrderActivity.class, null);
        PullToRefreshListView widget = screen.findViewById(R.id.listview);
        ListView list = widget.getRefreshableView();
        waitFor(() -> list.getCount() == 15);
        pullUpAtEnd(widget);
        waitFor(() -> list.getCount() == 17);
        // The last row, position 16, is the oldest order, the seed order, with its 点评 action.
        assertEquals("点评", text(shownRow(list, 16), R.id.tv_order_primary));
        pullUpAtEnd(widget);
        // Another pull-up finds nothing more, so the count stays at 17 and the footer marks the
        // end.
        waitFor(() -> list.getCount() == 17);
        assertEquals("没有更多数据了", footer(widget));
    }

    @Test
    public void myOrdersFailedFirstPageIsLoadedByAPullUp() {
        MyOrderActivity screen = open(MyOrderActivity.class, null);
        // Opened while logged out, the first load fails with a toast and the list stays empty.
        waitForToast("请先登录");
        logIn();
        PullToRefreshListView widget = screen.findViewById(R.id.listview);
        pullUpAtEnd(widget);
        // After login, a pull-up loads the first page, which holds only the seed order.
        waitFor(() -> widget.getRefreshableView().getCount() == 1);
    }

    // ---- helpers

    /** Opens a detail, waits for it to load, taps its pay button and opens the pay screen it starts. */
    private void payScreen(Class<? extends Activity> detailClass, String id, int payButton, String title,
            int priceView, String price) {
        // Joining the texts before searching lets the title be found even when it sits inside a
        // longer text.
        Activity detail = open(detailClass, new Intent().putExtra("ID", id));
        waitFor(() -> String.join("|", texts(detail)).contains(title));
        click(detail.findViewById(payButton));
        // nextStarted gives the intent the pay button started, or null when the button started
        // nothing.
        Intent started = nextStarted(detail);
        assertNotNull(detailClass.getSimpleName() + " starts nothing", started);
        // The pay screen's class is read from the intent's component, since different details
        // start different pay screens.
        Activity pay = open(payClass(started), started);
        // Every pay screen must receive the listing id as DRIVEDID.
        assertEquals(detailClass.getSimpleName(), id, started.getStringExtra("DRIVEDID"));
        assertEquals(detailClass.getSimpleName(), price, text(pay, priceView));
        if (pay instanceof ConfirmPayActivity) {
            // On ConfirmPayActivity the rb_youhui option must stay invisible.
            assertEquals("no other price", View.INVISIBLE, pay.findViewById(R.id.rb_youhui).getVisibility());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> payClass(Intent intent) {
        try {
            // An unknown class name becomes an AssertionError, so the test fails instead of
            // erroring.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int position(ListView list, String orderid) {
        // Scans the adapter's items in order for a JSONObject whose orderid matches. optString
        // gives "" when orderid is absent, so other items never match.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof JSONObject && orderid.equals(((JSONObject) item).optString("orderid"))) {
                return i;
            }
        }
        // An order with no row fails the test here rather than returning a bad position.
        throw new AssertionError("no row for order " + orderid);
    }

    /** The row of the order, scrolled into sight. */
    private View orderRow(ListView list, String orderid) {
        return shownRow(list, position(list, orderid));
    }

    /** The text of the QR code an image view shows. */
    private static String qr(ImageView view) throws Exception {
        // Copies the bitmap's ARGB pixels row by row, with a stride equal to its width, into one
        // array.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are turned into luminance, binarized, and decoded as a QR code. If no code is
        // found, the reader throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))))
                .getText();
    }

    /** The logged-in user's orders as the server has them, newest first. */
    private JSONArray orders() throws Exception {
        // Asks the server for this user's orders with an empty item value and returns the array
        // under result.item.
        return call("user/search_orders", new JSONObject().put("item", "")).getJSONObject("result").getJSONArray("item");
    }

    private String newOrder(String listing) throws Exception {
        // Creates an order for the listing straight through the server, bypassing the screens, and
        // returns the orderid the server assigned.
        return call("infor/driving_enter", new JSONObject().put("id", listing).put("name", "示例用户一")
                .put("phone", "13800000000").put("payway", "1")).getJSONObject("result").getString("orderid");
    }

    private String paidOrder(String listing) throws Exception {
        String orderid = newOrder(listing);
        // Marks the new order paid straight on the server with pay_status "1", so no payment
        // screen or stub is involved.
        call("infor/driving_comfirm_pay", new JSONObject().put("orderid", orderid).put("pay_status", "1")
                .put("payid", "").put("payway", "1"));
        return orderid;
    }
}
