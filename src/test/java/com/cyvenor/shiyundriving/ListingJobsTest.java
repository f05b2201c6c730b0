/*
 * Robolectric tests that drive the car-service listing screens, their merchant detail screens, the
 * merchants map and the question and review screens, checking shown text and started intents
 * against fixed example data. Each test opens its own screens with helpers inherited from
 * JobSupport and polls with waitFor until asynchronous loads land. It then clicks views and reads
 * the intent that click started before making the next click. The private helpers below read rows
 * and title views out of the pull-to-refresh lists. rows() waits for an exact row count, so a test
 * inspects a page only after that whole page has arrived.
 */
package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.LiuMessageActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.AutoMobileActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.AutoMobileDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.BanjinDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehicleMaintActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehicleMaintenanceActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehicleMaintenanceDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehiclemainDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.WashCarActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.WashCarDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.BuyCarActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DriveMessageShowActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivedDianPingListActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivedMessageListActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.FindDrivingActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.LookPartnerActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.RoutePlanDrivedActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.BanjinActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.ChangTireActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.ChangTireDetailActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.PartsActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.PartsDetailActivity;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.image.moader.PhotoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The car-service lists, merchant details, merchants on a map, Q&A and reviews. */
public class ListingJobsTest extends JobSupport {

    /** The inner list of a screen's pull-to-refresh list, once it holds this many rows. */
    private ListView rows(Activity screen, int id, int count) {
        // Polls for equality, not a minimum: if the screen settles on more rows than count, for
        // example after a second page, the wait never succeeds.
        ListView list = list(screen, id);
        waitFor(() -> list.getCount() == count);
        return list;
    }

    private static String rowText(ListView list, int position) {
        // Joins every text of the row with single spaces, so a wash row reads as name, score,
        // price and address. Assertions on the whole string therefore also pin the order of the
        // row's text views.
        return String.join(" ", texts(row(list, position)));
    }

    private static List<String> titles(ListView list, int titleId) {
        List<String> out = new ArrayList<>();
        // Reads one title view per row in list order, so comparing the result to a fixed list
        // checks the sort order the server and screen produced.
        for (int i = 0; i < list.getCount(); i++) {
            out.add(text(row(list, i), titleId));
        }
        return out;
    }

    /** Waits until a detail's title view shows the merchant. */
    private <T extends Activity> T loaded(T shown, int titleId, String title) {
        // Detail screens fill their views after an asynchronous fetch, so the title is awaited
        // before anything else is read. Returning the same activity lets a call be wrapped around
        // open or follow.
        waitFor(() -> title.equals(text(shown, titleId)));
        return shown;
    }

    // ---- each list, paged and ordered as its controls say, opens its merchant

