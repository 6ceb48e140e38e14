package com.software.malataedu.homeworkqa.common;

/**
 * 用户信息
 */
public final class UserInfo
{
	public int userId = 0;

	public String nickname = "";

	public String gender = "m";

	public int age = -1;

	public String birthday = "";

	public String school = "";

	/**
	 * A long holds numbers past the int limit of 2147483647. An 11-digit number needs this.
	 */
	public long phone = 0L;

	/** 达人号: the number the user logs in with */
	public long account = 0L;

	/** Relative avatar path as the server gives it. */
	public String avatar = "";

	/** Full avatar link to load. */
	public String avatarUrl = "";

	public int level = 0;

	public String title = "";

	public int experience = 0;

	public int experienceMax = 0;

	/** 达币 */
	public int totalCoin = 0;

	/** 达豆 */
	public int beans = 0;

	public int answerCount = 0;

	public int adoptCount = 0;

	public int likeCount = 0;

	public int favouritesCount = 0;

	public int followersCount = 0;

	public int friendsCount = 0;

	public boolean followed = false;

	public boolean isPraised = false;

	public String profileDetail = "";

	public int grade = 0;

	public int userType = 0;

	public boolean selected = false;
}
