/*
 * Passes the profile's loaded tiwen rows to the activity's adapter update under index 1, the same
 * index whose tab reloads them.
 */
package com.software.malataedu.homeworkqa;

import java.util.ArrayList;

final class SomeoneDataTiwenCallback implements SomeoneDataActivity.DataCallback {
    final SomeoneDataActivity activity;

    SomeoneDataTiwenCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(ArrayList data) {
        activity.updateAdapter(data, 1);
    }

}
