/*
 * Runs the main screen and its map screens end to end under Robolectric, against the StubServer
 * that JobSupport starts for each test. Most tests start from home(), which waits until the
 * weather and oil price answers have both arrived. Map tests first wait for location data on the
 * map and then tap markers at positions looked up by name in PlaceTable, so the names and dialog
 * texts checked here must match that table. Tests that move the user set the "location" system
 * property and always clear it in finally, so the next test starts from HERE again.
 */
package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.cyvenor.shiyundriving.activitys.main.MainHomeActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.MyUserActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.FindParkLotActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.LookRoodActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivingDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.RoutePlanDrivedActivity;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.yao.engine.util.WebUtilActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The main screen's tabs, the home dashboard and banner, maps, nearby places and routes. */
public class HomeAndMapJobsTest extends JobSupport {

    /** Where the location stand-in puts the user by default. */
    private static final LatLng HERE = new LatLng(34.229087, 108.886515);

    // ---- helpers

    /** The first shown view with this id (hidden fragments keep views with the same ids). */
    private static <T extends View> T visible(Activity activity, int id) {
        // isShown is false when any ancestor is hidden, so a same-id view inside a hidden fragment
        // is skipped; returns null when none shows, which tests use to check that a view is
        // absent.
        return find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
    }

    private static PlaceTable.Place place(String name) {
        // A linear search by exact name; if two places share a name, the first one in the table
        // wins.
        for (PlaceTable.Place place : PlaceTable.all()) {
            if (place.name.equals(name)) {
                return place;
            }
        }
        // An unknown name fails the test with that name as the message, instead of returning null.
        throw new AssertionError(name);
    }

    private static Dialog dialog() {
        // The most recently created dialog, which may already be dismissed or null, so callers
        // check isShowing themselves.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the marker of a place and returns the place dialog it opens (title, message). */
    private Dialog openMarker(MapView map, String name) {
        // tapMarker keeps tapping until a new dialog shows, because the markers only appear once
        // the search answer has arrived.
        return tapMarker(map, place(name).location);
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static boolean near(LatLng a, LatLng b) {
        // Two points count as the same when PlaceTable.distance between them is below 1; the route
        // test rounds this distance into metres, so this allows under a metre of drift in the map
        // centre.
        return PlaceTable.distance(a, b) < 1;
    }

    /** Follows the dialog's route button to the route screen, as the marker dialogs do. */
    private Intent routeFrom(Dialog dialog, Activity screen) {
        // The button with this id carries the route label. Checking the label first makes a
        // swapped layout fail here rather than later, at the started check.
        TextView route = (TextView) dialog.findViewById(R.id.custom_dialog_cancel_btn);
        assertEquals("路径规划", route.getText().toString());
        click(route);
        // The dialog must close before the route screen is started.
        assertFalse(dialog.isShowing());
        // Takes the started intent off the activity's queue, waiting if it has not been started
        // yet.
        return started(screen, RoutePlanDrivedActivity.class);
    }

    /** A tab of the main screen's radio group (a radio button reports no click listener). */
    private void tab(Activity main, int id) {
        // performClick is called directly rather than through click(), whose assertion would fail
        // on this false return; idle then runs the tab switch.
        main.findViewById(id).performClick();
        idle();
    }

    /** No refresh is going on: the pull-to-refresh header is closed. */
    private static boolean refreshed(View widget) {
        // Only a header that is GONE counts as done; a header that is VISIBLE or INVISIBLE means a
        // refresh is still in progress. This assumes the header is the widget's first child.
        return ((ViewGroup) widget).getChildAt(0).getVisibility() == View.GONE;
    }

    /** The main screen once its weather and oil prices have come (two requests). */
    private MainHomeActivity home() {
        // With null extras, open builds a plain intent.
        MainHomeActivity home = open(MainHomeActivity.class, null);
        TextView advice = home.findViewById(R.id.text_driving_condition);
        TextView oil92 = home.findViewById(R.id.text_92);
        // Both texts are filled by separate replies, so waiting until both are non-empty covers
        // both requests; if either stays empty, waitFor fails after 10 s.
        waitFor(() -> advice.getText().length() > 0 && oil92.getText().length() > 0);
        return home;
    }

    private static ViewPager banner(Activity home) {
        // The lookup is scoped to the slide view, so a viewPager elsewhere on the screen cannot
        // match.
        return home.findViewById(R.id.slideviewNewPager).findViewById(R.id.viewPager);
    }

    /** The banner page showing the ad with this image, as the user swipes to it. */
    private View bannerPage(Activity home, String image) throws Exception {
        ViewPager pager = banner(home);
        // A ViewPager keeps only the current page and its neighbours as children, so each index is
        // selected in turn and the children are scanned after idle has laid them out. For example,
        // with three ads, ad_home3 at index 2 is found once index 1 or 2 is current.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                Object tag = pager.getChildAt(c).getTag();
                // Each page's tag is the ad's JSON; matching on the end of "path" ignores any
                // directory or host in front of the file name.
                if (tag instanceof JSONObject && ((JSONObject) tag).getString("path").endsWith(image)) {
                    return pager.getChildAt(c);
                }
            }
        }
        // No page showed this image, so the test fails with the image name.
        throw new AssertionError(image);
    }