    @Test
    public void washListRefreshesPagesAndOpensTheWash() {
        WashCarActivity screen = open(WashCarActivity.class, null);
        // The first page holds 15 rows, which is also the page size the paging rule below depends
        // on.
        ListView list = rows(screen, R.id.pull_listview, 15);
        // order "1": best sellers first
        assertEquals("示例洗车店六 2.0分 45/次 示例市示例路99号", rowText(list, 0));
        assertTrue(rowText(list, 14).startsWith("示例洗车店七 "));
        assertTrue(pullUpAtEnd(screen.findViewById(R.id.pull_listview)));
        // The second page adds 3 rows: 15 + 3 = 18, with the new rows appended after the first
        // page.
        waitFor(() -> list.getCount() == 18);
        assertTrue(rowText(list, 15).startsWith("示例洗车店十二 "));
        assertTrue(rowText(list, 17).startsWith("示例洗车店一 "));
        // a last page of fewer than 15 ends the paging: pulling up again loads nothing
        assertFalse(pullUpAtEnd(screen.findViewById(R.id.pull_listview)));
        // A pull-down refresh starts from the top of the list, so the test scrolls to row 0 and
        // waits until it is really visible before pulling.
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        pull(screen.findViewById(R.id.pull_listview), true);
        // The refresh replaces the 18 paged rows with the first page again, so the count drops
        // back to 15 rather than growing.
        waitFor(() -> list.getCount() == 15);

        // Row 1 of the refreshed list is the second best seller, which the detail must then show
        // as its title.
        clickRow(list, 1);
        WashCarDetailActivity wash = loaded(follow(screen, WashCarDetailActivity.class), R.id.tv_drived_title, "示例洗车店十一");
        List<String> shown = texts(wash);
        // Passing the text list as the message shows everything the detail rendered if one
        // expected string is missing; the zero counts come from this wash having no questions or
        // reviews.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("洗车详情", "¥20/次", "示例市示例路134号",
                "029-88000019,13900000019", "标准洗车、精洗、打蜡。", "小型车20元/次", "0条留言", "0条点评")));
    }

    @Test
    public void maintenanceListOpensTheShop() {
        VehicleMaintenanceActivity screen = open(VehicleMaintenanceActivity.class, null);
        ListView list = rows(screen, R.id.load_more, 3);
        // The expected order is the order the list delivers, not an alphabetical one.
        assertEquals(Arrays.asList("示例保养店二", "示例保养店一", "示例保养店三"), titles(list, R.id.driving_list_title));
        clickRow(list, 0);
        VehicleMaintenanceDetailActivity shop = loaded(follow(screen, VehicleMaintenanceDetailActivity.class),
                R.id.activity_mechanism_name, "示例保养店二");
        assertTrue(texts(shop).containsAll(Arrays.asList("车辆保养详情", "示例市示例路281号", "示例保养店二，专业技师，质量保证。")));
    }

    @Test
    public void repairListOpensTheGarage() {
        VehicleMaintActivity screen = open(VehicleMaintActivity.class, null);
        ListView list = rows(screen, R.id.load_more, 4);
        assertEquals(Arrays.asList("示例维修厂四", "示例维修厂三", "示例维修厂二", "示例维修厂一"),
                titles(list, R.id.driving_list_title));
        // Row 3 is the last of the four garages, so the detail must open the last listed shop
        // rather than the first.
        clickRow(list, 3);
        VehiclemainDetailActivity garage = loaded(follow(screen, VehiclemainDetailActivity.class),
                R.id.activity_mechanism_name, "示例维修厂一");
        assertTrue(texts(garage).containsAll(Arrays.asList("车辆维修详情", "示例市示例路295号")));
    }

    @Test
    public void accessoriesFilterByCategoryAndSortByPrice() {
        AutoMobileActivity screen = open(AutoMobileActivity.class, null);
        ListView list = rows(screen, R.id.listview, 6);

        // The price drop-down is opened and then its entry picked by label through choose(String).
        click(screen.findViewById(R.id.select_jiage));
        choose("价格（低－高）");
        // Sorting reloads asynchronously; the adapter's items are JSONObjects, so the wait checks
        // the first item's title field until the cheapest item leads.
        waitFor(() -> "示例清洁用品二".equals(((JSONObject) list.getItemAtPosition(0)).optString("title")));
        assertEquals(Arrays.asList("示例清洁用品二", "示例除味用品五", "示例装饰用品一", "示例汽车内饰四", "示例车载用品六", "示例坐垫用品三"),
                titles(list, R.id.fav_list_title));
        // After a pick, the sort control shows the chosen label in place of its default text.
        assertEquals("价格（低－高）", text(screen, R.id.select_jiage));

        click(screen.findViewById(R.id.select_class));
        choose("汽车摆件");
        // A category with no goods shows the toast and must also empty the list, so no rows from
        // the previous sort remain.
        waitForToast("暂无数据");
        assertEquals(0, list.getCount());
        click(screen.findViewById(R.id.select_class));
        choose("车载用品");
        // Picking a populated category replaces the list with its single matching item.
        waitFor(() -> list.getCount() == 1);
        clickRow(list, 0);
        AutoMobileDetailActivity goods = loaded(follow(screen, AutoMobileDetailActivity.class), R.id.shop_name, "示例车载用品六");
        assertTrue(texts(goods).containsAll(Arrays.asList("¥199", "示例商品，正品保证。")));
    }

    /** Picks an entry of the drop-down that the screen shows. */
    private void choose(String entry) {
        // Finds the position whose adapter item equals the label, then delegates to choose(int).
        // Matching is exact, so a change in spacing or in the full-width brackets of a label makes
        // it fail.
        ListView options = popupList();
        for (int i = 0; i < options.getCount(); i++) {
            if (entry.equals(options.getItemAtPosition(i))) {
                choose(i);
                return;
            }
        }
        // Fails with the missing label named, so a renamed option is easy to spot.
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void bodyAndPaintListOpensTheShop() {
        BanjinActivity screen = open(BanjinActivity.class, null);
        ListView list = rows(screen, R.id.refresh_list_view, 3);
        assertEquals(Arrays.asList("示例钣金喷漆店三", "示例钣金喷漆店二", "示例钣金喷漆店一"),
                titles(list, R.id.textview_collection_title));
        // a listing row offers no "remove from favourites" (its confirm only works in My favourites)
        assertFalse(rowText(list, 0).contains("移除"));
        clickRow(list, 1);
        BanjinDetailActivity shop = loaded(follow(screen, BanjinDetailActivity.class), R.id.tv_name, "示例钣金喷漆店二");
        assertTrue(texts(shop).containsAll(Arrays.asList("钣金喷漆详情", "示例市示例路260号", "工时费按项目计", "0条留言")));
    }

    @Test
    public void tyreListOpensTheTyreSpecs() {
        ChangTireActivity screen = open(ChangTireActivity.class, null);
        ListView list = rows(screen, R.id.lv_seriescar, 3);
        // These lists keep the shop name in the view with the address id, so the titles are read
        // from there.
        assertEquals(Arrays.asList("示例轮胎店一", "示例轮胎店二", "示例轮胎店三"), titles(list, R.id.textview_collection_address));
        // A tyre row joins brand, model and size into one text separated by slashes.
        assertTrue(rowText(list, 2).contains("示例轮胎丙/T3/225/45R17"));
        clickRow(list, 1);
        ChangTireDetailActivity tyre = loaded(follow(screen, ChangTireDetailActivity.class), R.id.tv_name, "示例轮胎店二");
        // The detail must show the tyre spec and price of the second shop, not only its name.
        assertTrue(texts(tyre).toString(), texts(tyre).containsAll(Arrays.asList("换轮胎详情", "示例轮胎乙", "195/65R15", "¥380")));
    }

    @Test
    public void partsListShowsPartsShops() {
        PartsActivity screen = open(PartsActivity.class, null);
        ListView list = rows(screen, R.id.lv_seriescar, 3);
        assertEquals(Arrays.asList("示例配件店三", "示例配件店二", "示例配件店一"), titles(list, R.id.fav_list_title));
        clickRow(list, 0);
        // The parts detail puts its shop name in R.id.textinfo, so that view is awaited.
        PartsDetailActivity shop = loaded(follow(screen, PartsDetailActivity.class), R.id.textinfo, "示例配件店三");
        assertTrue(texts(shop).containsAll(Arrays.asList("原厂及品牌配件批发零售。", "示例市示例路204号")));
    }

    @Test
    public void pullingUpAListStillEmptyLoadsItsFirstPage() {
        // Each entry is screen class, list view id and the row count of its first page. Every
        // screen gets DRIVEDID 101, which the question list needs for its fetch.
        Object[][] lists = {{VehicleMaintenanceActivity.class, R.id.load_more, 3}, {VehicleMaintActivity.class, R.id.load_more, 4},
                {BanjinActivity.class, R.id.refresh_list_view, 3}, {ChangTireActivity.class, R.id.lv_seriescar, 3},
                {PartsActivity.class, R.id.lv_seriescar, 3}, {AutoMobileActivity.class, R.id.listview, 6}, {WashCarActivity.class, R.id.pull_listview, 15},
                {FindDrivingActivity.class, R.id.driving_container, 7}, {LookPartnerActivity.class, R.id.driving_list, 3},
                {BuyCarActivity.class, R.id.listview, 3}, {DrivedMessageListActivity.class, R.id.message_list, 2}};
        for (Object[] l : lists) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) l[0], new Intent().putExtra("DRIVEDID", "101"));
            // false pulls up, asking for more while the list may still be empty; this must still
            // yield a first page.
            pull(screen.findViewById((Integer) l[1]), false);
            // the first page, and the first refresh's page too if it answers after it
            waitFor(() -> list(screen, (Integer) l[1]).getCount() >= (Integer) l[2]);
        }
    }

    // ---- merchants on a map

    @Test
    public void eachListsMapButtonOpensItsTypeOnTheMap() {
        // Each entry pairs a listing screen with the TYPE extra its map button must pass.
        Object[][] lists = {{WashCarActivity.class, "3"}, {VehicleMaintenanceActivity.class, "7"},
                {VehicleMaintActivity.class, "8"}, {AutoMobileActivity.class, "5"}, {BanjinActivity.class, "6"},
                {ChangTireActivity.class, "9"}, {PartsActivity.class, "4"}};
        for (Object[] l : lists) {
            @SuppressWarnings("unchecked")
            BaseActivity screen = open((Class<? extends BaseActivity>) l[0], null);
            // Title bar item 5 is the map button on these screens, and it must be visible before
            // it is clicked.
            View map = screen.titleBar.getItemView(5);
            assertEquals(View.VISIBLE, map.getVisibility());
            click(map);
            // started() yields the intent the screen started, so the map screen itself is never
            // opened here.
            assertEquals(l[1], started(screen, OtherMapActivity.class).getStringExtra("TYPE"));
        }
    }

    @Test
    public void washesOnTheMapOpenTheTappedWash() {
        WashCarActivity list = open(WashCarActivity.class, null);
        click(list.titleBar.getItemView(5));
        // Unlike the previous test, the map screen is really opened so its markers can be tapped.
        OtherMapActivity map = follow(list, OtherMapActivity.class);
        assertTrue(texts(map).contains("去洗车"));
        MapView view = map.findViewById(R.id.mapview_other);
        // 示例洗车店九, about 1.4 km from here
        LatLng wash = new LatLng(34.216987, 108.883215);
        // tapMarker returns the dialog that the tapped marker opens, which must name the wash and
        // its address.
        Dialog dialog = tapMarker(view, wash);
        assertTrue(texts(dialog).containsAll(Arrays.asList("示例洗车店九", "示例市示例路120号")));
        // The dialog's cancel-id button both closes the dialog and starts the wash's detail, as
        // the next two checks show.
        click(dialog.findViewById(R.id.custom_dialog_cancel_btn));
        assertFalse(dialog.isShowing());
        loaded(follow(map, WashCarDetailActivity.class), R.id.tv_drived_title, "示例洗车店九");
    }

    // ---- inspect a merchant

    @Test
    public void merchantDetailShowsItsPhotoLongTextAndCallsOneOfItsNumbers() {
        VehiclemainDetailActivity garage = loaded(open(VehiclemainDetailActivity.class, new Intent().putExtra("ID", "134")),
                R.id.activity_mechanism_name, "示例维修厂一");

        // The first page of the photo pager is clicked to open the full-screen viewer.
        View photo = ((android.support.v4.view.ViewPager) garage.findViewById(R.id.viewPager)).getChildAt(0);
        click(photo);
        Intent viewer = started(garage, PhotoActivity.class);
        // The viewer gets the index of the tapped photo, 0 here, plus the list of photo URLs.
        assertEquals(0, viewer.getIntExtra("ID", -1));
        assertTrue(viewer.getStringArrayListExtra("data").get(0).endsWith("/img/shop8_1.png"));

        // The service row opens a separate screen for the long description text.
        click(garage.findViewById(R.id.activity_mechanism_service_layout));
        DriveMessageShowActivity text = follow(garage, DriveMessageShowActivity.class);
        assertTrue(texts(text).contains("示例维修厂一，专业技师，质量保证。"));

        click(garage.findViewById(R.id.activity_mechanism_phone_layout));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The phone row opens a chooser listing the shop's numbers; item 0 is the landline.
        assertEquals("029-88000042", shadowOf(chooser).getItems()[0].toString());
        // Item 1 is the mobile number, so the dial intent must carry tel:13900000042 and use
        // ACTION_DIAL rather than a direct call.
        shadowOf(chooser).clickOnItem(1);
        Intent dial = nextStarted(garage);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000042", dial.getDataString());
    }

    @Test
    public void everyDetailLeadsToItsQuestionsReviewsAskingRouteAndShare() {
        // screen, id, title view, title, questions row, reviews row, ask button, route row, lat
        Object[][] details = {
                {WashCarDetailActivity.class, "103", R.id.tv_drived_title, "示例洗车店三", R.id.ll_words_count, R.id.twoLayout,
                        R.id.collectButton, R.id.ll_address, "34.241187"},
                {PartsDetailActivity.class, "119", R.id.textinfo, "示例配件店一", R.id.infoline, R.id.rl_comment,
                        R.id.btn_message, R.id.txv_address, "34.221387"},
                {AutoMobileDetailActivity.class, "122", R.id.shop_name, "示例装饰用品一", R.id.shop_btn_book1, R.id.discuss_layout,
                        R.id.shop_btn_book, R.id.guid_btn, "34.209287"},
                {BanjinDetailActivity.class, "128", R.id.tv_name, "示例钣金喷漆店一", R.id.message_list_layout, R.id.commetlayout,
                        R.id.navbutton, R.id.map_layout, "34.252187"},
                {VehicleMaintenanceDetailActivity.class, "131", R.id.activity_mechanism_name, "示例保养店一",
                        R.id.activity_mechanism_time_layout, R.id.activity_mechanism_score_layout,
                        R.id.layout_order_content_collect_button, R.id.activity_mechanism_navigation, "34.240087"},
                {VehiclemainDetailActivity.class, "134", R.id.activity_mechanism_name, "示例维修厂一",
                        R.id.activity_mechanism_time_layout, R.id.activity_mechanism_score_layout,
                        R.id.layout_order_content_collect_button, R.id.activity_mechanism_navigation, "34.227987"},
                {ChangTireDetailActivity.class, "138", R.id.tv_name, "示例轮胎店一", R.id.message_list_layout, R.id.commetlayout,
                        R.id.navbutton, R.id.map_layout, "34.256587"}};
        // For every detail type the same walk runs: await the title, then questions, reviews, ask,
        // route and share. Each click's intent is read before the next click.
        for (Object[] d : details) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) d[0];
            Activity shown = loaded(open(type, new Intent().putExtra("ID", (String) d[1])), (Integer) d[2], (String) d[3]);
            click(shown.findViewById((Integer) d[4]));
            // The type prefix in each message names which detail failed inside the loop.
            assertEquals(type + " questions", d[1], started(shown, DrivedMessageListActivity.class).getStringExtra("DRIVEDID"));
            click(shown.findViewById((Integer) d[5]));
            assertEquals(type + " reviews", d[1], started(shown, DrivedDianPingListActivity.class).getStringExtra("DRIVEDID"));
            click(shown.findViewById((Integer) d[6]));
            // Asking is started for a result and lands on the login screen, because no user is
            // logged in here.
            Intent login = shadowOf(shown).getNextStartedActivityForResult().intent;
            assertEquals(type + " ask", LoginActivity.class.getName(), login.getComponent().getClassName());
            click(shown.findViewById((Integer) d[7]));
            Intent route = started(shown, RoutePlanDrivedActivity.class);
            // LAT must match exactly, while LON is checked only for its leading degrees.
            assertEquals(d[8], route.getStringExtra("LAT"));
            assertTrue(route.getStringExtra("LON").startsWith("108."));
            assertEquals(d[3], route.getStringExtra("NAME"));
            // the parts detail draws its back icon on the right and its share icon on the left
            click(((BaseActivity) shown).titleBar.getItemView(type == PartsDetailActivity.class ? 1 : 5));
            // The share chooser is read from the application's queue of started activities, not
            // from the detail's own.
            Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(type + " share", Intent.ACTION_CHOOSER, share.getAction());
        }
    }

    @Test
    public void unknownMerchantClosesItsDetail() {
        // ID 999 has no merchant in the data, so the fetch fails.
        WashCarDetailActivity gone = open(WashCarDetailActivity.class, new Intent().putExtra("ID", "999"));
        waitForToast("获取驾校信息失败!");
        // After the failure toast the detail finishes itself rather than staying on an empty
        // screen.
        assertTrue(gone.isFinishing());
    }

    // ---- Q&A, asking, reviews

    @Test
    public void washQuestionsAndAnswersListed() {
        WashCarDetailActivity wash = open(WashCarDetailActivity.class, new Intent().putExtra("ID", "101"));
        TextView count = wash.findViewById(R.id.tv_words_count);
        // The count text is awaited first, so the questions row is clicked only after the detail
        // has loaded.
        waitFor(() -> "2条留言".equals(count.getText().toString()));
        click(wash.findViewById(R.id.ll_words_count));
        Intent started = started(wash, DrivedMessageListActivity.class);
        assertEquals("101", started.getStringExtra("DRIVEDID"));
        DrivedMessageListActivity qa = open(DrivedMessageListActivity.class, started);
        ListView list = rows(qa, R.id.message_list, 2);
        // A row shows both the question and its answer; the row text is the message if the check
        // fails.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("可以预约精洗吗？") && rowText(list, 0).contains("可以，电话预约即可。"));
        // An unanswered question still shows the merchant's reply label, followed by the no-answer
        // placeholder.
        assertTrue(rowText(list, 1), rowText(list, 1).contains("示例用户二提问:") && rowText(list, 1).contains("示例洗车店一答复:")
                && rowText(list, 1).contains("暂无答复。"));
    }

    @Test
    public void askingAWashNeedsLoginThenShowsInItsQuestions() {
        WashCarDetailActivity wash = open(WashCarDetailActivity.class, new Intent().putExtra("ID", "102"));
        loaded(wash, R.id.tv_drived_title, "示例洗车店二");
        // On the wash detail the collect button is the ask action, as in the detail table above.
        click(wash.findViewById(R.id.collectButton));
        // logInFrom handles the login step; its request must carry IS 2, after which the message
        // screen is followed from the wash.
        assertEquals(2, logInFrom(wash).intent.getIntExtra("IS", -1));
        LiuMessageActivity ask = follow(wash, LiuMessageActivity.class);

        View send = ask.titleBar.getItemView(5);
        click(send);
        // An empty message is rejected at once with a toast, before any request is sent.
        assertEquals("请输入留言!", toast());
        type(ask, R.id.liu_input, "有没有室内洗车位？");
        click(send);
        waitForToast("发送成功!");
        // A successful send closes the message screen.
        assertTrue(ask.isFinishing());

        DrivedMessageListActivity qa = open(DrivedMessageListActivity.class, new Intent().putExtra("DRIVEDID", "102"));
        ListView list = rows(qa, R.id.message_list, 1);
        // The new question appears in wash 102's list under the logged-in user's name.
        assertTrue(rowText(list, 0).contains("示例用户一提问:") && rowText(list, 0).contains("有没有室内洗车位？"));
    }

    @Test
    public void questionsListWritesAMessageThatNeedsLogin() {
        DrivedMessageListActivity qa = open(DrivedMessageListActivity.class, new Intent().putExtra("DRIVEDID", "103"));
        // Wash 103 has no questions, so the empty-list toast is awaited before the title bar is
        // used.
        waitForToast("暂无数据");
        click(qa.titleBar.getItemView(5));
        Intent started = started(qa, LiuMessageActivity.class);
        assertEquals("103", started.getStringExtra("DRIVEDID"));
        LiuMessageActivity ask = open(LiuMessageActivity.class, started);
        assertTrue(texts(ask).contains("写留言"));
        type(ask, R.id.liu_input, "你好");
        click(ask.titleBar.getItemView(5));
        // Sent without the login step of the previous test, the message fails and the screen stays
        // open for another try.
        waitForToast("发送失败!");
        assertFalse(ask.isFinishing());
    }

    @Test
    public void washReviewsListedWithTheirPhotos() {
        WashCarDetailActivity wash = open(WashCarDetailActivity.class, new Intent().putExtra("ID", "101"));
        TextView count = wash.findViewById(R.id.tv_other_service);
        // The review count is awaited so the reviews row is clicked only after the detail has
        // loaded.
        waitFor(() -> "2条点评".equals(count.getText().toString()));
        click(wash.findViewById(R.id.twoLayout));
        DrivedDianPingListActivity reviews = follow(wash, DrivedDianPingListActivity.class);
        ListView list = rows(reviews, R.id.news_list_view, 2);
        View first = row(list, 0);
        // Reviews are listed newest first, so user two's short review comes before user one's.
        assertTrue(texts(first).containsAll(Arrays.asList("示例用户二", "周末人多，要排队。")));
        View second = row(list, 1);
        assertTrue(texts(second).containsAll(Arrays.asList("示例用户一", "车内外都清洁到位，等候区舒适。")));
        LinearLayout photos = second.findViewById(R.id.feedback_pic_container);
        // Only the second review has photos, and each becomes one child view of the container.
        assertEquals(2, photos.getChildCount());
        click(photos.getChildAt(1));
        // Tapping the second photo starts the viewer; the first URL in its data list ends in
        // comment2_b.png.
        assertTrue(started(reviews, PhotoActivity.class).getStringArrayListExtra("data").get(0).endsWith("/img/comment2_b.png"));
    }
}
