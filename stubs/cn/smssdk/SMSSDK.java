// Stand-in written for this project for the SMSSDK phone verification service, which no registry
// serves. It sends no text message: it makes a code for the phone number, keeps it where
// lastCode(phone) and the log read it, checks a submitted code against it and reports each
// event to the registered EventHandlers before the call returns.
package cn.smssdk;

import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

public final class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final HashMap<String, String> codes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	private SMSSDK() {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	/** Makes a new four-digit code for the phone number; reports true, or an error for no number. */
	public static void getVerificationCode(String country, String phone) {
		if (TextUtils.isEmpty(phone)) {
			report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("no phone number"));
			return;
		}
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (SMSSDK.class) {
			codes.put(phone, code);
		}
		Log.i("SMSSDK", "verification code for " + phone + ": " + code);
		report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	/** Accepts the phone's last code once, reporting the country and phone; anything else is an error. */
	public static void submitVerificationCode(String country, String phone, String code) {
		boolean right;
		synchronized (SMSSDK.class) {
			right = code != null && code.equals(codes.get(phone));
			if (right) {
				codes.remove(phone);
			}
		}
		if (!right) {
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("wrong verification code"));
			return;
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("country", country);
		data.put("phone", phone);
		report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
	}

	/** The code last made for the phone number and not yet accepted, or null. */
	public static synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	private static void report(int event, int result, Object data) {
		ArrayList<EventHandler> targets;
		synchronized (SMSSDK.class) {
			targets = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : targets) {
			handler.afterEvent(event, result, data);
		}
	}
}