    // ---- move around the app

    @Test
    public void tabsSwitchFragmentsAndKeepThem() {
        // The home tab's label confirms the dashboard fragment is up before the tabs are switched.
        MainHomeActivity main = home();
        assertTrue(texts(main).contains("找驾校"));
        // the update check ran at start
        assertFalse(ShadowLog.getLogsForTag("UmengUpdate").isEmpty());
        // This view is kept so its identity can be compared after returning to the home tab.
        View homeContent = visible(main, R.id.ll_find_driving);

        // The forum tab hides the home fragment's texts, so its label drops out of the visible
        // texts.
        tab(main, R.id.main_tab_radio_talkcar);
        assertFalse(texts(main).contains("找驾校"));
        // the forum's title besides its tab's label
        assertEquals(2, Collections.frequency(texts(main), "聊车吧"));

        tab(main, R.id.main_tab_radio_mycar);
        // With the forum hidden, only its tab label is left, and "我的车" now shows twice, as the tab
        // label and the page title.
        assertEquals(1, Collections.frequency(texts(main), "聊车吧"));
        assertEquals(2, Collections.frequency(texts(main), "我的车"));

        tab(main, R.id.main_tab_radio_nearby);
        assertNotNull(visible(main, R.id.nearby_mapView));
        // The nearby tab opens on its default category, whose label is checked here.
        assertTrue(texts(main).contains("酒店"));

        tab(main, R.id.main_tab_radio_home);
        assertTrue(texts(main).contains("找驾校"));
        // the same view as before: the fragment was kept, not built again
        assertTrue(homeContent == visible(main, R.id.ll_find_driving));
        // The oil price loaded at start still shows, because the kept fragment was not reloaded.
        assertTrue(texts(main).contains(text(main, R.id.text_92)));
    }

    @Test
    public void firstBackOnlyWarnsBeforeExiting() {
        MainHomeActivity main = home();
        // The first back press only shows a toast and leaves the activity running.
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
    }

    // ---- see today's dashboard

    @Test
    public void dashboardShowsWeatherOilAndRefreshedBanner() throws Exception {
        // These values come from the StubServer's weather and oil replies; the fallback weather
        // text must not show.
        MainHomeActivity main = home();
        List<String> shown = texts(main);
        assertTrue(shown.contains("今日适合保养、洗车"));
        assertTrue(shown.contains("今天\n8~19℃"));
        assertTrue(shown.contains("明天\n9~17℃"));
        assertTrue(shown.contains("后天\n6~12℃"));
        assertTrue(shown.contains("92# 6.35"));
        assertTrue(shown.contains("95# 6.76"));
        assertFalse(shown.contains("暂无天气信息"));
        // no ads stored yet: the tab loads them as it opens, without a pull
        waitFor(() -> banner(main).getAdapter().getCount() == 3);
        // bannerPage fails if no page shows the named ad, so these calls are the checks.
        bannerPage(main, "ad_home1.png");
        bannerPage(main, "ad_home3.png");

        View refresh = main.findViewById(R.id.scrollview);
        // A drag down starts a refresh, which must close the header once its replies arrive.
        pull(refresh, true);
        waitFor(() -> refreshed(refresh));
        // The banner's page timer thread must stop on detach and start again on attach.
        detachAndAttach(main.findViewById(R.id.slideviewNewPager));
    }

