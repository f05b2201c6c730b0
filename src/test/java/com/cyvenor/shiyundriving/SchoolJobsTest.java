/*
 * Drives the app's school-finding, practice-partner, exam, training-video and car-buying screens
 * end to end under Robolectric. Each test opens an activity through the inherited helpers, waits
 * for asynchronously loaded data to reach its views, then asserts on the texts shown and on the
 * intents the screen starts. The private helpers at the bottom read screens as a user sees them:
 * rows turns each adapter position into its texts, titles keeps the first text of each row, prices
 * keeps the texts that start with ¥, and page scrolls a ViewPager and polls for the page in view.
 * Favourites and orders persist behind the app's requests, so some tests read that state back
 * through call or by reopening a screen.
 */
package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.LiuMessageActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.BuyCarActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmOrderActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmPayActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmPayOtherActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DriveMessageShowActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivedDianPingListActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivedMapActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivedMessageListActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivingDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ErshouCarDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.FindDrivingActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.LookPartnerActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.LookPartnerDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.NewCarDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.QuestionAddActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.QuestionListActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.RoutePlanDrivedActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.TestQuestionActivity;
import com.cyvenor.shiyundriving.activitys.welcome.WelcomeActivity;
import com.cyvenor.shiyundriving.utils.ControllerActivity;
import com.cyvenor.shiyundriving.utils.VideoSurfaceDemo;
import com.yao.engine.image.moader.PhotoActivity;
import com.yao.engine.util.WebUtilActivity;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** Driving schools, practice partners, exams, training videos and sites, buying a car. */
public class SchoolJobsTest extends JobSupport {

    /**
     * The list fills asynchronously, so the test waits for all seven schools before filtering. A
     * row's texts come in order: title, score, price, address, enrolled count.
     */
    @Test
    public void findSchoolWithFilters() {
        FindDrivingActivity find = open(FindDrivingActivity.class, null);
        ListView list = list(find, R.id.driving_container);
        waitFor(() -> titles(list).size() == 7);
        assertEquals(List.of("示例驾校六", "4.0分", "¥3680", "示例市示例路43号", "105人已报名"), rows(list).get(0));
        // Each pick narrows the previous result, so the filters combine: the school-type option
        // leaves three schools, adding a course time leaves two, and adding an area leaves one.
        choose(find, R.id.driving_text, 1);
        waitForTitles(list, List.of("示例驾校七", "示例驾校二", "示例驾校五"));
        choose(find, R.id.course_time, 1);
        waitForTitles(list, List.of("示例驾校七", "示例驾校二"));
        choose(find, R.id.area, 3);
        waitForTitles(list, List.of("示例驾校七"));
        // Price option 3 matches nothing, which gives a toast and an empty adapter rather than the
        // old rows; picking option 2 afterwards restores the single school.
        choose(find, R.id.price, 3);
        waitForToast("暂无数据");
        assertEquals(0, list.getAdapter().getCount());
        choose(find, R.id.price, 2);
        waitForTitles(list, List.of("示例驾校七"));
        // The filter bar's four labels sit under the area view's parent, and each now shows the
        // option chosen for it.
        assertEquals(List.of("示例南区", "2500-3000", "C2", "周末"), texts((View) find.findViewById(R.id.area).getParent()));
        clickRow(list, 0);
        // A row tap passes the school id to the detail as the string extra "ID".
        assertEquals("7", started(find, DrivingDetailActivity.class).getStringExtra("ID"));
    }

    @Test
    public void schoolsNearMeOnTheMap() {
        // The right-hand action of the title bar opens the map of nearby schools.
        FindDrivingActivity find = open(FindDrivingActivity.class, null);
        click(find.findViewById(R.id.right_op_container));
        DrivedMapActivity map = follow(find, DrivedMapActivity.class);
        MapView mapView = map.findViewById(R.id.drive_school_map_view);
        // Each marker is found by the school's coordinates, and tapping it opens a dialog holding
        // the name, address, a details button and a close button.
        Dialog third = tapMarker(mapView, new LatLng(34.251087, 108.877715));
        assertEquals(List.of("示例驾校三", "示例市示例路22号", "查看驾校详情", "关闭"), texts(third));
        click(withText(third.getWindow().getDecorView(), "关闭"));
        // Close dismisses the dialog, so the next marker tap opens a fresh one.
        assertTrue(!third.isShowing());
        Dialog second = tapMarker(mapView, new LatLng(34.210387, 108.893115));
        assertTrue(texts(second).contains("示例驾校二"));
        click(withText(second.getWindow().getDecorView(), "查看驾校详情"));
        // The details button starts the school detail for the school under that marker, here id
        // "2".
        assertEquals("2", started(map, DrivingDetailActivity.class).getStringExtra("ID"));
    }

