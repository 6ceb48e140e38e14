package com.software.malataedu.homeworkqa;

import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.UserInfo;

/**
 * Toggles a user's selection and rebuilds the ordered result arrays, allowing at most maxNum
 * picks.
 */
final class XueBaItemClickListener implements AdapterView.OnItemClickListener {
    final XueBaActivity activity;

    XueBaItemClickListener(XueBaActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int totalSelected = 0;
        UserInfo userInfo = (UserInfo) this.activity.adapter.getItem(position);
        userInfo.selected = !userInfo.selected;
        // The results are rebuilt from scratch in adapter order, so their order follows the list,
        // not the click order.
        this.activity.resultCount = 0;
        for (int i = 0; i < this.activity.adapter.getCount(); i++) {
            UserInfo user = (UserInfo) this.activity.adapter.getItem(i);
            if (user.selected) {
                // The arrays receive at most maxNum entries; totalSelected still counts every
                // selected row.
                if (this.activity.maxNum > this.activity.resultCount) {
                    this.activity.nameList[this.activity.resultCount] = user.nickname;
                    this.activity.resultIds[this.activity.resultCount] = user.userId;
                    this.activity.resultCount++;
                }
                totalSelected++;
            }
        }
        // Going over the limit undoes only this click. Example: with maxNum 3 and 3 chosen, a
        // fourth click is reverted and a toast is shown. The arrays were filled with this row
        // counted, so a row that this click chose is clicked off again, which fills them without
        // it.
        if (this.activity.maxNum < totalSelected) {
            if (userInfo.selected) {
                onItemClick(parent, view, position, id);
            }
            CommonUtils.showToastByResId(this.activity.appContext, R.string.select_xueba_number_error);
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