    @Test
    public void weatherFailureIsToldAndEndsRefresh() {
        MainHomeActivity main = home();
        // With the server stopped, the refresh request fails; the header must still close, and a
        // failure toast must show.
        server.stop();
        View refresh = main.findViewById(R.id.scrollview);
        pull(refresh, true);
        waitFor(() -> refreshed(refresh) && "网络连接失败!".equals(toast()));
    }

    // ---- open a home banner

    @Test
    public void bannerOpensSchoolDetailOrWebPageByAdType() throws Exception {
        MainHomeActivity main = home();
        // The pull loads the banner ads as well.
        pull(main.findViewById(R.id.scrollview), true);
        waitFor(() -> banner(main).getAdapter().getCount() == 3);

        // The ad's type decides the target: ad_home1 opens the detail of school "1", and ad_home2
        // opens a web page.
        click(bannerPage(main, "ad_home1.png"));
        Intent school = started(main, DrivingDetailActivity.class);
        assertEquals("1", school.getStringExtra("ID"));
        // started only captured the intent; open runs that screen with it so its server load can
        // be checked.
        DrivingDetailActivity detail = open(DrivingDetailActivity.class, school);
        // school 1's detail, loaded from the server
        waitFor(() -> texts(detail).contains("示例市示例路8号"));

        click(bannerPage(main, "ad_home2.png"));
        Intent web = started(main, WebUtilActivity.class);
        // The link is built on the server.url that JobSupport set, so it carries the StubServer's
        // port.
        assertEquals("http://127.0.0.1:" + server.port() + "/admin/infor.jsp?id=3", web.getStringExtra("url"));
    }

    // ---- reach my account from home

    @Test
    public void avatarLeadsToLoginOrWhenLoggedInToMyCentre() {
        MainHomeActivity main = home();
        // The city label only shows a toast; it does not start any screen.
        click(main.findViewById(R.id.text_city));
        assertEquals("目前只支持西安！", toast());

        click(main.findViewById(R.id.image_avatar));
        // When logged out, the avatar starts the login screen without the "IS" extra that logIn's
        // intent carries.
        assertFalse(started(main, LoginActivity.class).hasExtra("IS"));
        // Login happens on a separate screen, and the same home screen then starts the user
        // centre, so the avatar checks login state each time it is clicked.
        logIn();
        click(main.findViewById(R.id.image_avatar));
        started(main, MyUserActivity.class);
    }

    // ---- petrol stations and parking lots

    private FindParkLotActivity findFromHome(int entry, String title, String keyword) {
        // Each home entry starts FindParkLotActivity with a Title and a search KeyCode; the screen
        // opened with that intent must show the title.
        MainHomeActivity main = home();
        click(main.findViewById(entry));
        Intent intent = started(main, FindParkLotActivity.class);
        assertEquals(title, intent.getStringExtra("Title"));
        assertEquals(keyword, intent.getStringExtra("KeyCode"));
        FindParkLotActivity screen = open(FindParkLotActivity.class, intent);
        assertTrue(texts(screen).contains(title));
        return screen;
    }

    @Test
    public void petrolStationsNearMeLeadToRoute() {
        // For petrol stations, the title and the search keyword are the same word.
        FindParkLotActivity screen = findFromHome(R.id.image_gas_station, "加油站", "加油站");
        MapView map = screen.findViewById(R.id.bmapview);
        // Searches wait for location data; idle then lets the posted results place the markers.
        waitFor(() -> map.getMap().getLocationData() != null);
        idle();

        Dialog farther = openMarker(map, "唐延路加油站");
        assertEquals("西安市雁塔区唐延路北段", text(farther, R.id.custom_dialog_message));
        // its first button (取消) only closes it
        click(farther.findViewById(R.id.custom_dialog_confirm_btn));
        // Only the dialog closes; the test continues on the same map.
        assertFalse(farther.isShowing());

        // This dialog's second button is then followed to the route screen.
        Dialog nearest = openMarker(map, "科技路加油站");
        assertEquals("科技路加油站", text(nearest, R.id.custom_dialog_title));
        Intent route = routeFrom(nearest, screen);
        assertEquals("科技路加油站", route.getStringExtra("NAME"));
        // The route screen receives latitude and longitude as strings; once parsed back, they must
        // land on the place's location.
        assertTrue(near(place("科技路加油站").location, new LatLng(Double.parseDouble(route.getStringExtra("LAT")),
                Double.parseDouble(route.getStringExtra("LON")))));
    }

