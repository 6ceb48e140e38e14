/*
 * Shows a DialogFragment that lets the user pick a grade from GRADES and then a subject from that
 * grade's SUBJECTS_BY_GRADE row. newInstance packs the start indexes into the arguments bundle and
 * stores the listener in a static field; onCreate reads the bundle, and onCreateView builds the
 * grade grid four buttons per row, highlights the chosen grade and calls loadSubjects for the
 * subject grid. GradeClickListener switches grade and rebuilds the subjects; SubjectClickListener
 * moves the highlight and reports each pick through the static listener, which onDestroy also
 * tells when the dialog goes away.
 */
package com.software.malataedu.homeworkqa.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.constant.SubjectData;

public final class SelectSubjectDialog extends android.support.v4.app.DialogFragment
{
    /**
     * Static, so every SelectSubjectDialog shares it and each newInstance call replaces it;
     * FilterDialog keeps its own field of the same type.
     */
    static SelectSubjectDialog.DialogListener listener;
    private Context context;
    private String filePath;
    private View.OnClickListener gradeClickListener;
    Button[] gradeButtons;
    private TableLayout gradeTable;
    /**
     * Index into GRADES; GradeClickListener reads and changes it.
     */
    int selectedGrade;
    private View.OnClickListener subjectClickListener;
    Button[] subjectButtons;
    private TableLayout subjectTable;
    /**
     * Index into the current SUBJECTS_BY_GRADE row, or -1 when no subject is chosen;
     * SubjectClickListener sets it on each click.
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
     * Package-private, like the colours above, so the click listeners can restyle buttons.
     */
    Drawable normalDrawable;
    Drawable selectedDrawable;

    /**
     * Starts with grade 0 and no subject (-1); each listener is made once and shared by all
     * buttons of its kind.
     */
    public SelectSubjectDialog()
    {
        selectedGrade = 0;
        selectedSubject = -1;
        gradeClickListener = new GradeClickListener(this);
        subjectClickListener = new SubjectClickListener(this);
    }

    /**
     * sindex must be a valid index into that grade's row, or -1; gindex must be a valid GRADES
     * index, since onCreateView uses both as array indexes unchecked.
     */
    public static SelectSubjectDialog newInstance(String path, int gindex, int sindex, SelectSubjectDialog.DialogListener newListener)
    {
        SelectSubjectDialog fragment = new SelectSubjectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("gradeIndex", gindex);
        bundle.putInt("subjectIndex", sindex);
        listener = newListener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Overwrites the constructor defaults with the arguments, which are read again if the
        // system rebuilds the fragment.
        filePath = getArguments().getString("path");
        selectedGrade = getArguments().getInt("gradeIndex");
        selectedSubject = getArguments().getInt("subjectIndex");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.layout_select_subject_dialog, container, false);
        gradeTable = (TableLayout)v.findViewById(R.id.tablelayout_grade);
        subjectTable = (TableLayout)v.findViewById(R.id.tablelayout_subject);
        // Must be set before the lookups and button creation below, and before loadSubjects, which
        // builds its rows and buttons with it.
        context = getActivity();

        density = context.getResources().getDisplayMetrics().density;
        padding = (int)context.getResources().getDimension(R.dimen.dimen_small);
        margin = (int)context.getResources().getDimension(R.dimen.dimen_small);
        textColorNormal = context.getResources().getColor(R.color.select_subject_dialog_content_textColor_normal);
        textColorSelected = context.getResources().getColor(R.color.select_subject_dialog_content_textColor_selected);
        normalBackgroundColor = context.getResources().getColor(R.color.select_subject_dialog_content_bg_noraml);
        selectedBackgroundColor = context.getResources().getColor(R.color.select_subject_dialog_content_bg_selected);
        textSize = context.getResources().getDimension(R.dimen.select_subject_dialog_content_textSize);
        selectedDrawable = context.getResources().getDrawable(R.drawable.img_com_btn_back_normal);
        normalDrawable = context.getResources().getDrawable(R.drawable.img_com_btn_back_white);
        int count = SubjectData.GRADES.length;
        // four buttons per table row
        int rowCount = (int)(Math.ceil(count / 4F));
        // For the 7 grades, ceil(7 / 4F) = 2 rows: four buttons in row 0 and three in row 1.
        TableRow rows[] = new TableRow[rowCount];
        gradeButtons = new Button[count];
        // Rows are added to the table first, so each button can then go straight into row k / 4.
        for(int k = 0; k < rowCount; k++)
        {
            rows[k] = new TableRow(context);
            gradeTable.addView(rows[k]);
        }
        
