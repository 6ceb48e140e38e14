package com.software.malataedu.homeworkqa;

import java.util.ArrayList;

final class SomeoneDataHuidaCallback implements SomeoneDataActivity.DataCallback {
    final SomeoneDataActivity activity;

    SomeoneDataHuidaCallback(SomeoneDataActivity someonedataactivity) {
        this.activity = someonedataactivity;
    }

    @Override
    public final void onLoaded(ArrayList arg2) {
        activity.updateAdapter(arg2, 2);
    }

}