    @Test
    public void parkingLotsWithinOneKilometre() {
        // Here the title and the searched keyword differ.
        FindParkLotActivity screen = findFromHome(R.id.ll_find_parking, "找车位", "停车场");
        MapView map = screen.findViewById(R.id.bmapview);
        waitFor(() -> map.getMap().getLocationData() != null);
        idle();
        // Both lots are near enough to HERE to be in the results.
        assertEquals("高新路地下停车场", text(openMarker(map, "高新路地下停车场"), R.id.custom_dialog_title));
        Dialog lot = openMarker(map, "科技六路停车场");
        assertEquals("科技六路停车场", text(lot, R.id.custom_dialog_title));
        assertEquals("科技六路停车场", routeFrom(lot, screen).getStringExtra("NAME"));
    }

    @Test
    public void noPlaceNearbyIsToldAndEndsLoading() {
        // Moves the user to a point where the search returns nothing; finally clears the property
        // even if the test fails, so later tests start from HERE.
        System.setProperty("location", "39.915,116.404");
        try {
            Intent intent = new Intent().putExtra("Title", "找车位").putExtra("KeyCode", "停车场");
            open(FindParkLotActivity.class, intent);
            waitFor(() -> "未找到结果".equals(toast()));
            // dialog() can be null if no dialog was ever created, so both cases pass as long as no
            // loading dialog stays open.
            assertFalse(dialog() != null && dialog().isShowing());
        } finally {
            System.clearProperty("location");
        }
    }

    // ---- road traffic

