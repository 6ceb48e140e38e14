package com.software.malataedu.homeworkqa;

final class SomeoneDataActionCallback implements SomeoneDataActivity.TabListener {
    final SomeoneDataActivity activity;

    SomeoneDataActionCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(int tabIndex) {
        if (1 == tabIndex) {
            SomeoneDataActivity.access$1300(activity);
        } else if (2 == tabIndex) {
            SomeoneDataActivity.access$1400(activity);
        } else if (3 == tabIndex) {
            SomeoneDataActivity.access$1500(activity);
        }
    }

}
