/*
 * Date picker dialog that snaps the chosen date back into an optional range. setMaxDate and
 * setDefaultMinDate record the bounds. onDateChanged compares each change against them field by
 * field and moves the picker when the date falls outside.
 */
package com.software.malataedu.homeworkqa.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 功能：上下限日期选择器 
 */
public final class BoundedDatePickerDialog extends DatePickerDialog
{
	/**
	 * The -1 values are never compared, because hasMaxDate and hasMinDate gate each check.
	 */
	int maxYear = -1;
	int maxMonth = -1;
	int maxDay = -1;
	
	int minYear = -1;
	int minMonth = -1;
	int minDay = -1;
	
	boolean hasMaxDate = false;
	boolean hasMinDate = false;
	/**
	 * @param context
	 * @param callBack
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 */
	public BoundedDatePickerDialog(Context context,
			OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
	{
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
	
	public final void setMaxDate(int year, int month, int day)
	{
		maxYear = year;
		maxMonth = month;
		maxDay = day;
		hasMaxDate = true;
	}
	
	public final void setDefaultMinDate()
	{
		// Months are zero-based as in DatePicker, so this floor is 1 January 1950.
		minYear = 1950;
		minMonth = 0;
		minDay = 1;
		hasMinDate = true;
	}
	
	@Override
	public final void onDateChanged(DatePicker view, int year, int month, int day)
	{
		super.onDateChanged(view, year, month, day);
		boolean changed = false;
		if (hasMaxDate)
		{
			// Compares year, then month, then day. When a larger field exceeds the bound, the
			// smaller fields take the bound's values too. For example, with a maximum of
			// 2020/5/15, picking 2021/2/3 gives 2020/5/15, and picking 2020/5/20 gives 2020/5/15.
			if (maxYear < year)
			{
				changed = true;
				year = maxYear;
				month = maxMonth;
				day = maxDay;
			}
			else if (maxYear == year)
			{
				if (maxMonth < month)
				{
					changed = true;
					month = maxMonth;
					day = maxDay;
				}
				else if (maxMonth == month)
				{
					if (maxDay < day)
					{
						changed = true;
						day = maxDay;
					}
				}
			}
		}
		// The minimum is applied after the maximum, so if the bounds cross, the minimum wins.
		if (hasMinDate)
		{
			if (minYear > year)
			{
				changed = true;
				year = minYear;
				month = minMonth;
				day = minDay;
			}
			else if (minYear == year)
			{
				if (minMonth > month)
				{
					changed = true;
					month = minMonth;
					day = minDay;
				}
				else if (minMonth == month)
				{
					if (minDay > day)
					{
						changed = true;
						day = minDay;
					}
				}
			}
		}
		
		// The picker is moved only when a bound was applied, so an in-range date passes through
		// unchanged.
		if (changed)
		{
			super.updateDate(year, month, day);
		}
	}

	@Override
	public final void updateDate(int year, int monthOfYear, int dayOfMonth)
	{
		super.updateDate(year, monthOfYear, dayOfMonth);
	}
}
