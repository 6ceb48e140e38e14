/*
 * Takes one page of a post and its replies for SomeonePostActivity. The first reply supplies the
 * post itself and shows the title. Every reply then updates whether more pages remain, counts the
 * load and appends its replies to the activity's items before showing the comments.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.PostDetail;
import com.software.malataedu.homeworkqa.common.QaApi;

import java.util.Iterator;

final class PostDataCallback implements QaApi.ResponseCallback {
    final SomeonePostActivity activity;

    PostDataCallback(SomeonePostActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        PostDetail detail = (PostDetail) responseObj;
        // Later pages keep the first post object, so only their replies and hasMore are used.
        if (this.activity.post == null) {
            this.activity.post = detail;
            this.activity.showTitle();
        }
        this.activity.shouldLoad = detail.hasMore;
        this.activity.loadCount++;
        Iterator it = detail.replies.iterator();
        while (it.hasNext()) {
            this.activity.items.add((FeedEntry) it.next());
        }
        this.activity.showComments();
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.activity.context, R.string.network_is_not_work);
    }
}
