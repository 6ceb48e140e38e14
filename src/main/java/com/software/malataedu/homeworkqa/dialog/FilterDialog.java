/*
 * Shows a filter DialogFragment with check boxes for the reward and answer flags, a grid of grade
 * buttons from ALL_GRADES and a grid of subject buttons from the matching ALL_SUBJECTS_BY_GRADE
 * row. newInstance packs the start state into the arguments bundle and stores the listener in a
 * static field; onCreate reads the bundle back, and onCreateView builds the grade grid four
 * buttons per row, highlights the chosen grade and calls loadSubjects to build its subjects. The
 * listener objects made in the constructor are handed this dialog. onDestroy tells the static
 * listener that the dialog is gone.
 */
package com.software.malataedu.homeworkqa.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.constant.SubjectData;

public final class FilterDialog extends DialogFragment {
	/**
	 * Static, so each newInstance call replaces it for every FilterDialog, including one that is
	 * still showing.
	 */
	static SelectSubjectDialog.DialogListener listener;
	private Context context;
	private String filePath;
	private CheckBox answerCheckBox;
	/**
	 * Seeded from the arguments; package-private, so the check box listeners in this package can
	 * reach it.
	 */
	boolean answered;
	private CheckBox rewardCheckBox;
	boolean rewarded;
	private View.OnClickListener itemClickListener;
	Button[] gradeButtons;
	private TableLayout gradeTable;
	/**
	 * Index into ALL_GRADES; 0 is the leading entry with no single grade.
	 */
	int selectedGrade;
	private View.OnClickListener tabClickListener;
	Button[] subjectButtons;
	private TableLayout subjectTable;
	/**
	 * Index into the current ALL_SUBJECTS_BY_GRADE row; loadSubjects sets it back to 0 whenever it
	 * rebuilds an already filled table.
	 */
	int selectedSubject;

	private int margin;
	private int padding;
	private float density;
	int textColorNormal;
	int textColorSelected;
	private int normalBackgroundColor;
	private int selectedBackgroundColor;
	private float textSize;
	/**
	 * One shared instance of each: the selected drawable marks the chosen grade and subject, the
	 * normal one marks all other buttons.
	 */
	Drawable normalDrawable;
	Drawable selectedDrawable;

	private Button cancelButton = null;
	private Button confirmButton = null;

	private View.OnClickListener buttonClickListener;

	/**
	 * Each listener is made once and shared by every button of its kind; both selections start at
	 * index 0 until onCreate reads the arguments.
	 */
	public FilterDialog() {
		selectedGrade = 0;
		selectedSubject = 0;
		buttonClickListener = new FilterButtonListener(this);
		tabClickListener = new SubjectTabClickListener(this);
		itemClickListener = new SubjectItemClickListener(this);
	}

	/**
	 * Use this instead of the constructor, so the start state travels in the arguments bundle to
	 * onCreate.
	 */
	public static FilterDialog newInstance(String path, boolean isReward,
			boolean isAnswer, int gIndex, int sIndex,
			SelectSubjectDialog.DialogListener newListener) {
		FilterDialog fragment = new FilterDialog();
		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		bundle.putBoolean("is_rewarded", isReward);
		bundle.putBoolean("is_answered", isAnswer);
		bundle.putInt("gradeIndex", gIndex);
		// sIndex must be a valid index into ALL_SUBJECTS_BY_GRADE[gIndex], or -1 for no
		// highlighted subject; gIndex must be a valid ALL_GRADES index, since onCreateView uses
		// both unchecked.
		bundle.putInt("subjectIndex", sIndex);
		listener = newListener;
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are read on every create, so a fragment the system rebuilds gets back the
		// same start state.
		filePath = getArguments().getString("path");
		selectedGrade = getArguments().getInt("gradeIndex");
		selectedSubject = getArguments().getInt("subjectIndex");
		answered = getArguments().getBoolean("is_answered");
		rewarded = getArguments().getBoolean("is_rewarded");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_subject_filter_dialog,
				container, false);

		answerCheckBox = (CheckBox) v.findViewById(R.id.checkbox_answer);
		// The checked state is restored before the change listener is attached, so restoring it
		// fires no listener.
		if (answered) {
			answerCheckBox.setChecked(true);
		}
		answerCheckBox
				.setOnCheckedChangeListener(new AnswerCheckListener(this));
		rewardCheckBox = (CheckBox) v.findViewById(R.id.checkbox_reward);
		if (rewarded) {
			rewardCheckBox.setChecked(true);
		}
		rewardCheckBox
				.setOnCheckedChangeListener(new RewardCheckListener(this));
		gradeTable = (TableLayout) v.findViewById(R.id.tablelayout_grade);
		subjectTable = (TableLayout) v.findViewById(R.id.tablelayout_subject);
		cancelButton = (Button) v.findViewById(R.id.btn_subject_cancel_id);
		cancelButton.setOnClickListener(buttonClickListener);
		confirmButton = (Button) v.findViewById(R.id.btn_subject_confirm_id);
		confirmButton.setOnClickListener(buttonClickListener);
		// Must be set before the resource lookups and button creation below, and before
		// loadSubjects, which builds its rows and buttons with it.
		context = getActivity();

