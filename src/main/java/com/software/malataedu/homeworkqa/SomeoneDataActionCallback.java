/*
 * Reloads the profile screen's list for the chosen tab: tab 1 reloads tiwen, tab 2 huida and tab 3
 * xiake. Any other index does nothing.
 */
package com.software.malataedu.homeworkqa;

final class SomeoneDataActionCallback implements SomeoneDataActivity.TabListener {
    final SomeoneDataActivity activity;

    SomeoneDataActionCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(int tabIndex) {
        if (1 == tabIndex) {
            activity.reloadTiwen();
        } else if (2 == tabIndex) {
            activity.reloadHuida();
        } else if (3 == tabIndex) {
            activity.reloadXiake();
        }
    }

}
