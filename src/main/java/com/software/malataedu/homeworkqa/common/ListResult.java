/*
 * Plain holder for one page of list data: the items, their raw JSON, the paging position, the
 * counts and whether more pages follow.
 */
package com.software.malataedu.homeworkqa.common;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 功能：列表结果
 */
public final class ListResult
{
	public ArrayList items           = null;
	public JSONArray jsonItems       = null;
	public int pageIndex             = 0;
	public int pageSize              = 0;
	public boolean hasMore           = false;	
	public int count                 = 0;
	public int curNum                = 0;
}
