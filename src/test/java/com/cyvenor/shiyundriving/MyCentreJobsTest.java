/*
 * Robolectric tests that drive the My car tab and the My centre screens against the stub server,
 * using helpers inherited from JobSupport. Each test logs in, or deliberately stays logged out,
 * then opens or follows activities, feeds them input and checks two things: what the views show,
 * and what the server holds when asked through call(...). A screen started for a result is
 * completed by hand. Its recorded intent is opened, driven, and its result handed back with
 * receiveResult, as editText does. myCarTab keeps the controller so a test can stop the home
 * screen while a child screen runs, then restart it and watch the tab reload. The tests rest on
 * seed data: USER owns one car and one answered question, and CARLESS_USER owns no car.
 */
package com.cyvenor.shiyundriving;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.activitys.main.MainHomeActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.AboutActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.CommentActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.DynamicActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.FeedBackActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.HuifuLookActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.LiuMessageActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.MyCollectionActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.MyUserActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.UpdePassWordActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.UserDataActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivingDetailActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.AddMyCarActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.AutomobileActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.CarSeriesActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.CarXinghaoActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.HelpBaoxianActivity;
import com.yao.engine.Constants;
import com.yao.engine.image.moader.PhotoActivity;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.WebUtilActivity;
import com.yao.engine.view.refresh.PullToRefreshListView;
import com.yao.engine.viewdao.UpdateTextActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** My car, and My centre's account, profile, password, favourites, questions, feedback, housekeeping. */
public class MyCentreJobsTest extends JobSupport {

    /** A user of the seed data without a car. */
    private static final String CARLESS_USER = "13800000002";

    // ---- 50-53 my car

    /** The my-car tab shows my first car's plate and icon. */
    @Test
    public void seeMyCar() {
        // Logging in before the tab is built makes the tab's first load fetch this user's car
        // rather than show the add-car card.
        logIn();
        MainHomeActivity home = myCarTab().get();
        TextView plate = home.findViewById(R.id.car_number);
        ImageView icon = home.findViewById(R.id.car_icon);
        // The plate text and the icon are not there when the tab first shows, so the test polls
        // until both have arrived.
        waitFor(() -> "陕A12345".equals(plate.getText().toString()) && icon.getDrawable() != null);
        assertTrue(plate.isShown());
        // With a car present, the add-car card stays hidden while the plate shows.
        assertFalse(home.findViewById(R.id.car_default_button).isShown());
    }

    /** The add-car card asks a logged-out user to log in; back from login the tab reloads and shows the car. */
    @Test
    public void addCarCardLogsInAndReloads() {
        // No login here, so the tab starts with the add-car card in view.
        ActivityController<MainHomeActivity> home = myCarTab();
        View card = home.get().findViewById(R.id.car_default_button);
        waitFor(() -> card.isShown());
        click(card);
        // Pausing and stopping the home screen mirrors it going to the background behind the login
        // screen, so the later restart runs its resume-time reload.
        home.pause().stop();
        IntentForResult login = logInFrom(home.get());
        assertEquals(2, login.intent.getIntExtra("IS", -1));
        // Only the low 16 bits are compared, because Android puts a fragment's index into the
        // upper bits of a request code that a fragment starts.
        assertEquals(1025, login.requestCode & 0xffff);
        // Bringing the tab back after login must trigger the reload that finds the seed car, since
        // nothing else refreshes it.
        home.restart().start().resume();
        TextView plate = home.get().findViewById(R.id.car_number);
        waitFor(() -> "陕A12345".equals(plate.getText().toString()) && plate.isShown());
        // The card reference taken before login is the same view, now hidden because a car was
        // found.
        assertFalse(card.isShown());
    }

