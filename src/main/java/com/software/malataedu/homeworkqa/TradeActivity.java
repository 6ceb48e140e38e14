/*
 * Shows the trade screen in one of two modes chosen by the "trade_type" extra. In the default mode
 * the title bar has a text link; in typeMine mode that link is hidden. The link opens a new
 * TradeActivity in typeMine mode on top of this one. The back button closes the current screen
 * with a slide-out animation. Both modes show the empty-content notice.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class TradeActivity extends Activity implements
View.OnClickListener {
	/**
	 * These are the values for tradeType. Only typeMine changes the layout; any other value,
	 * unknown ones included, gets the default layout.
	 */
	final int typeDefault = 1;
	final int typeMine = 2;
	Context appContext = null;
	int tradeType = typeDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade);

		appContext = this.getApplicationContext();

		// get input param
		Intent inputIntent = this.getIntent();
		if (null != inputIntent) {
			// A missing extra falls back to typeDefault.
			tradeType = inputIntent.getIntExtra("trade_type",
					typeDefault);
		}

		// Back button listener
		ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_trade_back_id);
		backButton.setOnClickListener(this);

		TextView pageTitleView = (TextView) findViewById(R.id.txtview_trade_title_id);
		// Both branches set the title and the link's visibility, so the layout depends only on
		// tradeType.
		if (typeMine == tradeType) {
			pageTitleView.setText(R.string.wodewupin_text);
			TextView nextTextView = (TextView) findViewById(R.id.txtview_trade_next_id);
			nextTextView.setVisibility(View.GONE);
		} else {
			pageTitleView.setText(R.string.wendashangcheng_text);
			TextView nextTextView = (TextView) findViewById(R.id.txtview_trade_next_id);
			nextTextView.setText(R.string.wodewupin_text);
			nextTextView.setVisibility(View.VISIBLE);
			nextTextView.setOnClickListener(this);
		}

		// The notice is made visible in both modes, with no list loaded on this screen.
		TextView noneTextView = (TextView) findViewById(R.id.txtview_trade_none_id);
		noneTextView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The transition is overridden after super.finish(), so the closing screen slides out to the
	 * right.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgbtn_trade_back_id:
			this.finish();
			break;
		// This screen is not finished here, so pressing back in the typeMine screen returns to it.
		case R.id.txtview_trade_next_id:
			Intent toTrade = new Intent();
			toTrade.setClass(this, TradeActivity.class);
			toTrade.putExtra("trade_type", typeMine);
			this.startActivity(toTrade);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
}
