/*
 * Hosts the four main tabs after login. onCreate fetches the user's info into AppSettings and
 * builds a FragmentTabHost whose tabs mainly supply indicators and change events. switchTab keeps
 * one fragment per tab under a fixed tag in R.id.realtabcontent: it creates the fragment on first
 * use, and on later switches hides the others and shows it. onTabChanged maps a tab name to its
 * index for switchTab, and activity results are forwarded to the question page.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.ask.AnswerFragment;
import com.software.malataedu.homeworkqa.ask.DiscoveryFragment;
import com.software.malataedu.homeworkqa.ask.QuestionFragment;
import com.software.malataedu.homeworkqa.ask.SimpleFragment;
import com.software.malataedu.homeworkqa.ask.ZoneFragment;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;
import com.tencent.android.tpush.g;
import com.tencent.android.tpush.h;

import java.util.List;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

	/**
	 * Public and static, so it can be reached without this activity instance; each onCreate
	 * replaces it.
	 */
	public static View rootView;

	private FragmentTabHost tabHost;
	/**
	 * Keeps the very first switchTab from animating.
	 */
	private boolean firstSelection = true;
	/**
	 * One icon per tab, and its length sets the tab count. R.array.main_tab_name must hold at
	 * least this many names, because tabNames[i] is read for each icon.
	 */
	private static final int[] tabIcons = {
			R.drawable.tab_item_question_selector,
			R.drawable.tab_item_answer_selector,
			R.drawable.tab_item_discovery_selector,
			R.drawable.tab_item_zone_selector };
	private String[] tabNames;
	private int currentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = LayoutInflater.from(this)
				.inflate(R.layout.activity_main, null);
		setContentView(rootView);

		// The grade and subject names that the list rows show.
		CommonUtils.initResources(this);

		// The user info request runs without the API's progress display.
		QaApi.setShowProgress(false);
		QaApi.getUserInfo(this, "", new QaApi.ResponseCallback() {

			@Override
			public void onSuccess(int what, Object obj) {
				// The user's info is kept for the pages that read it (the reward popup reads
				// currentUser); the icon path and name are updated only when the info came back.
				if (obj != null) {
					UserInfo user = (UserInfo) obj;
					AppSettings.currentUser = user;
					AppSettings.setIconPath(user.avatarUrl);
					AppSettings.setRealName(user.nickname);
				}
			}

			@Override
			public void onFailure(int what, Object obj) {
			}
		});

		firstSelection = true;

		tabNames = this.getResources().getStringArray(R.array.main_tab_name);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, fragmentManager, android.R.id.tabcontent);

		for (int i = 0; i < tabIcons.length; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabNames[i]);
			View view = inflater.inflate(R.layout.layout_main_tab_item, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageview_tab_indicator);
			TextView textView = (TextView) view
					.findViewById(R.id.textview_tab_name);
			imageView.setImageResource(tabIcons[i]);
			textView.setText(tabNames[i]);

			// Every tab registers SimpleFragment in tabcontent. The pages the user sees are
			// managed by switchTab in realtabcontent.
			tabHost.addTab(tabSpec.setIndicator(view), SimpleFragment.class,
					null);
		}

		// Setting the current tab to its existing value of 0 may or may not trigger a listener, so
		// switchTab is called directly and the listener is set only after it.
		tabHost.setCurrentTab(0);
		currentTab = 0;
		switchTab(0);
		tabHost.setOnTabChangedListener(this);

		// 注册推送服务，注册账号为uuid
		String uuid = AppSettings.getUserUuid();
		// 如果是默认登录账号，使用固定账号“homeworkqa”注册推送服务
		if (AppSettings.isDefaultLoginType()) {
			uuid = "homeworkqa";
		}

		// 注册推送服务
		g.d(this.getApplicationContext());
		h.a(this.getApplicationContext(), uuid,
				new PushRegisterCallback(this));
	}

	@Override
	public void finish() {
		super.finish();

		QaApi.cancelLoading();

		if (AppSettings.isDefaultLoginType()) {
			h.b(this.getApplicationContext());

			// The reverse slide matches the in_from_right transition used when LoginActivity opens
			// this screen.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void switchTab(int tabId) {
		CommonUtils.hideKeyboard(this);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		QuestionFragment questionFragment = (QuestionFragment) fragmentManager
				.findFragmentByTag("question");
		AnswerFragment answerFragment = (AnswerFragment) fragmentManager
				.findFragmentByTag("answer");
		DiscoveryFragment discoveryFragment = (DiscoveryFragment) fragmentManager
				.findFragmentByTag("discovery");
		ZoneFragment zoneFragment = (ZoneFragment) fragmentManager
				.findFragmentByTag("zone");

		// The slide direction follows tab order. A higher index slides in from the right, a lower
		// one from the left, and the same index gets no animation. Example: moving from tab 1 to
		// tab 3 uses in_from_right.
		if (!firstSelection) {
			if (tabId > currentTab) {
				transaction.setCustomAnimations(R.anim.in_from_right,
						R.anim.out_to_left);
			} else if (tabId < currentTab) {
				transaction.setCustomAnimations(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		}

		currentTab = tabId;
		firstSelection = false;

		// Every existing page is first hidden and marked inactive, so only the selected page is
		// left visible after the commit.
		if (questionFragment != null) {
			questionFragment.setActive(false);
			transaction.hide(questionFragment);
		}

		if (answerFragment != null) {
			answerFragment.setActive(false);
			transaction.hide(answerFragment);
		}

		if (discoveryFragment != null) {
			discoveryFragment.setActive(false);
			transaction.hide(discoveryFragment);
		}

		if (zoneFragment != null) {
			zoneFragment.setActive(false);
			transaction.hide(zoneFragment);
		}

		switch (tabId) {
		case 0:
			// A page is created only on its first selection and then kept under its tag. A newly
			// added page does not get setActive(true) here.
			if (questionFragment == null) {
				transaction.add(R.id.realtabcontent,
						QuestionFragment.newInstance("test"), "question");
			} else {
				transaction.show(questionFragment);
				questionFragment.setActive(true);
			}
			break;
		case 1:
			if (answerFragment == null) {
				transaction.add(R.id.realtabcontent,
						AnswerFragment.newInstance("test"), "answer");
			} else {
				transaction.show(answerFragment);
				answerFragment.setActive(true);
			}
			break;
		case 2:
			if (discoveryFragment == null) {
				transaction.add(R.id.realtabcontent,
						DiscoveryFragment.newInstance("test"), "discovery");
			} else {
				transaction.show(discoveryFragment);
				discoveryFragment.setActive(true);
			}
			break;
		case 3:
			if (zoneFragment == null) {
				transaction.add(R.id.realtabcontent,
						ZoneFragment.newInstance("test"), "zone");
			} else {
				transaction.show(zoneFragment);
				zoneFragment.setActive(true);
				// The zone page also has its onResume called directly each time it is shown again.
				zoneFragment.onResume();
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tab ids are the names from tabNames, so the index is found by name. Example: the third
		// name gives switchTab(2).
		for (int i = 0; i < tabNames.length; i++) {
			if (tabId.equals(tabNames[i])) {
				switchTab(i);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// getFragments may return null, which is checked. Only QuestionFragment instances receive
		// the result.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof QuestionFragment) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}
}