    /** Edit the car from the tab's edit icon; no photo is sent, the tab then shows the new plate, and the form the new VIN. */
    @Test
    public void editMyCar() throws Exception {
        logIn();
        ActivityController<MainHomeActivity> home = myCarTab();
        TextView plate = home.get().findViewById(R.id.car_number);
        waitFor(() -> "陕A12345".equals(plate.getText().toString()));
        // The edit icon opens the car form in edit mode, filled from the current car.
        click(home.get().findViewById(R.id.add_car_button));
        home.pause().stop();
        AddMyCarActivity form = follow(home.get(), AddMyCarActivity.class);
        // The prefilled plate "陕A12345" is split into its province "陕" and the number "A12345".
        // The model, engine number, plate type and insurer are shown as stored.
        assertTrue(texts(form).containsAll(Arrays.asList("修改爱车", "2013款 1.6L 手动", "陕", "A12345", "123456",
                "小型、微型非营运载客汽车", "示例保险公司一")));
        // Tapping the plate field starts the text editor for a result, and editText answers that
        // request.
        click(form.findViewById(R.id.act_addmycar_inputPlateNo));
        editText(form, "b54321");
        // The lower-case "b54321" typed in the editor comes back as "B54321", so the form
        // upper-cases plate input.
        assertEquals("B54321", text(form, R.id.act_addmycar_inputPlateNo));
        click(form.findViewById(R.id.act_addmycar_inputChassisNo));
        editText(form, "LSV1234567890");
        // The title bar's save control sends the edit and closes the form when the server accepts
        // it.
        click(form.findViewById(R.id.top_other0));
        waitFor(() -> form.isFinishing());
        assertEquals("修改成功!", toast());
        // No photo was picked, so the server's car must end with an empty imgs array.
        assertEquals(0, call("user/get_cars", new JSONObject()).getJSONArray("result").getJSONObject(0).getJSONArray("imgs").length());
        home.restart().start().resume();
        // The tab joins the kept province "陕" to the new number "B54321".
        waitFor(() -> "陕B54321".equals(plate.getText().toString()));
        click(home.get().findViewById(R.id.add_car_button));
        // Reopening the form shows the saved plate and VIN, so the form reads the updated car from
        // the server.
        AddMyCarActivity again = follow(home.get(), AddMyCarActivity.class);
        assertTrue(texts(again).containsAll(Arrays.asList("B54321", "LSV1234567890")));
    }

