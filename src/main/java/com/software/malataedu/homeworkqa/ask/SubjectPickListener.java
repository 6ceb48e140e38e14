/*
 * Receives the pick from the SelectSubjectDialog that showSubjectDialog creates. It stores both
 * indices in the fragment, closes the dialog if it is still visible and relabels the subject
 * button. onDismissed rotates the arrow back after the rotation started when the dialog opened;
 * onFilterConfirmed does nothing.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.constant.SubjectData;
import com.software.malataedu.homeworkqa.dialog.SelectSubjectDialog;

final class SubjectPickListener implements SelectSubjectDialog.DialogListener {
    final QuestionAskFragment owner;

    SubjectPickListener(QuestionAskFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubjectSelected(int subjectIndex, int subSubjectIndex) {
        // These are the values submitQuestion checks and sends; a stored subSubjectIndex of -1
        // makes the next submit reopen the picker.
        owner.subjectIndex = subjectIndex;
        owner.subSubjectIndex = subSubjectIndex;

        if (owner.subjectDialog != null && owner.subjectDialog.isVisible()) {
            owner.subjectDialog.dismiss();
        }

        StringBuffer builder = new StringBuffer();
        String text = null;
        // With a sub-subject the label is the grade name, two spaces and the subject name, looked
        // up in SubjectData by both indices, which must be in range; with -1 the default hint text
        // is shown.
        if (owner.subSubjectIndex != -1) {
            text = SubjectData.GRADES[owner.subjectIndex];
            text += "  ";
            text += SubjectData.SUBJECTS_BY_GRADE[owner.subjectIndex][owner.subSubjectIndex];
            builder.append(text);
        } else {
            String hint = owner.context.getResources().getString(R.string.question_search_default_search_content);
            builder.append(hint);
        }
        owner.subjectButton.setTitleText(builder.toString());
    }

    @Override
    public final void onFilterConfirmed(boolean mainSubjectChanged, boolean subSubjectChanged,
            int subjectIndex, int subSubjectIndex) {
    }

    @Override
    public final void onDismissed() {
        // 添加反转动画
        Animation reverseAnimation = AnimationUtils.loadAnimation(owner.context, R.anim.rotate_reverse);
        owner.subjectButton.startAnimation(reverseAnimation);
    }
}
