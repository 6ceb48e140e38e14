/*
 * Shows a one-button hint: the constructor keeps the message and listener, onCreate inflates
 * dialog_hint and fills its text and confirm button, and a tap on that button calls onConfirm.
 */
package com.software.malataedu.homeworkqa.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.R;

public final class HintDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Called on the confirm tap; the dialog does not dismiss itself, so an implementation that
	 * wants it closed must do so.
	 */
	public static interface HintDialogListener {
		void onConfirm();
	}
	
	/**
	 * 显示模式
	 */
	private int mode = 0;
	/**
	 * 布局Id
	 */
	private int layoutRes = 0;
	
	private String hintText = "";
	
	private HintDialogListener confirmListener = null;

	public HintDialog(final Context context, final String txt, final HintDialogListener confirmListener) {
		super(context, R.style.dialog_hint);
		this.layoutRes = R.layout.dialog_hint;
		this.hintText = txt;
		this.confirmListener = confirmListener;		
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		this.setContentView(this.layoutRes);
		// The constructor only ever sets layoutRes to dialog_hint, so these views are wired for
		// each dialog built here.
		if (R.layout.dialog_hint == this.layoutRes) {
			final TextView view = (TextView) this
					.findViewById(R.id.txtview_hint_info_id);
			view.setText(this.hintText);
			
			final Button btn = (Button) this.findViewById(R.id.btn_hint_button_id);
			btn.setText(R.string.common_confirm);
			btn.setOnClickListener(this);
		}
	}	

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.btn_hint_button_id:
				// With a null listener the confirm button does nothing and the dialog stays open.
				if (this.confirmListener != null) {
					this.confirmListener.onConfirm();
				}
				break;
			default:				
				break;
		}

	}	

}