    @Test
    public void trafficMapFollowsMyPosition() {
        MainHomeActivity main = home();
        click(main.findViewById(R.id.ll_look_road));
        // follow combines started and open.
        LookRoodActivity screen = follow(main, LookRoodActivity.class);
        assertTrue(texts(screen).contains("看路况"));
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapview)).getMap();
        waitFor(() -> map.getLocationData() != null);
        // Before any move, the map centres on the default position.
        assertTrue(near(HERE, map.getMapStatus().target));

        LatLng moved = place("高新医院").location;
        // The screen keeps reading the position, so changing the property while the screen is
        // running moves the map; waitFor polls until the centre follows.
        System.setProperty("location", moved.latitude + "," + moved.longitude);
        try {
            waitFor(() -> near(moved, map.getMapStatus().target));
            // The shown location data must be the new latitude exactly, not an approximation.
            assertEquals(moved.latitude, map.getLocationData().latitude, 1e-9);
        } finally {
            System.clearProperty("location");
        }
        // The title's left button finishes the screen.
        click(screen.findViewById(R.id.title_left));
        assertTrue(screen.isFinishing());
    }

    // ---- nearby places

    @Test
    public void nearbyCategoriesShowPlacesLeadingToRoute() {
        MainHomeActivity main = home();
        // The nearby map starts on the hotel category, with its filter panel open.
        tab(main, R.id.main_tab_radio_nearby);
        MapView map = visible(main, R.id.nearby_mapView);
        assertNotNull(visible(main, R.id.filter_panel));
        waitFor(() -> map.getMap().getLocationData() != null);
        idle();
        // Each openMarker call must produce a new dialog, so the second one proves the first tap
        // did not block further taps.
        assertEquals("高新商务酒店", text(openMarker(map, "高新商务酒店"), R.id.custom_dialog_title));
        assertEquals("丈八快捷酒店", text(openMarker(map, "丈八快捷酒店"), R.id.custom_dialog_title));
        // Closes the last hotel dialog before the category changes.
        dialog().dismiss();

        // Choosing a category closes the filter panel and runs a new search.
        click(visible(main, R.id.button_food));
        idle();
        assertTrue(texts(main).contains("美食"));
        assertTrue(visible(main, R.id.filter_panel) == null);
        assertEquals("老西安面馆", text(openMarker(map, "老西安面馆"), R.id.custom_dialog_title));
        Dialog food = openMarker(map, "关中人家饭店");
        assertEquals("西安市雁塔区高新四路", text(food, R.id.custom_dialog_message));
        Intent route = routeFrom(food, main);
        assertEquals("关中人家饭店", route.getStringExtra("NAME"));

        // The filter button opens the panel again, and the button with id button_repair selects
        // the category labelled 厕所.
        click(visible(main, R.id.filter_button));
        click(visible(main, R.id.button_repair));
        assertTrue(texts(main).contains("厕所"));
        assertEquals("科技路公共厕所", text(openMarker(map, "科技路公共厕所"), R.id.custom_dialog_title));
    }

    @Test
    public void aCategoryTappedBeforeMyPositionIsSearchedOnceItComes() {
        MainHomeActivity main = home();
        // The pending fragment transaction is run without idling the looper, so the tab is shown
        // before any location data has been delivered.
        main.findViewById(R.id.main_tab_radio_nearby).performClick();
        main.getSupportFragmentManager().executePendingTransactions(); // the tab shows, no fix yet
        click(visible(main, R.id.button_food));
        // The category tapped too early must still be searched once the position arrives, so its
        // marker shows up and no empty-result toast appears.
        assertEquals("老西安面馆", text(openMarker(visible(main, R.id.nearby_mapView), "老西安面馆"), R.id.custom_dialog_title));
        assertFalse("未找到结果".equals(toast()));
    }

    // ---- plan a route

    @Test
    public void routeByCarTransitAndFootWithSteps() {
        // Opens the route screen directly, with the extras a marker dialog's route button would
        // pass.
        PlaceTable.Place to = place("高新医院");
        Intent intent = new Intent().putExtra("LAT", "" + to.location.latitude)
                .putExtra("LON", "" + to.location.longitude).putExtra("NAME", to.name);
        RoutePlanDrivedActivity screen = open(RoutePlanDrivedActivity.class, intent);
        assertTrue(texts(screen).contains("高新医院"));
        BaiduMap map = ((MapView) screen.findViewById(R.id.route_map)).getMap();
        // The map zooms to fit the route, so its centre settles near the midpoint of HERE and the
        // destination.
        LatLng middle = new LatLng((HERE.latitude + to.location.latitude) / 2, (HERE.longitude + to.location.longitude) / 2);
        // the driving route from my position is drawn and the map fits it
        waitFor(() -> near(middle, map.getMapStatus().target));
        // Driving shows no step buttons.
        assertFalse(visible(screen, R.id.btn_next) != null);

        click(screen.findViewById(R.id.btn_transit));
        waitFor(() -> visible(screen, R.id.btn_next) != null);
        click(screen.findViewById(R.id.btn_next));
        // The expected transit instruction is a single step that covers the straight distance,
        // rounded to whole metres, as in "从起点乘车" + metres + "米到达终点".
        int metres = (int) Math.round(PlaceTable.distance(HERE, to.location));
        // the step's instructions, shown at its start
        assertTrue(texts(screen).toString(), texts(screen).contains("从起点乘车" + metres + "米到达终点"));
        // Stepping moves the map to the step's start, which is HERE.
        assertTrue(near(HERE, map.getMapStatus().target));

        click(screen.findViewById(R.id.btn_walk));
        // Walking hides the step buttons and the step text and fits the whole route again.
        assertTrue(visible(screen, R.id.btn_next) == null);
        assertFalse(texts(screen).contains("从起点乘车" + metres + "米到达终点"));
        waitFor(() -> near(middle, map.getMapStatus().target));
    }

    @Test
    public void aClosedRouteScreenLocatesNoMoreAndARouteBeforeAnyFixStartsAtTheDefault() {
        // With the app-wide client stopped and no last location stored, the route screen has no
        // position of its own.
        CarApp.locationClient.stop(); // no fix has come yet, none is stored
        CarApp.lastLocation = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutePlanDrivedActivity.class)
                .putExtra("LAT", "34.2").putExtra("LON", "108.9").putExtra("NAME", "高新医院");
        // setup runs the lifecycle through resume; pause, stop and destroy then close the screen
        // fully.
        ActivityController<RoutePlanDrivedActivity> closed = Robolectric.buildActivity(RoutePlanDrivedActivity.class, intent).setup();
        closed.pause().stop().destroy();
        idle();
        // nothing is left to run later: the screen's location client is stopped
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // The same intent is reused; open sets its class again, which does no harm.
        RoutePlanDrivedActivity screen = open(RoutePlanDrivedActivity.class, intent);
        click(screen.findViewById(R.id.btn_walk));
        // Without any location data, the route starts at the default position, so the centre
        // settles near (34.2145435, 108.8932575), halfway between HERE and (34.2, 108.9).
        waitFor(() -> near(new LatLng((HERE.latitude + 34.2) / 2, (HERE.longitude + 108.9) / 2),
                ((MapView) screen.findViewById(R.id.route_map)).getMap().getMapStatus().target));
    }
}