    @Test
    public void inspectSchool() {
        // The detail shows the address, the phone numbers joined by a comma, the intro, the hours
        // and the enrolment notes.
        DrivingDetailActivity detail = openSchool("1");
        assertTrue(texts(detail).containsAll(List.of("示例市示例路8号", "029-88000001,13900000001",
                "示例驾校一，教练车20台，训练场地开阔。", "周一至周日 8:00-18:00 练车", "报名需带身份证原件及一寸照片四张，体检后录入信息。")));
        click(detail.findViewById(R.id.intro_layout));
        // The intro row hands the full intro text to the viewer as "MESSAGE", while the message
        // and review rows pass only the school id as "DRIVEDID".
        assertEquals("示例驾校一，教练车20台，训练场地开阔。", started(detail, DriveMessageShowActivity.class).getStringExtra("MESSAGE"));
        click(detail.findViewById(R.id.message_layout));
        assertEquals("1", started(detail, DrivedMessageListActivity.class).getStringExtra("DRIVEDID"));
        click(detail.findViewById(R.id.dianping_layout));
        assertEquals("1", started(detail, DrivedDianPingListActivity.class).getStringExtra("DRIVEDID"));
        click(detail.findViewById(R.id.locationView));
        // The route intent carries the coordinates as strings, and NAME is the school name
        // followed by its licence class.
        Intent route = started(detail, RoutePlanDrivedActivity.class);
        assertEquals(List.of("34.236787", "108.908515", "示例驾校一-C1驾照"),
                List.of(route.getStringExtra("LAT"), route.getStringExtra("LON"), route.getStringExtra("NAME")));
        click(detail.findViewById(R.id.callXMView));
        // The call button starts an ACTION_DIAL intent with a tel: URI rather than a named
        // activity, so the test reads the next started intent.
        Intent dial = nextStarted(detail);
        assertEquals(List.of(Intent.ACTION_DIAL, "tel:4000000000"), List.of(dial.getAction(), dial.getDataString()));
        // Tapping the photo at position 1 passes that position as the int extra "ID" and every
        // photo URL in the "data" list.
        click(photo(detail, R.id.photo_view, 1));
        Intent photos = started(detail, PhotoActivity.class);
        assertEquals(1, photos.getIntExtra("ID", -1));
        assertEquals(2, photos.getStringArrayListExtra("data").size());
        assertTrue(photos.getStringArrayListExtra("data").get(1).endsWith("/img/school1_b.png"));

        // Back on the screen, the detail loads again into the one set of photo pages that shows.
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(detail);
        // A restart reloads the detail behind a loading dialog, and the test waits for the dialog
        // to close before checking the slider.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        ViewGroup slider = detail.findViewById(R.id.photo_view);
        // One child means the reload refilled the existing photo slider instead of adding a second
        // one.
        assertEquals(1, slider.getChildCount());
        detachAndAttach(slider);
    }

    @Test
    public void favouriteAndUnfavouriteSchool() {
        // The star's tag holds the favourite state as a string: "0" when not collected and "1"
        // when collected.
        DrivingDetailActivity detail = openSchool("3");
        View star = detail.findViewById(R.id.activity_right_image1);
        assertEquals("0", star.getTag());
        click(star);
        // When logged out, the tap first goes through login with request code 1024, and the add
        // runs after login returns.
        assertEquals(1024, logInFrom(detail).requestCode);
        waitForToast("添加收藏成功!");
        assertEquals("1", star.getTag());
        // A freshly opened detail shows the same tag, which proves the change was stored and not
        // only set on the view.
        assertEquals("1", openSchool("3").findViewById(R.id.activity_right_image1).getTag());
        click(star);
        waitForToast("移除收藏成功!");
        assertEquals("0", star.getTag());
        assertEquals("0", openSchool("3").findViewById(R.id.activity_right_image1).getTag());
    }

