/*
 * Shows the result of a question search: the question text in a web view and a three-tab pager of
 * fragments built from the same QuestionBank passed in the intent. The question id comes from the
 * first answer, and when it is nonzero three QaApi requests are started with the progress
 * indicator off, their callbacks holding this activity. The radio tabs and pager are linked
 * through listener objects that also receive the activity. Leaving goes through exitSearch, which
 * turns the progress indicator back on before finishing.
 */
package com.software.malataedu.homeworkqa;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.malataedu.viewpagerindicatorlibrary.UnderlinePageIndicator;
import com.software.malataedu.homeworkqa.ask.QuestionContentFragment;
import com.software.malataedu.homeworkqa.adapter.QuestionPagerAdapter;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.model.AnswerItem;
import com.software.malataedu.homeworkqa.model.QuestionBank;
import com.software.malataedu.homeworkqa.view.MyWebView;
import com.software.malataedu.homeworkqa.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class IntelligentSearchQuestionActivity extends BaseActivity{

    QuestionContentFragment fragmentOne;    //第一个页面
    QuestionContentFragment fragmentTwo;    //第二个页面
    QuestionContentFragment fragmentThree;  //第三个页面

    private WrapContentHeightViewPager viewPager;
    QuestionPagerAdapter pagerAdapter;
    RadioGroup tabGroup;
    UnderlinePageIndicator lineIndicator;

    /**
     * Read once from the "data" extra and shared by every fragment and by the web view setup.
     */
    QuestionBank searchResult;  //搜索的问题信息

    private ImageButton backButton;
    private MyWebView questionWebView;  //问题页面

    private int questionId = 0; //题目Id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry extras with a serialized QuestionBank under "data".
        searchResult = (QuestionBank) getIntent().getExtras().getSerializable("data");
        setContentView(R.layout.activity_intelligent_search_question);

        Resources resources = getResources();
        final String tabTitles[] = resources.getStringArray(R.array.intelligent_question_viewpager_titles);
        ArrayList fragments = new ArrayList();

        // All three fragments get the same tag and result and differ only in their index, 1 to 3.
        String frage = "test";
        int fragmentIndex = 1;
        fragmentOne = QuestionContentFragment.newInstance(frage, fragmentIndex, searchResult);
        fragments.add(fragmentOne);
        fragmentIndex++;
        fragmentTwo = QuestionContentFragment.newInstance(frage, fragmentIndex, searchResult);
        fragments.add(fragmentTwo);
        fragmentIndex++;
        fragmentThree = QuestionContentFragment.newInstance(frage, fragmentIndex, searchResult);
        fragments.add(fragmentThree);

        pagerAdapter = new QuestionPagerAdapter(
                getSupportFragmentManager(), fragments, tabTitles);

        backButton = (ImageButton) findViewById(R.id.imagebtn_back);
        backButton.setOnClickListener(new SearchBackClickListener(this));

        questionWebView = (MyWebView)findViewById(R.id.webview_question);
        //禁掉long click事件
        questionWebView.setOnLongClickListener(null);

        List<AnswerItem> answerList =
                searchResult.getAnswers();
        // Only the first answer is used; with no answers the web view stays empty and questionId
        // stays 0, so no requests are sent.
        if (answerList != null && answerList.size() !=0) {
            StringBuffer strWeb = new StringBuffer();
            AnswerItem answerItem = answerList.get(0);

            questionId = answerItem.getQuestionId();
            String description = answerItem.getQuestion();
            strWeb.append(description);

            // The question text is loaded as UTF-8 HTML with "about:blank" as its base URL.
            questionWebView.loadDataWithBaseURL("about:blank", strWeb.toString(),"text/html","utf-8", null);
        }

        viewPager = (WrapContentHeightViewPager)findViewById(R.id.viewpager);
        viewPager.init(this);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three fragments alive when switching pages.
        viewPager.setOffscreenPageLimit(3);
        lineIndicator = (UnderlinePageIndicator)findViewById(R.id.line_indicator);
        lineIndicator.a(viewPager);

        lineIndicator.a(1);

        //标签切换事件
        tabGroup = (RadioGroup)findViewById(R.id.radiogroup_title);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));

        //页面切换事件
        lineIndicator.a(new PageChangeListener(this));

        // Each request is guarded by a nonzero id and runs with the progress indicator off, so the
        // three loads do not block the screen.
        if(0 != questionId){
            QaApi.setShowProgress(false);
            QaApi.getTiAnswers(this, questionId, new SearchAnswersCallback(this));
        }

        if(0 != questionId){
            QaApi.setShowProgress(false);
            QaApi.getTiSummary(this, questionId, new SearchSummaryCallback(this));
        }

        if(0 != questionId){
            QaApi.setShowProgress(false);
            QaApi.getSimilarTi(this, questionId, new SearchSimilarCallback(this));
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    //恢复显示进度并关闭页面
    static void exitSearch(IntelligentSearchQuestionActivity activity){
        // The progress indicator turned off in onCreate is switched back on before the screen
        // closes.
        QaApi.setShowProgress(true);
        activity.finish();
    }

    @Override
    public void finish(){
        super.finish();
        // The transition is set after finishing so the page slides out to the right.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
