/*
 * Stores the selected page in QuestionFragment.currentPage and hides the keyboard on every change.
 */
package com.software.malataedu.homeworkqa.ask;

import android.support.v4.view.ViewPager;

import com.software.malataedu.homeworkqa.common.CommonUtils;

final class QuestionPageListener implements ViewPager.OnPageChangeListener {
	private final QuestionFragment owner;

	QuestionPageListener(final QuestionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		CommonUtils.hideKeyboard(owner.getActivity());
		
		owner.currentPage = position;
		
		// 第二个页面activate
		if (1 == owner.currentPage) {
			owner.textFragment.refreshSubmitState(true);
			owner.searchFragment.setActive(false);
		} else { // 第一个页面activate
			owner.textFragment.refreshSubmitState(false);
			owner.searchFragment.setActive(true);
		}
	}
}
