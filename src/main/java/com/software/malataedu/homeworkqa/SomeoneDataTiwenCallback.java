package com.software.malataedu.homeworkqa;

import java.util.ArrayList;

final class SomeoneDataTiwenCallback implements SomeoneDataActivity.DataCallback {
    final SomeoneDataActivity activity;

    SomeoneDataTiwenCallback(SomeoneDataActivity arg1) {
        this.activity = arg1;
    }

    @Override
    public final void onLoaded(ArrayList arg2) {
        activity.updateAdapter(arg2, 1);
    }

}