    /** A user without a car adds one, picking model (brand, series, model), insurer and two photos; the server holds the photos, the tab shows the car. */
    @Test
    public void addMyCarPickingModelAndInsurer() throws Exception {
        // The carless user makes the tab show the add-car card, so the form opens in add mode,
        // titled "添加爱车".
        logIn(CARLESS_USER, PASSWORD);
        ActivityController<MainHomeActivity> home = myCarTab();
        View card = home.get().findViewById(R.id.car_default_button);
        waitFor(() -> card.isShown());
        click(card);
        home.pause().stop();
        AddMyCarActivity form = follow(home.get(), AddMyCarActivity.class);
        assertTrue(texts(form).contains("添加爱车"));

        // The model is picked in three steps, from brand list to series list to model list.
        // Choosing a model closes all three screens and writes the model text into the form.
        click(form.findViewById(R.id.act_addmycar_chexingLayout));
        AutomobileActivity brands = follow(form, AutomobileActivity.class);
        ListView brandList = list(brands, R.id.refresh_list_view);
        // The brand list is filled from the server, so the test waits for its three rows.
        waitFor(() -> brandList.getCount() == 3);
        assertEquals(Arrays.asList("示例品牌甲", "示例品牌乙", "示例品牌丙"), rowTexts(brandList, 0, 1, 2));
        // Row 2 is the third brand, "示例品牌丙", whose series are 丙一 and 丙二.
        clickRow(brandList, 2);
        CarXinghaoActivity series = follow(brands, CarXinghaoActivity.class);
        // The series list is read without waiting, so its rows are already present once the screen
        // has been followed.
        ListView seriesList = series.findViewById(R.id.lv_seriescar);
        assertEquals(Arrays.asList("示例车系丙一", "示例车系丙二"), rowTexts(seriesList, 0, 1));
        clickRow(seriesList, 1);
        CarSeriesActivity models = follow(series, CarSeriesActivity.class);
        ListView modelList = list(models, R.id.lv_seriescar);
        waitFor(() -> modelList.getCount() == 2);
        assertEquals(Arrays.asList("2016款 1.8L 手动", "2016款 1.8L 自动"), rowTexts(modelList, 0, 1));
        clickRow(modelList, 1);
        // All three pickers finishing shows that the chosen model is handed back down the whole
        // chain to the form.
        assertTrue(models.isFinishing() && series.isFinishing() && brands.isFinishing());
        assertEquals("2016款 1.8L 自动", text(form, R.id.act_addmycar_chexingText));

        click(form.findViewById(R.id.act_addmycar_insuranceLayout));
        HelpBaoxianActivity insurers = follow(form, HelpBaoxianActivity.class);
        ListView insurerList = list(insurers, R.id.lv_seriescar);
        waitFor(() -> insurerList.getCount() == 3);
        // Row 1 is the second insurer, and it comes back as "示例保险公司二".
        clickRow(insurerList, 1);
        assertTrue(insurers.isFinishing());
        assertEquals("示例保险公司二", text(form, R.id.act_addmycar_insuranceText));

        click(form.findViewById(R.id.act_addmycar_inputPlateProvince));
        // choose(4) picks an entry of the province chooser that the click showed; the check below
        // shows it yields "京".
        choose(4);
        click(form.findViewById(R.id.act_addmycar_inputPlateNo));
        editText(form, "A88888");
        click(form.findViewById(R.id.act_addmycar_inputEngineNo));
        editText(form, "E7788");
        click(form.findViewById(R.id.act_addmycar_carTypeLayout));
        // choose(1) picks the plate type, which the check below shows as "小型、微型非营运载客汽车".
        choose(1);
        assertTrue(texts(form).containsAll(Arrays.asList("京", "A88888", "E7788", "小型、微型非营运载客汽车")));
        // pickPhoto returns the local path of the photo placed in the slot, for later byte
        // comparison.
        String front = pickPhoto(form, form.findViewById(R.id.act_addmycar_photoSlot1), "front.png");
        String side = pickPhoto(form, form.findViewById(R.id.act_addmycar_photoSlot2), "side.png");
        // The side photo's file is overwritten after it was picked. The byte comparison below
        // therefore holds only if the form reads the file when saving, and only if each slot
        // uploads its own file.
        Files.copy(StubServer.class.getResourceAsStream("placeholder_blue.png"), Paths.get(side), REPLACE_EXISTING);
        click(form.findViewById(R.id.top_other0));
        waitFor(() -> form.isFinishing());
        assertEquals("添加成功!", toast());
        JSONArray imgs = call("user/get_cars", new JSONObject()).getJSONArray("result").getJSONObject(0).getJSONArray("imgs");
        assertEquals(2, imgs.length());
        // The server's imgs keep slot order, front then side. Each URL is fetched from the stub
        // server and compared byte for byte with its local file.
        for (int i = 0; i < 2; i++) {
            try (InputStream in = new URL(imgs.getJSONObject(i).getString("url")).openStream()) {
                assertTrue(Arrays.equals(Files.readAllBytes(Paths.get(i == 0 ? front : side)), in.readAllBytes()));
            }
        }

        // Restarting the stopped tab reloads it, and it now finds the newly added car.
        home.restart().start().resume();
        TextView plate = home.get().findViewById(R.id.car_number);
        ImageView icon = home.get().findViewById(R.id.car_icon);
        waitFor(() -> "京A88888".equals(plate.getText().toString()) && icon.getDrawable() != null);
        assertFalse(card.isShown());
    }

    /** The form refuses to save while a required field is empty, first of all the engine number. */
    @Test
    public void carFormRefusesMissingFields() {
        logIn(CARLESS_USER, PASSWORD);
        // Opened with no intent, the form is in add mode with every field empty.
        AddMyCarActivity form = open(AddMyCarActivity.class, null);
        click(form.findViewById(R.id.top_other0));
        // The engine number is checked first. Once it is filled, the next missing field, the plate
        // type, is named, and the form stays open.
        waitForToast("请输入发动机号");
        click(form.findViewById(R.id.act_addmycar_inputEngineNo));
        editText(form, "E7788");
        click(form.findViewById(R.id.top_other0));
        waitForToast("请选择号牌类型");
        assertFalse(form.isFinishing());
    }