    /** A second add says it is collected already; a tap before the detail has answered sends nothing. */
    @Test
    public void favouriteTwiceSaysAlreadyCollected() throws Exception {
        // Logging in first lets the star taps act at once instead of opening the login screen.
        logIn();
        DrivingDetailActivity first = openSchool("2");
        // Both screens load while the school is not yet collected. After the first adds it, the
        // second still shows "0", and its tap gets the already-collected answer.
        DrivingDetailActivity second = openSchool("2");
        click(first.findViewById(R.id.activity_right_image1));
        waitForToast("添加收藏成功!");
        click(second.findViewById(R.id.activity_right_image1));
        waitForToast("您已经收藏过该驾校!");
        // This detail is only created, never started, so its data never loads. A star tap then
        // reports that the detail failed and sends no add or remove.
        DrivingDetailActivity loading = Robolectric.buildActivity(DrivingDetailActivity.class,
                new Intent(first, DrivingDetailActivity.class).putExtra("ID", "2")).create().get();
        click(loading.findViewById(R.id.activity_right_image1));
        waitForToast("获取驾校详情失败!");
        // The stored flag is still "1", which shows that the unloaded tap removed nothing.
        assertEquals("1", call("infor/driving_detail", new JSONObject().put("id", "2")).getJSONObject("result").getString("is_collect"));
    }

