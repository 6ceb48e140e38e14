/*
 * Hosts the ask screen as a two-page ViewPager under a title indicator: page 0 is a SearchFragment
 * and page 1 a QuestionAskFragment. Both children get the same ButtonEnableListener, so either
 * page can turn the one shared submit button on or off. QuestionPageListener keeps currentPage up
 * to date, and SubmitClickListener uses it to pick which child handles a press. Activity results
 * that reach this fragment are passed on to every child.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.malataedu.viewpagerindicatorlibrary.PageIndicator;
import com.malataedu.viewpagerindicatorlibrary.TitlePageIndicator;
import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.adapter.QuestionPagerAdapter;
import com.software.malataedu.homeworkqa.callback.ButtonStateListener;

import java.util.ArrayList;
import java.util.List;

public final class QuestionFragment extends LifecycleLogFragment {
	private String path;
	
	private ViewPager viewPager;

	private PageIndicator indicator;
	
	// 当前页
	int currentPage = 0;
	
	private QuestionPagerAdapter pagerAdapter;
	
	SearchFragment searchFragment;
	QuestionAskFragment textFragment;
	
	Button submitButton;
	
	private ButtonStateListener enableListener = new ButtonEnableListener(this);
	
	public static QuestionFragment newInstance(final String path) {
		final QuestionFragment f = new QuestionFragment();

		final Bundle args = new Bundle();
		args.putString("path", path);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		path = args.getString("path");
		
		// The children are built here, before any view exists, so that onCreateView can wire them
		// up. The adapter receives them in page order.
		final ArrayList fragments = new ArrayList();
		
		searchFragment = new SearchFragment();
		final Bundle searchArgs = new Bundle();
		searchArgs.putString("path", "test");
		searchFragment.setArguments(searchArgs);
		fragments.add(searchFragment);
		
		textFragment = QuestionAskFragment.newInstance("test");
		fragments.add(textFragment);
		
		pagerAdapter = new QuestionPagerAdapter(getActivity(), getChildFragmentManager(), fragments);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View vRoot = inflater.inflate(R.layout.fragment_question, null);
		
		// 提交按钮,同时引导用户按钮
		submitButton = (Button)vRoot.findViewById(R.id.btn_submit);
		// Stays disabled until a child reports usable input.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
		viewPager = (ViewPager)vRoot.findViewById(R.id.viewpager);
		
		viewPager.setAdapter(pagerAdapter);
		
		indicator = (TitlePageIndicator)vRoot.findViewById(R.id.indicator);

		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new QuestionPageListener(this));
		
		// 监听回调
		textFragment.setStateListener(enableListener);
		searchFragment.setStateListener(enableListener);

		return vRoot;
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list may be null, hence the check. Each child receives every result, so each one
		// must ignore codes that are not its own, as SearchFragment does with 12289 to 12291.
		final List fragments = getChildFragmentManager().getFragments();

		if (null != fragments) {
			for (Object o : fragments) {
				Fragment fragment = (Fragment)o;
				
				// 将结果转发给子页面
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
