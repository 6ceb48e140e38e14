/*
 * Holds the fixed grade and subject labels that the subject dialogs lay out as buttons, plus the
 * recording paths under external storage.
 */
package com.software.malataedu.homeworkqa.constant;

import android.os.Environment;

import java.io.File;

public interface SubjectData {
	public static String[] GRADES = new String[] { "小学", "初一", "初二", "初三",
			"高一", "高二", "高三" };

	/**
	 * Row i lists the subjects for GRADES[i], so the two arrays must stay the same length;
	 * SelectSubjectDialog indexes this row with its selected grade.
	 */
	public static String[][] SUBJECTS_BY_GRADE = new String[][] {
			{ "语文", "数学", "英语" },
			{ "语文", "数学", "英语", "历史", "地理", "政治", "生物" },
			{ "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理" },
			{ "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" },
			{ "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" },
			{ "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" },
			{ "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" }, };

	/**
	 * The same grades with one extra leading entry, so index 0 here has no match in GRADES and
	 * every other index is one more than its GRADES index.
	 */
	public static String[] ALL_GRADES = new String[] { "全部", "小学", "初一", "初二",
			"初三", "高一", "高二", "高三" };

	/**
	 * Row 0 pairs with that leading entry and lists every subject; each row also starts with one
	 * extra entry, so the subject at index 1 here is at index 0 in SUBJECTS_BY_GRADE.
	 */
	public static String[][] ALL_SUBJECTS_BY_GRADE = new String[][] {
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" },
			{ "全部", "语文", "数学", "英语" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" }, };

	/**
	 * Read once, when the interface's fields are first initialised.
	 */
	public static String sdcardRoot = Environment.getExternalStorageDirectory()
			.toString();
	public static String recordDirectory = new StringBuilder(
			String.valueOf(sdcardRoot)).append(File.separator)
			.append("contosolearn/homeworkqa/record/").toString();
	/**
	 * recordDirectory already ends with a slash, so the file name is appended directly.
	 */
	public static String tempRecordPath = new StringBuilder(
			String.valueOf(recordDirectory)).append("questionAskTempRecord.amr")
			.toString();
}
