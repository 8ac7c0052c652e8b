/*
 * Attaches the views of the test paper overview screen to the activity and routes three clicks to
 * its methods. The two answer-card images are stored in fields and also given listeners. The
 * sub-question button only gets a listener and is not kept. unbind nulls the seven stored fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.HorizontalColumnView;

public class TestPaperOverviewActivity$$ViewBinder<T extends TestPaperOverviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_paper_header, "field 'header'");
    // The header is kept as a plain View, so no cast is needed.
    target.header = view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'headertitle'");
    target.headertitle = finder.castView(view, R.id.text_head_title, "field 'headertitle'");
    view = finder.findRequiredView(source, R.id.btn_image, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.btn_image, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.test_paper_subjects, "field 'subjects'");
    target.subjects = finder.castView(view, R.id.test_paper_subjects, "field 'subjects'");
    view = finder.findRequiredView(source, R.id.test_paper_column, "field 'columnView'");
    target.columnView = finder.castView(view, R.id.test_paper_column, "field 'columnView'");
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.test_paper_answer_card_front, "field 'frontAnswerCard' and method 'frontCardBtn'");
    target.frontAnswerCard = finder.castView(view, R.id.test_paper_answer_card_front, "field 'frontAnswerCard'");
    // DebouncingOnClickListener ignores repeated taps within one click, so a double tap opens a
    // single preview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.frontCardBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.test_paper_answer_card_back, "field 'backAnswerCard' and method 'backCardBtn'");
    target.backAnswerCard = finder.castView(view, R.id.test_paper_answer_card_back, "field 'backAnswerCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backCardBtn();
      }
    });
    // No field holds this button; the only link to it is the listener that calls testChild.
    view = finder.findRequiredView(source, R.id.test_paper_child_btn, "method 'testChild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.testChild();
      }
    });
  }

  /**
   * Listeners set in bind remain on their views; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.headertitle = null;
    target.backImage = null;
    target.subjects = null;
    target.columnView = null;
    target.frontAnswerCard = null;
    target.backAnswerCard = null;
  }
}
