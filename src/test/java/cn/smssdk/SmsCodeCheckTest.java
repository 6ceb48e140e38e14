package cn.smssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeCheckTest {
	private final ArrayList<int[]> events = new ArrayList<int[]>();
	private final ArrayList<Object> data = new ArrayList<Object>();

	private final EventHandler handler = new EventHandler() {
		@Override
		public void afterEvent(int event, int result, Object eventData) {
			events.add(new int[] {event, result});
			data.add(eventData);
		}
	};

	@After
	public void tearDown() {
		SMSSDK.unregisterEventHandler(handler);
	}

	@Test
	public void onlyTheCodeMadeForThePhoneIsAccepted() {
		SMSSDK.registerEventHandler(handler);
		SMSSDK.getVerificationCode("86", "13800000000");
		String code = SMSSDK.lastCode("13800000000");
		assertNotNull(code);
		String wrong = code.equals("0000") ? "0001" : "0000";

		SMSSDK.submitVerificationCode("86", "13800000000", wrong);
		SMSSDK.submitVerificationCode("86", "13900000000", code);
		SMSSDK.submitVerificationCode("86", "13800000000", code);
		SMSSDK.submitVerificationCode("86", "13800000000", code);

		assertEquals(5, events.size());
		assertEquals(SMSSDK.EVENT_GET_VERIFICATION_CODE, events.get(0)[0]);
		assertEquals(SMSSDK.RESULT_COMPLETE, events.get(0)[1]);
		assertEquals(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, events.get(1)[0]);
		assertEquals(SMSSDK.RESULT_ERROR, events.get(1)[1]);
		assertTrue(data.get(1) instanceof Throwable);
		assertEquals(SMSSDK.RESULT_ERROR, events.get(2)[1]);
		assertEquals(SMSSDK.RESULT_COMPLETE, events.get(3)[1]);
		// A code is good once.
		assertEquals(SMSSDK.RESULT_ERROR, events.get(4)[1]);
	}
}
