/*
 * Shows a panel of up to 18 score buttons, marks one as selected and reports clicks to the caller.
 * onCreateView inflates the layout and collects the buttons in a fixed order. It must run before
 * showScores, setOnScoreClickListener or hidePanel, because those read the list and the bound
 * views it sets up. showScores lays out a score list, and the click wrapper moves the highlight
 * between buttons. Both methods use the same two styles, and a white text color is what marks a
 * button as selected.
 */
package com.jalleren.eduapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分数选择按钮显示框
 * <p/>
 * <p>
 * 支持显示1-18个按钮的显示与选择
 * </p>
 */
public class ScoreButtonsFragment extends Fragment {
    View rootView;

    /**
     * Index i holds score_button_i. showScores treats indexes 0-5 as the first row, 6-11 as the
     * rows revealed with secondLine, and 12-17 as the rows revealed with thirdLine.
     */
    List<Button> scoreButtons;

    @Bind(R.id.score_buttons_panel)
    View buttonsPanel;
    @Bind(R.id.second_line)
    View secondLine;
    @Bind(R.id.third_line)
    View thirdLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_score_buttons, container, false);
        ButterKnife.bind(this, rootView);

        // 初始化所有分值button 的显示及状态
        scoreButtons = new ArrayList<>();
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_0));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_1));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_2));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_3));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_4));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_5));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_6));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_7));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_8));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_9));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_10));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_11));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_12));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_13));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_14));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_15));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_16));
        scoreButtons.add((Button) rootView.findViewById(R.id.score_button_17));

        return rootView;
    }

    /**
     * 设置分数button的点击监听器
     *
     * @param listener 分数button的点击监听器
     */
    public void setOnScoreClickListener(final View.OnClickListener listener) {
        // 分数的点击监听器
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (Button button : scoreButtons) {
                    // The selected button is found by its white text color, since no separate
                    // field records the selection. Changing the highlight colors elsewhere would
                    // break this check.
                    if (button.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                        button.setBackgroundResource(R.drawable.bg_button_c12);
                        button.setTextColor(getResources().getColor(R.color.color_c8));
                    }
                }
                Button clickButton = (Button) view;
                clickButton.setBackgroundResource(R.drawable.bg_button_c1);
                clickButton.setTextColor(getResources().getColor(R.color.white));
                // The caller's listener runs only after the highlight has moved. The clicked
                // view's tag holds the Integer score set by showScores.
                listener.onClick(view);
            }
        };

        // Every one of the 18 buttons gets the same wrapper, including hidden ones. Calling this
        // again replaces the previous listener on each button.
        for (Button button : scoreButtons) {
            button.setOnClickListener(clickListener);
        }
    }

    /**
     * 显示分数按钮 根据传入的分值列表来确定显示几个按钮及分值  分值个数取值
     * 1-6个 对应一行  7-12个 对应两行  大于12个对应三行
     * <p/>
     * 传入的分值参数，就是之前选中的分值，或是默认高亮的分值
     *
     * @param scores        分值列表
     * @param selectedScore 选中的分值
     */
    public void showScores(List<Integer> scores, Integer selectedScore) {
        // A null or empty list returns at once and leaves the panel and the buttons as they were.
        if (scores == null || scores.size() <= 0) return;
        int count = scores.size();
        secondLine.setVisibility(View.GONE);
        thirdLine.setVisibility(View.GONE);

        // 重置所有button并默认都隐藏
        for (Button button : scoreButtons) {
            button.setText("");
            button.setTag(null);
            // INVISIBLE rather than GONE keeps each hidden button's space in the layout, so the
            // offset used for the single-row case can push the visible buttons right.
            button.setVisibility(View.INVISIBLE);
            button.setBackgroundResource(R.drawable.bg_button_c12);
            button.setTextColor(getResources().getColor(R.color.color_c8));
        }
        // Short lists fill the end of the first row. For example, with 4 scores the offset is 2,
        // so buttons 0 and 1 stay invisible and buttons 2-5 show scores 0-3.
        if (count <= 6) {
            int offset = 6 - count;
            for (int i = 0; i < 6; i++) {
                if (i < offset) continue;
                Button button = scoreButtons.get(i);
                Integer score = scores.get(i - offset);
                // A null selectedScore matches nothing, so no button is highlighted. If the list
                // holds the same score twice, both buttons are highlighted.
                if (score.equals(selectedScore)) {
                    button.setBackgroundResource(R.drawable.bg_button_c1);
                    button.setTextColor(getResources().getColor(R.color.white));
                }
                button.setTag(score);
                button.setText(score + "分");
                button.setVisibility(View.VISIBLE);
            }
        } else if (count > 6 && count <= 12) {
            // With 9 scores, buttons 0-8 show scores 0-8 from the left, buttons 9-11 stay
            // invisible, and the second line is revealed.
            for (int i = 0; i < 12; i++) {
                if (i >= count) continue;
                Button button = scoreButtons.get(i);
                Integer score = scores.get(i);
                if (score.equals(selectedScore)) {
                    button.setBackgroundResource(R.drawable.bg_button_c1);
                    button.setTextColor(getResources().getColor(R.color.white));
                }
                button.setTag(score);
                button.setText(score + "分");
                button.setVisibility(View.VISIBLE);
            }
            secondLine.setVisibility(View.VISIBLE);
        } else {
            // Scores past the eighteenth are never shown, because the loop stops at index 17.
            for (int i = 0; i < 18; i++) {
                if (i >= count) continue;
                Button button = scoreButtons.get(i);
                Integer score = scores.get(i);
                if (score.equals(selectedScore)) {
                    button.setBackgroundResource(R.drawable.bg_button_c1);
                    button.setTextColor(getResources().getColor(R.color.white));
                }
                button.setTag(score);
                button.setText(score + "分");
                button.setVisibility(View.VISIBLE);
            }
            secondLine.setVisibility(View.VISIBLE);
            thirdLine.setVisibility(View.VISIBLE);
        }

        // The panel is shown again here, which undoes an earlier hidePanel call.
        buttonsPanel.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏分数按钮显示框
     */
    public void hidePanel() {
        buttonsPanel.setVisibility(View.GONE);
    }

}
