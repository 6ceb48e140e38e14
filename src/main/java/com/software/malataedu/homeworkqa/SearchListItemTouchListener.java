/*
 * Opens the question screen when a search result's web view gets a finger lift. The row's ItemData
 * comes from the view tag set while the row was built. Its fields are packed into JSON, parsed
 * into a question and passed as the data extra.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.software.malataedu.homeworkqa.common.ItemData;
import com.software.malataedu.homeworkqa.common.QaApi;

final class SearchListItemTouchListener implements View.OnTouchListener {

    final SearchListAdapterCallback adapterCallback;

    SearchListItemTouchListener(SearchListAdapterCallback adapter) {
        this.adapterCallback = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP starts the screen, so a press or a move on its own opens nothing.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            ItemData item = (ItemData)v.getTag();
            JSONObject object = new JSONObject();
            try {
                object.accumulate("question", item.name);
                object.accumulate("answer", item.content);
                object.accumulate("id", item.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(adapterCallback.activity, IntelligentSearchQuestionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", QaApi.parseSingleQuestion(object));
            intent.putExtras(bundle);
            adapterCallback.activity.startActivity(intent);
        }

        // Returning false leaves the event unconsumed, so the web view still handles the touch
        // itself.
        return false;
    }

}
