/*
 * Shows the questions matching the "search" intent extra in a list, reusing a generic titled list
 * layout. loadResults asks QaApi for the current page and hands the reply to
 * SearchListDataCallback; showResults then binds searchResult.items to an ItemViewAdapter the
 * first time and only notifies it afterwards, with clicks routed to SearchListItemClickListener.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

public class SearchListActivity extends BaseTitleBarActivity
{
	ListView listView;
	final int pageSize = 20;
	final int pageSpan = 3;
	int page = 0;
	boolean loadEnabled = true;
	String searchKey = null;
	
	ListResult searchResult = null;
	ItemViewAdapter adapter = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_myxxxx);
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
		setTitleText(R.string.question_list);
		
		Intent intent = getIntent();
		searchKey = intent.getStringExtra("search");
		
		
		listView = (ListView) findViewById(R.id.listview_my_xxxx_content_id);
		listView.setVisibility(View.VISIBLE);
		loadResults();
	}

	final void loadResults()
	{
		// No request is sent while loading is disabled or the search key is null or empty, so a
		// missing extra leaves the list empty.
		if (loadEnabled && !TextUtils.isEmpty(searchKey))
		{
			
			if (0 == page)
			{
				QaApi.setShowProgress(true);
			}
			else
			{
				QaApi.setShowProgress(false);
				CommonUtils.showToastByResId(context, R.string.data_loading_text);
			}
			QaApi.searchQuestions(SearchListActivity.this, searchKey, page, new SearchListDataCallback(SearchListActivity.this));
		}
	}

	final void showResults()
	{
		if (searchResult != null)
		{
			// The adapter keeps the first items list it was given; later calls only notify it, so
			// new results must land in that same list object to be shown.
			if (adapter == null)
			{
				adapter = new ItemViewAdapter(searchResult.items, new SearchListAdapterCallback(this));
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new SearchListItemClickListener(this));
			}
			else
			{
				adapter.notifyDataSetChanged();
			}
			// A toast reports when the bound list ends up with no rows.
			if (adapter.getCount() == 0)
			{
				CommonUtils.showToastByResId(context, R.string.can_not_find_data);
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
