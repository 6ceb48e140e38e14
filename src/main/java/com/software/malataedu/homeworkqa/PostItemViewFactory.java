/*
 * Builds each row of SomeonePostActivity's list by passing the adapter's FeedEntry at that
 * position, the recycled view and the position to AnswerViewBinder.bind. A new
 * PostLinkClickCallback is made for each row, so clicks inside the row reach the activity.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AnswerViewBinder;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;

final class PostItemViewFactory implements ItemViewAdapter.ViewProvider {
    final SomeonePostActivity activity;

    PostItemViewFactory(SomeonePostActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.ItemViewAdapter.ViewProvider
    public final View provideView(int position, View convertView) {
        return AnswerViewBinder.bind(convertView, this.activity.context, (FeedEntry) this.activity.adapter.getItem(position), position, new PostLinkClickCallback(this));
    }
}