        for(int k = 0; k < count; k++)
        {
            // k / 4 picks the row, so grade button 6 goes into row 1, third column.
            int row = k / 4;
            gradeButtons[k] = new Button(context);
            gradeButtons[k].setBackgroundDrawable(normalDrawable);
            // Pixels, matching the pixel value getDimension returns.
            gradeButtons[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            gradeButtons[k].setTextColor(textColorNormal);
            gradeButtons[k].setText(SubjectData.GRADES[k]);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);
            gradeButtons[k].setLayoutParams(layoutParams);
            rows[row].addView(gradeButtons[k]);
            // The tag carries the grade index that GradeClickListener reads back.
            gradeButtons[k].setTag(Integer.valueOf(k));
            gradeButtons[k].setOnClickListener(gradeClickListener);
        }

        // Highlights the start grade, then builds its subjects while the table is still empty, so
        // the subject from the arguments is kept.
        gradeButtons[selectedGrade].setBackgroundDrawable(selectedDrawable);
        gradeButtons[selectedGrade].setTextColor(textColorSelected);
        loadSubjects(selectedGrade);
        return v;
    }

    /**
     * Builds the subject buttons for gradelIndex. If the table already holds rows, this is a grade
     * change: the old buttons are removed and selectedSubject returns to -1, so no subject stays
     * chosen across grades. On the first call the subject from the arguments is kept and
     * highlighted.
     */
    final void loadSubjects(int gradelIndex)
    {
        if(subjectTable != null && subjectTable.getChildCount() != 0)
        {
            selectedSubject = -1;
            subjectTable.removeAllViews();
        }
        // For gradelIndex 0 that is 3 subjects in ceil(3 / 4F) = 1 row; for gradelIndex 3 it is 9
        // subjects in 3 rows.
        int count = SubjectData.SUBJECTS_BY_GRADE[gradelIndex].length;
        int rowCount = (int)(Math.ceil(count / 4F));
        TableRow rows[] = new TableRow[rowCount];
        // Replaced on each call, so the click listeners always index the current grade's buttons.
        subjectButtons = new Button[count];
        for(int k = 0; k < rowCount; k++)
        {
            rows[k] = new TableRow(context);
            subjectTable.addView(rows[k]);
        }

        for(int k = 0; k < count; k++)
        {
            int row = k / 4;
            subjectButtons[k] = new Button(context);
            subjectButtons[k].setBackgroundDrawable(normalDrawable);
            subjectButtons[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            subjectButtons[k].setTextColor(textColorNormal);
            subjectButtons[k].setText(SubjectData.SUBJECTS_BY_GRADE[gradelIndex][k]);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);
            subjectButtons[k].setLayoutParams(layoutParams);
            rows[row].addView(subjectButtons[k]);
            subjectButtons[k].setTag(Integer.valueOf(k));
            subjectButtons[k].setOnClickListener(subjectClickListener);
        }

        // Skipped after a grade change, where selectedSubject is -1.
        if(selectedSubject != -1)
        {
            subjectButtons[selectedSubject].setBackgroundDrawable(selectedDrawable);
            subjectButtons[selectedSubject].setTextColor(textColorSelected);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // A dialog that the system made again, or that was given no listener, has none to tell.
        if (listener != null)
        {
            listener.onDismissed();
        }
    }

    /**
     * Callbacks shared by both dialogs: onSubjectSelected fires on each subject click here,
     * onDismissed when either dialog is destroyed, and onFilterConfirmed carries the filter flags
     * with the grade and subject indexes.
     */
    public static interface DialogListener
    {

        public abstract void onSubjectSelected(int gradeIndex, int subjectIndex);

        public abstract void onFilterConfirmed(boolean rewarded, boolean answered, int gradeIndex, 
                int subjectIndex);

        public abstract void onDismissed();
    }

}
