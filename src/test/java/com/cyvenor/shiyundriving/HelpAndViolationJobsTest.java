/*
 * Tests accident help, the insurer and rescue lists, the camera screen, and the violation and fine
 * payment screens. The screen is 360 by 1280 dp, tall enough to draw every violation row. The
 * FocusingCamera shadow is installed for the whole class, so autofocus completes and opening can
 * be made to fail through its static busy flag. Camera tests play the system's part by calling the
 * SurfaceView holder callbacks directly. Payment tests check, through call, the orders the server
 * records.
 */
package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyvenor.shiyundriving.activitys.main.MainHomeActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.MyOrderActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.AccidentHelpActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.CheckViolationActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmPayWeiZhangActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.HelpBaoxianActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.HelpJiuyuanActivity;
import com.cyvenor.shiyundriving.utils.MyCameraActivity;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;

/** Accident help, insurers and rescue numbers, the camera, violations and paying their fines. */
@Config(shadows = HelpAndViolationJobsTest.FocusingCamera.class, qualifiers = "w360dp-h1280dp")
public class HelpAndViolationJobsTest extends JobSupport {

    /**
     * Robolectric's camera, except that it answers a focus request, as a phone's camera does, and
     * fails to open while busy (in use elsewhere, or not allowed), as a phone's does.
     */
    @Implements(Camera.class)
    public static class FocusingCamera extends ShadowCamera {
        /**
         * Static because open() is static; a test sets it inside try and clears it in finally, so
         * later opens succeed.
         */
        static boolean busy;

        /**
         * The real Camera this shadow backs, which is handed to the focus callback.
         */
        @RealObject
        Camera camera;

        @Implementation
        protected static Camera open() {
            if (busy) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open();
        }

