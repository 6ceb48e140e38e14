// Stand-in written for this project for the ViewPagerIndicator library, which no registry serves
// as a jar: a strip of the pager's page titles, the current one highlighted and underlined.
package com.malataedu.viewpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

public class TitlePageIndicator extends PagerFollower implements PageIndicator {
	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(dp(16));
		paint.setTextAlign(android.graphics.Paint.Align.CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (paint.getTextSize() + dp(20)), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0) {
			return;
		}
		float cell = getWidth() / (float) count;
		int current = Math.round(position + offset);
		float baseline = (getHeight() - paint.descent() - paint.ascent()) / 2;
		for (int i = 0; i < count; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			paint.setColor(i == current ? Color.rgb(0x1E, 0x6F, 0xD9) : Color.DKGRAY);
			paint.setFakeBoldText(i == current);
			canvas.drawText(title == null ? "" : title.toString(), cell * (i + 0.5f), baseline, paint);
		}
		paint.setColor(Color.rgb(0x1E, 0x6F, 0xD9));
		float left = cell * (position + offset);
		canvas.drawRect(left, getHeight() - dp(3), left + cell, getHeight(), paint);
	}
}
