// Stand-in for the app's API server, written for this project: an in-memory server on the JDK's
// com.sun.net.httpserver that answers every endpoint common/QaApi calls, each reply computed from
// what was stored (users, questions, answers, replies, supplements, posts, comments, favourites,
// friendships, praise, adoption, reports, feedback, messages, uploaded media). Requests carry
// their fields as the form field "api_params" (multipart when files come along), Base64 of a
// JSON object; replies are Base64 of a JSON object, errors have a 4xx status. The search and
// "ti" endpoints answer from the small question bank in stubs/qaserver/bank.txt.
package qaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class QaServer {
	/** Where the question bank is read from (relative to the project folder by default). */
	public static String bankPath = System.getProperty("qaserver.bank", "stubs/qaserver/bank.txt");

	private static HttpServer server;
	private static QaServer state;

	static final class Reply extends RuntimeException {
		final int status;

		Reply(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	static final class User {
		int id, dacoin = 20, dadou;
		long darenhao, phone;
		String uid, username, password, openid, gender = "m", birthday = "", school = "", avatar = "", avatarUrl = "";
		final Set<Integer> friends = new LinkedHashSet<>(), praisers = new HashSet<>();
		final Set<Integer> favQuestions = new LinkedHashSet<>(), favPosts = new LinkedHashSet<>();
	}

	/** A question, answer, reply, supplement, post or comment. */
	static final class Item {
		int id, reward, grade = -1, subject = -1, channel = -1, status;
		User user;
		Item parent;
		String text, pic = "", thumbnail = "", audio = "", pubTime = now();
		boolean voiceAnswer, adopted;
		final List<Integer> friends = new ArrayList<>();
		final List<Item> children = new ArrayList<>(), supplements = new ArrayList<>();
	}

	private final List<User> users = new ArrayList<>();
	private final List<Item> questions = new ArrayList<>(), answers = new ArrayList<>(), replies = new ArrayList<>(), posts = new ArrayList<>();
	private final Map<Integer, Item> items = new HashMap<>();
	private final Map<String, byte[]> media = new HashMap<>();
	private final Map<User, List<JSONObject>> messages = new HashMap<>();
	final List<JSONObject> reports = new ArrayList<>(), feedback = new ArrayList<>();
	private final List<String[]> bank = new ArrayList<>();
	private int nextId = 1, nextDevice = 1;

	/** Starts the server on 127.0.0.1 (port 0: any free port) and returns its base URL. */
	public static synchronized String start(int port) throws IOException {
		stop();
		state = new QaServer();
		for (String line : Files.readAllLines(new File(bankPath).toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				state.bank.add(line.split("\t", -1));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> state.handle(exchange));
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public static String start() throws IOException {
		return start(0);
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] body;
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/media/")) {
				body = media.get(path.substring(1));
				if (body == null) {
					throw new Reply(404, "no such file");
				}
			} else {
				JSONObject reply = route(exchange.getRequestMethod(), path, params(exchange));
				body = Base64.getEncoder().encode(reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			status = e instanceof Reply ? ((Reply) e).status : 400;
			String error = "{\"error\":" + JSONObject.quote(e instanceof Reply ? e.getMessage() : String.valueOf(e)) + "}";
			body = Base64.getEncoder().encode(error.getBytes(StandardCharsets.UTF_8));
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	// ---- requests

	/** The decoded api_params, with each uploaded file stored and given as "file:<field>" = its media path. */
	private JSONObject params(HttpExchange exchange) throws IOException, JSONException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0; ) {
			buffer.write(chunk, 0, n);
		}
		String raw = new String(buffer.toByteArray(), StandardCharsets.ISO_8859_1);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> fields = new HashMap<>();
		Map<String, String> files = new HashMap<>();
		if (type.startsWith("multipart/")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
				String name = between(head, "name=\"", "\"");
				String file = between(head, "filename=\"", "\"");
				if (file != null) {
					String key = "media/" + (nextId++) + "_" + file.replaceAll("[^A-Za-z0-9._-]", "");
					media.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
					files.put(name, key);
				} else if (name != null) {
					fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			String form = raw.isEmpty() ? exchange.getRequestURI().getRawQuery() : raw;
			for (String pair : form == null ? new String[0] : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String encoded = fields.get("api_params");
		JSONObject p = encoded == null || encoded.isEmpty() ? new JSONObject()
				: new JSONObject(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
		for (Map.Entry<String, String> f : files.entrySet()) {
			p.put("file:" + f.getKey(), f.getValue());
		}
		return p;
	}

	private static String between(String text, String from, String to) {
		int i = text.indexOf(from);
		return i < 0 ? null : text.substring(i + from.length(), text.indexOf(to, i + from.length()));
	}

	private JSONObject route(String method, String path, JSONObject p) throws JSONException {
		if (!path.startsWith("/api/v1/") || path.indexOf('/', 8) < 0) {
			throw new Reply(404, "not found");
		}
		// the segment after /api/v1/ is the API key; any key is taken
		String[] s = path.substring(path.indexOf('/', 8) + 1).split("/");
		String route = method + " " + s[0] + "/" + (s.length > 1 ? s[1] : "");
		User me = p.has("uid") ? byUid(p.optString("uid")) : null;
		if (route.equals("GET device/id")) {
			return new JSONObject().put("device", "device-" + (nextDevice++));
		}
		if (s[0].equals("user")) {
			if (route.equals("POST user/reg")) {
				return register(p);
			}
			if (route.equals("GET user/login")) {
				return login(p);
			}
			if (route.equals("PUT user/password")) {
				return changePassword(p);
			}
			User u = byUid(s[1]);
			return userRoute(method + " " + (s.length > 2 ? s[2] : ""), s, u, p);
		}
		if (route.equals("POST data/questions")) {
			return new JSONObject().put("id", ask(need(me), p).id);
		}
		if (route.equals("GET data/questions")) {
			return questionList(me, p);
		}
		if (route.equals("POST data/posts")) {
			Item post = add(posts, need(me), null, p);
			post.channel = p.optInt("channel", -1);
			return new JSONObject().put("id", post.id);
		}
		if (route.equals("GET data/posts")) {
			List<JSONObject> list = new ArrayList<>();
			for (Item post : newest(posts)) {
				if (post.channel == p.optInt("channel", post.channel)) {
					list.add(feed(me, post, "poster", "post"));
				}
			}
			return page(list, p, "posts");
		}
		if (s[0].equals("data") && s.length > 2 && (s[1].equals("question") || s[1].equals("answer") || s[1].equals("post"))) {
			return itemRoute(method, s, me, p);
		}
		if (route.equals("GET data/rank")) {
			return rank(p);
		}
		if (route.equals("GET data/search")) {
			return search(p);
		}
		if (route.equals("GET data/ti")) {
			return ti(s, p);
		}
		if (route.equals("POST data/feedback")) {
			feedback.add(p);
			return ok();
		}
		if (route.equals("PUT data/report")) {
			reports.add(p);
			return ok();
		}
		if (route.equals("PUT data/favorite") && s.length > 3) {
			Set<Integer> favs = s[2].equals("post") ? need(me).favPosts : need(me).favQuestions;
			int id = item(s[3]).id;
			if (p.optBoolean("is_add", true)) {
				favs.add(id);
			} else {
				favs.remove(id);
			}
			return ok();
		}
		throw new Reply(404, "not found");
	}

	// ---- users

	private JSONObject register(JSONObject p) throws JSONException {
		User u = new User();
		u.id = users.size() + 1;
		u.uid = UUID.randomUUID().toString();
		u.darenhao = 80000000 + u.id; // eight digits from 8, as CommonUtils.isValidPhone takes an account number
		u.username = p.optString("username", "user" + u.id);
		u.password = p.optString("password", "");
		users.add(u);
		return new JSONObject().put("darenhao", u.darenhao).put("uid", u.uid);
	}

	private JSONObject login(JSONObject p) throws JSONException {
		User found = null;
		for (User u : users) {
			if (p.has("account") ? u.darenhao == p.optLong("account") && u.password.equals(p.optString("password"))
					: p.has("openid") && (p.optString("snstype") + ":" + p.optString("openid")).equals(u.openid)) {
				found = u;
			}
		}
		if (found == null && p.has("openid")) {
			register(p);
			found = users.get(users.size() - 1);
			found.openid = p.optString("snstype") + ":" + p.optString("openid");
			found.avatarUrl = p.optString("avatar_url", "");
			found.gender = p.optString("gender", "m");
			found.birthday = p.optString("birthday", "");
		}
		if (found == null) {
			throw new Reply(401, "wrong account or password");
		}
		return new JSONObject().put("uid", found.uid).put("darenhao", found.darenhao);
	}

	private JSONObject changePassword(JSONObject p) throws JSONException {
		for (User u : users) {
			if (p.has("account") ? u.darenhao == p.optLong("account") && u.password.equals(p.optString("old_password"))
					: u.phone != 0 && String.valueOf(u.phone).equals(p.optString("phone"))) {
				u.password = p.optString("new_password");
				return ok();
			}
		}
		throw new Reply(401, "wrong account or password");
	}

	private JSONObject userRoute(String route, String[] s, User u, JSONObject p) throws JSONException {
		User viewer = p.has("uuid") && p.opt("uuid") instanceof String ? byUid(p.optString("uuid")) : u;
		switch (route) {
		case "GET info":
			return info(u, viewer);
		case "PUT info":
			if (p.has("username")) u.username = p.optString("username");
			if (p.has("gender")) u.gender = p.optString("gender");
			if (p.has("school")) u.school = p.optString("school");
			if (p.has("birthday")) u.birthday = p.optString("birthday");
			if (p.has("phone")) u.phone = p.optLong("phone");
			u.dadou += p.optInt("dadou", 0);
			return info(u, u);
		case "GET friends":
		case "GET followers": {
			List<JSONObject> list = new ArrayList<>();
			for (User other : users) {
				if (s[2].equals("friends") ? u.friends.contains(other.id) : other.friends.contains(u.id)) {
					list.add(brief(other));
				}
			}
			return page(list, p, "people");
		}
		case "PUT friendships":
			u.friends.add(byUid(s[3]).id);
			return ok();
		case "DELETE friendships":
			u.friends.remove(byUid(s[3]).id);
			return ok();
		case "GET questions": {
			List<JSONObject> list = new ArrayList<>();
			for (Item q : newest(questions)) {
				if (q.user == u) {
					list.add(question(u, q));
				}
			}
			return page(list, p, "questions");
		}
		case "GET answers":
		case "GET comments": {
			List<JSONObject> list = new ArrayList<>();
			for (Item a : newest(s[2].equals("answers") ? answers : replies)) {
				if (a.user == u) {
					Item q = s[2].equals("answers") ? a.parent : a.parent.parent;
					list.add(new JSONObject().put("is_asker", q.user == u).put("question", question(u, q)).put("answer", content(a)));
				}
			}
			return page(list, p, s[2]);
		}
		case "GET posts": {
			List<JSONObject> list = new ArrayList<>();
			for (Item post : newest(posts)) {
				if (post.user == u) {
					list.add(post(u, post));
				}
			}
			return page(list, p, "posts");
		}
		case "GET assists": {
			List<JSONObject> list = new ArrayList<>();
			for (Item q : newest(questions)) {
				if (q.friends.contains(u.id)) {
					list.add(feed(u, q, "asker", "question"));
				}
			}
			return page(list, p, "questions");
		}
		case "GET favorites": {
			boolean post = s.length > 3 && s[3].equals("post");
			List<JSONObject> list = new ArrayList<>();
			for (int id : post ? u.favPosts : u.favQuestions) {
				list.add(post ? post(u, items.get(id)) : question(u, items.get(id)));
			}
			Collections.reverse(list);
			return page(list, p, post ? "posts" : "questions");
		}
		case "POST avatar":
			u.avatar = p.optString("file:avatar", u.avatar);
			return new JSONObject().put("avatar", u.avatar);
		case "PUT praise": {
			User target = byUid(p.optString("uuid"));
			if (p.optBoolean("increase", true)) {
				target.praisers.add(u.id);
			} else {
				target.praisers.remove(u.id);
			}
			return ok();
		}
		case "GET messages": {
			List<JSONObject> list = new ArrayList<>(messages.getOrDefault(u, new ArrayList<>()));
			Collections.reverse(list);
			return page(list, p, "messages");
		}
		default:
			throw new Reply(404, "not found");
		}
	}

	private static int adoptions(User u, List<Item> answers) {
		int n = 0;
		for (Item a : answers) {
			n += a.user == u && a.adopted ? 1 : 0;
		}
		return n;
	}

	private int count(User u, List<Item> list) {
		int n = 0;
		for (Item i : list) {
			n += i.user == u ? 1 : 0;
		}
		return n;
	}

	/** The fields of a user that every list shows. */
	private JSONObject brief(User u) throws JSONException {
		int exp = count(u, answers) * 10 + adoptions(u, answers) * 20 + u.praisers.size() * 5;
		int level = exp / 100 + 1;
		String[] titles = { "学童", "学员", "学霸", "学神" };
		JSONObject attribute = new JSONObject().put("level", level).put("title", titles[Math.min(level, 4) - 1])
				.put("exp", exp).put("level_max_exp", level * 100);
		return new JSONObject().put("username", u.username).put("user_id", u.id).put("gender", u.gender)
				.put("age", age(u.birthday)).put("avatar", u.avatar).put("avatar_url", u.avatarUrl)
				.put("answers_count", count(u, answers)).put("phone", u.phone).put("attribute", attribute);
	}

	private JSONObject info(User u, User viewer) throws JSONException {
		int followers = 0;
		for (User other : users) {
			followers += other.friends.contains(u.id) ? 1 : 0;
		}
		return brief(u).put("uid", u.uid).put("darenhao", u.darenhao).put("dacoin", u.dacoin).put("dadou", u.dadou)
				.put("birthday", u.birthday).put("school", u.school).put("friends_count", u.friends.size())
				.put("fllowers_count", followers).put("favourites_count", u.favQuestions.size() + u.favPosts.size())
				.put("get_adoptions", adoptions(u, answers)).put("get_praises", u.praisers.size())
				.put("is_following", viewer != null && viewer.friends.contains(u.id))
				.put("is_praised", viewer != null && u.praisers.contains(viewer.id));
	}

	private static int age(String birthday) {
		if (birthday.length() < 4) {
			return -1;
		}
		return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
	}

	private User byUid(String uid) {
		for (User u : users) {
			if (u.uid.equals(uid) || String.valueOf(u.id).equals(uid) || String.valueOf(u.darenhao).equals(uid)) {
				return u;
			}
		}
		throw new Reply(404, "no such user");
	}

	private static User need(User me) {
		if (me == null) {
			throw new Reply(401, "not logged in");
		}
		return me;
	}

	// ---- questions, answers, replies, posts, comments

	private Item add(List<Item> list, User user, Item parent, JSONObject p) {
		Item i = new Item();
		i.id = nextId++;
		i.user = user;
		i.parent = parent;
		i.text = p.optString("text", "");
		i.pic = p.optString("file:pic", "");
		i.thumbnail = i.pic;
		i.audio = p.optString("file:audio", "");
		items.put(i.id, i);
		if (list != null) {
			list.add(i);
		}
		if (parent != null && list != null) {
			parent.children.add(i);
		}
		return i;
	}

	private Item ask(User me, JSONObject p) {
		int reward = p.optInt("reward", 0);
		if (reward > me.dacoin) {
			throw new Reply(403, "not enough coins");
		}
		Item q = add(questions, me, null, p);
		me.dacoin -= reward;
		q.reward = reward;
		q.voiceAnswer = p.optBoolean("voice_answer");
		q.grade = p.optInt("grade", -1);
		q.subject = p.optInt("subject", -1);
		for (String f : p.optString("friends", "").split(",")) {
			if (!f.trim().isEmpty()) {
				q.friends.add(Integer.parseInt(f.trim()));
			}
		}
		return q;
	}

	private Item item(String id) {
		Item i = items.get(Integer.valueOf(id));
		if (i == null) {
			throw new Reply(404, "no such item");
		}
		return i;
	}

	private JSONObject itemRoute(String method, String[] s, User me, JSONObject p) throws JSONException {
		String route = method + " " + s[1] + (s.length > 3 ? "/" + s[3] : "");
		if (method.equals("PUT") && s[2].equals("adopt") && s.length > 3) {
			Item a = item(s[3]);
			Item q = a.parent;
			if (q.user != need(me) || q.status == -1) {
				throw new Reply(403, "only the asker adopts, once");
			}
			a.adopted = true;
			q.status = -1;
			a.user.dacoin += q.reward;
			message(a.user, 2, "adopt", "h", "你的回答被采纳了", q, a.text);
			return ok();
		}
		Item i = item(s[2]);
		switch (route) {
		case "POST question":
			i.supplements.add(add(null, need(me), i, p));
			return new JSONObject().put("supplements", supplements(i));
		case "POST question/answers": {
			Item a = add(answers, need(me), i, p);
			message(i.user, 1, "answer", "n", "你的问题有了新回答", i, a.text);
			return content(a).put("is_asker", false);
		}
		case "POST answer/reply": {
			Item r = add(replies, need(me), i, p);
			message(me == i.user ? i.parent.user : i.user, 3, "reply", "n", "你有新的追问或回复", i.parent, r.text);
			return content(r).put("is_asker", me == i.parent.user);
		}
		case "POST post/comment":
			return new JSONObject().put("respondent", brief(need(me))).put("comment", content(add(new ArrayList<>(), me, i, p)));
		case "GET question": {
			List<JSONObject> list = new ArrayList<>();
			for (Item a : i.children) {
				list.add(new JSONObject().put("is_praised", me != null && a.user.praisers.contains(me.id))
						.put("is_following", me != null && me.friends.contains(a.user.id))
						.put("respondent", brief(a.user)).put("answer", content(a)));
			}
			return page(list, p, "answers").put("is_asker", me == i.user)
					.put("is_favorited", me != null && me.favQuestions.contains(i.id))
					.put("asker", brief(i.user)).put("question", question(me, i).put("supplements", supplements(i)));
		}
		case "GET answer": {
			Item q = i.parent;
			List<JSONObject> list = new ArrayList<>();
			for (Item r : i.children) {
				list.add(content(r).put("is_asker", r.user == q.user));
			}
			return page(list, p, "replies").put("is_asker", me == q.user)
					.put("is_praised", me != null && i.user.praisers.contains(me.id))
					.put("is_following", me != null && me.friends.contains(i.user.id))
					.put("is_favorited", me != null && me.favQuestions.contains(q.id))
					.put("question", question(me, q)).put("respondent", brief(i.user)).put("asker", brief(q.user))
					.put("answer", p.optInt("cur_page") == 0 ? content(i) : null);
		}
		case "GET post": {
			List<JSONObject> list = new ArrayList<>();
			for (Item c : i.children) {
				list.add(new JSONObject().put("respondent", brief(c.user)).put("comment", content(c)));
			}
			// The app asks for a post's comments with no page: it gets them all.
			JSONObject all = new JSONObject().put("per_page", list.size());
			return page(list, p.has("per_page") ? p : all, "comments").put("is_favorited", me != null && me.favPosts.contains(i.id))
					.put("poster", brief(i.user)).put("post", post(me, i));
		}
		default:
			throw new Reply(404, "not found");
		}
	}

	private void message(User to, int typeId, String type, String priority, String title, Item about, String text) throws JSONException {
		JSONObject m = new JSONObject().put("id", nextId++).put("msg_type_id", typeId).put("msg_type", type)
				.put("priority", priority).put("title", title).put("pub_time", now()).put("extra_info", String.valueOf(about.id))
				.put("content", new JSONObject().put("text", text).put("audio", "").put("pic", "").put("thumbnail", ""));
		messages.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
	}

	private JSONObject questionList(User me, JSONObject p) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (Item q : newest(questions)) {
			if ((!p.optBoolean("is_rewarded") || q.reward > 0) && (!p.optBoolean("has_answer") || !q.children.isEmpty())
					&& (p.optInt("grade", -1) == -1 || p.optInt("grade") == q.grade)
					&& (p.optInt("subject", -1) == -1 || p.optInt("subject") == q.subject)) {
				list.add(feed(me, q, "asker", "question"));
			}
		}
		return page(list, p, "questions");
	}

	/** text, media, time and id of any item. */
	private static JSONObject content(Item i) throws JSONException {
		return new JSONObject().put("text", i.text).put("pic", i.pic).put("thumbnail", i.thumbnail).put("audio", i.audio)
				.put("pub_time", i.pubTime).put("id", i.id).put("adopted", i.adopted).put("replies_count", i.children.size());
	}

	private static JSONObject question(User me, Item q) throws JSONException {
		return content(q).put("reward", q.reward).put("answers_count", q.children.size()).put("status", q.status)
				.put("grade", q.grade).put("subject", q.subject).put("voice_answer", q.voiceAnswer)
				.put("is_asker", me == q.user).put("is_favorited", me != null && me.favQuestions.contains(q.id));
	}

	private static JSONObject post(User me, Item post) throws JSONException {
		return content(post).put("comments_count", post.children.size()).put("channel", post.channel).put("top", false)
				.put("is_poster", me == post.user).put("is_favorited", me != null && me.favPosts.contains(post.id));
	}

	private JSONObject feed(User me, Item i, String userKey, String contentKey) throws JSONException {
		boolean isPost = contentKey.equals("post");
		return new JSONObject().put("is_asker", me == i.user)
				.put("is_favorited", me != null && (isPost ? me.favPosts : me.favQuestions).contains(i.id))
				.put("is_following", me != null && me.friends.contains(i.user.id))
				.put("is_praised", me != null && i.user.praisers.contains(me.id))
				.put(userKey, brief(i.user)).put(contentKey, isPost ? post(me, i) : question(me, i));
	}

	private static JSONArray supplements(Item q) throws JSONException {
		JSONArray list = new JSONArray();
		for (Item s : q.supplements) {
			list.put(content(s));
		}
		return list;
	}

	private static List<Item> newest(List<Item> list) {
		List<Item> copy = new ArrayList<>(list);
		Collections.reverse(copy);
		return copy;
	}

	// ---- rank, search, question bank

	private JSONObject rank(JSONObject p) throws JSONException {
		String channel = p.optString("channel", "answers");
		List<Object[]> totals = new ArrayList<>();
		for (User u : users) {
			int total = channel.equals("adoptions") ? adoptions(u, answers)
					: channel.equals("praises") ? u.praisers.size() : count(u, answers);
			totals.add(new Object[] { total, u });
		}
		totals.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
		List<JSONObject> list = new ArrayList<>();
		for (Object[] t : totals) {
			User u = (User) t[1];
			list.add(new JSONObject().put("username", u.username).put("avatar", u.avatar).put("avatar_url", u.avatarUrl)
					.put("user_id", u.id).put("total", t[0]).put("daren_type", list.size() + 1));
		}
		return page(list, p, "rank");
	}

	/** Bank lines: id, subject, question, answer, summary title, summary, video link. */
	private JSONObject search(JSONObject p) throws JSONException {
		Set<String> grams = grams(p.optString("q"));
		List<Object[]> scored = new ArrayList<>();
		for (String[] ti : bank) {
			Set<String> common = grams(ti[2]);
			common.retainAll(grams);
			if (!common.isEmpty()) {
				scored.add(new Object[] { common.size(), ti });
			}
		}
		scored.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
		List<JSONObject> list = new ArrayList<>();
		for (Object[] s : scored.subList(0, Math.min(scored.size(), p.optInt("count", 60)))) {
			String[] ti = (String[]) s[1];
			list.add(new JSONObject().put("ti_id", Integer.parseInt(ti[0])).put("question", ti[2]).put("answer", ti[3]));
		}
		return page(list, p, "results");
	}

	/** Letter/digit words and pairs of neighbouring other characters, lower-cased, punctuation left out. */
	private static Set<String> grams(String text) {
		Set<String> grams = new HashSet<>();
		String clean = text.toLowerCase().replaceAll("[\\p{P}\\p{S}]", " ");
		for (String word : clean.split("\\s+")) {
			if (word.matches("[a-z0-9]+")) {
				grams.add(word);
			} else {
				for (int i = 0; i < word.length(); i++) {
					grams.add(word.length() == 1 ? word : word.substring(i, Math.min(i + 2, word.length())));
				}
			}
		}
		grams.remove("");
		return grams;
	}

	private JSONObject ti(String[] s, JSONObject p) throws JSONException {
		String[] ti = null;
		for (String[] line : bank) {
			if (line[0].equals(s.length > 2 ? s[2] : "")) {
				ti = line;
			}
		}
		if (ti == null) {
			throw new Reply(404, "no such question");
		}
		if (s.length > 3 && s[3].equals("summarize")) {
			return new JSONObject().put("title", ti[4]).put("content", ti[5]).put("wkt", new JSONObject()
					.put("content", ti[5]).put("answers", ti[3]).put("video", ti[6]).put("descriptions", ti[4]));
		}
		if (s.length > 3 && s[3].equals("similar")) {
			JSONArray similar = new JSONArray();
			for (String[] line : bank) {
				if (line != ti && line[1].equals(ti[1]) && similar.length() < p.optInt("count", 20)) {
					similar.put(new JSONObject().put("id", Integer.parseInt(line[0])).put("question", line[2]).put("answer", line[3]));
				}
			}
			return new JSONObject().put("content", similar);
		}
		return new JSONObject().put("ti_id", Integer.parseInt(ti[0])).put("id", Integer.parseInt(ti[0]))
				.put("question", ti[2]).put("answer", ti[3]);
	}

	// ---- helpers

	/** One page (per_page, cur_page from 0) of a list under key, with count, cur_num and has_next. */
	private static JSONObject page(List<JSONObject> all, JSONObject p, String key) throws JSONException {
		int perPage = Math.max(1, p.optInt("per_page", 10));
		int from = Math.min(all.size(), p.optInt("cur_page", 0) * perPage);
		int to = Math.min(all.size(), from + perPage);
		return new JSONObject().put("count", all.size()).put("cur_num", to - from).put("has_next", to < all.size())
				.put(key, new JSONArray(all.subList(from, to)));
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("result", true);
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}
}
