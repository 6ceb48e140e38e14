/*
 * Builds the client's requests to a JSON HTTP API and turns the replies into model objects. Each
 * public request method fills a JSONObject. buildParams passes that object through
 * EngineFile.encodeEngine into one api_params field, and any files ride along as extra multipart
 * parts. The URL is serverUrl, then api/v1/ and the key bytes from EngineFile, then a resource
 * path. executeGet, executePost and executePut show the shared wait dialog, clear the cancelled
 * flag and hand the callback to a ResponseHandler on a new AsyncHttpClient; most callers first
 * wrap the callback in a ParseHandler together with one of the parse methods here. The parsers
 * read replies field by field with fallback values, join relative media paths to serverUrl and
 * shift pub_time values into device local time, while the static fields hold the one wait dialog
 * and the flags that every request shares.
 */
package com.software.malataedu.homeworkqa.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.software.malataedu.homeworkqa.engine.EngineFile;
import com.software.malataedu.homeworkqa.model.QaItem;
import com.software.malataedu.homeworkqa.model.QuestionBank;
import com.software.malataedu.homeworkqa.model.TiSummary;
import com.software.malataedu.homeworkqa.model.WktVideo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and no instance state, so every request and parser shares the dialog and
 * flag fields declared below.
 */
public final class QaApi {

	/**
	 * Contract the public request methods take from their callers; each request hands it on,
	 * wrapped in ParseHandler, ForwardingCallback or another listener, and then in a
	 * ResponseHandler.
	 */
	public interface ResponseCallback {
		public void onSuccess(int what, Object obj);

		public void onFailure(int what, Object obj);
	}

	/** The API server; the start command or a test points it at a stand-in. */
	public static String serverUrl = System.getProperty("homeworkqa.server",
			"http://203.0.113.10/");

	/**
	 * The one wait dialog shared across requests, or null when none is up. It is package-visible,
	 * so other classes in this package can reach it as well as dismissProgressDialog.
	 */
	static WaitDialog progressDialog = null;
	/**
	 * Only decides whether showProgressDialog creates a new dialog; a dialog that already exists
	 * is still kept and made non-cancelable when this is false.
	 */
	private static boolean showProgress = true;
	/**
	 * Raised by cancelLoading and cleared at the start of each request by the execute methods and
	 * unfollowUser, so it only reflects a cancel issued since the latest request began.
	 */
	static boolean cancelled = false;

	/**
	 * Guards only the Log.d calls in buildParams, decodeResponse, parseResponseJson, the execute
	 * methods and a few request methods; the count logs inside the list parsers run whatever its
	 * value.
	 */
	private static boolean debugMode = false;

	/**
	 * Does nothing for a null activity, which is how registerDevice and getPosts run without a
	 * dialog. With an activity, at most one dialog exists because a new one is built only while
	 * progressDialog is null.
	 */
	private static void showProgressDialog(Activity activity) {
		if (activity != null) {
			// Both conditions are needed: showProgress false suppresses a new dialog, and an
			// existing one is reused instead of stacking a second dialog over it.
			if (showProgress && null == progressDialog) {
				progressDialog = new WaitDialog(activity);
				progressDialog.loadDefaultText();
				progressDialog.show();
			}
			// Runs for a reused dialog too, so the user can never close it by touch or back; it
			// stays until dismissProgressDialog is called.
			if (progressDialog != null) {
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}
		}
	}