    /** Enrol through the login gate, with the other (non-local) price and another pay way, and pay. */
    @Test
    public void enrolInSchoolAndPay() throws Exception {
        DrivingDetailActivity detail = openSchool("1");
        click(detail.findViewById(R.id.pay_button));
        // Enrolling also goes through login, with request code 1026, before the confirm screen
        // starts.
        assertEquals(1026, logInFrom(detail).requestCode);
        Intent enrol = started(detail, ConfirmPayActivity.class);
        // DRIVEDPIC packs two prices joined by '#'. The first, 2380, is shown by default, and the
        // second, 2180, applies when rb_youhui is checked.
        assertEquals(List.of("1", "2380#2180"), List.of(enrol.getStringExtra("DRIVEDID"), enrol.getStringExtra("DRIVEDPIC")));
        ConfirmPayActivity pay = open(ConfirmPayActivity.class, enrol);
        assertTrue(texts(pay).containsAll(List.of("示例驾校一-C1驾照", "¥2380")));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rb_youhui).getVisibility());
        assertEquals("支付宝", text(pay, R.id.textview_payway));
        check(pay, R.id.rb_youhui);
        assertEquals("¥2180", text(pay, R.id.text_paymentprice));
        click(pay.findViewById(R.id.layout_payway));
        // The pay-way dialog lists the options, and item index 1 switches the label from the
        // default.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("微信支付", text(pay, R.id.textview_payway));
        type(pay, R.id.edittext_name, "张三");
        type(pay, R.id.edittext_phone, "13800000000");
        click(pay.findViewById(R.id.button_buy));
        Intent order = started(pay, ConfirmOrderActivity.class);
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, order);
        assertTrue(texts(confirm).containsAll(List.of(order.getStringExtra("ORDERID"), "¥2180", "微信支付", "张三", "13800000000")));
        View payButton = confirm.findViewById(R.id.button_pay);
        assertEquals(View.VISIBLE, payButton.getVisibility());
        // The pay call is told to succeed, so tapping pay reaches the success toast and closes the
        // order screen.
        PayTask.setPaidForTest(true);
        click(payButton);
        waitForToast("支付成功!");
        assertTrue(confirm.isFinishing());
        // The stored order records the second price as hukou_type "2" and the index-1 pay way as
        // payway "2". Its status is "1" after payment.
        JSONObject row = call("user/search_orders", new JSONObject().put("item", "")).getJSONObject("result")
                .getJSONArray("item").getJSONObject(0);
        assertEquals(List.of("2180", "2", "2", "1"), List.of(row.getString("price"), row.getString("hukou_type"),
                row.getString("payway"), row.getString("order_status")));
    }

    @Test
    public void bookPracticePartner() {
        LookPartnerActivity partners = open(LookPartnerActivity.class, null);
        ListView list = list(partners, R.id.driving_list);
        // Partners are listed newest first, third coach to first, and each row shows the hourly
        // rate.
        waitForTitles(list, List.of("示例陪练教练三", "示例陪练教练二", "示例陪练教练一"));
        assertTrue(rows(list).get(0).contains("120/小时"));
        click(partners.findViewById(R.id.right_op_container));
        // The partner map is the shared OtherMapActivity, told to show partners by TYPE "10".
        assertEquals("10", started(partners, OtherMapActivity.class).getStringExtra("TYPE"));
        clickRow(list, 1);
        LookPartnerDetailActivity detail = follow(partners, LookPartnerDetailActivity.class);
        TextView name = detail.findViewById(R.id.name);
        waitFor(() -> "示例陪练教练二".equals(name.getText().toString()));
        assertTrue(texts(detail).containsAll(List.of("驾龄:8年", "示例市示例路51号", "按小时计费")));
        click(detail.findViewById(R.id.partner));
        // Leaving a message needs login (request code 1025). The id sent there is the same one the
        // booking screen receives.
        assertEquals(1025, logInFrom(detail).requestCode);
        String id = started(detail, LiuMessageActivity.class).getStringExtra("DRIVEDID");
        click(detail.findViewById(R.id.test));
        Intent book = started(detail, ConfirmPayOtherActivity.class);
        // Booking passes the partner id with TYPE "10", so the shared pay screen loads a partner
        // instead of a school.
        assertEquals(List.of(id, "10"), List.of(book.getStringExtra("DRIVEDID"), book.getStringExtra("TYPE")));
        ConfirmPayOtherActivity pay = open(ConfirmPayOtherActivity.class, book);
        assertTrue(texts(pay).containsAll(List.of("示例陪练教练二", "¥100/小时")));
    }

    @Test
    public void theoryExamsAndTheirBanner() {
        // The exam screen is opened only after the welcome activity has run to its finish.
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> splash.isFinishing());
        TestQuestionActivity exams = open(TestQuestionActivity.class, null);
        click(exams.findViewById(R.id.question_linear_km1));
        Intent km1 = started(exams, WebUtilActivity.class);
        // Subjects one and four open web pages with a URL and title, while subjects two and three
        // open the in-app list with KEMU 2 and 3.
        assertEquals(List.of("http://m.jxedt.com/km1/", "科目一"), List.of(km1.getStringExtra("url"), km1.getStringExtra("TITLE")));
        click(exams.findViewById(R.id.question_linear_km4));
        assertEquals("http://m.jxedt.com/km4/", started(exams, WebUtilActivity.class).getStringExtra("url"));
        click(exams.findViewById(R.id.question_linear_km2));
        assertEquals(2, started(exams, QuestionListActivity.class).getIntExtra("KEMU", 0));
        click(exams.findViewById(R.id.question_linear_km3));
        assertEquals(3, started(exams, QuestionListActivity.class).getIntExtra("KEMU", 0));
        // The first banner page links to a school's detail, and the second opens a web page whose
        // URL ends with an info id.
        click(banner(exams, 0));
        assertEquals("2", started(exams, DrivingDetailActivity.class).getStringExtra("ID"));
        click(banner(exams, 1));
        assertTrue(started(exams, WebUtilActivity.class).getStringExtra("url").endsWith("/admin/infor.jsp?id=2"));
        detachAndAttach(exams.findViewById(R.id.kao_slideShow));
    }

    @Test
    public void downloadAndPlayTrainingVideo() {
        // External storage is reported as mounted, so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        QuestionListActivity videos = open(QuestionListActivity.class, new Intent().putExtra("KEMU", 2));
        ListView list = list(videos, R.id.refresh_list);
        waitForTitles(list, List.of("科目二 倒车入库", "科目二 侧方停车", "科目二 坡道定点停车"));
        assertTrue(rows(list).get(0).contains("未下载"));
        // A row whose video is not downloaded starts nothing when tapped.
        clickRow(list, 0);
        assertNull(nextStarted(videos));
        // Rows are read from the list's child views here, so the test waits until all three are
        // laid out.
        waitFor(() -> list.getChildCount() == 3);
        View row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.download_list_progress).getVisibility()); // nothing downloading
        click(row.findViewById(R.id.download_list_button));
        // The download runs asynchronously, and the completed marker appears once the file is
        // written.
        waitFor(() -> row.findViewById(R.id.download_list_completed).getVisibility() == View.VISIBLE);
        // After download, the row's second text ends with the video's length, "/04:12".
        assertTrue(texts(row).get(1).endsWith("/04:12"));
        // Tapping a downloaded row starts the player with the row title as TITLE.
        clickRow(list, 0);
        Intent play = started(videos, ControllerActivity.class);
        assertEquals("科目二 倒车入库", play.getStringExtra("TITLE"));
        ActivityController<ControllerActivity> controller = Robolectric.buildActivity(ControllerActivity.class, play).setup();
        ControllerActivity player = controller.get();
        VideoView video = player.findViewById(R.id.vv_orientation);
        // The player plays the downloaded file itself, named k2_1.mp4 and non-empty, not a remote
        // URL.
        File file = new File(shadowOf(video).getVideoPath());
        assertEquals("k2_1.mp4", file.getName());
        assertTrue(file.length() > 0);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        WXTitle title = player.findViewById(R.id.title_bar);
        assertTrue(texts(title).contains("科目二 倒车入库"));
        // Pausing the activity pauses the video, and resuming starts it again.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Landscape hides the title bar for a full-screen picture, and portrait shows it again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, title.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, title.getVisibility());
        // The title bar's item at index 1 closes the player.
        click(title.getItemView(1));
        assertTrue(player.isFinishing());

        // The surface player, started with the same extras, plays the same file and pauses on its button.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer[] made = new MediaPlayer[1];
        // The create listener keeps the MediaPlayer that the activity builds, because the activity
        // does not expose it.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> made[0] = mediaPlayer);
        ActivityController<VideoSurfaceDemo> surface = Robolectric.buildActivity(VideoSurfaceDemo.class, play).setup();
        SurfaceView view = surface.get().findViewById(R.id.sv);
        // Playback starts only once the surface exists, so creating the surface is what starts the
        // player.
        setSurface(view, true);
        waitFor(() -> made[0] != null && made[0].isPlaying());
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(made[0]).getDataSource());
        // button1 toggles between pause and play.
        click(surface.get().findViewById(R.id.button1));
        assertTrue(!made[0].isPlaying());
        click(surface.get().findViewById(R.id.button1));
        assertTrue(made[0].isPlaying());
        // Left and come back to, it plays on from there with one player; closing releases the player.
        MediaPlayer first = made[0];
        // Waiting until at least 1000 ms have played gives a position that the resume check can
        // compare against.
        waitFor(() -> first.getCurrentPosition() >= 1000);
        surface.pause();
        setSurface(view, false);
        surface.stop().restart().start().resume();
        // Losing the surface and cycling the activity releases the first player, which leaves it
        // in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        setSurface(view, true);
        // A new surface builds a second player, and that player starts from the saved position
        // instead of from zero.
        waitFor(() -> made[0] != first && made[0].isPlaying());
        assertTrue(made[0].getCurrentPosition() >= 1000);
        surface.pause().stop().destroy();
        // Destroying the activity releases the player that was in use.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(made[0]).getState());
    }

    @Test
    public void examSites() {
        QuestionListActivity lists = open(QuestionListActivity.class, new Intent().putExtra("KEMU", 2));
        ListView list = list(lists, R.id.refresh_list);
        // The video list loads first. Checking radio_1 then swaps the same list to exam sites.
        waitFor(() -> list.getAdapter().getCount() == 3);
        check(lists, R.id.radio_1);
        waitForTitles(list, List.of("示例科目二考场一", "示例科目二考场二"));
        clickRow(list, 0);
        QuestionAddActivity site = follow(lists, QuestionAddActivity.class);
        assertTrue(texts(site).containsAll(List.of("考场详情", "示例科目二考场一", "示例市示例路101号")));
        // The map row starts a route to the site's coordinates, with the site name as NAME.
        click(site.findViewById(R.id.map_layout));
        Intent route = started(site, RoutePlanDrivedActivity.class);
        assertEquals(List.of("34.241087", "108.871515", "示例科目二考场一"),
                List.of(route.getStringExtra("LAT"), route.getStringExtra("LON"), route.getStringExtra("NAME")));
        click(site.findViewById(R.id.iv_place_map));
        // The site-map image opens the photo viewer with that single map picture.
        assertTrue(started(site, PhotoActivity.class).getStringArrayListExtra("data").get(0).endsWith("/img/map1.png"));
        click(photo(site, R.id.photoslider, 1));
        Intent photos = started(site, PhotoActivity.class);
        // As on the school detail, tapping photo 1 passes position 1 and both photo URLs.
        assertEquals(List.of(1, 2), List.of(photos.getIntExtra("ID", -1), photos.getStringArrayListExtra("data").size()));
    }

    @Test
    public void buyNewCar() {
        BuyCarActivity buy = open(BuyCarActivity.class, null);
        ListView list = list(buy, R.id.listview);
        // The new-car tab is the default, so the list shows dealers when the screen opens.
        waitForTitles(list, List.of("示例新车4S店一", "示例新车4S店二", "示例新车4S店三"));
        assertTrue(rows(list).get(1).contains("经营品牌:示例品牌乙"));
        clickRow(list, 1);
        NewCarDetailActivity car = follow(buy, NewCarDetailActivity.class);
        // The dealer detail loads asynchronously, so the test waits for the dealer name to appear.
        waitFor(() -> texts(car).contains("示例新车4S店二"));
        assertTrue(texts(car).containsAll(List.of("4s店详情", "示例市示例路72号", "029-88000053,13900000053", "示例品牌乙授权经销商。")));
    }

    @Test
    public void buyUsedCar() {
        BuyCarActivity buy = open(BuyCarActivity.class, null);
        ListView list = list(buy, R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        check(buy, R.id.to_used);
        // Used-car prices end in 万, so a row containing it shows that the used list has replaced
        // the dealers.
        waitFor(() -> rows(list).toString().contains("万"));
        // The first tap on the price tag sorts prices low to high, and a second tap reverses the
        // order.
        click(buy.findViewById(R.id.tag_price));
        waitFor(() -> prices(list).equals(List.of("¥5.8万", "¥8.3万", "¥12.6万")));
        click(buy.findViewById(R.id.tag_price));
        waitFor(() -> prices(list).equals(List.of("¥12.6万", "¥8.3万", "¥5.8万")));
        clickRow(list, 0);
        ErshouCarDetailActivity car = follow(buy, ErshouCarDetailActivity.class);
        waitFor(() -> texts(car).contains("¥12.6万"));
        assertTrue(texts(car).containsAll(List.of("示例品牌乙/示例车系乙一/2015款 2.0L 自动", "示例市示例路93号")));
        // On the detail, the to_used tab shows the spec panel, whose texts alternate label and
        // value.
        check(car, R.id.to_used);
        List<String> specs = texts(car.findViewById(R.id.price_layout));
        assertEquals(List.of("变速箱：", "自动", "颜色：", "黑色"), specs.subList(0, 4));
        assertTrue(specs.containsAll(List.of("排量：", "2.0L", "上牌时间：", "2015-09", "里程(万公里)：", "3.5")));
        click(car.findViewById(R.id.callXMView));
        // The call button lists the two numbers as separate choices instead of dialling straight
        // away.
        Dialog numbers = ShadowDialog.getLatestDialog();
        assertTrue(texts(numbers).containsAll(List.of("029-88000056", "13900000056")));
        ListView choices = ((AlertDialog) numbers).getListView();
        clickRow(choices, 1);
        // Picking index 1 dials the second number, the mobile one.
        assertEquals("tel:13900000056", nextStarted(car).getDataString());
    }

    @Test
    public void customPriceRangeNeedsAnEndAndSortsItsEnds() {
        FindDrivingActivity find = open(FindDrivingActivity.class, null);
        ListView list = list(find, R.id.driving_container);
        waitFor(() -> titles(list).size() == 7);
        click(find.findViewById(R.id.price));
        // Row 5 of the price popup holds the custom range inputs and their confirm button.
        View range = row(popupList(), 5);
        click(range.findViewById(R.id.custom_price_confirm));
        // Confirming with both fields empty only shows a toast and leaves the list as it is.
        waitForToast("请输入价格区间");
        ((TextView) range.findViewById(R.id.custom_min_price)).setText("3000");
        ((TextView) range.findViewById(R.id.custom_max_price)).setText("2500");
        click(range.findViewById(R.id.custom_price_confirm));
        // The ends are entered reversed, 3000 then 2500. They are sorted, so the filter runs as
        // 2500-3000 and the label shows that range.
        waitForTitles(list, List.of("示例驾校二", "示例驾校三"));
        assertEquals("2500-3000", text(find, R.id.price));
    }

    @Test
    public void pullingUpAtTheEndLoadsNothingMore() {
        FindDrivingActivity find = open(FindDrivingActivity.class, null);
        PullToRefreshListView refresh = find.findViewById(R.id.driving_container);
        ListView list = refresh.getRefreshableView();
        waitFor(() -> titles(list).size() == 7);
        // All seven schools fit on one page, so the footer already says there is no more data.
        assertEquals("没有更多数据了", footer(refresh));
        pullUpAtEnd(refresh);
        // After the pull, the last child of the refresh view has height 0, and the row count stays
        // at seven.
        assertEquals(0, refresh.getChildAt(refresh.getChildCount() - 1).getLayoutParams().height);
        assertEquals("没有更多数据了", footer(refresh));
        assertEquals(7, titles(list).size());
    }

    @Test
    public void schoolThatCannotBeLoadedClosesItsDetail() {
        // Id "999" matches no school, so the detail shows a toast and finishes itself.
        DrivingDetailActivity detail = open(DrivingDetailActivity.class, new Intent().putExtra("ID", "999"));
        waitForToast("获取驾校信息失败!");
        assertTrue(detail.isFinishing());
    }

    /** Opens a school's detail as a list row does and waits for it to load. */
    private DrivingDetailActivity openSchool(String id) {
        // The non-empty name is the sign that the detail has loaded, and tests then read its texts
        // and tags.
        DrivingDetailActivity detail = open(DrivingDetailActivity.class, new Intent().putExtra("ID", id));
        TextView name = detail.findViewById(R.id.name_text);
        waitFor(() -> name.getText().length() > 0);
        return detail;
    }

    /** Taps a radio button of a tab group. */
    private void check(Activity activity, int id) {
        RadioButton tab = activity.findViewById(id);
        // idle runs any work queued by the click. The checked assertion catches a tap that did not
        // register.
        tab.performClick();
        idle();
        assertTrue(tab.isChecked());
    }

    /** The page of a photo slider that shows the photo at this position. */
    private View photo(Activity activity, int slider, int position) {
        // The slider view holds an inner pager with id viewPager, and the photo pages live in that
        // pager.
        ViewPager pager = activity.findViewById(slider).findViewById(R.id.viewPager);
        return page(pager, position);
    }

    /** The page of the exam banner at this position. */
    private View banner(Activity activity, int position) {
        return page((ViewPager) activity.findViewById(R.id.kao_slideShow).findViewById(R.id.viewPager), position);
    }

    /** Swipes a pager to the page at this position and returns the page in view. */
    private View page(ViewPager pager, int position) {
        // The jump is not animated. The page in view is the measured child whose left edge equals
        // the pager's scrollX; for example, with 480 px pages, position 1 gives scrollX 480 and
        // the child whose left is 480.
        pager.setCurrentItem(position, false);
        View[] page = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // A width of 0 marks a child that is not yet laid out. Such a child could sit at
                // left 0 and be mistaken for page 0.
                if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
                    page[0] = child;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static List<String> prices(ListView list) {
        // Collects every ¥-prefixed text in row order, such as ["¥5.8万", "¥8.3万", "¥12.6万"], which
        // the sort checks compare against.
        List<String> out = new ArrayList<>();
        for (List<String> row : rows(list)) {
            for (String text : row) {
                if (text.startsWith("¥")) {
                    out.add(text);
                }
            }
        }
        return out;
    }

    /** Opens the filter popup under a view and picks one of its rows. */
    private void choose(Activity activity, int filter, int position) {
        // Clicking the filter opens its popup, and the inherited choose(position) then picks the
        // row at that index.
        click(activity.findViewById(filter));
        choose(position);
    }

    /** The texts of each row as the list's adapter draws it. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        // Iterates the adapter count rather than the visible children, so rows off screen are
        // included as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    /** Waits until the list shows rows with these titles, in this order. */
    private void waitForTitles(ListView list, List<String> expected) {
        try {
            // waitFor throws AssertionError on timeout. The failure is turned into an equality
            // assertion so it reports the expected and actual title lists.
            waitFor(() -> titles(list).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, titles(list));
        }
    }

    private static List<String> titles(ListView list) {
        // Takes the first text of each row as its title. A row with no texts would throw an
        // IndexOutOfBoundsException.
        List<String> out = new ArrayList<>();
        for (List<String> row : rows(list)) {
            out.add(row.get(0));
        }
        return out;
    }
}
