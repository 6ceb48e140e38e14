/*
 * Opens the question screen for a tapped search result. The item's name, content and id go into a
 * JSON object under the keys question, answer and id. QaApi.parseSingleQuestion turns that object
 * into a question, which is passed as the serializable data extra.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import com.software.malataedu.homeworkqa.common.ItemData;
import com.software.malataedu.homeworkqa.common.QaApi;

final class SearchListItemClickListener implements AdapterView.OnItemClickListener {

    final SearchListActivity activity;

    SearchListItemClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        ItemData item = (ItemData)activity.searchResult.items.get(position);
        JSONObject object = new JSONObject();
        // A JSONException only prints a stack trace; the intent is still sent with whatever keys
        // were added before it.
        try {
            object.accumulate("question", item.name);
            object.accumulate("answer", item.content);
            object.accumulate("id", item.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(activity, IntelligentSearchQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", QaApi.parseSingleQuestion(object));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
