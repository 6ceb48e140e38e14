/*
 * Connects a ranking list adapter to its section. Tapping a row opens that user's profile, and a
 * load-more request reloads data only when it carries the section's own extra.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.RankingAdapter;

final class RankingAdapterCallback implements RankingAdapter.RankingListener {
    final RankingActivity.RankingSection rankingSection;

    RankingAdapterCallback(RankingActivity.RankingSection section) {
        rankingSection = section;
    }

    @Override
    public final void onItemClicked(int userId) {
        Intent intent = new Intent();
        intent.putExtra("user_id", userId);
        intent.setClass(rankingSection.activity, SomeoneDataActivity.class);
        rankingSection.activity.startActivity(intent);
    }

    @Override
    public final void onLoadMore(Object extra) {
        // A request carrying a different extra is ignored, so only this section's list triggers
        // its load.
        if (rankingSection.extra.equals(extra)) {
            rankingSection.loadData();
        }
    }

}
