/*
 * Builds a screen of on/off switches backed by static fields of AppSettings. onCreate reads each
 * row's current value through readOrWriteSetting, inflates one row per SettingItem stacked with
 * RelativeLayout BELOW rules on generated ids, and tags each checkbox with its item.
 * onCheckedChanged writes a toggled value back through the same method, so changes only sit in
 * AppSettings fields until finish calls AppSettings.saveSettings before closing with a slide-out
 * animation.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;

public class MessageSettingActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Tag placed on the back button; onClick compares a view's tag against it to recognise that
	 * button.
	 */
	private final String backbarTag = "Backbar";
	/** 声音提醒 */
	private final int soundKey = 11;
	/** 振动提醒 */
	private final int vibrateKey = 12;
	/** 接收推送 */
	private final int pushKey = 21;
	/** 自动展开 */
	private final int autoOpenKey = 22;

	private final int systemMsgKey = 31;
	private final int auditPassMsgKey = 32;
	private final int auditFailMsgKey = 33;

	/**
	 * One switch row: the key passed to readOrWriteSetting, top and bottom margins in dp,
	 * background and title resources, and the checked state, which starts true until onCreate
	 * reads the stored value.
	 */
	private final class SettingItem {
		int settingId;
		int topMargin;
		int bottomMargin;
		int backgroundRes;
		int titleRes;
		boolean checked;

		public SettingItem(int id, int background, int top, int bottom, int title) {
			settingId = id;
			topMargin = top;
			bottomMargin = bottom;
			backgroundRes = background;
			titleRes = title;
			checked = true;
		}
	}

	/**
	 * Row view ids are itemIdBase plus the row index (0x300, 0x301, ...), so each row can be
	 * placed BELOW the id of the one before it.
	 */
	private final int itemIdBase = 0x300;
	/**
	 * Rows appear in array order; the head and tail backgrounds with 10dp outer margins pair them
	 * into two blocks: push with auto-open, then sound with vibrate.
	 */
	private SettingItem settingItems[] = {
			new SettingItem(pushKey, R.drawable.img_com_block_head, 10, 0,
					R.string.message_setting_jieshoutuisong),
			new SettingItem(autoOpenKey, R.drawable.img_com_block_tail, 0, 10,
					R.string.message_setting_autoopen),
			new SettingItem(soundKey, R.drawable.img_com_block_head, 10, 0,
					R.string.message_setting_shengyintixing),
			new SettingItem(vibrateKey, R.drawable.img_com_block_tail, 0, 10,
					R.string.message_setting_zhendongtixing) };

	private RelativeLayout contentLayout = null;
	@Override
	public void finish() {
		// Settings are saved before super.finish, so every exit through finish persists the
		// toggles made on this screen.
		AppSettings.saveSettings();
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting);
		CommonUtils.initScreenDisplay(this);
		for (SettingItem item : settingItems) {
			// With read set to true the value argument is ignored and the current AppSettings
			// field is returned.
			item.checked = readOrWriteSetting(item.settingId, true, false);
		}
		contentLayout = (RelativeLayout) findViewById(R.id.layout_message_setting_content_id);
		final int count = settingItems.length;
		for (int i = 0; i < count; ++i) {
			final SettingItem theSetting = settingItems[i];
			final ViewGroup layout = contentLayout;
			// For example i = 2 gets id 0x302 and is placed below 0x301.
			final int theId = itemIdBase + i;
			boolean hasPreItem = i > 0;
			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated with no parent, so the row's layout comes only from parms when it is added
			// below.
			RelativeLayout item = (RelativeLayout) inflater.inflate(
					R.layout.message_setting_item, null);
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			parms.topMargin = (int) CommonUtils.dpToPx(theSetting.topMargin);
			parms.bottomMargin = (int) CommonUtils
					.dpToPx(theSetting.bottomMargin);
			// The first row gets no BELOW rule and so sits at the top of contentLayout.
			if (hasPreItem)
				parms.addRule(RelativeLayout.BELOW, theId - 1);
			item.setId(theId);
			item.setBackgroundResource(theSetting.backgroundRes);
			layout.addView(item, parms);
			// 标题
			TextView txtView = (TextView) item
					.findViewById(R.id.txtview_message_setting_name_id);
			txtView.setText(theSetting.titleRes);
			// 选择框
			CheckBox checkBox = (CheckBox) item
					.findViewById(R.id.checkbox_message_setting_id);
			// The checked state is set before the listener is attached, so filling in the stored
			// value does not trigger a write.
			checkBox.setChecked(theSetting.checked);
			// The tag carries the SettingItem so onCheckedChanged knows which key to write.
			checkBox.setTag(theSetting);
			checkBox.setOnCheckedChangeListener(this);
		}
		// 增加一个透明View用来设置列表的margin
		final ViewGroup layout = contentLayout;
		// With four rows theId is 0x304, so the spacer sits below 0x303, the last row, and its
		// 10dp height acts as the list's bottom margin.
		final int theId = itemIdBase + count;
		RelativeLayout transparentView = new RelativeLayout(this);
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) CommonUtils.dpToPx(10) // 设置底部margin
		);
		parms.addRule(RelativeLayout.BELOW, theId - 1);
		layout.addView(transparentView, parms);
		// 返回按钮
		ImageButton imgBtnBack = (ImageButton) findViewById(R.id.imgbtn_message_setting_backbar_id);
		imgBtnBack.setTag(backbarTag);
		imgBtnBack.setOnClickListener(this);
	}

	/**
	 * 读取或写入设置值：read为true时返回当前值，否则写入value并返回value；未知的key返回true
	 */

	private boolean readOrWriteSetting(int key, boolean read,
			boolean value) {
		// Writes only change the static field; nothing is persisted here, since saving happens in
		// finish.
		switch (key) {
		case autoOpenKey:
			if (read) {
				value = AppSettings.autoOpen;
			} else {
				AppSettings.autoOpen = value;
			}
			break;
		case pushKey:
			// 接收推送
			if (read) {
				value = AppSettings.pushReceive;
			} else {
				AppSettings.pushReceive = value;
			}
			break;
		case soundKey:
			// 接收声音提醒
			if (read) {
				value = AppSettings.soundNotify;
			} else {
				AppSettings.soundNotify = value;
			}
			break;
		case vibrateKey:
			// 接收振动提醒
			if (read) {
				value = AppSettings.vibrateNotify;
			} else {
				AppSettings.vibrateNotify = value;
			}
			break;
		case systemMsgKey:
			if (read) {
				value = AppSettings.systemMsg;
			} else {
				AppSettings.systemMsg = value;
			}
			break;
		case auditPassMsgKey:
			if (read) {
				value = AppSettings.auditPassMsg;
			} else {
				AppSettings.auditPassMsg = value;
			}
			break;
		case auditFailMsgKey:
			if (read) {
				value = AppSettings.auditFailMsg;
			} else {
				AppSettings.auditFailMsg = value;
			}
			break;
		default:
			return true;
		}
		return value;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		if (CommonUtils.isFastClick())
			return;
		// 防止重复快速点击
		String viewTag = (String) view.getTag();
		// The tag is cast to String, and only the back button carries backbarTag; any other tag
		// does nothing.
		if (backbarTag.equals(viewTag)) {
			// 回退按钮
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingItem theItem = (SettingItem) buttonView.getTag();
		// The return value of a write equals isChecked for known keys, which keeps the row's
		// checked field in step with its checkbox.
		theItem.checked = readOrWriteSetting(theItem.settingId, false, isChecked);
	}
}
