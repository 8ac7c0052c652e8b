/*
 * Pages through a list of QuestionEntity records, with one UltimateTestFragment per question built
 * from its question id, paper id and page position. Each page's title is the question's sequence.
 * setQuestions replaces the list, and because every page reports POSITION_NONE, all pages are
 * rebuilt. setPrimaryItem keeps the page currently shown in currentFragment.
 */
package com.jalleren.eduapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jalleren.eduapp.db.entity.QuestionEntity;
import com.jalleren.eduapp.fragment.UltimateTestFragment;

import java.util.ArrayList;
import java.util.List;

public class UltimateTestFragmentAdapter extends FragmentStatePagerAdapter {

    FragmentManager fragmentManager;

    List<QuestionEntity> questions;

    UltimateTestFragment currentFragment;

    public UltimateTestFragmentAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        questions = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return UltimateTestFragment.newInstance(String.valueOf(questions.get(position).getQuestionId()), questions.get(position).getPaperId(), position);
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(questions.get(position).getSequence());
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone makes notifyDataSetChanged recreate the pages after the
        // question list changes.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (UltimateTestFragment) object;
    }

    public void setQuestions(List<QuestionEntity> questions) {
        // The adapter keeps its own list and copies the given items into it, rather than holding
        // on to the caller's list.
        this.questions.clear();
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }
}
