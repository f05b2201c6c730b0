/*
 * Menu screen for the exam subjects. The four subject rows and title bar item 1 share this class's
 * click handler, while the slideshow gets its own TestQuestionClickListener. Subjects one and four
 * open WebUtilActivity at fixed web pages; subjects two and three open QuestionListActivity with
 * KEMU set to 2 or 3.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.playimage.SlideShowViewKao;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.util.WebUtilActivity;
import com.yao.engine.view.WXTitle;

public class TestQuestionActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout subject1Button;
	private LinearLayout subject2Button;
	private LinearLayout subject3Button;
	private LinearLayout subject4Button;
	private SlideShowViewKao slideShow;

	/**
	 * Must run after setContentView, because every findViewById here looks up views in
	 * activity_question.
	 */
	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title_bar);
		titleBar.setTitleText("驾考题库");
		// Clicks on title item 1 go to onClick, the same handler the subject rows use.
		titleBar.setItemImage(1, R.drawable.title_back);
		titleBar.getItemView(1).setOnClickListener(this);

		subject1Button = (LinearLayout) findViewById(R.id.question_linear_km1);
		subject1Button.setOnClickListener(this);
		subject2Button = (LinearLayout) findViewById(R.id.question_linear_km2);
		subject2Button.setOnClickListener(this);
		subject3Button = (LinearLayout) findViewById(R.id.question_linear_km3);
		subject3Button.setOnClickListener(this);
		subject4Button = (LinearLayout) findViewById(R.id.question_linear_km4);
		subject4Button.setOnClickListener(this);

		slideShow = (SlideShowViewKao) findViewById(R.id.kao_slideShow);
		// Slideshow item clicks go to TestQuestionClickListener, not to onClick below.
		slideShow.setOnClickItem(new TestQuestionClickListener(this));
	}

	@Override
	public void initView() {
		// The layout is set first so that initViews can find its views.
		setContentView(R.layout.activity_question);

		initViews();
	}

	@Override
	public void onClick(View v) {
		// One intent is built before the switch and reused. The web cases fill its extras, the
		// question list cases retarget it with setClass, and the back case discards it.
		Intent intent = new Intent(TestQuestionActivity.this, WebUtilActivity.class);
		switch (v.getId()) {
			case R.id.to_back:
				finish();
				break;

			case R.id.question_linear_km1:
				intent.putExtra("url", "http://m.jxedt.com/km1/");
				intent.putExtra("TITLE", "科目一");
				// IS and ISTITLE are both sent as true for the web pages; what they do is up to
				// WebUtilActivity.
				intent.putExtra("IS", true);
				intent.putExtra("ISTITLE", true);
				startActivity(intent);
				break;

			case R.id.question_linear_km2:
				intent.setClass(TestQuestionActivity.this, QuestionListActivity.class);
				// KEMU carries the subject number as an int, 2 here and 3 in the next case.
				intent.putExtra("KEMU", 2);
				startActivity(intent);
				break;

			case R.id.question_linear_km3:
				intent.setClass(TestQuestionActivity.this, QuestionListActivity.class);
				intent.putExtra("KEMU", 3);
				startActivity(intent);
				break;

			case R.id.question_linear_km4:
				intent.putExtra("url", "http://m.jxedt.com/km4/");
				intent.putExtra("TITLE", "科目四");
				intent.putExtra("IS", true);
				intent.putExtra("ISTITLE", true);
				startActivity(intent);
				break;

			// Any other view id leaves the intent unused and does nothing.
			default:
				break;
		}
	}
}
