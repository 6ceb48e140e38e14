/*
 * Opens the voice input dialog from the search page, after hiding the keyboard and clearing the
 * box.
 */
package com.software.malataedu.homeworkqa.ask;

import android.os.Bundle;
import android.view.View;

import com.baidu.voicerecognition.android.ui.a;
import com.software.malataedu.homeworkqa.common.CommonUtils;

final class VoiceClickListener implements View.OnClickListener {
	private final SearchFragment owner;

	VoiceClickListener(final SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		// 去除键盘
		CommonUtils.hideKeyboard(owner.getActivity());

		// 清空输入框中内容
		owner.searchEditText.setText(null);

		// The dialog is built on the first click only, with owner.recognitionCallback attached,
		// and is kept in owner.voiceDialog for later clicks. recognitionCallback comes from
		// onCreateView, so the view must exist first.
		if (null == owner.voiceDialog) {
			if (null != owner.voiceDialog) { // 释放
				owner.voiceDialog.dismiss();
			}

			final Bundle params = new Bundle();
			
			params.putString("open_api_key", "YOUR_BAIDU_API_KEY");
			params.putString("open_secret_key", "YOUR_BAIDU_SECRET_KEY");
			
			params.putInt("BaiduASRDigitalDialog_theme", 0x02000001);
			
			owner.voiceDialog = new a(owner.context, params);
			owner.voiceDialog.a(owner.recognitionCallback);
		}

		// These two settings are written again on every click, before show.
		owner.voiceDialog.i().putInt("prop", 20000);
		owner.voiceDialog.i().putString("language", "cmn-hans-CN"); // 设置语言识别为中文
		owner.voiceDialog.show();
	}
}