        @Implementation
        @Override
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // The parent records the callback. The posted task then invokes it with success on the
            // main looper, so focus completes only when the test idles, after the request has
            // returned.
            super.autoFocus(callback);
            new Handler(Looper.getMainLooper()).post(() -> invokeAutoFocusCallback(true, camera));
        }
    }

    // ---- accident help

    @Test
    public void accidentHelpOpensCameraPoliceInsurersAndRescue() {
        MainHomeActivity home = open(MainHomeActivity.class, null);
        click(home.findViewById(R.id.ll_accident_help));
        AccidentHelpActivity help = follow(home, AccidentHelpActivity.class);
        assertTrue(texts(help).contains("事故帮助"));

        // The four buttons start, in order: the camera screen, a dial of 122, the insurer list and
        // the rescue list.
        click(help.findViewById(R.id.helpbtn1));
        started(help, MyCameraActivity.class);
        click(help.findViewById(R.id.helpbtn2));
        Intent dial = nextStarted(help);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:122", dial.getDataString());
        click(help.findViewById(R.id.helpbtn3));
        // The insurer list must get ISSELECT explicitly false; the default of true in this check
        // makes a missing extra fail.
        assertFalse(started(help, HelpBaoxianActivity.class).getBooleanExtra("ISSELECT", true));
        click(help.findViewById(R.id.helpbtn4));
        started(help, HelpJiuyuanActivity.class);
    }

    // ---- insurers and rescue numbers

    @Test
    public void insurerAndRescueRowsDialTheirPhones() {
        HelpBaoxianActivity insurers = open(HelpBaoxianActivity.class, new Intent().putExtra("ISSELECT", false));
        ListView list = rows(insurers, R.id.lv_seriescar, 3);
        assertTrue(texts(insurers).containsAll(List.of("保险公司", "示例保险公司一", "示例保险公司二", "4000000013")));
        // Tapping row 1 dials that row's number, and with ISSELECT false the list stays open.
        assertEquals("tel:4000000012", dialFromRow(insurers, list, 1));
        assertFalse(insurers.isFinishing());

        HelpJiuyuanActivity rescue = open(HelpJiuyuanActivity.class, null);
        list = rows(rescue, R.id.lv_seriescar, 3);
        assertTrue(texts(rescue).containsAll(List.of("紧急救援", "医疗急救", "示例道路救援")));
        assertEquals("tel:4000000021", dialFromRow(rescue, list, 2));
    }

    // ---- the camera

    @Test
    public void cameraFocusesTakesAPictureWithFlashAndSavesItToThePicturesFolder() throws Exception {
        // The camera feature and an accelerometer must be present before the screen opens; without
        // the feature the screen shows the unavailable toast, as cameraWithoutPermissionSaysSo
        // checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // Pictures end up under DCIM/Camera, so DCIM is made first in case the test's external
        // storage lacks it.
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MyCameraActivity screen = open(MyCameraActivity.class, null);
        assertTrue(texts(screen).contains("拍照"));
        surfaceCreated(screen);
        // A handle on the camera the screen opened, used to read back its flash mode.
        Camera camera = Camera.open(ShadowCamera.getLastOpenedCameraId());

        toggle(screen.findViewById(R.id.cb_flash));
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());

        // Capture goes through the autofocus that FocusingCamera answers, and the picture is saved
        // before the toast.
        click(screen.findViewById(R.id.iv_capture));
        waitForToast("照片已成功保存至相册");
        File[] saved = new File(dcim, "Camera").listFiles();
        assertEquals(1, saved.length);
        // File names follow the capture time as yyyy-MM-dd_HH.mm.ss.jpg.
        assertTrue(saved[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d\\.\\d\\d\\.\\d\\d\\.jpg"));
        assertTrue(saved[0].length() > 0);
        // The saved file is also handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].toString()));

        // Left and come back to, the preview surface goes and returns; one orientation listener stays.
        SurfaceView view = screen.findViewById(R.id.iv_surface);
        // Dropping the surface mimics leaving the screen; creating it again must not register a
        // second orientation listener.
        setSurface(view, false);
        surfaceCreated(screen);
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    // ---- violations

    @Test
    public void violationsOfMyCarListFinesAndPointsAndChosenRowsSetTheTotals() {
        // The default seeded user, whose car has three seeded violations.
        logIn();
        CheckViolationActivity screen = open(CheckViolationActivity.class, null);
        ListView list = rows(screen, R.id.refresh_list, 3);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("查违章", "陕A12345", "123456", "2013款 1.6L 手动",
                "超速不到20%", "罚款:¥200", "扣分:6", "示例路与示例街十字", "罚款:¥0", "已处理")));
        // The header counts 2 unhandled violations, 9 points and 300 in fines; the third row is
        // already handled and has no fine.
        assertEquals("2", text(screen, R.id.tv_undue_count));
        assertEquals("9", text(screen, R.id.tv_fen_count));
        assertEquals("300", text(screen, R.id.tv_money_count));
        TextView fine = screen.findViewById(R.id.tv_total_fine);
        TextView fee = screen.findViewById(R.id.tv_service_fee);
        // Every row with a fine starts chosen: 100 + 200 = 300 in fines, and a fee of 25 for each
        // of the two, which makes 50.
        assertEquals("¥300", fine.getText().toString());
        assertEquals("¥50", fee.getText().toString());

        // Unchoosing row 1, the 200 fine, leaves only row 0: ¥100 and one fee of ¥25.
        click(list.getChildAt(1).findViewById(R.id.album_view));
        assertEquals("¥100", fine.getText().toString());
        assertEquals("¥25", fee.getText().toString());
        // The redrawn row must show the check image matching the choice just made, so that choice
        // must be kept outside the old view.
        ImageView box = row(list, 1).findViewById(R.id.album_view); // the row drawn again, as on scrolling back
        assertEquals(R.drawable.checkbox3, shadowOf(box.getDrawable()).getCreatedFromResId());
        // A second tap chooses row 1 again and restores both totals.
        click(list.getChildAt(1).findViewById(R.id.album_view));
        assertEquals("¥300", fine.getText().toString());
        assertEquals("¥50", fee.getText().toString());
    }

    // ---- pay fines

    @Test
    public void finesArePaidThroughTheAgencyAndTheViolationOrderIsMade() throws Exception {
        logIn();
        CheckViolationActivity violations = open(CheckViolationActivity.class, null);
        ListView list = rows(violations, R.id.refresh_list, 3);
        // Unchoosing row 0 leaves only row 1: one violation, a fine of 200, a fee of 25 and a
        // total of 225.
        click(list.getChildAt(0).findViewById(R.id.album_view));
        click(violations.findViewById(R.id.btn_submit_order));
        ConfirmPayWeiZhangActivity pay = follow(violations, ConfirmPayWeiZhangActivity.class);
        assertTrue(texts(pay).containsAll(List.of("交罚款", "1个违章", "¥200", "¥25", "¥225", "支付宝")));
        type(pay, R.id.idNumberEdit, "610101199001011234");
        type(pay, R.id.contactNameEdit, "张三");
        type(pay, R.id.contactPhoneEdit, "13800000000");
        click(pay.findViewById(R.id.payButton));
        // Unless setPaidForTest(true) has been called, the payment fails, yet the order is already
        // recorded on the server as unpaid.
        waitForToast("支付失败");

        JSONArray orders = call("user/search_orders", new JSONObject().put("item", "0")).getJSONObject("result").getJSONArray("item");
        JSONObject order = orders.getJSONObject(0);
        // The order keeps the plate, the total of 225, payway 1 for the default way, pay_status 0
        // after the failed payment, and the chosen row's act.
        assertEquals("12", order.getString("info_type"));
        assertEquals("陕A12345", order.getString("info_name"));
        assertEquals("225", order.getString("price"));
        assertEquals("1", order.getString("payway"));
        assertEquals("0", order.getString("pay_status"));
        assertEquals("超速不到20%", order.getJSONArray("list").getJSONObject(0).getString("act"));

        MyOrderActivity mine = open(MyOrderActivity.class, null);
        waitFor(() -> texts(mine).containsAll(List.of("陕A12345-违章代办", "¥225")));
    }

    // ---- rules

    @Test
    public void noCarNoViolationsAnotherRegionAndNothingChosenAreSaid() throws Exception {
        // A second seeded user with no car; a pull down asks for violations and is told to add a
        // car first.
        logIn("13800000001", PASSWORD);
        CheckViolationActivity screen = open(CheckViolationActivity.class, null);
        pull(screen.findViewById(R.id.refresh_list), true);
        waitForToast("请您先添加爱车");

        // The new car has no violations; changing its plate prefix below makes the query refused
        // for its region.
        String carid = call("user/add_car", new JSONObject().put("num", "陕A00001").put("engine_no", "111111"))
                .getJSONObject("result").getString("carid");
        CheckViolationActivity clean = open(CheckViolationActivity.class, null);
        waitForToast("暂无违章");
        click(clean.findViewById(R.id.btn_submit_order));
        // With nothing chosen, submit is refused and no payment screen starts.
        waitForToast("请选择需要代办的违章！");
        assertNull(nextStarted(clean));

        call("user/update_car", new JSONObject().put("id", carid).put("num", "京A00001").put("engine_no", "111111"));
        open(CheckViolationActivity.class, null);
        waitForToast("很抱歉，暂不支持该地区车辆违章查询");
    }

    @Test
    public void aZeroFineRowOutOfSightIsNotChosen() {
        // A 640 dp tall screen draws fewer than three rows, so the third, zero-fine row is never
        // bound.
        RuntimeEnvironment.setQualifiers("+h640dp"); // a phone screen: the last row, of no fine, is not drawn
        logIn();
        CheckViolationActivity screen = open(CheckViolationActivity.class, null);
        ListView list = list(screen, R.id.refresh_list);
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() > 0);
        assertTrue(list.getLastVisiblePosition() < 2);
        click(screen.findViewById(R.id.btn_submit_order));
        // The count sent is 2, the two fined rows.
        assertEquals("2", started(screen, ConfirmPayWeiZhangActivity.class).getStringExtra("JIGEWEIZHANG"));
    }

    @Test
    public void emptyRequiredFieldsAreRefusedInOrderAndARefusedPaymentIsSaid() throws Exception {
        logIn();
        ConfirmPayWeiZhangActivity pay = open(ConfirmPayWeiZhangActivity.class, payExtras());
        click(pay.findViewById(R.id.payButton));
        // Checks run in field order, ID number, then contact name, then phone, and each tap
        // reports only the first missing one.
        waitForToast("请输入身份证!");
        type(pay, R.id.idNumberEdit, "610101199001011234");
        click(pay.findViewById(R.id.payButton));
        waitForToast("请输入联系人!");
        type(pay, R.id.contactNameEdit, "张三");
        click(pay.findViewById(R.id.payButton));
        waitForToast("请输入联系电话!");
        type(pay, R.id.contactPhoneEdit, "13800000000");
        // the session ends on the server meanwhile
        expireLogin();
        click(pay.findViewById(R.id.payButton));
        // With every field filled, the request reaches the server, and its refusal is shown.
        waitForToast("无效请求!");
    }

    @Test
    public void aPhotoCanBeDeletedAndAPhotoAndThePayWayGoWithAPaidPayment() throws Exception {
        logIn();
        // From here on the payment reports success, so the app goes on to record a paid order.
        PayTask.setPaidForTest(true);
        ConfirmPayWeiZhangActivity pay = open(ConfirmPayWeiZhangActivity.class, payExtras());
        View photoView = pay.findViewById(R.id.photoView);
        // The chosen photo's value becomes the view's tag; a long press then offers to delete it
        // in a dialog.
        assertEquals(pickPhoto(pay, photoView, "licence.png"), photoView.getTag());
        assertTrue(photoView.performLongClick());
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("您确定要删除该照片？"));
        click(withText(dialog.getWindow().getDecorView(), "确定"));
        assertNull(photoView.getTag());
        assertFalse(dialog.isShowing());

        assertEquals(pickPhoto(pay, photoView, "licence.png"), photoView.getTag());
        click(pay.findViewById(R.id.payWayLayout));
        // Item 1 of the pay-way dialog picks the second way, which is then shown as its label and
        // recorded as payway 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("微信支付", text(pay, R.id.payWayText));

        type(pay, R.id.idNumberEdit, "610101199001011234");
        type(pay, R.id.contactNameEdit, "张三");
        type(pay, R.id.contactPhoneEdit, "13800000000");
        click(pay.findViewById(R.id.payButton));
        waitForToast("支付成功！");
        JSONObject order = call("user/search_orders", new JSONObject().put("item", "0")).getJSONObject("result")
                .getJSONArray("item").getJSONObject(0);
        // The licence photo was uploaded, and the order stores its server path.
        assertTrue(order.getString("licence").contains("/upload/"));
        assertEquals("2", order.getString("payway"));
    }

    @Test
    public void cameraWithoutPermissionSaysSo() {
        MyCameraActivity screen = open(MyCameraActivity.class, null);
        surfaceCreated(screen);
        // Without the camera feature, the screen shows the unavailable toast both when the surface
        // is created and when flash is toggled.
        waitForToast("相机不可用!请检查是否授权给应用程序权限！");
        toggle(screen.findViewById(R.id.cb_flash));
        waitForToast("相机不可用!请检查是否授权给应用程序权限！");

        // A camera that is there but busy or not allowed fails to open; the screen stays, and capture does nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // busy makes FocusingCamera.open throw, and finally resets it so later opens in this class
        // work.
        FocusingCamera.busy = true;
        try {
            surfaceCreated(screen);
        } finally {
            FocusingCamera.busy = false;
        }
        // With no camera open, a capture tap must neither throw nor close the screen.
        click(screen.findViewById(R.id.iv_capture));
        assertFalse(screen.isFinishing());
    }

    // ---- helpers

    /** The extras CheckViolationActivity puts for the first seed violation of the seed car. */
    private Intent payExtras() {
        try {
            // This calls the violation API for the seed car and wraps its first item as the list
            // screen would post it. The item's money becomes DRIVEDPIC, and the fee is fixed at
            // 25.
            JSONObject item = call("infor/weizhang", new JSONObject().put("hphm", "陕A12345").put("engineno", "123456"))
                    .getJSONObject("result").getJSONArray("list").getJSONObject(0);
            JSONObject post = new JSONObject().put("hphm", "陕A12345").put("engineno", "123456")
                    .put("list", new JSONArray().put(item));
            return new Intent().putExtra("JIGEWEIZHANG", "1").putExtra("DRIVEDPIC", item.getString("money"))
                    .putExtra("FUWUFEI", "25").putExtra("POSTJSONSTR", post.toString());
        } catch (Exception e) {
            // JSON and API exceptions become test failures, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** A tap on a check box, which has no click listener of its own. */
    private void toggle(View box) {
        // performClick toggles the box's checked state and fires its change listener; idle then
        // lets any posted work run.
        box.performClick();
        idle();
    }

    /** The system's side of a SurfaceView: its surface is created. */
    private void surfaceCreated(MyCameraActivity screen) {
        SurfaceView view = screen.findViewById(R.id.iv_surface);
        SurfaceHolder holder = view.getHolder();
        // Each registered callback is told of creation, then of a 480 by 640 size, in the order a
        // real surface reports them.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        idle();
    }

    private ListView rows(Activity screen, int refreshId, int count) {
        ListView list = list(screen, refreshId);
        // This waits until the adapter holds count items and all of them are drawn as children, so
        // getChildAt works for every row.
        waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        return list;
    }

    private String dialFromRow(Activity screen, ListView list, int position) {
        // Taps the drawn row at position, requires the tap to be handled and to start a dial
        // intent, and returns that intent's tel: URI.
        assertTrue(list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position)));
        Intent dial = nextStarted(screen);
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }
}