    /** A photo picked into the form's first slot shows there and opens the next slot; it opens in the viewer and is deleted after confirming. */
    @Test
    public void carFormPhotoSlots() throws Exception {
        logIn(CARLESS_USER, PASSWORD);
        AddMyCarActivity form = open(AddMyCarActivity.class, null);
        ImageView slot1 = form.findViewById(R.id.act_addmycar_photoSlot1);
        View slot2 = form.findViewById(R.id.act_addmycar_photoSlot2);
        // Only the first photo slot shows until a photo fills it.
        assertFalse(slot2.isShown());
        String photo = pickPhoto(form, slot1, "gallery.png");
        waitFor(() -> slot1.getDrawable() != null);
        // The slot keeps the photo's path as its tag, which is what the viewer and the delete both
        // use.
        assertEquals(photo, slot1.getTag());
        assertTrue(slot2.isShown());

        click(slot1);
        // Tapping a filled slot starts the photo viewer with a one-item list of that path under
        // "data".
        assertEquals(Arrays.asList(photo), started(form, PhotoActivity.class).getStringArrayListExtra("data"));

        // A long click asks for confirmation. Confirming clears the tag and hides the second slot
        // again.
        assertTrue(slot1.performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("您确定要删除该照片？"));
        click(withText(dialog.getWindow().getDecorView(), "确定"));
        assertNull(slot1.getTag());
        assertFalse(slot2.isShown());
    }

    /** The maintenance guide from the my-car tab is the server's guide page, under its title. */
    @Test
    public void readMaintenanceGuide() {
        // No login is needed, since the guide is a fixed server page.
        MainHomeActivity home = myCarTab().get();
        click(home.findViewById(R.id.car_guide_button));
        Intent guide = started(home, WebUtilActivity.class);
        // The URL is SERVER_URL followed by the guide page path with id=1, opened in the shared
        // web screen.
        assertEquals(Constants.SERVER_URL + "admin/infor.jsp?id=1", guide.getStringExtra("url"));
        assertEquals("保养指南", guide.getStringExtra("TITLE"));
        assertTrue(guide.getBooleanExtra("IS", false));
    }

    // ---- 54-57 account, profile, password, favourites

    /** My account shows avatar, account, nickname, version, cache size. */
    @Test
    public void seeMyAccount() {
        logIn();
        MyUserActivity me = open(MyUserActivity.class, null);
        // The account line and nickname come from the logged-in user, and the version text is
        // "v1.0".
        assertTrue(texts(me).containsAll(Arrays.asList("账号:" + USER, "昵称:示例用户一", "v1.0")));
        // The cache size has two decimals followed by M, for example "1.50M". A pattern is used
        // because the size depends on whatever the cache folder holds.
        assertTrue(text(me, R.id.myuser_cache_size).matches("\\d+\\.\\d\\dM"));
        ImageView avatar = me.findViewById(R.id.myuser_photo);
        waitFor(() -> avatar.getDrawable() != null);
    }

    /** A new avatar (a photo from the gallery, uploaded) and a new nickname both show. */
    @Test
    public void editMyProfile() throws Exception {
        logIn();
        MyUserActivity me = open(MyUserActivity.class, null);
        // The header row of My account opens the profile screen.
        click(me.findViewById(R.id.myuser_header));
        UserDataActivity profile = follow(me, UserDataActivity.class);
        assertTrue(texts(profile).containsAll(Arrays.asList(USER, "示例用户一")));

        // Picking a photo on the profile uploads it at once. On success the USERPHOTO preference
        // becomes a URL under SERVER_URL plus "upload/".
        String photo = pickPhoto(profile, profile.findViewById(R.id.changePhotoLayout), "gallery.png");
        waitForToast("上传成功!");
        String url = (String) PreferenceUtil.get("USERPHOTO", "");
        assertTrue(url, url.startsWith(Constants.SERVER_URL + "upload/"));
        // The fetched bytes must equal the picked file, so the image is uploaded unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(Paths.get(photo)), in.readAllBytes()));
        }

