/*
 * Main screen with four tabs held in a RadioGroup. Each tab is backed by a fragment that is
 * created the first time it is selected and afterwards only hidden and shown. initView sets up
 * push, the update check, an error receiver and the tab buttons, then selects selectedTab.
 * TabCheckedListener maps button ids to indexes and calls showTab. Back press uses a static
 * exitPending flag that ExitResetTask clears after two seconds, so a second press within that
 * window exits.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.content.IntentFilter;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cyvenor.shiyundriving.R;
import com.umeng.update.UmengUpdateAgent;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainHomeActivity extends BaseActivity {

	/**
	 * Static flag that is true between onResume and onPause, so other classes can read it without
	 * an instance.
	 */
	public static boolean resumed = false;

	/**
	 * Static and shared with ExitResetTask. exitApp sets it on the first back press, and the task
	 * clears it two seconds later.
	 */
	static Boolean exitPending = false;

	private HomeFragment firstTabFragment;

	private TalkCarFragment secondTabFragment;

	private MyCarFragment thirdTabFragment;

	private NearbyPoiFragment fourthTabFragment;

	private RadioGroup tabGroup;

	private List<RadioButton> tabButtons;

	private ErrorReceiver errorReceiver;

	private PushMessageReceiver pushReceiver;

	/**
	 * Index 0–3 into tabButtons. TabCheckedListener writes it, and initView reads it to choose the
	 * first tab shown.
	 */
	int selectedTab = 0;

	private void selectTab(int index) {
		// Checking a button in the RadioGroup can fire TabCheckedListener, which also calls
		// showTab.
		tabButtons.get(index).setChecked(true);
		// 如果没有点击但是被选中，应该手动触发点击，显示对应Fragment
		if (tabButtons.get(index).isChecked()) {
			showTab(index);
		}
	}

	/**
	 * Hides every fragment created so far within the caller's transaction, so only the one showTab
	 * then adds or shows stays visible.
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (firstTabFragment != null)
			ft.hide(firstTabFragment);
		if (secondTabFragment != null)
			ft.hide(secondTabFragment);
		if (thirdTabFragment != null)
			ft.hide(thirdTabFragment);
		if (fourthTabFragment != null)
			ft.hide(fourthTabFragment);
	}

	/**
	 * 显示选择Tab
	 * 
	 * @param index
	 */
	final void showTab(int index) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);

		// The first selection of an index adds a new fragment to R.id.fragment_container, and
		// later selections show the kept instance. An index outside 0–3 hides all fragments and
		// shows none.
		switch (index) {
		case 0:
			if (firstTabFragment == null) {
				firstTabFragment = new HomeFragment();
				ft.add(R.id.fragment_container, firstTabFragment);
			} else {
				ft.show(firstTabFragment);
			}
			break;
		case 1:
			if (secondTabFragment == null) {
				secondTabFragment = new TalkCarFragment();
				ft.add(R.id.fragment_container, secondTabFragment);
			} else {
				ft.show(secondTabFragment);
			}
			break;
		case 2:
			if (thirdTabFragment == null) {
				thirdTabFragment = new MyCarFragment();
				ft.add(R.id.fragment_container, thirdTabFragment);
			} else {
				ft.show(thirdTabFragment);
			}
			break;
		case 3:
			if (fourthTabFragment == null) {
				fourthTabFragment = new NearbyPoiFragment();
				ft.add(R.id.fragment_container, fourthTabFragment);
			} else {
				ft.show(fourthTabFragment);
			}
			break;
		}

		ft.commit();
	}

	private void exitApp() {
		// The first press sets the flag, shows a toast and schedules ExitResetTask after 2000 ms.
		// A press before that task runs finishes the activity and ends the process.
		if (exitPending == false) {
			exitPending = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new ExitResetTask(this), 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.main);

		// 动态注册极光推送消息广播接收器
		registerPushReceiver();

		// 友盟更新
		UmengUpdateAgent.update(this);

		// 初始化极光推送
		JPushInterface.init(getApplicationContext());
		LogUtil.log("客户端极光Id" + JPushInterface.getRegistrationID(this));

		// ErrorReceiver compares the incoming action against these same two strings.
		IntentFilter filter = new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");
		errorReceiver = new ErrorReceiver(this);
		registerReceiver(errorReceiver, filter);

		tabGroup = (RadioGroup) findViewById(R.id.main_tab_radiogroup);
		tabButtons = new ArrayList<RadioButton>();
		tabButtons.add((RadioButton) findViewById(R.id.main_tab_radio_home));
		tabButtons.add((RadioButton) findViewById(R.id.main_tab_radio_talkcar));
		tabButtons.add((RadioButton) findViewById(R.id.main_tab_radio_mycar));
		tabButtons.add((RadioButton) findViewById(R.id.main_tab_radio_nearby));

		// The listener is set before selectTab, so the initial check also reaches showTab.
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));

		selectTab(selectedTab);
	}

	public void registerPushReceiver() {
		pushReceiver = new PushMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver ahead of lower-priority receivers when this action is
		// sent as an ordered broadcast.
		filter.setPriority(1000);
		filter.addAction("com.cyvenor.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(pushReceiver, filter);
	}

	@Override
	public void onBackPressed() {
		exitApp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered inside one try, and any exception is swallowed. If the
		// first call throws, the second is skipped.
		try {
			// 销毁网络中断广播接收器
			unregisterReceiver(errorReceiver);
			// 销毁推送广播接收器
			unregisterReceiver(pushReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		resumed = true;
		super.onResume();
	}
}
