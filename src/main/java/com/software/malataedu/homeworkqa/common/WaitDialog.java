/*
 * Loading dialog using the WaitingDialog style and the dialog_loading layout. Text set through
 * setLoadingText or loadDefaultText before the dialog is created is copied into the message view
 * in onCreate.
 */
package com.software.malataedu.homeworkqa.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.R;

/**
 * 功能：加载框
 */
public final class WaitDialog extends AlertDialog
{

	private String loadingText = null;

	public WaitDialog(Context context)
	{
		super(context, R.style.WaitingDialog);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_loading);
		// 设置控件
		TextView text = (TextView) this.findViewById(android.R.id.message);
		
		// A null or empty text keeps whatever message the layout defines.
		if (!TextUtils.isEmpty(loadingText))
			text.setText(loadingText);
	}

	
	public final void loadDefaultText()
	{
		loadingText = super.getContext().getResources().getString(R.string.data_loading_text);
	}
	
	/**
	 * This takes effect only if called before onCreate, because the text is read only there.
	 */
	public final void setLoadingText(String text)
	{
		loadingText = text;
	}	
}