        // The nickname goes through the text editor. Once saved it shows on the profile and is
        // stored in the NICKNAME preference.
        click(profile.findViewById(R.id.nicknameLayout));
        editText(profile, "新昵称");
        TextView nickname = profile.findViewById(R.id.nickname);
        waitFor(() -> "新昵称".equals(nickname.getText().toString()));
        assertEquals("新昵称", PreferenceUtil.get("NICKNAME", ""));

        MyUserActivity again = open(MyUserActivity.class, null);
        assertTrue(texts(again).contains("昵称:新昵称"));
        // Logging in again reloads both preferences from the server, so matching values prove the
        // server stored the nickname and the avatar.
        logIn();
        assertEquals("新昵称", PreferenceUtil.get("NICKNAME", ""));
        assertEquals(url, PreferenceUtil.get("USERPHOTO", ""));
    }

    /** A new avatar sent after the session has ended on the server is refused as an invalid request. */
    @Test
    public void avatarUploadNeedsALiveSession() throws Exception {
        logIn();
        // expireLogin ends the session on the server while the app still believes it is logged in.
        expireLogin();
        UserDataActivity profile = open(UserDataActivity.class, null);
        pickPhoto(profile, profile.findViewById(R.id.changePhotoLayout), "gallery.png");
        waitForToast("无效请求!");
        // The preference keeps the seed avatar, which the stub server serves from its own port, so
        // a refused upload leaves the stored URL untouched.
        assertEquals("http://127.0.0.1:" + server.port() + "/img/user1.png", PreferenceUtil.get("USERPHOTO", ""));
    }

    /** The fields enable in turn; the change is saved and the new password then logs in. */
    @Test
    public void changeMyPassword() {
        logIn();
        MyUserActivity me = open(MyUserActivity.class, null);
        click(me.findViewById(R.id.myuser_update));
        UpdePassWordActivity screen = follow(me, UpdePassWordActivity.class);
        View newField = screen.findViewById(R.id.newPasswordEdit);
        View confirmField = screen.findViewById(R.id.confirmPasswordEdit);
        View submit = screen.findViewById(R.id.submitButton);
        // All three later controls start disabled, and each opens only when the field before it is
        // filled.
        assertFalse(newField.isEnabled() || confirmField.isEnabled() || submit.isEnabled());
        type(screen, R.id.oldPasswordEdit, PASSWORD);
        assertTrue(newField.isEnabled());
        type(screen, R.id.newPasswordEdit, "abc987");
        assertTrue(confirmField.isEnabled());
        type(screen, R.id.confirmPasswordEdit, "abc987");
        assertTrue(submit.isEnabled());
        click(submit);
        waitFor(() -> screen.isFinishing());
        assertEquals("密码修改成功!", toast());

        // Clearing the preferences drops the local login, so the next logIn must pass the server's
        // check with the new password.
        PreferenceUtil.clear();
        logIn(USER, "abc987");
        assertTrue(loggedIn());
    }

    /** A short old password keeps the next field shut; an unequal confirmation and a wrong old password are refused. */
    @Test
    public void passwordChecks() {
        logIn();
        UpdePassWordActivity screen = open(UpdePassWordActivity.class, null);
        View submit = screen.findViewById(R.id.submitButton);
        // A five-character old password such as "12345" keeps the new field shut, while the
        // six-character "000000" opens it.
        type(screen, R.id.oldPasswordEdit, "12345");
        assertFalse(screen.findViewById(R.id.newPasswordEdit).isEnabled());
        type(screen, R.id.oldPasswordEdit, "000000");
        type(screen, R.id.newPasswordEdit, "abc987");
        // The confirmation "abc98" is one character short of "abc987", and this keeps submit
        // disabled.
        type(screen, R.id.confirmPasswordEdit, "abc98");
        assertFalse(submit.isEnabled());
        type(screen, R.id.confirmPasswordEdit, "abc987");
        type(screen, R.id.newPasswordEdit, "abc988");
        // The confirmation "abc987" and the new password "abc988" are the same length but differ,
        // yet submit is enabled. The mismatch is caught only on submit, with a toast.
        assertTrue(submit.isEnabled());
        click(submit);
        waitForToast("两次输入的密码不一致！");
        // With the two new entries matching, the server refuses because the old password "000000"
        // is wrong, and the screen stays open.
        type(screen, R.id.newPasswordEdit, "abc987");
        click(submit);
        waitForToast("旧密码和新密码不匹配、没有查找到该用户");
        assertFalse(screen.isFinishing());
    }

    /** Favourites list; a row opens its school; remove after confirming. */
    @Test
    public void manageFavourites() throws Exception {
        logIn();
        // Schools 1 and 2 are favourited through the server before the screen opens, school 2
        // last.
        call("user/add_collection", new JSONObject().put("id", "1").put("type", "1"));
        call("user/add_collection", new JSONObject().put("id", "2").put("type", "1"));
        MyUserActivity me = open(MyUserActivity.class, null);
        click(me.findViewById(R.id.myuser_collection));
        MyCollectionActivity screen = follow(me, MyCollectionActivity.class);
        ListView list = list(screen, R.id.listview);
        waitFor(() -> list.getCount() == 2);
        View first = row(list, 0);
        View second = row(list, 1);
        // The list is newest first, so school two, added last, is on top.
        assertTrue(texts(first).get(0).startsWith("示例驾校二-"));
        assertTrue(texts(second).get(0).startsWith("示例驾校一-"));

        clickRow(list, 1);
        // Tapping a row opens that school's detail, passing its id as the "ID" extra.
        assertEquals("1", started(screen, DrivingDetailActivity.class).getStringExtra("ID"));

        // The second row's view, recycled for the first favourite, whose star is no whole number: its remove removes that one.
        ((JSONObject) list.getAdapter().getItem(0)).put("level_star", "4.5");
        list.getAdapter().getView(0, second, list);
        click(second.findViewById(R.id.collection_item_remove));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("您确定要移除该收藏？"));
        click(withText(dialog.getWindow().getDecorView(), "确定"));
        waitFor(() -> list.getCount() == 1 && texts(row(list, 0)).get(0).startsWith("示例驾校一-"));
        // The server's detail of school 2 now reports is_collect "0", so the removal went to the
        // server for the favourite the recycled row was bound to.
        assertEquals("0", call("infor/driving_detail", new JSONObject().put("id", "2")).getJSONObject("result").getString("is_collect"));
    }

    // ---- 65-67 questions, feedback, housekeeping

    /** My questions with the schools' answers; ask again from a row, and the list then has it. */
    @Test
    public void readAnswersAndAskAgain() throws Exception {
        logIn();
        // An unanswered question to listing 101 is added. The seed data already holds one answered
        // question to school one.
        call("infor/driving_send_words", new JSONObject().put("id", "101").put("content", "周六营业吗？"));
        MyUserActivity me = open(MyUserActivity.class, null);
        click(me.findViewById(R.id.myuser_message));
        HuifuLookActivity screen = follow(me, HuifuLookActivity.class);
        PullToRefreshListView refresh = screen.findViewById(R.id.listview);
        ListView list = refresh.getRefreshableView();
        // Two rows, newest first: the new unanswered question on top, then the answered seed
        // question.
        waitFor(() -> list.getCount() == 2);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("我提问:", "周六营业吗？", "暂无答复。")));
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("我提问:", "周末班还有名额吗？", "示例驾校一答复:",
                "有的，欢迎到校咨询。")));

        // The look control on the answered row starts the message screen for that school, passing
        // "1" as DRIVEDID.
        click(row(list, 1).findViewById(R.id.answer_list_item_look));
        Intent ask = started(screen, LiuMessageActivity.class);
        assertEquals("1", ask.getStringExtra("DRIVEDID"));
        // The recorded intent is opened by hand so the message screen actually runs and can send.
        LiuMessageActivity message = open(LiuMessageActivity.class, ask);
        type(message, R.id.liu_input, "平时晚上有课吗？");
        click(withText(message.getWindow().getDecorView(), "发送"));
        waitFor(() -> message.isFinishing());
        assertEquals("发送成功!", toast());

        // Pulling down reloads the first page, which now holds three questions with the newest on
        // top.
        pull(refresh, true);
        waitFor(() -> list.getCount() == 3);
        assertTrue(texts(row(list, 0)).contains("平时晚上有课吗？"));
    }

    /** A page of 15 questions leaves more to load; the short page after it ends paging. */
    @Test
    public void questionsPageToTheEnd() throws Exception {
        logIn();
        // Sixteen new questions plus the seed question make 17 in all. That is one full page of 15
        // and a second page of 2.
        for (int i = 1; i <= 16; i++) {
            call("infor/driving_send_words", new JSONObject().put("id", "2").put("content", "问题" + i));
        }
        HuifuLookActivity screen = open(HuifuLookActivity.class, null);
        PullToRefreshListView refresh = screen.findViewById(R.id.listview);
        ListView list = refresh.getRefreshableView();
        // The first page holds 15 rows, newest first, so "问题16" is on top and the footer still
        // offers more.
        waitFor(() -> list.getCount() == 15);
        assertTrue(texts(row(list, 0)).contains("问题16"));
        assertEquals("加载更多", footer(refresh));
        pullUpAtEnd(refresh);
        // The pull-up appends the last 2 rows, 15 + 2 = 17. Row 15 is the oldest new question,
        // "问题1", and row 16 is the seed question.
        waitFor(() -> list.getCount() == 17);
        assertTrue(texts(row(list, 15)).contains("问题1"));
        assertTrue(texts(row(list, 16)).contains("周末班还有名额吗？"));
        // A page shorter than 15 rows marks the end, and the footer says so.
        assertEquals("没有更多数据了", footer(refresh));
        pullUpAtEnd(refresh);
        // Idling runs any work the extra pull-up posted before the count is checked, so the
        // unchanged 17 is meaningful.
        idle();
        assertEquals(17, list.getCount());
    }

    /**
     * Both screens, opened while logged out, toast "请先登录" and stay empty. After logging in, a
     * pull-up at the end, not a refresh, loads the first page: one favourite, and the seed
     * question.
     */
    @Test
    public void questionsAndFavouritesFailedFirstPageIsLoadedByAPullUp() throws Exception {
        HuifuLookActivity questions = open(HuifuLookActivity.class, null);
        MyCollectionActivity favourites = open(MyCollectionActivity.class, null);
        // Two toasts are shown, one per screen, and toast() reads the most recent one.
        waitFor(() -> ShadowToast.shownToastCount() == 2 && "请先登录".equals(toast()));
        logIn();
        call("user/add_collection", new JSONObject().put("id", "1").put("type", "1"));
        for (Activity screen : Arrays.asList(questions, favourites)) {
            PullToRefreshListView refresh = screen.findViewById(R.id.listview);
            pullUpAtEnd(refresh);
            waitFor(() -> refresh.getRefreshableView().getCount() == 1);
        }
    }

    /** Feedback is sent; an empty text is refused. */
    @Test
    public void sendFeedback() {
        // No login is needed to send feedback.
        MyUserActivity me = open(MyUserActivity.class, null);
        click(me.findViewById(R.id.myuser_score));
        FeedBackActivity screen = follow(me, FeedBackActivity.class);
        assertTrue(texts(screen).contains("意见反馈"));
        // An empty feedback text is refused before anything is sent.
        click(screen.findViewById(R.id.submit_back));
        waitForToast("请输入反馈信息!");
        type(screen, R.id.input_back, "希望增加更多洗车店。");
        type(screen, R.id.number_back, "13900000000");
        click(screen.findViewById(R.id.submit_back));
        // On success the screen closes and thanks the user in a toast.
        waitFor(() -> screen.isFinishing());
        assertEquals("您的宝贵意见我们已收到！", toast());
    }

    /** About page, update check, clear cache, customer service, and the dynamic screen. */
    @Test
    public void housekeeping() throws Exception {
        // External storage is marked as mounted, so the cache folder on it is measured and
        // cleared.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "91Car");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "clip.mp4"))) {
            // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, which is 1.5 × 1,048,576 and shows as
            // "1.50M".
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        MyUserActivity me = open(MyUserActivity.class, null);
        TextView cache = me.findViewById(R.id.myuser_cache_size);
        assertEquals("1.50M", cache.getText().toString());
        // This entry clears the cache. It deletes the whole folder, and the size then reads
        // "0.00M".
        click(me.findViewById(R.id.myuser_drivinggoods));
        assertEquals("清除缓存成功！", toast());
        assertEquals("0.00M", cache.getText().toString());
        assertFalse(folder.exists());

        click(me.findViewById(R.id.myuser_about));
        AboutActivity about = follow(me, AboutActivity.class);
        assertTrue(texts(about).contains("关于我们"));
        WebView page = about.findViewById(R.id.webview);
        // The WebView's shadow records the last URL loaded, here the about page under SERVER_URL.
        assertEquals(Constants.SERVER_URL + "admin/about.html", shadowOf(page).getLastLoadedUrl());

        click(me.findViewById(R.id.myuser_upgrade));
        // The update check's outcome is read from the log under its tag, where "no update" is
        // written.
        assertTrue(ShadowLog.getLogsForTag("UmengUpdate").stream().anyMatch(l -> l.msg.equals("no update")));

        click(me.findViewById(R.id.myuser_contast));
        // Customer service opens the dialer with a fixed number, using ACTION_DIAL rather than
        // placing the call.
        Intent dial = nextStarted(me);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        click(me.findViewById(R.id.myuser_dynamic));
        DynamicActivity dynamic = follow(me, DynamicActivity.class);
        assertTrue(texts(dynamic).contains("动态"));
        // The dynamic screen has no data and says so in a toast.
        assertEquals("暂无数据", toast());
        assertTrue(texts(open(CommentActivity.class, null)).contains("点评"));
    }

    // ---- helpers

    /** The main screen on its my-car tab, driven through its controller so it can pause and resume. */
    private ActivityController<MainHomeActivity> myCarTab() {
        // setup() takes the activity through create, start and resume. Clicking the tab's radio
        // button, then idling, lets the tab's first load begin before the controller is returned.
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).setup();
        home.get().findViewById(R.id.main_tab_radio_mycar).performClick();
        idle();
        return home;
    }

    /** Answers the text editor that the caller started for a result: types the text, saves, hands the result back. */
    private void editText(Activity caller, String text) {
        // Only the caller's next started-for-result intent is taken, so this must run right after
        // the click that started the editor.
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The editor is opened with a copy of the recorded intent, carrying its extras.
        UpdateTextActivity editor = open(UpdateTextActivity.class, new Intent(started.intent));
        // The editor's first EditText is found by type, since the field has no id known here.
        EditText field = find(editor.getWindow().getDecorView(), v -> v instanceof EditText);
        field.setText(text);
        click(withText(editor.getWindow().getDecorView(), "保存"));
        assertTrue(editor.isFinishing());
        // The result code and intent the editor set on save are delivered to the caller against
        // the original request, which runs its onActivityResult.
        shadowOf(caller).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Idling lets the caller finish what it posted while handling the result, such as
        // refreshing the field's text.
        idle();
    }

    /**
     * Returns the first text of each given row, in the order the positions are listed.
     */
    private static List<String> rowTexts(ListView list, int... positions) {
        List<String> out = new ArrayList<>();
        for (int p : positions) {
            out.add(texts(row(list, p)).get(0));
        }
        return out;
    }
}