	/**
	 * Dismisses only a dialog that is still showing, so calling this twice or with no dialog is
	 * harmless.
	 */
	static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was already hidden, so the next showProgressDialog call
		// builds a fresh dialog for the current activity.
		progressDialog = null;
	}

	/**
	 * Takes effect on the next request that would create a dialog; it does not hide a dialog that
	 * is already showing.
	 */
	public static void setShowProgress(boolean show) {
		showProgress = show;
	}

	/**
	 * Only sets the shared flag; the request keeps running, and the next executeGet, executePost
	 * or executePut resets the flag to false.
	 */
	public static void cancelLoading() {
		cancelled = true;
	}

	/**
	 * Treats the input as UTC and moves it into device local time by adding the current zone and
	 * daylight offsets. Input that does not match the full date-and-time pattern, including a
	 * value with only the date part, comes back unchanged because the parse error is swallowed; a
	 * null input also comes back as null.
	 */
	public static String toLocalTime(String itemDateStr) {
		String newItemDateStr = itemDateStr;
		Calendar cal = Calendar.getInstance();
		// Both offsets are read from the current moment, not from the item's own time, so an item
		// from the other side of a daylight-saving change is shifted by today's offset.
		int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dateItem = sdf.parse(itemDateStr);
			// Parse and format both use the default zone, so adding the offsets shifts the shown
			// clock time by exactly that amount; at UTC+8 with no daylight saving, a time of
			// 10:00:00 becomes 18:00:00, and 20:00:00 rolls over to 04:00:00 on the next day.
			dateItem.setTime(dateItem.getTime() + zoneOffset + dstOffset);
			newItemDateStr = sdf.format(dateItem);
		} catch (Exception e) {

		}

		return newItemDateStr;
	}

	/**
	 * A relative avatar path wins and is joined to serverUrl. Otherwise a full avatar_url is used
	 * as given, and with both empty the result is the empty string. For example, avatar
	 * "img/a.png" gives serverUrl + "img/a.png" even when avatar_url is set.
	 */
	static String resolveImageUrl(String avatar, String avatar_url) {
		String result = "";

		if (!TextUtils.isEmpty(avatar)) {
			result = toImageUrl(avatar);
		} else {
			if (!TextUtils.isEmpty(avatar_url)) {
				result = avatar_url;
			} else {
				result = "";
			}
		}

		return result;
	}

	/**
	 * Exposes toImageUrl to other classes in the package; uploadAvatar uses it to turn the
	 * returned avatar path into a full URL.
	 */
	static String fullImageUrl(String src) {
		return toImageUrl(src);
	}

	/**
	 * Plain concatenation with no separator, so it relies on serverUrl ending in "/" and the path
	 * having none in front; "img/x.jpg" becomes serverUrl + "img/x.jpg". An empty or null path
	 * yields "" rather than the bare server URL.
	 */
	private static String toImageUrl(String src) {
		if (TextUtils.isEmpty(src)) {
			return "";
		}
		return serverUrl + src;
	}

	/**
	 * Same joining rule as toImageUrl; the parsers route every audio field through this one and
	 * every picture or thumbnail field through toImageUrl.
	 */
	static String toAudioUrl(String src) {
		if (TextUtils.isEmpty(src)) {
			return "";
		}
		return serverUrl + src;
	}

	/**
	 * Builds serverUrl + "api/v1/" + the key bytes read from EngineFile. Callers then append paths
	 * that begin with "/", so "/device/id/" ends up after the key. Returns null when EngineFile
	 * yields no key bytes.
	 */
	private static String apiBaseUrl() {
		String result = null;

		byte[] apiKeyBytes = EngineFile.getEngineType(
				EngineFile.ENGINE_TYPE_APIKEY, null);
		// The key bytes become a String with the platform default charset.
		if (apiKeyBytes != null) {
			result = serverUrl + "api/v1/"
					+ new String(apiKeyBytes);
		}

		return result;
	}

	/**
	 * Yields "<uuid>/" for the URL path. An empty or null uuid falls back to the logged-in user's
	 * uuid from AppSettings, so passing "" targets the current user, as most request methods here
	 * do.
	 */
	private static String userPathPrefix(String uuid) {
		String prefix = "";

		if (TextUtils.isEmpty(uuid)) {
			uuid = AppSettings.getUserUuid();
		}
		StringBuilder builder = new StringBuilder(String.valueOf(uuid));
		builder.append("/");

		prefix = builder.toString();

		return prefix;
	}

	/**
	 * Turns the request JSON into the single api_params form field that every encoded request
	 * carries. Given field names, it first stores them in jsonObj under "fields" as one comma
	 * list, which also changes the caller's object. With no field names and a null jsonObj,
	 * api_params is sent as an empty string.
	 */
	private static RequestParams buildParams(JSONObject jsonObj, String... fields) {
		RequestParams part = new RequestParams();

		// Joins the names with commas and no spaces: ("username", "user_id") becomes
		// "username,user_id", and a single name such as "id" goes in as is.
		if (fields.length != 0) {
			int length = fields.length;
			StringBuilder fieldsFilter = new StringBuilder();
			for (int i = 0; i < length; i++) {
				fieldsFilter.append(fields[i]);
				if (i < length - 1) {
					fieldsFilter.append(",");
				}
			}

			// A failed put is only printed, so the request still goes out, just without the field
			// filter.
			try {
				jsonObj.put("fields", fieldsFilter.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (debugMode) {
				Log.d("QAAsyncHttp",
						"getRequestParams:" + jsonObj.toString());
			}
		}

		// Serializes the finished object, fields key included, so "fields" must be added before
		// this point for the server to see it.
		String apiParamsJsonStr = "";
		if (jsonObj != null) {
			apiParamsJsonStr = jsonObj.toString();
			if (debugMode) {
				Log.d("QAAsyncHttp",
						"encryptJsonData:" + apiParamsJsonStr);
			}
			// The string is turned to bytes with the platform default charset before
			// EngineFile.encodeEngine sees it, and its return value is what is sent.
			apiParamsJsonStr = EngineFile.encodeEngine(apiParamsJsonStr
					.getBytes());
			if (debugMode) {
				Log.d("QAAsyncHttp", "--------" + apiParamsJsonStr);
			}
		}
		// The same key is used for GET, POST and PUT, so every request built here carries exactly
		// one api_params entry plus whatever addFiles attaches.
		part.put("api_params", apiParamsJsonStr);

		return part;
	}

	/**
	 * Attaches the picture as "pic" and the audio as "audio" next to api_params; null files are
	 * skipped. Both puts share one try, so if attaching the picture throws, for example for a
	 * missing file, the audio is not attached either and the request goes out without both.
	 */
	private static void addFiles(RequestParams part, File pic, File audio) {
		try {
			if (pic != null) {
				part.put("pic", pic);
			}
			if (audio != null) {
				part.put("audio", audio);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Package-visible entry point to decodeResponse for other classes in this package.
	 */
	static String responseString(byte[] responseBytes) {
		return decodeResponse(responseBytes);
	}

	/**
	 * Returns the decoded body text, or "" for a null body or one of 10 bytes or fewer; an 8-byte
	 * body therefore yields "" and parseResponseJson turns that into null.
	 */
	private static String decodeResponse(byte[] responseBytes) {
		String responseData = "";
		if (responseBytes != null && 10 < responseBytes.length) {
			responseData = EngineFile
					.decodeEngineByteStr(responseBytes);
		}
		if (debugMode) {
			Log.d("QAAsyncHttp", "-------- response:" + responseData);
		}

		return responseData;
	}

	/**
	 * Package-visible entry point to parseResponseJson.
	 */
	static JSONObject responseJson(byte[] responseBytes) {
		return parseResponseJson(responseBytes);
	}

	/**
	 * Returns null for a null body, an empty decoded string, or text that is not a JSON object;
	 * parse errors are printed rather than thrown, so callers must handle null.
	 */
	private static JSONObject parseResponseJson(byte[] responseBytes) {
		JSONObject response = null;

		if (responseBytes != null) {
			String responseData = decodeResponse(responseBytes);
			if (!TextUtils.isEmpty(responseData)) {
				try {
					response = new JSONObject(responseData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (debugMode) {
			Log.d("QAAsyncHttp", "getResultJsonFromByte:"
					+ (null == response ? "null == response" : response
							.toString()));
		}
		return response;
	}

	/**
	 * Parses a page of the public question feed. Paging fields come from the top level, and each
	 * entry of "questions" is read from its asker, asker.attribute and question objects into a
	 * FeedEntry. A missing array leaves items unset; a failure inside an entry stops the loop and
	 * keeps the entries already added.
	 */
	static ListResult parseAskerQuestionList(JSONObject response) {
		ListResult result = new ListResult();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			// getJSONArray throws when "questions" is absent, which jumps to the catch before
			// items is created, so callers can see a null items list with paging values filled.
			result.jsonItems = response.getJSONArray("questions");
			result.items = new ArrayList<>();
			int jsonArraySize = result.jsonItems.length();
			for (int i = 0; i < jsonArraySize; i++) {
				JSONObject jsonItem = result.jsonItems.getJSONObject(i);
				FeedEntry item = new FeedEntry();
				// Entry-level flags sit beside the asker and question objects, not inside them.
				item.isAsker = CommonUtils.getJsonBoolean(jsonItem, "is_asker", false);
				item.isFavorited = CommonUtils.getJsonBoolean(jsonItem, "is_favorited", false);
				// Unlike the question fields, these sub-objects are required: a missing asker,
				// attribute or question throws and ends the whole list at that entry.
				JSONObject asker = jsonItem.getJSONObject("asker");
				item.nickname = CommonUtils.getJsonString(asker, "username", "");
				item.avatar = CommonUtils.getJsonString(asker, "avatar", "");
				item.avatarUrl = CommonUtils.getJsonString(asker, "avatar_url", "");
				// avatar and avatar_url must both be read before this call, because
				// resolveImageUrl prefers the relative avatar and only falls back to the full URL.
				item.avatarUrl = resolveImageUrl(item.avatar, item.avatarUrl);
				item.age = CommonUtils.getJsonInt(asker, "age", -1);
				item.gender = CommonUtils.getJsonString(asker, "gender", "m");
				item.userId = CommonUtils.getJsonInt(asker, "user_id", -1);
				JSONObject attribute = asker.getJSONObject("attribute");
				item.level = CommonUtils.getJsonInt(attribute, "level", 0);
				item.title = CommonUtils.getJsonString(attribute, "title", "");
				JSONObject question = jsonItem.getJSONObject("question");
				item.content = CommonUtils.getJsonString(question, "text", "");
				item.imageUrl = CommonUtils.getJsonString(question, "pic", "");
				item.imageUrl = toImageUrl(item.imageUrl);
				item.thumbUrl = CommonUtils.getJsonString(question, "thumbnail", "");
				item.thumbUrl = toImageUrl(item.thumbUrl);
				item.audioUrl = CommonUtils.getJsonString(question, "audio", "");
				item.audioUrl = toAudioUrl(item.audioUrl);
				item.answerCount = CommonUtils.getJsonInt(question, "answers_count", 0);
				item.status = CommonUtils.getJsonInt(question, "status", 0);
				item.createTime = CommonUtils.getJsonString(question, "pub_time", "");
				// Converts from UTC to device local time; a pub_time that fails to parse is left
				// as the server sent it.
				item.createTime = toLocalTime(item.createTime);
				item.subjectId = CommonUtils.getJsonInt(question, "subject", -1);
				item.grade = CommonUtils.getJsonInt(question, "grade", -1);
				item.questionId = CommonUtils.getJsonInt(question, "id", -1);
				item.reward = CommonUtils.getJsonInt(question, "reward", 0);
				result.items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Same parsing as parseAskerQuestionList, field for field, for the user's assists list, with
	 * one extra debug log of the entry count and cur_num that runs even when debugMode is off.
	 */
	static ListResult parseAssistList(JSONObject response) {
		ListResult result = new ListResult();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			// As in the feed parser, a missing "questions" array leaves items unset and only the
			// paging values filled.
			result.jsonItems = response.getJSONArray("questions");
			result.items = new ArrayList<>();
			int jsonArraySize = result.jsonItems.length();
			Log.d("QAAsyncHttp", "getAssistsComJSONInfo count = " + jsonArraySize
					+ ", curCount = " + result.curNum);
			for (int i = 0; i < jsonArraySize; i++) {
				JSONObject jsonItem = result.jsonItems.getJSONObject(i);
				FeedEntry item = new FeedEntry();
				item.isAsker = CommonUtils.getJsonBoolean(jsonItem, "is_asker", false);
				item.isFavorited = CommonUtils.getJsonBoolean(jsonItem, "is_favorited", false);
				JSONObject asker = jsonItem.getJSONObject("asker");
				item.nickname = CommonUtils.getJsonString(asker, "username", "");
				item.avatar = CommonUtils.getJsonString(asker, "avatar", "");
				item.avatarUrl = CommonUtils.getJsonString(asker, "avatar_url", "");
				item.avatarUrl = resolveImageUrl(item.avatar, item.avatarUrl);
				item.age = CommonUtils.getJsonInt(asker, "age", -1);
				item.gender = CommonUtils.getJsonString(asker, "gender", "m");
				item.userId = CommonUtils.getJsonInt(asker, "user_id", -1);
				JSONObject attribute = asker.getJSONObject("attribute");
				item.level = CommonUtils.getJsonInt(attribute, "level", 0);
				item.title = CommonUtils.getJsonString(attribute, "title", "");
				JSONObject question = jsonItem.getJSONObject("question");
				item.content = CommonUtils.getJsonString(question, "text", "");
				item.imageUrl = CommonUtils.getJsonString(question, "pic", "");
				item.imageUrl = toImageUrl(item.imageUrl);
				item.thumbUrl = CommonUtils.getJsonString(question, "thumbnail", "");
				item.thumbUrl = toImageUrl(item.thumbUrl);
				item.audioUrl = CommonUtils.getJsonString(question, "audio", "");
				item.audioUrl = toAudioUrl(item.audioUrl);
				item.answerCount = CommonUtils.getJsonInt(question, "answers_count", 0);
				item.status = CommonUtils.getJsonInt(question, "status", 0);
				item.createTime = CommonUtils.getJsonString(question, "pub_time", "");
				item.createTime = toLocalTime(item.createTime);
				item.subjectId = CommonUtils.getJsonInt(question, "subject", -1);
				item.grade = CommonUtils.getJsonInt(question, "grade", -1);
				item.questionId = CommonUtils.getJsonInt(question, "id", -1);
				item.reward = CommonUtils.getJsonInt(question, "reward", 0);
				result.items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Package-visible wrapper so other classes can parse answer-shaped lists with their own array
	 * and object keys.
	 */
	static ListResult answerListResult(JSONObject response, String arrayKey,
			String questionKey, String answerKey) {
		return parseAnswerList(response, arrayKey, questionKey, answerKey);
	}

	/**
	 * Shared by getUserAnswers (array "answers") and getUserComments (array "comments"), both with
	 * the keys "question" and "answer". Per-entry flags are read here, the nested objects in
	 * parseAnswerItem.
	 */
	private static ListResult parseAnswerList(JSONObject response,
			String arrayKey, String questionKey, String answerKey) {
		ListResult result = new ListResult();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			result.jsonItems = response.getJSONArray(arrayKey);
			result.items = new ArrayList<>();
			int jsonArraySize = result.jsonItems.length();
			Log.d("QAAsyncHttp", "getAnswerComJSONInfo count = " + jsonArraySize
					+ ", curCount = " + result.curNum);
			for (int i = 0; i < jsonArraySize; i++) {
				JSONObject jsonItem = result.jsonItems.getJSONObject(i);
				// parseAnswerItem swallows its own errors, so a bad entry is still added, filled
				// only up to the field that failed, and the loop goes on.
				AnswerItem item = parseAnswerItem(jsonItem, questionKey, answerKey);
				// Read from the entry itself after parseAnswerItem, because these flags sit beside
				// the nested question and answer objects.
				item.isPraised = CommonUtils.getJsonBoolean(jsonItem, "is_praised", false);
				item.isFollowing = CommonUtils.getJsonBoolean(jsonItem, "is_following", false);
				item.isFavorited = CommonUtils.getJsonBoolean(jsonItem, "is_favorited", false);
				result.items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads the question side into the title, picture, count and status fields and the answer side
	 * into the extend* and answer* fields. Any error, such as a missing nested object, is
	 * swallowed silently, so the item keeps every value set before the failure and defaults after
	 * it.
	 */
	private static AnswerItem parseAnswerItem(JSONObject jsonItem,
			String questionKey, String answerKey) {
		AnswerItem item = new AnswerItem();
		try {
			item.isAsker = CommonUtils.getJsonBoolean(jsonItem, "is_asker", false);
			// Throws when the key is absent, which skips all later fields, answer side included.
			JSONObject question = jsonItem.getJSONObject(questionKey);
			item.title = CommonUtils.getJsonString(question, "text", "");
			item.pictureUrl = CommonUtils.getJsonString(question, "pic", "");
			item.pictureUrl = toImageUrl(item.pictureUrl);
			item.imageUrl = CommonUtils.getJsonString(question, "thumbnail", "");
			item.imageUrl = toImageUrl(item.imageUrl);
			item.audioUrl = CommonUtils.getJsonString(question, "audio", "");
			item.audioUrl = toAudioUrl(item.audioUrl);
			item.answerCount = CommonUtils.getJsonInt(question, "answers_count", 0);
			// The fallback here has only a date part, so toLocalTime cannot parse it and hands it
			// back unchanged.
			item.pubTime = CommonUtils.getJsonString(question, "pub_time", "2014-08-28");
			item.pubTime = toLocalTime(item.pubTime);
			item.grade = CommonUtils.getJsonInt(question, "grade", -1);
			item.subjectId = CommonUtils.getJsonInt(question, "subject", -1);
			item.reward = CommonUtils.getJsonInt(question, "reward", 0);
			item.itemId = CommonUtils.getJsonInt(question, "id", -1);
			// Falls back to -1 when absent, whereas the feed parsers use 0 for status.
			item.status = CommonUtils.getJsonInt(question, "status", -1);
			item.commentCount = CommonUtils.getJsonInt(question, "comments_count", 0);
			// Read after all question fields, so a missing answer object still leaves the question
			// side complete.
			JSONObject answer = jsonItem.getJSONObject(answerKey);
			item.extendText = CommonUtils.getJsonString(answer, "text", "");
			item.extendPictureUrl = CommonUtils.getJsonString(answer, "pic", "");
			item.extendPictureUrl = toImageUrl(item.extendPictureUrl);
			item.extendImageUrl = CommonUtils.getJsonString(answer, "thumbnail", "");
			item.extendImageUrl = toImageUrl(item.extendImageUrl);
			item.answerAudio = CommonUtils.getJsonString(answer, "audio", "");
			item.answerAudio = toAudioUrl(item.answerAudio);
			item.answerPubTime = CommonUtils.getJsonString(answer, "pub_time", "2014-08-28");
			item.answerPubTime = toLocalTime(item.answerPubTime);
			item.answerId = CommonUtils.getJsonInt(answer, "id", -1);
			item.replyCount = CommonUtils.getJsonInt(answer, "replies_count", 0);
			item.adopted = CommonUtils.getJsonBoolean(answer, "adopted", false);
		} catch (Exception e) {
		}

		return item;
	}

	/**
	 * Builds a UserInfo from a user object in a detail reply, such as the asker or respondent of
	 * an answer. The attribute block is optional, and without it experience, level and title stay
	 * at UserInfo's own defaults.
	 */
	private static UserInfo parseUserSummary(JSONObject jsonItem) {
		UserInfo item = new UserInfo();
		item.nickname = CommonUtils.getJsonString(jsonItem, "username", "");
		item.userId = CommonUtils.getJsonInt(jsonItem, "user_id", -1);
		item.gender = CommonUtils.getJsonString(jsonItem, "gender", "m");
		item.age = CommonUtils.getJsonInt(jsonItem, "age", -1);
		item.phone = CommonUtils.getJsonLong(jsonItem, "phone", 0L);
		item.avatar = CommonUtils.getJsonString(jsonItem, "avatar", "");
		item.avatarUrl = CommonUtils.getJsonString(jsonItem, "avatar_url", "");
		item.avatarUrl = resolveImageUrl(item.avatar, item.avatarUrl);
		// getJsonValue's result is cast straight to JSONObject, so a null result skips the block
		// below.
		JSONObject attribute = (JSONObject) CommonUtils.getJsonValue(jsonItem, "attribute");
		if (attribute != null) {
			item.experience = CommonUtils.getJsonInt(attribute, "exp", 0);
			// Missing level_max_exp falls back to exp + 200, and the check below also lifts a
			// maximum that is smaller than exp: exp 350 with level_max_exp 300 gives a maximum of
			// 550. The maximum therefore never ends up below the current experience.
			item.experienceMax = CommonUtils.getJsonInt(attribute, "level_max_exp", item.experience + 200);
			if (item.experience > item.experienceMax) {
				item.experienceMax = item.experience + 200;
			}
			item.level = CommonUtils.getJsonInt(attribute, "level", 0);
			item.title = CommonUtils.getJsonString(attribute, "title", "");
		}

		return item;
	}

	/**
	 * Parses one answer or reply object, used for the single answer and its replies in answer
	 * details and for the replies returned by postReply and postAnswer. Unlike most parsers it has
	 * no try, so any error from the helpers reaches the caller's catch.
	 */
	static FlaggedQuestionItem parseReplyItem(JSONObject jsonItem) {
		FlaggedQuestionItem item = new FlaggedQuestionItem();
		item.title = CommonUtils.getJsonString(jsonItem, "text", "");
		item.pictureUrl = CommonUtils.getJsonString(jsonItem, "pic", "");
		item.pictureUrl = toImageUrl(item.pictureUrl);
		item.imageUrl = CommonUtils.getJsonString(jsonItem, "thumbnail", "");
		item.imageUrl = toImageUrl(item.imageUrl);
		item.audioUrl = CommonUtils.getJsonString(jsonItem, "audio", "");
		item.audioUrl = toAudioUrl(item.audioUrl);
		item.pubTime = CommonUtils.getJsonString(jsonItem, "pub_time", "2014-08-28");
		item.pubTime = toLocalTime(item.pubTime);
		item.itemId = CommonUtils.getJsonInt(jsonItem, "id", -1);
		item.repliesCount = CommonUtils.getJsonInt(jsonItem, "replies_count", 0);
		// The flag is taken from "is_asker", so flagged marks whether this reply came from the
		// question's asker.
		item.flagged = CommonUtils.getJsonBoolean(jsonItem, "is_asker", false);

		return item;
	}

	/**
	 * Parses one answer with its replies. The comments list holds the answer itself first, when
	 * present, and then each reply in server order, so position 0 is the answer whenever "answer"
	 * exists. Each top-level part is optional; a failure stops parsing and returns what was built.
	 */
	static QuestionDetail parseAnswerDetail(JSONObject response) {
		QuestionDetail result = new QuestionDetail();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasNext = CommonUtils.getJsonBoolean(response, "has_next", false);
			// editable is filled from "is_asker" rather than from a separate permission field.
			result.editable = CommonUtils.getJsonBoolean(response, "is_asker", false);
			result.isPraised = CommonUtils.getJsonBoolean(response, "is_praised", false);
			result.favourite = CommonUtils.getJsonBoolean(response, "is_favorited", false);
			result.isFollowing = CommonUtils.getJsonBoolean(response, "is_following", false);
			if (response.has("question")) {
				result.question = parseQuestionItem(response.getJSONObject("question"));
			}
			if (response.has("respondent")) {
				result.answerer = parseUserSummary(response.getJSONObject("respondent"));
			}
			if (response.has("asker")) {
				result.asker = parseUserSummary(response.getJSONObject("asker"));
			}
			// Created before any entry is read, so even an answer-less reply yields an empty list
			// instead of null.
			result.comments = new ArrayList<>();
			if (response.has("answer")) {
				FlaggedQuestionItem item = parseReplyItem(response.getJSONObject("answer"));
				result.comments.add(item);
			}
			// A bad reply object throws out of this loop, so replies after it are lost while
			// earlier ones stay in the list.
			if (response.has("replies")) {
				JSONArray replies = response.getJSONArray("replies");
				int jsonArraySize = replies.length();
				Log.d("QAAsyncHttp", "replies = " + jsonArraySize);
				for (int i = 0; i < jsonArraySize; i++) {
					FlaggedQuestionItem item = parseReplyItem(replies.getJSONObject(i));
					result.comments.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the question's supplements as SupplementItem entries with full media URLs. It
	 * returns null, not an empty list, when the key is missing, the array is empty or the array
	 * cannot be read, so callers must check for null.
	 */
	static ArrayList parseSupplements(JSONObject question) {
		if (question.has("supplements")) {
			JSONArray supplements;
			int jsonArraySize;
			ArrayList list;
			try {
				supplements = question.getJSONArray("supplements");
				// Empty arrays are turned into null here, matching the missing-key case.
				if (supplements.length() <= 0) {
					return null;
				}
				jsonArraySize = supplements.length();
				list = new ArrayList<>();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// Each entry has its own try so the early return below can hand back the entries
			// parsed so far.
			for (int i = 0; i < jsonArraySize; i++) {
				try {
					JSONObject jsonItem = supplements.getJSONObject(i);
					SupplementItem item = new SupplementItem();
					item.text = CommonUtils.getJsonString(jsonItem, "text", "");
					item.pic = CommonUtils.getJsonString(jsonItem, "pic", "");
					item.pic = toImageUrl(item.pic);
					item.thumbnail = CommonUtils.getJsonString(jsonItem, "thumbnail", "");
					item.thumbnail = toImageUrl(item.thumbnail);
					item.audio = CommonUtils.getJsonString(jsonItem, "audio", "");
					item.audio = toAudioUrl(item.audio);
					list.add(item);
				} catch (Exception e) {
					// keep the supplements parsed so far
					e.printStackTrace();
					return list;
				}
			}
			return list;
		}
		return null;
	}

	/**
	 * Parses a question with its answers. Paging and flags come from the top level; the question
	 * itself becomes a FeedEntry only when both asker and question exist, and each answer becomes
	 * a FeedEntry read from its respondent and answer objects.
	 */
	static QuestionData parseQuestionDetail(JSONObject response) {
		QuestionData result = new QuestionData();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			// Writes into result.detail rather than a top-level field, so QuestionData must
			// already hold a detail object here, or this line throws and the catch returns an
			// empty result.
			result.detail.favourite = CommonUtils.getJsonBoolean(response, "is_favorited", false);
			result.isAsker = CommonUtils.getJsonBoolean(response, "is_asker", false);
			// Both keys are required because parseFeedItem reads the user and the content from the
			// same object; supplements hang off the question object.
			if (response.has("asker") && response.has("question")) {
				result.subject = parseFeedItem(response, "asker", "question");
				result.supplements = parseSupplements(response.getJSONObject("question"));
			}
			// answers stays unassigned when the key is missing, while an empty array gives an
			// empty list; a failing entry ends the loop but keeps earlier answers.
			if (response.has("answers")) {
				JSONArray answers = response.getJSONArray("answers");
				int jsonArraySize = answers.length();
				Log.d("QAAsyncHttp", "answers = " + jsonArraySize);
				result.answers = new ArrayList<>();
				for (int i = 0; i < jsonArraySize; i++) {
					FeedEntry item = parseFeedItem(answers.getJSONObject(i), "respondent", "answer");
					result.answers.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Parses a page of "questions" into QuestionItem objects for getUserQuestions and question
	 * favorites; like the other list parsers, a missing array leaves items unset.
	 */
	static ListResult parseQuestionList(JSONObject response) {
		ListResult result = new ListResult();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			result.jsonItems = response.getJSONArray("questions");
			result.items = new ArrayList<>();
			int jsonArraySize = result.jsonItems.length();
			Log.d("QAAsyncHttp", "getQuestionComJSONInfo count = " + jsonArraySize
					+ ", curCount = " + result.curNum);
			for (int i = 0; i < jsonArraySize; i++) {
				QuestionItem item = parseQuestionItem(result.jsonItems.getJSONObject(i));
				result.items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads one flat question object; errors are printed and the partly filled item is still
	 * returned, so one bad field never drops the item from a list.
	 */
	private static QuestionItem parseQuestionItem(JSONObject jsonItem) {
		QuestionItem item = new QuestionItem();
		try {
			item.title = CommonUtils.getJsonString(jsonItem, "text", "");
			item.pictureUrl = CommonUtils.getJsonString(jsonItem, "pic", "");
			item.pictureUrl = toImageUrl(item.pictureUrl);
			item.imageUrl = CommonUtils.getJsonString(jsonItem, "thumbnail", "");
			item.imageUrl = toImageUrl(item.imageUrl);
			item.audioUrl = CommonUtils.getJsonString(jsonItem, "audio", "");
			item.audioUrl = toAudioUrl(item.audioUrl);
			// The reply's "reward" lands in rewardPoints here, unlike the feed parsers, which
			// store it in reward.
			item.rewardPoints = CommonUtils.getJsonInt(jsonItem, "reward", 0);
			item.answerCount = CommonUtils.getJsonInt(jsonItem, "answers_count", 0);
			item.isFavorited = CommonUtils.getJsonBoolean(jsonItem, "is_favorited", false);
			item.isAsker = CommonUtils.getJsonBoolean(jsonItem, "is_asker", false);
			item.pubTime = CommonUtils.getJsonString(jsonItem, "pub_time", "");
			item.pubTime = toLocalTime(item.pubTime);
			item.status = CommonUtils.getJsonInt(jsonItem, "status", 0);
			item.grade = CommonUtils.getJsonInt(jsonItem, "grade", -1);
			item.subjectId = CommonUtils.getJsonInt(jsonItem, "subject", -1);
			item.itemId = CommonUtils.getJsonInt(jsonItem, "id", -1);
			// Only this question parser and parseFeedItem read voice_answer, the flag postQuestion
			// sends.
			item.voiceAnswer = CommonUtils.getJsonBoolean(jsonItem, "voice_answer", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}

	/**
	 * Parses a page of "posts" into PostItem objects for getUserPosts and post favorites.
	 */
	static ListResult parsePostList(JSONObject response) {
		ListResult result = new ListResult();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			result.jsonItems = response.getJSONArray("posts");
			result.items = new ArrayList<>();
			int jsonArraySize = result.jsonItems.length();
			Log.d("QAAsyncHttp", "getPostsComJSONInfo count = " + jsonArraySize
					+ ", curCount = " + result.curNum);
			for (int i = 0; i < jsonArraySize; i++) {
				JSONObject jsonItem = result.jsonItems.getJSONObject(i);
				PostItem item = new PostItem();
				item.title = CommonUtils.getJsonString(jsonItem, "text", "");
				item.pictureUrl = CommonUtils.getJsonString(jsonItem, "pic", "");
				item.pictureUrl = toImageUrl(item.pictureUrl);
				item.imageUrl = CommonUtils.getJsonString(jsonItem, "thumbnail", "");
				item.imageUrl = toImageUrl(item.imageUrl);
				item.audio = CommonUtils.getJsonString(jsonItem, "audio", "");
				item.audio = toAudioUrl(item.audio);
				item.pubTime = CommonUtils.getJsonString(jsonItem, "pub_time", "2014-08-28");
				item.pubTime = toLocalTime(item.pubTime);
				// A post's comment total is stored in answerCount, which lets post rows share the
				// count field with question rows.
				item.answerCount = CommonUtils.getJsonInt(jsonItem, "comments_count", 0);
				// The post's channel goes into afterClassType, with -1 when the reply carries
				// none.
				item.afterClassType = CommonUtils.getJsonInt(jsonItem, "channel", -1);
				item.itemId = CommonUtils.getJsonInt(jsonItem, "id", -1);
				item.top = CommonUtils.getJsonBoolean(jsonItem, "top", false);
				item.isPoster = CommonUtils.getJsonBoolean(jsonItem, "is_poster", false);
				item.isFavorited = CommonUtils.getJsonBoolean(jsonItem, "is_favorited", false);
				result.items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Parses a post with its comments into one replies list, with the post itself first and each
	 * comment after it in server order. Any error is swallowed without printing, and the partial
	 * result is returned.
	 */
	static PostDetail parsePostDetail(JSONObject response) {
		PostDetail result = new PostDetail();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			result.favourite = CommonUtils.getJsonBoolean(response, "is_favorited", false);
			result.replies = new ArrayList<>();
			// The post entry needs both "poster" and "post"; if "post" or the poster's attribute
			// is missing, the throw skips the post entry and all comments.
			if (response.has("poster")) {
				JSONObject poster = response.getJSONObject("poster");
				FeedEntry item = new FeedEntry();
				item.nickname = CommonUtils.getJsonString(poster, "username", "");
				item.avatar = CommonUtils.getJsonString(poster, "avatar", "");
				item.avatarUrl = CommonUtils.getJsonString(poster, "avatar_url", "");
				item.avatarUrl = resolveImageUrl(item.avatar, item.avatarUrl);
				// The fallback gender here is "f", while every other parser in this class uses
				// "m".
				item.gender = CommonUtils.getJsonString(poster, "gender", "f");
				item.age = CommonUtils.getJsonInt(poster, "age", -1);
				item.userId = CommonUtils.getJsonInt(poster, "user_id", -1);
				JSONObject attribute = poster.getJSONObject("attribute");
				item.level = CommonUtils.getJsonInt(attribute, "level", 0);
				item.title = CommonUtils.getJsonString(attribute, "title", "");
				JSONObject post = response.getJSONObject("post");
				item.content = CommonUtils.getJsonString(post, "text", "");
				item.imageUrl = CommonUtils.getJsonString(post, "pic", "");
				item.imageUrl = toImageUrl(item.imageUrl);
				item.thumbUrl = CommonUtils.getJsonString(post, "thumbnail", "");
				item.thumbUrl = toImageUrl(item.thumbUrl);
				item.audioUrl = CommonUtils.getJsonString(post, "audio", "");
				item.audioUrl = toAudioUrl(item.audioUrl);
				item.createTime = CommonUtils.getJsonString(post, "pub_time", "2014-08-30");
				item.createTime = toLocalTime(item.createTime);
				item.answerId = CommonUtils.getJsonInt(post, "id", -1);
				item.commentsCount = CommonUtils.getJsonInt(post, "comments_count", 0);
				item.channel = CommonUtils.getJsonInt(post, "channel", 1);
				item.top = CommonUtils.getJsonBoolean(post, "top", false);
				item.isPoster = CommonUtils.getJsonBoolean(post, "is_poster", false);
				// Author name and the editable flag come from this first entry; without a poster
				// they keep PostDetail's own defaults.
				result.authorName = item.nickname;
				result.editable = item.isPoster;
				result.replies.add(item);
			}
			// Each comment needs its respondent, attribute and comment objects; one bad comment
			// ends the loop and drops the comments after it.
			if (response.has("comments")) {
				JSONArray comments = response.getJSONArray("comments");
				int jsonArraySize = comments.length();
				for (int i = 0; i < jsonArraySize; i++) {
					JSONObject jsonItem = comments.getJSONObject(i);
					FeedEntry item = new FeedEntry();
					JSONObject respondent = jsonItem.getJSONObject("respondent");
					item.nickname = CommonUtils.getJsonString(respondent, "username", "");
					item.avatar = CommonUtils.getJsonString(respondent, "avatar", "");
					item.avatarUrl = CommonUtils.getJsonString(respondent, "avatar_url", "");
					item.avatarUrl = resolveImageUrl(item.avatar, item.avatarUrl);
					item.gender = CommonUtils.getJsonString(respondent, "gender", "m");
					item.age = CommonUtils.getJsonInt(respondent, "age", -1);
					item.userId = CommonUtils.getJsonInt(respondent, "user_id", -1);
					JSONObject attribute = respondent.getJSONObject("attribute");
					item.level = CommonUtils.getJsonInt(attribute, "level", 0);
					item.title = CommonUtils.getJsonString(attribute, "title", "");
					JSONObject comment = jsonItem.getJSONObject("comment");
					item.content = CommonUtils.getJsonString(comment, "text", "");
					item.imageUrl = CommonUtils.getJsonString(comment, "pic", "");
					item.imageUrl = toImageUrl(item.imageUrl);
					item.thumbUrl = CommonUtils.getJsonString(comment, "thumbnail", "");
					item.thumbUrl = toImageUrl(item.thumbUrl);
					item.audioUrl = CommonUtils.getJsonString(comment, "audio", "");
					item.audioUrl = toAudioUrl(item.audioUrl);
					item.createTime = CommonUtils.getJsonString(comment, "pub_time", "2014-08-30");
					item.createTime = toLocalTime(item.createTime);
					item.answerId = CommonUtils.getJsonInt(comment, "id", -1);
					result.replies.add(item);
				}
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Parses the public post feed; each entry is read by parseFeedItem with the user under
	 * "poster" and the content under "post".
	 */
	static ListResult parsePlatformPostList(JSONObject response) {
		ListResult result = new ListResult();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			result.jsonItems = response.getJSONArray("posts");
			result.items = new ArrayList<>();
			int jsonArraySize = result.jsonItems.length();
			Log.d("QAAsyncHttp", "getPlatformPostsComJSONInfo count = " + jsonArraySize
					+ ", curCount = " + result.curNum);
			for (int i = 0; i < jsonArraySize; i++) {
				FeedEntry item = parseFeedItem(result.jsonItems.getJSONObject(i), "poster", "post");
				result.items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * General reader for an entry that pairs a user object (userKey) with a content object
	 * (contentKey); it serves questions, answers, posts and comments. Only JSONException is
	 * caught, so the item is returned filled up to the failing field; other exceptions reach the
	 * caller.
	 */
	private static FeedEntry parseFeedItem(JSONObject jsonItem, String userKey,
			String contentKey) {
		FeedEntry item = new FeedEntry();
		try {
			item.isAsker = CommonUtils.getJsonBoolean(jsonItem, "is_asker", false);
			item.isFavorited = CommonUtils.getJsonBoolean(jsonItem, "is_favorited", false);
			// Stored as followed and liked on FeedEntry, taken from the is_following and
			// is_praised flags beside the user and content objects.
			item.followed = CommonUtils.getJsonBoolean(jsonItem, "is_following", false);
			item.liked = CommonUtils.getJsonBoolean(jsonItem, "is_praised", false);
			JSONObject user = jsonItem.getJSONObject(userKey);
			item.nickname = CommonUtils.getJsonString(user, "username", "");
			// Falls back to 0 here, whereas the other parsers use -1 for a missing user_id.
			item.userId = CommonUtils.getJsonInt(user, "user_id", 0);
			// This value is replaced a few lines down by attribute.level, so the attribute block
			// decides the level whenever it exists.
			item.level = CommonUtils.getJsonInt(user, "level", 0);
			item.gender = CommonUtils.getJsonString(user, "gender", "m");
			item.age = CommonUtils.getJsonInt(user, "age", -1);
			item.avatar = CommonUtils.getJsonString(user, "avatar", "");
			item.avatarUrl = CommonUtils.getJsonString(user, "avatar_url", "");
			item.avatarUrl = resolveImageUrl(item.avatar, item.avatarUrl);
			// A user-level answers_count is kept only until the content object supplies its own,
			// which then overwrites it.
			if (user.has("answers_count")) {
				item.answerCount = user.getInt("answers_count");
			}
			// Required: without an attribute object the rest of the entry, content included, is
			// left at defaults.
			JSONObject attribute = user.getJSONObject("attribute");
			item.level = CommonUtils.getJsonInt(attribute, "level", 0);
			item.title = CommonUtils.getJsonString(attribute, "title", "");
			JSONObject content = jsonItem.getJSONObject(contentKey);
			item.createTime = CommonUtils.getJsonString(content, "pub_time", "2014-08-26");
			item.createTime = toLocalTime(item.createTime);
			item.content = CommonUtils.getJsonString(content, "text", "");
			item.imageUrl = CommonUtils.getJsonString(content, "pic", "");
			item.imageUrl = toImageUrl(item.imageUrl);
			item.thumbUrl = CommonUtils.getJsonString(content, "thumbnail", "");
			item.thumbUrl = toImageUrl(item.thumbUrl);
			item.audioUrl = CommonUtils.getJsonString(content, "audio", "");
			item.audioUrl = toAudioUrl(item.audioUrl);
			item.adopted = CommonUtils.getJsonBoolean(content, "adopted", false);
			item.top = CommonUtils.getJsonBoolean(content, "top", false);
			item.isPoster = CommonUtils.getJsonBoolean(content, "is_poster", false);
			item.answerId = CommonUtils.getJsonInt(content, "id", -1);
			item.channel = CommonUtils.getJsonInt(content, "channel", -1);
			item.status = CommonUtils.getJsonInt(content, "status", 0);
			item.reward = CommonUtils.getJsonInt(content, "reward", 0);
			item.grade = CommonUtils.getJsonInt(content, "grade", -1);
			item.subjectId = CommonUtils.getJsonInt(content, "subject", -1);
			item.commentsCount = CommonUtils.getJsonInt(content, "comments_count", 0);
			item.replyCount = CommonUtils.getJsonInt(content, "replies_count", 0);
			if (content.has("answers_count")) {
				item.answerCount = content.getInt("answers_count");
			}
			item.voiceAnswer = CommonUtils.getJsonBoolean(content, "voice_answer", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;
	}

	/**
	 * Parses the full user profile returned by getUserInfo. It returns null only for a null
	 * response; otherwise a UserInfo comes back, filled as far as parsing got before any error.
	 */
	public static UserInfo parseUserInfo(JSONObject response) {
		UserInfo info;
		if (response == null) {
			info = null;
		} else {
			info = new UserInfo();
			try {
				// isNull is true both for a missing key and for a JSON null, so either one skips
				// the experience block.
				if (!response.isNull("attribute")) {
					JSONObject attribute = response.getJSONObject("attribute");
					info.experience = CommonUtils.getJsonInt(attribute, "exp", 0);
					// Same rule as in parseUserSummary: with exp 120 and no level_max_exp the
					// maximum is 320, and a reported maximum below exp is lifted to exp + 200.
					info.experienceMax = CommonUtils.getJsonInt(attribute, "level_max_exp", info.experience + 200);
					if (info.experience > info.experienceMax) {
						info.experienceMax = info.experience + 200;
					}
					info.level = CommonUtils.getJsonInt(attribute, "level", 0);
					info.title = CommonUtils.getJsonString(attribute, "title", "");
				}
				info.totalCoin = CommonUtils.getJsonInt(response, "dacoin", 0);
				info.beans = CommonUtils.getJsonInt(response, "dadou", 0);
				info.age = CommonUtils.getJsonInt(response, "age", -1);
				info.answerCount = CommonUtils.getJsonInt(response, "answers_count", 0);
				info.phone = CommonUtils.getJsonLong(response, "phone", 0L);
				info.avatar = CommonUtils.getJsonString(response, "avatar", "");
				info.avatarUrl = CommonUtils.getJsonString(response, "avatar_url", "");
				info.avatarUrl = resolveImageUrl(info.avatar, info.avatarUrl);
				info.birthday = CommonUtils.getJsonString(response, "birthday", "");
				info.favouritesCount = CommonUtils.getJsonInt(response, "favourites_count", 0);
				info.followersCount = CommonUtils.getJsonInt(response, "fllowers_count", 0);
				info.friendsCount = CommonUtils.getJsonInt(response, "friends_count", 0);
				info.gender = CommonUtils.getJsonString(response, "gender", "m");
				info.adoptCount = CommonUtils.getJsonInt(response, "get_adoptions", 0);
				info.likeCount = CommonUtils.getJsonInt(response, "get_praises", 0);
				info.school = CommonUtils.getJsonString(response, "school", "");
				info.userId = CommonUtils.getJsonInt(response, "user_id", 0);
				info.nickname = CommonUtils.getJsonString(response, "username", "");
				info.account = CommonUtils.getJsonLong(response, "darenhao", 0L);
				info.followed = CommonUtils.getJsonBoolean(response, "is_following", false);
				info.isPraised = CommonUtils.getJsonBoolean(response, "is_praised", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return info;
	}

	/**
	 * Parses a page of messages. Unlike most list parsers, the paging fields are read with the
	 * throwing getters, so a missing count, cur_num or has_next aborts before any message is read
	 * and leaves items unset.
	 */
	static ListResult parseMessageList(JSONObject response) {
		ListResult result = new ListResult();
		try {
			result.count = response.getInt("count");
			result.curNum = response.getInt("cur_num");
			result.hasMore = response.getBoolean("has_next");
			// items is created only when "messages" exists, so a page without the key gives null
			// items rather than an empty list.
			if (response.has("messages")) {
				JSONArray messages = response.getJSONArray("messages");
				result.items = new ArrayList<>();
				int jsonArraySize = messages.length();
				for (int i = 0; i < jsonArraySize; i++) {
					JSONObject jsonItem = messages.getJSONObject(i);
					MessageItem item = new MessageItem();
					item.id = CommonUtils.getJsonInt(jsonItem, "id", 0);
					item.msgTypeId = CommonUtils.getJsonInt(jsonItem, "msg_type_id",
							-1);
					item.title = CommonUtils.getJsonString(jsonItem, "title", "");
					item.pubTime = CommonUtils.getJsonString(jsonItem, "pub_time", "");
					// The reply's "priority" is stored as category, with "n" when absent.
					item.category = CommonUtils.getJsonString(jsonItem, "priority", "n");
					item.typeName = CommonUtils.getJsonString(jsonItem, "msg_type", "");
					item.extendText = CommonUtils.getJsonString(jsonItem, "extra_info", "");
					// Message content is optional; without it the text and media fields keep
					// MessageItem's own defaults.
					JSONObject content = (JSONObject) CommonUtils.getJsonValue(jsonItem, "content");
					if (content != null) {
						item.content = CommonUtils.getJsonString(content, "text", "");
						item.audioUrl = CommonUtils.getJsonString(content, "audio", "");
						item.audioUrl = toAudioUrl(item.audioUrl);
						item.pictureUrl = CommonUtils.getJsonString(content, "pic", "");
						item.pictureUrl = toImageUrl(item.pictureUrl);
						item.imageUrl = CommonUtils.getJsonString(content, "thumbnail", "");
						item.imageUrl = toImageUrl(item.imageUrl);
					}

					result.items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Parses search hits from "results"; it has the same strict paging reads as parseMessageList,
	 * and items is likewise created only when the array is present.
	 */
	static ListResult parseTiResultList(JSONObject response) {
		ListResult result = new ListResult();
		try {
			result.count = response.getInt("count");
			result.curNum = response.getInt("cur_num");
			result.hasMore = response.getBoolean("has_next");
			if (response.has("results")) {
				JSONArray results = response.getJSONArray("results");
				result.items = new ArrayList<>();
				int jsonArraySize = results.length();
				for (int i = 0; i < jsonArraySize; i++) {
					JSONObject jsonItem = results.getJSONObject(i);
					ItemData item = parseTiResult(jsonItem);
					result.items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Maps a hit's ti_id, question and answer to id, name and content; it reads with the
	 * default-taking helpers and has no try of its own.
	 */
	static ItemData parseTiResult(JSONObject jsonItem) {
		ItemData item = new ItemData();
		item.id = CommonUtils.getJsonInt(jsonItem, "ti_id", 0);
		item.name = CommonUtils.getJsonString(jsonItem, "question", "");
		item.content = CommonUtils.getJsonString(jsonItem, "answer", "");

		return item;
	}

	/**
	 * Parses a page of "people" for getFriends and getFollowers; paging values use the
	 * default-taking helpers, but items stays unset when the key is missing.
	 */
	static ListResult parsePeopleList(JSONObject response) {
		ListResult result = new ListResult();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			if (response.has("people")) {
				JSONArray people = response.getJSONArray("people");
				int jsonArraySize = people.length();
				result.items = new ArrayList<>();
				for (int i = 0; i < jsonArraySize; i++) {
					JSONObject jsonItem = people.getJSONObject(i);
					UserInfo item = parseUserBrief(jsonItem);
					result.items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads the short user record used in people lists. The attribute block is read with the
	 * throwing getters, so if either level or title is missing the error is swallowed and the
	 * fields keep UserInfo's own defaults.
	 */
	private static UserInfo parseUserBrief(JSONObject jsonItem) {
		UserInfo item = new UserInfo();

		item.nickname = CommonUtils.getJsonString(jsonItem, "username", "");
		item.avatar = CommonUtils.getJsonString(jsonItem, "avatar", "");
		item.avatarUrl = CommonUtils.getJsonString(jsonItem, "avatar_url", "");
		item.avatarUrl = resolveImageUrl(item.avatar, item.avatarUrl);
		item.gender = CommonUtils.getJsonString(jsonItem, "gender", "m");
		item.userId = CommonUtils.getJsonInt(jsonItem, "user_id", -1);
		item.age = CommonUtils.getJsonInt(jsonItem, "age", -1);
		if (jsonItem.has("attribute")) {
			try {
				JSONObject attribute = jsonItem.getJSONObject("attribute");
				// level is assigned before title is read, so a missing title still leaves a valid
				// level in place.
				item.level = attribute.getInt("level");
				item.title = attribute.getString("title");
			} catch (Exception e) {
			}
		}

		return item;
	}

	/**
	 * Parses a ranking page from "rank"; entry order is kept, so list position follows the
	 * server's ranking.
	 */
	static ListResult parseRankList(JSONObject response) {
		ListResult result = new ListResult();
		try {
			result.count = CommonUtils.getJsonInt(response, "count", 0);
			result.curNum = CommonUtils.getJsonInt(response, "cur_num", 0);
			result.hasMore = CommonUtils.getJsonBoolean(response, "has_next", false);
			result.jsonItems = response.getJSONArray("rank");
			result.items = new ArrayList<>();
			int jsonArraySize = result.jsonItems.length();
			for (int i = 0; i < jsonArraySize; i++) {
				JSONObject jsonItem = result.jsonItems.getJSONObject(i);
				RankingEntry item = parseRankItem(jsonItem);
				result.items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads one ranking row; errors are printed and the partial row is still returned.
	 */
	private static RankingEntry parseRankItem(JSONObject jsonItem) {
		RankingEntry item = new RankingEntry();

		try {
			item.nickname = CommonUtils.getJsonString(jsonItem, "username",
					"");
			// avatarUrl briefly holds the relative avatar path and is then overwritten by the
			// resolved URL, while fullAvatarUrl keeps the raw avatar_url from the reply.
			item.avatarUrl = CommonUtils.getJsonString(jsonItem, "avatar", "");
			item.fullAvatarUrl = CommonUtils.getJsonString(jsonItem, "avatar_url",
					"");
			item.avatarUrl = resolveImageUrl(item.avatarUrl,
					item.fullAvatarUrl);
			item.userId = CommonUtils.getJsonInt(jsonItem, "user_id", -1);
			// The reply's "total" is stored as score.
			item.score = CommonUtils.getJsonInt(jsonItem, "total", 0);
			item.darenType = CommonUtils.getJsonInt(jsonItem, "daren_type", -1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}

	/**
	 * Shared GET path for the encoded requests. The dialog appears before sending, the cancel flag
	 * is reset, and a new client is used per call, so requests never share a client's settings.
	 */
	private static void executeGet(Activity activity, String url,
			RequestParams params, ResponseCallback callback) {
		showProgressDialog(activity);

		// Reset after the dialog step, so a cancelLoading from an earlier request never carries
		// over to this one.
		cancelled = false;
		AsyncHttpClient client = new AsyncHttpClient();

		if (debugMode) {
			Log.d("QAAsyncHttp", "get::" + url);
		}

		  // The callback reaches the caller only through this ResponseHandler; the dialog and
		  // cancel state live in this class's static fields.
		  ResponseHandler handler = new ResponseHandler(callback);
		  client.get(url, params, handler);
	}

	/**
	 * Same steps as executeGet, issued as a POST; multipart files added by addFiles go out in the
	 * body next to api_params.
	 */
	private static void executePost(Activity activity, String url,
			RequestParams params, ResponseCallback callback) {
		showProgressDialog(activity);

		cancelled = false;
		AsyncHttpClient client = new AsyncHttpClient();

		if (debugMode) {
			Log.d("QAAsyncHttp", "post::" + url);
		}

		ResponseHandler handler = new ResponseHandler(callback);
		client.post(url, params, handler);
	}

	/**
	 * Same steps as executeGet, issued as a PUT; followUser passes null params here, so that PUT
	 * carries no api_params.
	 */
	private static void executePut(Activity activity, String url,
			RequestParams params, ResponseCallback callback) {
		showProgressDialog(activity);

		cancelled = false;
		AsyncHttpClient client = new AsyncHttpClient();

		if (debugMode) {
			Log.d("QAAsyncHttp", "put::" + url);
		}

		ResponseHandler handler = new ResponseHandler(callback);
		client.put(url, params, handler);
	}

	/**
	 * Registers this device with the server and stores the id it returns. It runs with no
	 * activity, so no dialog appears, and with no caller callback; the only effect of the reply is
	 * through saveDeviceId.
	 */
	public static void registerDevice() {

		String model = CommonUtils.getDeviceModel();
		String brand = CommonUtils.getBrand();
		String sdk = String.valueOf(CommonUtils.getSdkVersion());
		String osVersion = CommonUtils.getReleaseVersion();

		JSONObject apiParametersJsonObject = new JSONObject();
		// The four values are joined with "|" in a fixed order: model, brand, SDK level, release,
		// for example "M|B|30|11".
		CommonUtils.putJsonString(apiParametersJsonObject,
				"device_info", model + "|" + brand + "|" + sdk + "|"
						+ osVersion);

		RequestParams params = buildParams(apiParametersJsonObject);

		  if (debugMode) {
			  Log.d("QAAsyncHttp", params.toString());
		  }

		  StringBuilder builder = new StringBuilder();
		  builder.append(apiBaseUrl()).append("/device/id/");
		  String url = builder.toString();

		  // ParseHandler gets a null callback together with the saveDeviceId parser, so the stored
		  // id is the only outcome of this request.
		  executeGet(null, url, params, new ParseHandler(null, QaApi::saveDeviceId));
	}

	/**
	 * Stores the reply's "device" value as the device uuid and saves the settings at once; a reply
	 * without the field stores and returns "". loginUser and the visitor branches of the ti
	 * requests later send this stored value.
	 */
	static Object saveDeviceId(JSONObject response) {
		String id = CommonUtils.getJsonString(response, "device", "");
		AppSettings.setDeviceUuid(id);
		AppSettings.saveSettings();
		return id;
	}

	/**
	 * Creates an account by POSTing the username and password as api_params; the reply goes to
	 * UserInfoListener rather than a ParseHandler.
	 */
	public static void registerUser(Activity activity, String username,
			String password, ResponseCallback callback) {

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "username",
				username);
		CommonUtils.putJsonString(apiParametersJsonObject, "password",
				password);

		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/reg/");
		String url = builder.toString();

		executePost(activity, url, params, new UserInfoListener(callback));
	}

	/**
	 * Logs in, sending the account number, password, social-login fields and profile fields in one
	 * api_params object over GET. The device id sent is whatever AppSettings holds, which
	 * saveDeviceId sets after registerDevice.
	 */
	public static void loginUser(Activity activity, String account,
			String password, String openid, String snstype, String username,
			String avatar, String avatar_url, String gender, String birthday,
			ResponseCallback callback) {

		JSONObject apiParametersJsonObject = new JSONObject();
		// putJsonLong gets the account as a String, so the account must be numeric text for it to
		// go in as a number.
		CommonUtils.putJsonLong(apiParametersJsonObject, "account",
				account);
		CommonUtils.putJsonString(apiParametersJsonObject, "password",
				password);
		CommonUtils.putJsonString(apiParametersJsonObject, "openid",
				openid);
		CommonUtils.putJsonString(apiParametersJsonObject, "snstype",
				snstype);
		CommonUtils.putJsonString(apiParametersJsonObject, "username",
				username);
		CommonUtils.putJsonString(apiParametersJsonObject, "device",
				AppSettings.getDeviceUuid());
		CommonUtils.putJsonString(apiParametersJsonObject, "avatar",
				avatar);
		CommonUtils.putJsonString(apiParametersJsonObject,
				"avatar_url", avatar_url);
		CommonUtils.putJsonString(apiParametersJsonObject, "gender",
				gender);
		CommonUtils.putJsonString(apiParametersJsonObject, "birthday",
				birthday);

		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/login/");
		String url = builder.toString();

		// UidForwardingListener handles this reply instead of a ParseHandler.
		executeGet(activity, url, params, new UidForwardingListener(callback));
	}

	/**
	 * Changes the password with the old one as proof, via PUT on /user/password/, and passes the
	 * raw reply through ForwardingCallback.
	 */
	public static void changePassword(Activity activity, String account,
			String oldPassword, String newPassword, ResponseCallback callback) {
		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonLong(apiParametersJsonObject, "account",
				account);
		CommonUtils.putJsonString(apiParametersJsonObject,
				"old_password", oldPassword);
		CommonUtils.putJsonString(apiParametersJsonObject,
				"new_password", newPassword);

		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/password/");
		String url = builder.toString();

		executePut(activity, url, params, new ForwardingCallback(callback));
	}

	/** Sets a new password for the account bound to a phone number that SMS has verified. */
	public static void resetPassword(Activity activity, String phone,
			String newPassword, ResponseCallback callback) {
		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "phone", phone);
		CommonUtils.putJsonString(apiParametersJsonObject,
				"new_password", newPassword);

		executePut(activity, apiBaseUrl() + "/user/password/",
				buildParams(apiParametersJsonObject), new ForwardingCallback(callback));
	}

	/**
	 * The fixed field list getUserInfo sends when asked about a user given by uuid; it has 13
	 * names, and a new array is built on each call.
	 */
	public static String[] userFields() {
		return new String[] { "username", "user_id",
				"darenhao", "dadou", "dacoin",
				"gender", "avatar", "avatar_url",
				"age", "attribute", "get_adoptions",
				"answers_count", "get_praises" };
	}

	/**
	 * Fetches a profile and parses it with parseUserInfo. With an empty uuid the URL targets the
	 * current user and the caller's fields are sent, or "all" when none are given. With a uuid the
	 * URL targets that user, the caller's fields are ignored, and the fixed userFields list goes
	 * instead.
	 */
	public static void getUserInfo(Activity activity, String uuid,
			ResponseCallback callback, String... fields) {
		JSONObject apiParametersJsonObject = new JSONObject();
		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(uuid))
				.append("info/");
		String url = builder.toString();

		RequestParams params = null;

		// In this branch the body carries the current user's uuid from AppSettings while the uuid
		// argument is in the URL path, so the server sees both who asks and who is asked about.
		if (!TextUtils.isEmpty(uuid)) {
			CommonUtils.putJsonString(apiParametersJsonObject, "uuid",
					AppSettings.getUserUuid());
			String[] fieldsAll = userFields();
			params = buildParams(apiParametersJsonObject, fieldsAll);
		} else {
			// An empty varargs array, not null, means no fields were given, so the call asks for
			// "all".
			if (fields.length == 0) {
				String[] fieldsAll = new String[] { "all" };
				params = buildParams(apiParametersJsonObject, fieldsAll);
			} else {
				params = buildParams(apiParametersJsonObject, fields);
			}
		}

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseUserInfo));
	}

	/**
	 * Saves profile changes held in the caller's JSON object with PUT on the current user's info
	 * path; given field names are added to that same object under "fields" before it is sent.
	 */
	public static void updateUserInfo(Activity activity,
			JSONObject apiParametersJsonObject, ResponseCallback callback,
			String... fields) {
		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("info/");
		String url = builder.toString();

		RequestParams params = buildParams(
				apiParametersJsonObject, fields);

		if (debugMode) {
			Log.d("QAAsyncHttp", "-------" + params.toString());
		}

		executePut(activity, url, params, new ForwardingCallback(callback));
	}

	/**
	 * Gets one page of friends, 10 per page, parsed by parsePeopleList; curPageNum is sent as is.
	 */
	public static void getFriends(Activity activity, int curPageNum,
			ResponseCallback callback) {
		// The page size is passed as text because putJsonInt takes a String value.
		String perPage = String.valueOf(10);
		String curPage = String.valueOf(curPageNum);
		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				perPage);
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				curPage);
		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("friends/");
		String url = builder.toString();

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parsePeopleList));
	}

	/**
	 * Same as getFriends but on the followers path; both share parsePeopleList, so the reply must
	 * use the "people" array.
	 */
	public static void getFollowers(Activity activity, int curPageNum,
			ResponseCallback callback) {
		String perPage = String.valueOf(10);
		String curPage = String.valueOf(curPageNum);
		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				perPage);
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				curPage);
		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("followers/");
		String url = builder.toString();

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parsePeopleList));
	}

	/**
	 * Follows a user by PUT on friendships/<userId>/ under the current user, with no params at
	 * all; unfollowUser sends DELETE to the same URL.
	 */
	public static void followUser(Activity activity, int userId,
			ResponseCallback callback) {
		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("friendships/").append(String.valueOf(userId))
				.append("/");
		String url = builder.toString();

		executePut(activity, url, null, new ForwardingCallback(callback));
	}

	/**
	 * Unfollows by DELETE on the same friendships URL followUser uses. It repeats the execute
	 * steps itself: dialog, cancel reset, a new client and a ResponseHandler around a
	 * ForwardingCallback.
	 */
	public static void unfollowUser(Activity activity, int userId,
			ResponseCallback callback) {
		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("friendships/").append(String.valueOf(userId))
				.append("/");
		String url = builder.toString();

		ForwardingCallback attentionCancelResultHandler = new ForwardingCallback(
				callback);
		showProgressDialog(activity);

		cancelled = false;
		AsyncHttpClient client = new AsyncHttpClient();

		if (debugMode) {
			Log.d("QAAsyncHttp", "delete::" + url);
		}

		// This DELETE sends no api_params, and the activity is passed to the client along with the
		// URL.
		client.delete(activity, url, new ResponseHandler(
				attentionCancelResultHandler));
	}

	/**
	 * Gets one page of a user's questions, 10 per page, in the given sort; an empty uuid means the
	 * current user through userPathPrefix.
	 */
	public static void getUserQuestions(Activity activity, String uuid,
			String sortType, int curPageNum, ResponseCallback callback) {
		String perPage = String.valueOf(10);
		String curPage = String.valueOf(curPageNum);

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "sort",
				sortType);
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				perPage);
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				curPage);
		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(uuid))
				.append("questions/");
		String url = builder.toString();

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseQuestionList));
	}

	/**
	 * Gets a user's answers; each entry pairs a "question" object with an "answer" object inside
	 * the "answers" array.
	 */
	public static void getUserAnswers(Activity activity, String uuid,
			String sortType, int curPageNum, ResponseCallback callback) {
		String perPage = String.valueOf(10);
		String curPage = String.valueOf(curPageNum);
		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "sort",
				sortType);
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				perPage);
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				curPage);
		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(uuid))
				.append("answers/");
		String url = builder.toString();

		// The lambda binds the three keys so ParseHandler only has to supply the reply JSON.
		executeGet(activity, url, params, new ParseHandler(callback, json -> answerListResult(json, "answers", "question", "answer")));
	}

	/**
	 * Gets a user's posts, 10 per page, parsed by parsePostList.
	 */
	public static void getUserPosts(Activity activity, String uuid,
			String sortType, int curPageNum, ResponseCallback callback) {
		String perPage = String.valueOf(10);
		String curPage = String.valueOf(curPageNum);
		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "sort",
				sortType);
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				perPage);
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				curPage);
		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(uuid))
				.append("posts/");
		String url = builder.toString();

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parsePostList));
	}

	/**
	 * Always targets the current user, since userPathPrefix gets ""; the entries have the same
	 * question-and-answer shape as getUserAnswers but sit in a "comments" array.
	 */
	public static void getUserComments(Activity activity, String sortType,
			int curPageNum, ResponseCallback callback) {
		String perPage = String.valueOf(10);
		String curPage = String.valueOf(curPageNum);

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "sort",
				sortType);
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				perPage);
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				curPage);
		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("comments/");
		String url = builder.toString();

		executeGet(activity, url, params, new ParseHandler(callback, json -> answerListResult(json, "comments", "question", "answer")));
	}

	/**
	 * Gets a user's assists; the reply uses the "questions" array with asker, attribute and
	 * question objects, as parseAssistList expects.
	 */
	public static void getUserAssists(Activity activity, String uuid,
			String sortType, int curPageNum, ResponseCallback callback) {
		String perPage = String.valueOf(10);
		String curPage = String.valueOf(curPageNum);

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "sort",
				sortType);
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				perPage);
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				curPage);
		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(uuid))
				.append("assists/");
		String url = builder.toString();

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseAssistList));
	}

	/**
	 * Gets the current user's favorites of one kind. Despite its name, uuid is the kind placed in
	 * the path after favorites/, and it also picks the parser: "post" gives parsePostList,
	 * anything else parseQuestionList.
	 */
	public static void getUserFavorites(Activity activity, String uuid,
			String sortType, int maxCount, int curPageNum,
			ResponseCallback callback) {
		// A maxCount of zero or less sends an empty per_page string, leaving the page size to the
		// server; 20 sends "20".
		String perPage = maxCount > 0 ? String.valueOf(maxCount) : "";
		String curPage = String.valueOf(curPageNum);

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "sort",
				sortType);
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				perPage);
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				curPage);
		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		// Example: uuid "post" with a current user "u1" gives .../user/u1/favorites/post/.
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("favorites/").append(uuid).append("/");
		String url = builder.toString();

		executeGet(activity, url, params, new ParseHandler(callback, "post".equals(uuid)
				? QaApi::parsePostList : QaApi::parseQuestionList));
	}

	/**
	 * Uploads a new avatar as a raw "avatar" file part with no api_params. The reply's avatar path
	 * is turned into a full URL with fullImageUrl, or "" when the path is absent.
	 */
	public static void uploadAvatar(Activity activity, File pic,
			ResponseCallback callback) {
		RequestParams params = null;
		try {
			// params exists before the put, so if attaching the file throws, an empty
			// RequestParams is still sent.
			params = new RequestParams();
			params.put("avatar", pic);
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("avatar/");
		String url = builder.toString();

		executePost(activity, url, params, new ParseHandler(callback,
				json -> fullImageUrl(CommonUtils.getJsonString(json, "avatar", ""))));
	}

	/**
	 * Adds or removes a praise for a user; the numeric userId is sent under the key "uuid" and
	 * isBelike under "increase".
	 */
	public static void praiseUser(Activity activity, int userId,
			boolean isBelike, ResponseCallback callback) {

		JSONObject apiParametersJsonObject = new JSONObject();
		try {
			apiParametersJsonObject.put("uuid", userId);
			apiParametersJsonObject.put("increase", isBelike);
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("praise/");
		String url = builder.toString();

		executePut(activity, url, params, new ForwardingCallback(callback));
	}

	/**
	 * Gets one page of the current user's messages, 10 per page, parsed by parseMessageList.
	 */
	public static void getMessages(Activity activity, int curPage,
			ResponseCallback callback) {

		JSONObject apiParametersJsonObject = new JSONObject();
		try {
			apiParametersJsonObject.put("uid", AppSettings.getUserUuid());
			apiParametersJsonObject.put("per_page", 10);
			apiParametersJsonObject.put("cur_page", curPage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams params = buildParams(apiParametersJsonObject);

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl()).append("/user/").append(userPathPrefix(""))
				.append("messages/");
		String url = builder.toString();

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseMessageList));
	}

	/**
	 * Posts a new question with optional picture and audio and returns its new id through the
	 * callback, or -1 when the reply has none.
	 */
	public static void postQuestion(Activity activity, String text, File pic,
			File audio, int reward, boolean responseWithVoice, String friends,
			int grade, int subject, ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/questions/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "text", text);
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());

		try {
			// A reward of 0 is omitted rather than sent, and a null friends value is left out;
			// grade and subject are always sent.
			if (reward != 0) {
				apiParametersJsonObject.put("reward", reward);
			}
			apiParametersJsonObject.put("voice_answer", responseWithVoice);
			if (friends != null) {
				apiParametersJsonObject.put("friends", friends);
			}
			apiParametersJsonObject.put("grade", grade);
			apiParametersJsonObject.put("subject", subject);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Requests only the "id" field back, which is all the parser below reads.
		RequestParams params = buildParams(
				apiParametersJsonObject, new String[] { "id" });

		// Files must be attached after buildParams, because buildParams creates the RequestParams
		// object that receives them.
		addFiles(params, pic, audio);

		// The id is read as an int with -1 as its fallback, so -1 means the reply carried no id.
		executePost(activity, url, params, new ParseHandler(callback, json -> CommonUtils.getJsonInt(json, "id", -1)));
	}

	/**
	 * Adds a supplement to a question by POST on the question's own URL, asks for the
	 * "supplements" field back and parses it with parseSupplements, so the callback can receive
	 * null when none come back.
	 */
	public static void postSupplement(Activity activity, int questionId,
			String text, File pic, File audio, ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/question/").append(String.valueOf(questionId))
				.append("/").toString();
		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "text", text);
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());

		RequestParams params = buildParams(
				apiParametersJsonObject, "supplements");
		addFiles(params, pic, audio);

		executePost(activity, url, params, new ParseHandler(callback, QaApi::parseSupplements));
	}

	/**
	 * Marks an answer as adopted by PUT with the current user's uid; the raw reply is forwarded.
	 */
	public static void adoptAnswer(Activity activity, int answerId,
			ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/answer/adopt/")
				.append(String.valueOf(answerId)).append("/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());

		RequestParams params = buildParams(apiParametersJsonObject);

		executePut(activity, url, params, new ForwardingCallback(callback));
	}

	/**
	 * Posts a reply to an answer with optional picture and audio; the created reply comes back as
	 * a FlaggedQuestionItem through parseReplyItem.
	 */
	public static void postReply(Activity activity, int answerId, String text,
			File pic, File audio, ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/answer/").append(String.valueOf(answerId))
				.append("/reply/").toString();
		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "text", text);
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());

		RequestParams params = buildParams(apiParametersJsonObject);
		addFiles(params, pic, audio);

		executePost(activity, url, params, new ParseHandler(callback, QaApi::parseReplyItem));
	}

	/**
	 * Posts an answer to a question; it uses the same parser as postReply, so the new answer
	 * arrives as a FlaggedQuestionItem.
	 */
	public static void postAnswer(Activity activity, int questionId,
			String text, File pic, File audio, ResponseCallback callback) {

		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/question/").append(String.valueOf(questionId))
				.append("/answers/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "text", text);
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());

		RequestParams params = buildParams(apiParametersJsonObject);
		addFiles(params, pic, audio);

		executePost(activity, url, params, new ParseHandler(callback, QaApi::parseReplyItem));
	}

	/**
	 * Posts to the board in the given channel; only a picture can be attached, and the raw reply
	 * is forwarded.
	 */
	public static void postPost(Activity activity, String text, File pic,
			int channel, ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/posts/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "text", text);
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());
		CommonUtils.putJsonInt(apiParametersJsonObject, "channel",
				String.valueOf(channel));

		RequestParams params = buildParams(apiParametersJsonObject);
		addFiles(params, pic, null);

		executePost(activity, url, params, new ForwardingCallback(callback));
	}

	/**
	 * Comments on a post with optional picture; the reply is read as one FeedEntry with the user
	 * under "respondent" and the content under "comment".
	 */
	public static void postComment(Activity activity, int postId, String text,
			File pic, ResponseCallback callback) {

		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/post/").append(String.valueOf(postId))
				.append("/comment/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "text", text);
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());

		RequestParams params = buildParams(apiParametersJsonObject);
		addFiles(params, pic, null);

		executePost(activity, url, params, new ParseHandler(callback, json -> parseFeedItem(json, "respondent", "comment")));
	}

	/**
	 * Gets one page of public questions, 10 per page, filtered by reward, answered state, grade
	 * and subject. Errors while filling the parameters are dropped without printing.
	 */
	public static void getQuestions(Activity activity, boolean isRewarded,
			boolean hasAnswer, int grade, int subject, int curpage,
			ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/questions/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		try {
			apiParametersJsonObject.put("is_rewarded", isRewarded);
			apiParametersJsonObject.put("has_answer", hasAnswer);
			apiParametersJsonObject.put("grade", grade);
			apiParametersJsonObject.put("subject", subject);
			apiParametersJsonObject.put("per_page", 10);
			apiParametersJsonObject.put("cur_page", curpage);
			apiParametersJsonObject.put("subject", subject);
		} catch (Exception e) {
		}

		RequestParams params = buildParams(apiParametersJsonObject);

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseAskerQuestionList));
	}

	/**
	 * Gets one page of board posts, 10 per page, for the given channel and sort. It takes no
	 * activity and runs with a null one, so it never shows the wait dialog.
	 */
	public static void getPosts(String sort, int curPage, int channel,
			ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/posts/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		try {
			apiParametersJsonObject.put("sort", sort);
			apiParametersJsonObject.put("per_page", 10);
			apiParametersJsonObject.put("cur_page", curPage);
			apiParametersJsonObject.put("channel", channel);
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams params = buildParams(apiParametersJsonObject);

		executeGet(null, url, params, new ParseHandler(callback, QaApi::parsePlatformPostList));
	}

	/**
	 * Gets a question with a page of its answers, 10 per page, parsed by parseQuestionDetail.
	 */
	public static void getQuestionAnswers(Activity activity, int curPage,
			int questionId, ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/question/").append(String.valueOf(questionId))
				.append("/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				String.valueOf(10));
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				String.valueOf(curPage));

		RequestParams params = buildParams(apiParametersJsonObject);

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseQuestionDetail));
	}

	/**
	 * Gets an answer with a page of its replies, parsed by parseAnswerDetail, so the answer itself
	 * is the first entry of comments.
	 */
	public static void getAnswerReplies(Activity activity, int curPage,
			int answerId, ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/answer/").append(String.valueOf(answerId))
				.append("/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());
		CommonUtils.putJsonInt(apiParametersJsonObject, "per_page",
				String.valueOf(10));
		CommonUtils.putJsonInt(apiParametersJsonObject, "cur_page",
				String.valueOf(curPage));

		RequestParams params = buildParams(apiParametersJsonObject);

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseAnswerDetail));
	}

	/**
	 * Gets a post with its comments; no paging is sent, and parsePostDetail puts the post first.
	 */
	public static void getPostComments(Activity activity, int postId,
			ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/post/").append(String.valueOf(postId))
				.append("/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());

		RequestParams params = buildParams(apiParametersJsonObject);

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parsePostDetail));
	}

	/**
	 * Gets one ranking page, 10 per page, for a channel, asking only for the four user fields
	 * parseRankItem reads.
	 */
	public static void getRank(Activity activity, String channel, int curPage,
			ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/rank/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		try {
			apiParametersJsonObject.put("channel", channel);
			apiParametersJsonObject.put("per_page", 10);
			apiParametersJsonObject.put("cur_page", curPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = buildParams(apiParametersJsonObject,
				"username", "user_id", "avatar",
				"avatar_url");

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseRankList));
	}

	/**
	 * Searches questions by text. It sends count 60 and per_page 3, and a visitor login is
	 * identified by the stored device id instead of a user uuid.
	 */
	public static void searchQuestions(Activity activity, String questionText,
			int curpage, ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/search/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		try {
			apiParametersJsonObject.put("q", questionText);
			apiParametersJsonObject.put("count", 60);
			apiParametersJsonObject.put("per_page", 3);
			apiParametersJsonObject.put("cur_page", curpage);
			// The same visitor-or-user switch appears in the other ti requests below, so visitors
			// can use search and ti lookups without an account.
			if (AppSettings.LOGIN_VISITOR == AppSettings.getLoginType()) {
				apiParametersJsonObject.put("device",
						AppSettings.getDeviceUuid());
			} else {
				apiParametersJsonObject.put("uid",
						AppSettings.getUserUuid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams params = buildParams(apiParametersJsonObject);

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseTiResultList));
	}

	/**
	 * Gets the summary of one ti and its optional video, parsed by parseQuestionDetailWithWkt into
	 * a QuestionBank with only the summary set.
	 */
	public static void getTiSummary(Activity activity, int tiId,
			ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/ti/").append(String.valueOf(tiId))
				.append("/summarize/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		try {
			if (AppSettings.LOGIN_VISITOR == AppSettings.getLoginType()) {
				apiParametersJsonObject.put("device",
						AppSettings.getDeviceUuid());
			} else {
				apiParametersJsonObject.put("uid",
						AppSettings.getUserUuid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams params = buildParams(apiParametersJsonObject);

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseQuestionDetailWithWkt));
	}

	/**
	 * Gets up to 20 items similar to a ti; parseQuestionBank returns them as the bank's question
	 * list.
	 */
	public static void getSimilarTi(Activity activity, int tiId,
			ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/ti/").append(String.valueOf(tiId))
				.append("/similar/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		try {
			if (AppSettings.LOGIN_VISITOR == AppSettings.getLoginType()) {
				apiParametersJsonObject.put("device",
						AppSettings.getDeviceUuid());
			} else {
				apiParametersJsonObject.put("uid",
						AppSettings.getUserUuid());
			}
			apiParametersJsonObject.put("count", 20);
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams params = buildParams(apiParametersJsonObject);

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseQuestionBank));
	}

	/**
	 * Gets one ti limited to its answer and parses it with parseSingleQuestion into a bank with a
	 * single answer entry.
	 */
	public static void getTiAnswers(Activity activity, int tiId,
			ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/ti/").append(String.valueOf(tiId)).append("/")
				.toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		try {
			if (AppSettings.LOGIN_VISITOR == AppSettings.getLoginType()) {
				apiParametersJsonObject.put("device",
						AppSettings.getDeviceUuid());
			} else {
				apiParametersJsonObject.put("uid",
						AppSettings.getUserUuid());
			}
			apiParametersJsonObject.put("limit", "answer");
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams params = buildParams(apiParametersJsonObject);

		executeGet(activity, url, params, new ParseHandler(callback, QaApi::parseSingleQuestion));
	}

	/**
	 * Sends feedback text with the current user's uid by POST and forwards the raw reply.
	 */
	public static void sendFeedback(Activity activity, String content,
			ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/feedback/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "content", content);
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());

		RequestParams params = buildParams(apiParametersJsonObject);

		executePost(activity, url, params, new ForwardingCallback(callback));
	}

	/**
	 * Reports content by PUT; type and id name the reported item, and id goes in as text through
	 * putJsonInt.
	 */
	public static void reportContent(Activity activity, String type, int id,
			String reason, ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/report/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "cnt_type",
				type);
		CommonUtils.putJsonInt(apiParametersJsonObject, "cnt_id",
				String.valueOf(id));
		CommonUtils.putJsonString(apiParametersJsonObject, "reason",
				reason);
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());

		RequestParams params = buildParams(apiParametersJsonObject);

		executePut(activity, url, params, new ForwardingCallback(
				callback));
	}

	/**
	 * Adds or removes a favorite of the given type and id; the type is a path segment, and is_add
	 * carries isAdd as "true" or "false" through putJsonBoolean.
	 */
	public static void setFavorite(Activity activity, String type,
			boolean isAdd, int id, ResponseCallback callback) {
		String url = new StringBuilder().append(apiBaseUrl())
				.append("/data/favorite/").append(type).append("/")
				.append(String.valueOf(id)).append("/").toString();

		JSONObject apiParametersJsonObject = new JSONObject();
		CommonUtils.putJsonString(apiParametersJsonObject, "uid",
				AppSettings.getUserUuid());
		CommonUtils.putJsonBoolean(apiParametersJsonObject, "is_add",
				String.valueOf(isAdd));

		RequestParams params = buildParams(apiParametersJsonObject);

		executePut(activity, url, params, new ForwardingCallback(
				callback));
	}

	/**
	 * Reads the "content" array into QaItem entries. A missing or empty array returns a bank with
	 * no question list set, so callers see the bank's own default instead of an empty list.
	 */
	public static QuestionBank parseQuestionBank(
			JSONObject response) {
		QuestionBank question_bank = new QuestionBank();
		// get items
		JSONArray itemsSet = CommonUtils.getJsonArray(response,
				"content");
		if (itemsSet == null || itemsSet.length() == 0)
			return question_bank;
		List<QaItem> qa_items = new ArrayList<QaItem>();
		for (int i = 0; i < itemsSet.length(); i++) {
			JSONObject itemJson = (JSONObject) CommonUtils.getJsonArrayItem(
					itemsSet, i);
			QaItem qa_item = new QaItem();
			qa_item.setQuestion(CommonUtils.getJsonString(itemJson,
					"question", ""));
			qa_item.setAnswer(CommonUtils.getJsonString(itemJson,
					"answer", ""));
			// The id is read as a long with -1 as its fallback, while parseSingleQuestion reads an
			// int with 0.
			qa_item.setId(CommonUtils.getJsonLong(itemJson, "id", -1L));

			qa_items.add(qa_item);
		}
		question_bank.setQuestions(qa_items);

		return question_bank;
	}

	/**
	 * Builds a bank holding only a summary from the top-level title and content. The optional
	 * "wkt" object becomes a single WktVideo, and without it the summary's video list is not set.
	 */
	public static QuestionBank parseQuestionDetailWithWkt(
			JSONObject response) {
		QuestionBank question_bank = new QuestionBank();
		TiSummary summary = new TiSummary();
		summary.setContent(CommonUtils.getJsonString(response, "content",
				""));
		summary.setTitle(CommonUtils.getJsonString(response, "title", ""));

		// has is true for a key holding JSON null too; getJsonAny's result is cast straight to
		// JSONObject in the next step.
		if (response.has("wkt")) {
			List<WktVideo> videos = new ArrayList<WktVideo>();
			JSONObject wkt_json = (JSONObject) CommonUtils.getJsonAny(response,
					"wkt");
			WktVideo video = new WktVideo();
			video.setContent(CommonUtils.getJsonString(wkt_json,
					"content", ""));
			video.setAnswers(CommonUtils.getJsonString(wkt_json,
					"answers", ""));
			video.setVideo(CommonUtils.getJsonString(wkt_json, "video",
					""));
			video.setDescriptions(CommonUtils.getJsonString(wkt_json,
					"descriptions", ""));

			videos.add(video);
			summary.setVideos(videos);
		}
		question_bank.setSummary(summary);

		return question_bank;
	}

	/**
	 * Wraps the one question-and-answer pair of a reply in a single-entry list. Missing fields
	 * become "" and an id of 0.
	 */
	public static QuestionBank parseSingleQuestion(
			JSONObject response) {
		QuestionBank qa = new QuestionBank();
		List<QaItem> items = new ArrayList<QaItem>();
		QaItem item = new QaItem();
		item.setQuestion(CommonUtils.getJsonString(response, "question", ""));
		item.setAnswer(CommonUtils.getJsonString(response, "answer", ""));
		item.setId(CommonUtils.getJsonInt(response, "id", 0));

		items.add(item);
		// Stored with setAnswers, whereas parseQuestionBank uses setQuestions, so callers must
		// read the list that matches the request they made.
		qa.setAnswers(items);
		return qa;
	}

}
