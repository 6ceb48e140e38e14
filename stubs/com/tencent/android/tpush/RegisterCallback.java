// Stand-in written for this project for the Tencent XG push service, which no registry serves:
// what h.a reports a registration to.
package com.tencent.android.tpush;

public interface RegisterCallback {
	void onSuccess(String token);

	void onFail(int errorCode, String message);
}
