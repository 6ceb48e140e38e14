/*
 * Plain holder for an item's numeric id, name and content text, which default to 0 and null.
 */
package com.software.malataedu.homeworkqa.common;

/**
 * 数据项信息
 */
public final class ItemData
{
	public int id = 0;
	
    public String name = null;

    public String content = null;
}
