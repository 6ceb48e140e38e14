/*
 * Edits one profile field and sends it with QaApi.updateUserInfo; the new value waits in
 * resultIntent until the save callback. With edit_type "gender" a radio group replaces the text
 * box. With "invite" the text is a 达人号 that the search button looks up; the result fills friend
 * and the follow row, and follow or unfollow calls go to QaApi. Hints appear in a single
 * HintDialog at a time. In invite mode, finish always returns followChanged.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.HintDialog;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

import org.json.JSONObject;

/**
 * 编辑界面: one field that SettingActivity's rows edit (edit_type "username", "gender",
 * "schoolname"), saved on the server and handed back as "result_content"; or, with edit_type
 * "invite", a 达人号 looked up and followed or unfollowed, handed back as "state_changed".
 */
public class EditActivity extends Activity implements View.OnClickListener {

	Context appContext = null;
	ImageButton clearButton = null;
	HintDialog dialog = null;
	Intent resultIntent = null;
	/**
	 * friend is the user from the last search and the target of the follow button. followChanged
	 * goes back as state_changed in invite mode.
	 */
	UserInfo friend = null;
	boolean followChanged = false;

	/**
	 * editType is always compared as "constant".equals(editType), so a missing extra leads to the
	 * plain text field rather than a crash in those checks.
	 */
	private String editType = "";
	private EditText editText = null;
	private RadioGroup genderGroup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		appContext = getApplicationContext();

		Intent intent = getIntent();
		editType = intent.getStringExtra("edit_type");
		((TextView) findViewById(R.id.txtview_edit_title_id)).setText(intent.getStringExtra("title_content"));
		Button confirm = (Button) findViewById(R.id.btn_edit_confirm_id);
		// The confirm button's visibility comes from confirm_view and defaults to VISIBLE.
		confirm.setVisibility(intent.getIntExtra("confirm_view", View.VISIBLE));
		confirm.setText(intent.getStringExtra("confirm_text"));
		confirm.setOnClickListener(this);
		findViewById(R.id.imgbtn_edit_back_id).setOnClickListener(this);

		clearButton = (ImageButton) findViewById(R.id.imgbtn_edit_clear_id);
		clearButton.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.edttext_edit_content_id);
		editText.addTextChangedListener(new EditTextWatcher(this));
		editText.setHint(intent.getStringExtra("edit_hint"));
		// A missing or zero input_len leaves the length uncapped.
		int inputLen = intent.getIntExtra("input_len", 0);
		if (0 < inputLen) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(inputLen) });
		}
		// input_type 2 switches to a numbers-only keyboard; the default of 1 keeps ordinary text.
		if (2 == intent.getIntExtra("input_type", 1)) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		editText.setText(intent.getStringExtra("edit_content"));

		// 性别: two choices instead of the text field
		if ("gender".equals(editType)) {
			findViewById(R.id.layout_edit_input_id).setVisibility(View.GONE);
			genderGroup = (RadioGroup) findViewById(R.id.radiogroup_edit_gender_id);
			genderGroup.setVisibility(View.VISIBLE);
			UserInfo user = AppSettings.currentUser;
			// Female is preselected only when the current user's gender is "f"; any other value,
			// or no user, selects male.
			genderGroup.check((user != null && "f".equals(user.gender)) ? R.id.radio_edit_female_id : R.id.radio_edit_male_id);
		} else if ("invite".equals(editType)) {
			findViewById(R.id.btn_edit_search_id).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_edit_search_id).setOnClickListener(this);
			findViewById(R.id.btn_edit_follow_id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_edit_back_id:
			finish();
			break;
		case R.id.imgbtn_edit_clear_id:
			editText.setText("");
			break;
		case R.id.btn_edit_confirm_id:
			save();
			break;
		case R.id.btn_edit_search_id:
			// The account is trimmed, so an entry of only spaces shows the empty-content hint.
			String account = editText.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				showHint(R.string.edit_content_empty);
			} else {
				QaApi.getUserInfo(this, account, new EditResultCallback(this));
			}
			break;
		case R.id.btn_edit_follow_id:
			// Whether the call follows or unfollows depends on friend.followed, which also sets
			// the button label in refreshFollowState.
			if (friend.followed) {
				QaApi.unfollowUser(this, friend.userId, new FollowCancelCallback(this));
			} else {
				QaApi.followUser(this, friend.userId, new EditFollowCallback(this));
			}
			break;
		}
	}

	/** Sends the new value; EditSaveCallback hands resultIntent back once the server has it. */
	private void save() {
		String key;
		String value;
		if ("gender".equals(editType)) {
			key = "gender";
			// The gender value is "f" when the female button is checked and "m" otherwise.
			value = (R.id.radio_edit_female_id == genderGroup.getCheckedRadioButtonId()) ? "f" : "m";
		} else {
			// "schoolname" is sent under the key "school"; other types such as "username" use
			// edit_type itself as the key.
			key = "schoolname".equals(editType) ? "school" : editType;
			value = editText.getText().toString().trim();
			if (TextUtils.isEmpty(value)) {
				showHint(R.string.edit_content_empty);
				return;
			}
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The value stored is the trimmed one sent to the server, so " Li " comes back as "Li".
		resultIntent = new Intent();
		resultIntent.putExtra("result_content", value);
		QaApi.updateUserInfo(this, obj, new EditSaveCallback(this));
	}

	private void showHint(int resId) {
		// While dialog is set, later hints are dropped instead of stacking.
		if (dialog == null) {
			dialog = new HintDialog(this, getString(resId), new DialogCloseCallback(this));
			dialog.setOnDismissListener(new EditDialogDismissListener(this));
			dialog.show();
		}
	}

	/** Shows the user that the 达人号 belongs to, or says that there is none. */
	static void refreshFriend(EditActivity activity, UserInfo user) {
		View row = activity.findViewById(R.id.layout_edit_friend_id);
		// No match hides the friend row and shows the no-user hint.
		if (user == null) {
			row.setVisibility(View.GONE);
			activity.showHint(R.string.edit_no_user);
			return;
		}
		row.setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.txtview_edit_friend_name_id)).setText(user.nickname);
		activity.refreshFollowState(user);
	}

	final void refreshFollowState(UserInfo user) {
		((Button) findViewById(R.id.btn_edit_follow_id)).setText(user.followed ? R.string.cancel_follower : R.string.enter_follower);
	}

	@Override
	public void finish() {
		if ("invite".equals(editType)) {
			// This result is set on every exit in invite mode; the other modes leave their result
			// to the save path.
			setResult(RESULT_OK, new Intent().putExtra("state_changed", followChanged));
		}
		super.finish();
		// The slide animation runs after super.finish for every way out of the screen.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
