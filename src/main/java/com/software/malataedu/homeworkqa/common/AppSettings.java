/*
 * Holds the signed-in user's identity, credentials and notification preferences as process-wide
 * static state. loadSettings clears the session fields and refills them from two stored entries: a
 * device id and a JSON blob of preferences and login data. saveSettings writes both entries back
 * through the same EngineFile call. The accessors only read or replace the static fields, so a
 * change lasts until the next loadSettings and is stored only if saveSettings runs afterwards.
 */
package com.software.malataedu.homeworkqa.common;

import android.util.Log;

import com.software.malataedu.homeworkqa.engine.EngineFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSettings
{
	// 登录类型常量，值为1到5
	public static int           LOGIN_ACCOUNT       = 1;
	public static int           LOGIN_VISITOR       = 2;
	public static int           LOGIN_TENCENT_WEIBO = 3;
	public static int           LOGIN_SINA_WEIBO    = 4;
	public static int           LOGIN_RENREN        = 5;

	private static String       userUuid      = "";//用户uuid
	private static String       deviceUuid    = "";//设备uuid
	private static String       token         = "";
	private static String       account       = "";// 用户帐号，也就是手机号
	/**
	 * saveSettings writes savedAccount and savedPassword, not account and password, so a login is
	 * stored only after setSavedCredentials or a loadSettings that fills them.
	 */
	private static String       savedAccount  = "";
	private static String       password      = "";// 登录密码
	private static String       savedPassword = "";
	private static String       iconPath      = "";// 头像链接
	private static String       realName      = "";

	// 设置项部分
	public static boolean       soundNotify   = true;		//声音提醒
	public static boolean       vibrateNotify = true;
	public static boolean       pushReceive   = true;
	public static boolean       autoOpen      = true;
	
	public static boolean       systemMsg      = true;
	public static boolean       auditPassMsg   = true;
	public static boolean       auditFailMsg   = true;

	/**
	 * Callers set this field. loadSettings clears it to null, and isCurrentUser then returns false
	 * until it is assigned again.
	 */
	public static UserInfo      currentUser   = null;
	
	// 用户类型
	private static int          userRole      = 0;

	/**
	 * 设置用户uuid
	 */
	public static void setUserUuid(String uuid) {
		userUuid = uuid;		
	}
	
	/**
	 * 获取用户uuid
	 */
	public static String getUserUuid() {
		return userUuid;
	}
	
	public static void setDeviceUuid(String uuid)
	{
		deviceUuid = uuid;
	}

	public static String getDeviceUuid()
	{
		return deviceUuid;
	}

	public static void setIconPath(String path) {
		iconPath = path;
	}

	public static void setRealName(String name) {
		realName = name;
	}

	public static void setUserRole(int userType) {
		userRole = userType;
	}
	
	public static int getUserRole() {
		return userRole;
	}
	
	// 用户登录帐号
	/**
	 * 设置帐号
	 */
	public static void setAccount(String acct)
	{
		account = acct;
	}

	public static String getAccount()
	{
		return account;
	}

	/**
	 * 设置密码
	 */
	public static void setPassword(String pass)
	{
		password = pass;
	}

	public static String getPassword()
	{
		return password;
	}

	/**
	 * 设置保存在本地的帐号和密码
	 */
	public static void setSavedCredentials(String acct, String pass)
	{
		savedAccount = acct;
		savedPassword = pass;
	}

	/**
	 * 设置用户登录的token
	 */
	public static void setToken(String value)
	{
		token = value;
	}

	public static String getToken()
	{
		return token;
	}

	/**
	 * 设置登录类型
	 */
	public static void setLoginType(int type)
	{
		loginType = type;
	}

	public static int getLoginType()
	{
		return loginType;
	}

	/**
	 * 判断登录类型是否为默认类型LOGIN_VISITOR
	 */
	public static boolean isDefaultLoginType() {
		return LOGIN_VISITOR == loginType;
	}

	/**
	 * 判断是否是当前登录得用户,比较userId
	 */
	public static boolean isCurrentUser(int userId) {
		return (null != currentUser) && (userId == currentUser.userId);
	}
	
	/**
	 * Declared after its accessors; static initialisation still gives LOGIN_VISITOR before any call.
	 */
	private static int loginType = LOGIN_VISITOR; // 用户最后一次登录的类型，默认为LOGIN_VISITOR
	
	public static void loadSettings(){
		// Clears the session identity first, so a missing or unparsable file leaves empty strings
		// and LOGIN_VISITOR rather than values from an earlier session. The notification flags are
		// not reset and keep their previous values in that case.
		deviceUuid = "";
		userUuid = "";
		account = "";
		savedAccount = "";
		password = "";
		savedPassword = "";
		token = "";
		loginType = LOGIN_VISITOR;	
		currentUser = null;
		
		byte[] value = null;
		// This call passes a null payload to read. A null result leaves deviceUuid empty. The
		// bytes are decoded with the platform default charset, which matches the getBytes call in
		// saveSettings.
		value = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_DEVICEID, null);
		if (null != value ) {
			deviceUuid = new String(value);
		}
		Log.d("initSettingConfig", "value = " + value +", mUserUUId = " + deviceUuid);
		
		value = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_LOGIN, null); // 文件不存在，会返回null
		if (value != null)
		{
			try
			{
				// If the stored text is not valid JSON, this constructor throws and none of the
				// assignments below run, so every login field stays at its reset value.
				JSONObject jo = new JSONObject(new String(value));

				// Each key name must match the one written in saveSettings exactly, including
				// AuditFaileMsg, or the stored value is not the one read here.
				soundNotify = CommonUtils.getJsonBoolean(jo, "ShengYinTiXing", true);
				vibrateNotify = CommonUtils.getJsonBoolean(jo, "ZhenDongTiXing", true);
				pushReceive = CommonUtils.getJsonBoolean(jo, "JieShouTuiSong", true);
				autoOpen = CommonUtils.getJsonBoolean(jo, "AutoOpen", true);
				systemMsg = CommonUtils.getJsonBoolean(jo, "SystemMsg", true);
				auditPassMsg = CommonUtils.getJsonBoolean(jo, "AuditPassMsg", true);
				auditFailMsg = CommonUtils.getJsonBoolean(jo, "AuditFaileMsg", true);
				loginType = CommonUtils.getJsonInt(jo, "LoginType", AppSettings.LOGIN_VISITOR);
				account = CommonUtils.getJsonString(jo, "darenhao", "");
				password = CommonUtils.getJsonString(jo, "password", "");
				userUuid = CommonUtils.getJsonString(jo, "UserUUId", "");
				
				// Copying into the saved pair means a later saveSettings without
				// setSavedCredentials writes these same credentials back instead of empty strings.
				savedAccount = account;
				savedPassword = password;
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
		Log.d("initSettingConfig", "loginType = " + loginType);
	}
	
	// 保存json设置文件
	public static void saveSettings()
	{
		// 准备保存设备id
		if(deviceUuid != null && deviceUuid.length() > 0) {
			// The device id is written only when non-empty, so an empty deviceUuid never
			// overwrites the stored id.
			EngineFile.getEngineType(EngineFile.ENGINE_TYPE_DEVICEID, deviceUuid.getBytes());
		}
		
		
		// Each put is wrapped on its own, so one failing key does not stop the remaining keys from
		// being added.
		JSONObject jo = new JSONObject();
		String strValue = "";
		// 帐号
		try
		{
			jo.put("darenhao", savedAccount);
		} catch (Exception e)
		{
		}

		try
		{
			jo.put("password", savedPassword);
		} catch (Exception e)
		{
		}

		try
		{
			jo.put("ShengYinTiXing", soundNotify);
		} catch (Exception e)
		{
		}

		try
		{
			jo.put("ZhenDongTiXing", vibrateNotify);
		} catch (Exception e)
		{
		}

		try
		{
			jo.put("JieShouTuiSong", pushReceive);
		} catch (Exception e)
		{
		}

		try
		{
			jo.put("AutoOpen", autoOpen);
		} catch (Exception e)
		{
		}
		
		try
		{
			jo.put("SystemMsg", systemMsg);
		} catch (Exception e)
		{
		}
		
		try
		{
			jo.put("AuditPassMsg", auditPassMsg);
		} catch (Exception e)
		{
		}
		
		try
		{
			jo.put("AuditFaileMsg", auditFailMsg);
		} catch (Exception e)
		{
		}
		
		try
		{
			jo.put("LoginType", loginType);
		} catch (Exception e)
		{
		}
		
		try {
			jo.put("UserUUId", userUuid);
		}catch(Exception e) {
			
		}

		try
		{
			strValue = jo.toString();
			// The serialized object replaces the stored login entry. Any exception here is
			// swallowed, so callers get no sign that the save failed.
			EngineFile.getEngineType(EngineFile.ENGINE_TYPE_LOGIN, strValue.getBytes());
		} catch (Exception e)
		{

		}
	}

}