		density = context.getResources().getDisplayMetrics().density;
		padding = ((int) context.getResources().getDimension(
				R.dimen.dimen_small));
		margin = ((int) context.getResources().getDimension(
				R.dimen.dimen_small));
		textColorNormal = context.getResources().getColor(
				R.color.select_subject_dialog_content_textColor_normal);
		textColorSelected = context.getResources().getColor(
				R.color.select_subject_dialog_content_textColor_selected);
		normalBackgroundColor = context.getResources().getColor(
				R.color.select_subject_dialog_content_bg_noraml);
		selectedBackgroundColor = context.getResources().getColor(
				R.color.select_subject_dialog_content_bg_selected);
		textSize = context.getResources().getDimension(
				R.dimen.select_subject_dialog_content_textSize);
		selectedDrawable = context.getResources().getDrawable(
				R.drawable.img_com_btn_back_normal);
		normalDrawable = context.getResources().getDrawable(
				R.drawable.img_com_btn_back_white);
		int count = SubjectData.ALL_GRADES.length;
		// four buttons per table row
		int rowCount = (int) Math.ceil(count / 4F);
		// For the 8 entries of ALL_GRADES, ceil(8 / 4F) = 2 rows; the float division keeps a
		// partial last row, so 10 subjects give 3 rows.
		TableRow[] rows = new TableRow[rowCount];
		gradeButtons = new Button[count];

		// All rows are added to the table first, so each button can then go straight into row k /
		// 4.
		for (int k = 0; k < rowCount; k++) {
			rows[k] = new TableRow(context);
			gradeTable.addView(rows[k]);
		}
		for (int k = 0; k < count; k++) {
			// Button k goes into row k / 4, so grade button 5 lands in row 1, second column.
			int row = k / 4;
			gradeButtons[k] = new Button(context);
			gradeButtons[k].setBackgroundDrawable(normalDrawable);
			// Pixels, matching getDimension's pixel value.
			gradeButtons[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			gradeButtons[k].setTextColor(textColorNormal);
			gradeButtons[k].setText(SubjectData.ALL_GRADES[k]);
			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(margin, margin, margin, margin);
			gradeButtons[k].setLayoutParams(layoutParams);
			rows[row].addView(gradeButtons[k]);
			// The tag holds the grade index that the click listener reads back.
			gradeButtons[k].setTag(Integer.valueOf(k));
			gradeButtons[k].setOnClickListener(tabClickListener);
		}

		// Highlights the starting grade, then builds its subjects; the table is still empty here,
		// so loadSubjects keeps the subject from the arguments.
		gradeButtons[selectedGrade].setBackgroundDrawable(selectedDrawable);
		gradeButtons[selectedGrade].setTextColor(textColorSelected);
		loadSubjects(selectedGrade);
		return v;
	}

	/**
	 * Builds the subject buttons for grade index i. If the table already holds rows, this is a
	 * grade change: the old buttons are removed and selectedSubject returns to 0, the leading
	 * entry. On the first call the subject from the arguments is kept.
	 */
	final void loadSubjects(int i) {
		if (subjectTable != null && subjectTable.getChildCount() != 0) {
			selectedSubject = 0;
			subjectTable.removeAllViews();
		}
		// For i = 1 the row has 4 entries, which fit in ceil(4 / 4F) = 1 table row; for i = 0 it
		// has 10 entries in 3 rows.
		int count = SubjectData.ALL_SUBJECTS_BY_GRADE[i].length;
		int rowCount = (int) Math.ceil(count / 4F);
		TableRow rows[] = new TableRow[rowCount];
		// Replaced on each call, so later clicks restyle buttons of the current grade only.
		subjectButtons = new Button[count];
		for (int l = 0; l < rowCount; l++) {
			rows[l] = new TableRow(context);
			subjectTable.addView(rows[l]);
		}
		for (int index = 0; index < count; index++) {
			int row = index / 4;
			subjectButtons[index] = new Button(context);
			subjectButtons[index].setBackgroundDrawable(normalDrawable);
			subjectButtons[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			subjectButtons[index].setTextColor(textColorNormal);
			subjectButtons[index]
					.setText(SubjectData.ALL_SUBJECTS_BY_GRADE[i][index]);
			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(margin, margin, margin, margin);
			subjectButtons[index].setLayoutParams(layoutParams);
			rows[row].addView(subjectButtons[index]);
			subjectButtons[index].setTag(Integer.valueOf(index));
			subjectButtons[index].setOnClickListener(itemClickListener);
		}

		// After a grade change selectedSubject is 0, so the first button is highlighted; only -1
		// from the arguments leaves none highlighted.
		if (selectedSubject != -1) {
			subjectButtons[selectedSubject]
					.setBackgroundDrawable(selectedDrawable);
			subjectButtons[selectedSubject].setTextColor(textColorSelected);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// A dialog that the system made again, or that was given no listener, has none to tell.
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
