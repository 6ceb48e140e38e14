/*
 * Receives a tab loader's full item list and passes it to SomeoneDataActivity.updateAdapter along
 * with the constant 3.
 */
package com.software.malataedu.homeworkqa;

import java.util.ArrayList;

final class SomeoneDataXiakeCallback implements SomeoneDataActivity.DataCallback {
    final SomeoneDataActivity activity;

    SomeoneDataXiakeCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.SomeoneDataActivity.DataCallback
    public final void onLoaded(ArrayList loadedItems) {
        this.activity.updateAdapter(loadedItems, 3);
    }
}
