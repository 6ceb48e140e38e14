// Stand-in written for this project for the SMSSDK phone verification service, which no registry
// serves: what SMSSDK reports each event to.
package cn.smssdk;

public class EventHandler {
	/**
	 * One finished event: event is an SMSSDK.EVENT_* value, result SMSSDK.RESULT_COMPLETE or
	 * RESULT_ERROR; data is the event's result, or the Throwable of an error.
	 */
	public void afterEvent(int event, int result, Object data) {
	}
}
