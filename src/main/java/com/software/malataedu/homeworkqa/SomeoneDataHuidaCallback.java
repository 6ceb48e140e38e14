/*
 * Passes the profile's loaded huida rows to the activity's adapter update under index 2, the same
 * index whose tab reloads them.
 */
package com.software.malataedu.homeworkqa;

import java.util.ArrayList;

final class SomeoneDataHuidaCallback implements SomeoneDataActivity.DataCallback {
    final SomeoneDataActivity activity;

    SomeoneDataHuidaCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(ArrayList data) {
        activity.updateAdapter(data, 2);
    }

}
