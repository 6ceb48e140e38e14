package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.RankingAdapter;

final class RankingAdapterCallback implements RankingAdapter.RankingListener {
    final RankingActivity.RankingSection rankingActivityAdapter;

    RankingAdapterCallback(RankingActivity.RankingSection adapter) {
        rankingActivityAdapter = adapter;
    }

    @Override
    public final void onItemClicked(int userId) {
        Intent intent = new Intent();
        intent.putExtra("user_id", userId);
        intent.setClass(rankingActivityAdapter.activity, SomeoneDataActivity.class);
        rankingActivityAdapter.activity.startActivity(intent);
    }

    @Override
    public final void onLoadMore(Object extra) {
        if (rankingActivityAdapter.extra.equals(extra)) {
            rankingActivityAdapter.loadData();
        }
    }

}
