/*
 * Shows a ranking screen whose six tab buttons each swap a chart fragment in the fl_chart_level
 * container. onCreate first recovers any fragments the fragment manager kept across recreation.
 * loadIntentData then copies the extras written by start into fields, sets the header title and
 * opens the province tab. showLevel is the one switching path: it resets every tab's colours,
 * hides every existing fragment, then highlights one button and either adds its fragment or shows
 * the one already present. New fragments are created lazily, with the extras as arguments.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.fragment.totalrank.TotalPointsRankCity;
import com.jalleren.eduapp.fragment.totalrank.TotalPointsRankClass;
import com.jalleren.eduapp.fragment.totalrank.TotalPointsRankFriend;
import com.jalleren.eduapp.fragment.totalrank.TotalPointsRankProvince;
import com.jalleren.eduapp.fragment.totalrank.TotalPointsRankSame;
import com.jalleren.eduapp.fragment.totalrank.TotalPointsRankSchool;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;

public class TotalPointsRankActivity extends SwipeBackActivity {

	@Bind(R.id.btn_level_same)
	Button btnSame;
	@Bind(R.id.btn_level_province)
	Button btnProvince;
	@Bind(R.id.btn_level_city)
	Button btnCity;
	@Bind(R.id.btn_level_school)
	Button btnSchool;
	@Bind(R.id.btn_level_friend)
	Button btnFriend;
	@Bind(R.id.btn_level_class)
	Button btnClass;
	@Bind(R.id.text_head_title)
	TextView title;

	@OnClick(R.id.btn_back)
	public void btnBack() {
		this.finish();
	}

	/**
	 * Each fragment field stays null until its tab is first shown or until onCreate finds it by
	 * tag. showLevel and hideFragments treat null as meaning "not yet added".
	 */
	private TotalPointsRankSame sameFragment;
	private TotalPointsRankProvince provinceFragment;
	private TotalPointsRankCity cityFragment;
	private TotalPointsRankSchool schoolFragment;
	private TotalPointsRankFriend friendFragment;
	private TotalPointsRankClass classFragment;

	private FragmentManager fragmentManager;

	private String type;
	private String subject;

	/**
	 * These percentage strings come from the launch extras. They reach fragments only through
	 * argument bundles built when a fragment is first created, so an existing fragment keeps the
	 * values it was given then.
	 */
	private String cityPer;

	private String provincePer;

	private String schoolPer;

	private String classPer;

	private String scores;

	/**
	 * Rank code written by the click handlers: 1 same, 2 province, 3 city, 4 school, 5 friend, 6
	 * class.
	 */
	private String rankType="1";

	/**
	 * Each click handler records its rank code and then passes showLevel a switch index that
	 * differs from that code. Same is index 4, province 0, city 1, school 2, friend 3 and class 5.
	 */
	@OnClick(R.id.btn_level_same)
	public void btnSame() {
		Log.i("LT", "点击了同志愿");
		rankType="1";
		showLevel(4);
	}

	@OnClick(R.id.btn_level_province)
	public void btnProvince() {
		Log.i("LT", "点击了省");
		rankType="2";
		showLevel(0);
	}

	@OnClick(R.id.btn_level_city)
	public void btnCity() {
		Log.i("LT", "点击了市");
		rankType="3";
		showLevel(1);
	}

	@OnClick(R.id.btn_level_school)
	public void btnSchool() {
		Log.i("LT", "点击了校");
		rankType="4";
		showLevel(2);
	}

	@OnClick(R.id.btn_level_friend)
	public void btnFriend() {
		Log.i("LT", "点击了友");
		rankType="5";
		showLevel(3);
	}

	@OnClick(R.id.btn_level_class)
	public void btnClass() {
		Log.i("LT", "点击了班级");
		rankType="6";
		showLevel(5);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_points_rank);

		this.fragmentManager = this.getSupportFragmentManager();
		// Fragments added earlier survive activity recreation inside the fragment manager.
		// Fetching them by the tags used in showLevel lets its null checks show the restored
		// fragment instead of adding a second copy over it.
		if (savedInstanceState != null) {
			provinceFragment = (TotalPointsRankProvince) fragmentManager.findFragmentByTag("provinceFragment");
			cityFragment = (TotalPointsRankCity) fragmentManager.findFragmentByTag("cityFragment");
			schoolFragment = (TotalPointsRankSchool) fragmentManager.findFragmentByTag("schoolFragment");
			friendFragment = (TotalPointsRankFriend) fragmentManager.findFragmentByTag("friendFragment");
			sameFragment = (TotalPointsRankSame) fragmentManager.findFragmentByTag("sameFragment");
			classFragment = (TotalPointsRankClass) fragmentManager.findFragmentByTag("classFragment");
		}

		// The method calls that follow use title and the tab buttons, so those fields must already
		// be bound by this point, or the first setText or setBackgroundResource throws.
		this.initViews();

		// Runs on every creation, including after a restore, so the province tab is selected again
		// each time.
		loadIntentData();
	}

	private void initViews() {
	}

	/**
	 * Resets the buttons and hides the fragments before selecting, so for levels 0 to 5 exactly
	 * one tab is highlighted and only its fragment is visible after the commit. Any other level
	 * leaves every tab reset and every fragment hidden.
	 */
	private void showLevel(int level) {
		this.resetTabButtons();

		FragmentTransaction fragmentTransaction = this.fragmentManager
				.beginTransaction();

		// Hiding is queued in the same transaction as the add or show below, so the swap lands in
		// a single commit.
		this.hideFragments(fragmentTransaction);

		switch (level) {
		case 0:

			this.btnProvince.setBackgroundResource(R.color.bg_status_bar);
			this.btnProvince.setTextColor(this.getResources().getColor(
					R.color.white));

			// Arguments are attached only on first creation, capturing the fields' values at that
			// moment. The tag is what onCreate uses to find this fragment again after recreation.
			if (this.provinceFragment == null) {
				this.provinceFragment = new TotalPointsRankProvince();
				Bundle bundle = new Bundle();
				bundle.putString("cityPer", cityPer);
				bundle.putString("provincePer", provincePer);
				bundle.putString("schoolPer", schoolPer);
				bundle.putString("scores", scores);
				this.provinceFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.fl_chart_level,
						this.provinceFragment, "provinceFragment");
			} else {
				fragmentTransaction.show(this.provinceFragment);
			}
			break;
		case 1:

			this.btnCity.setBackgroundResource(R.color.bg_status_bar);
			this.btnCity.setTextColor(this.getResources().getColor(
					R.color.white));

			if (this.cityFragment == null) {
				cityFragment = new TotalPointsRankCity();
				Bundle bundle = new Bundle();
				bundle.putString("cityPer", cityPer);
				bundle.putString("provincePer", provincePer);
				bundle.putString("schoolPer", schoolPer);
				bundle.putString("scores", scores);
				cityFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.fl_chart_level, cityFragment, "cityFragment");
			} else {
				fragmentTransaction.show(cityFragment);
			}
			break;
		case 2:

			this.btnSchool.setBackgroundResource(R.color.bg_status_bar);
			this.btnSchool.setTextColor(this.getResources().getColor(
					R.color.white));

			if (this.schoolFragment == null) {
				schoolFragment = new TotalPointsRankSchool();
				Bundle bundle = new Bundle();
				bundle.putString("cityPer", cityPer);
				bundle.putString("provincePer", provincePer);
				bundle.putString("schoolPer", schoolPer);
				bundle.putString("scores", scores);
				schoolFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.fl_chart_level, schoolFragment, "schoolFragment");
			} else {
				fragmentTransaction.show(this.schoolFragment);
			}
			break;

		case 3:

			this.btnFriend.setBackgroundResource(R.color.bg_status_bar);
			this.btnFriend.setTextColor(this.getResources().getColor(
					R.color.white));

			if (this.friendFragment == null) {
				friendFragment = new TotalPointsRankFriend();
				Bundle bundle = new Bundle();
				bundle.putString("cityPer", cityPer);
				bundle.putString("provincePer", provincePer);
				bundle.putString("schoolPer", schoolPer);
				bundle.putString("scores", scores);
				friendFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.fl_chart_level,
						this.friendFragment, "friendFragment");
			} else {
				fragmentTransaction.show(this.friendFragment);
			}
			break;
		case 4:

			this.btnSame.setBackgroundResource(R.color.bg_status_bar);
			this.btnSame.setTextColor(this.getResources().getColor(
					R.color.white));

			if (this.sameFragment == null) {
				sameFragment = new TotalPointsRankSame();
				Bundle bundle = new Bundle();
				bundle.putString("cityPer", cityPer);
				bundle.putString("provincePer", provincePer);
				bundle.putString("schoolPer", schoolPer);
				bundle.putString("scores", scores);
				sameFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.fl_chart_level, sameFragment, "sameFragment");
			} else {
				fragmentTransaction.show(this.sameFragment);
			}
			break;
		case 5:

			this.btnClass.setBackgroundResource(R.color.bg_status_bar);
			this.btnClass.setTextColor(this.getResources().getColor(
					R.color.white));

			if (this.classFragment == null) {
				classFragment = new TotalPointsRankClass();
				Bundle bundle = new Bundle();
				bundle.putString("cityPer", cityPer);
				bundle.putString("provincePer", provincePer);
				bundle.putString("schoolPer", schoolPer);
				// The class tab is the only one whose fragment receives classPer. The other five
				// get city, province and school percentages plus scores.
				bundle.putString("classPer", classPer);
				bundle.putString("scores", scores);
				classFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.fl_chart_level, classFragment, "classFragment");
			} else {
				fragmentTransaction.show(this.classFragment);
			}
			break;
		}

		fragmentTransaction.commit();
	}

	@OnClick(R.id.img_title_search)
	public void titleSearch(){
		SearchRankUserActivity.launch(this);
	}

	/**
	 * Launch helper whose extra keys match the ones read in loadIntentData. The type value picks
	 * the header title; only "single" and "all" are recognised.
	 */
	public static void start(Context context, String type, String city_per,
			String province_per, String school_per, String class_per, String scores) {

		Intent intent = new Intent(context, TotalPointsRankActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("city_per", city_per);
		intent.putExtra("province_per", province_per);
		intent.putExtra("school_per", school_per);
		intent.putExtra("class_per", class_per);
		intent.putExtra("scores",scores);
		context.startActivity(intent);
	}

	/**
	 * Fields that are still null are skipped, so only fragments that were added or recovered by
	 * tag are queued for hiding.
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (this.sameFragment != null) {
			fragmentTransaction.hide(this.sameFragment);
		}
		if (this.provinceFragment != null) {
			fragmentTransaction.hide(this.provinceFragment);
		}
		if (this.cityFragment != null) {
			fragmentTransaction.hide(this.cityFragment);
		}
		if (this.schoolFragment != null) {
			fragmentTransaction.hide(this.schoolFragment);
		}
		if (this.friendFragment != null) {
			fragmentTransaction.hide(this.friendFragment);
		}
		if (this.classFragment != null) {
			fragmentTransaction.hide(this.classFragment);
		}
	}

	/**
	 * Extra keys here use underscores, while the bundles built in showLevel use camelCase names.
	 * getStringExtra returns null for any missing extra, and that null is passed unchanged into
	 * the fragment arguments.
	 */
	private void loadIntentData() {
		this.type = this.getIntent().getStringExtra("type");
		this.subject = this.getIntent().getStringExtra("subject");

		this.cityPer = this.getIntent().getStringExtra("city_per");
		this.provincePer = this.getIntent().getStringExtra("province_per");
		this.schoolPer = this.getIntent().getStringExtra("school_per");
		this.classPer = this.getIntent().getStringExtra("class_per");

		this.scores = this.getIntent().getStringExtra("scores");

		// A type other than "single" or "all", including null, leaves the layout's own title text
		// in place. Calling equals on the literal means a null type does not throw.
		if ("single".equals(this.type)) {
			// Concatenation turns a missing subject into the text "null" ahead of the suffix.
			title.setText(this.subject + "排行榜");
		}

		if ("all".equals(this.type)) {
			title.setText("总分排行榜");
		}

		// Opens index 0, the province tab, even though rankType starts at the same-tab code 1.
		this.showLevel(0);

	}
	/**
	 * Returns all six buttons to a white background with status-bar coloured text. showLevel then
	 * swaps those two colours on the selected button.
	 */
	private void resetTabButtons() {
		this.btnSame.setBackgroundResource(R.color.white);
		this.btnSame.setTextColor(this.getResources().getColor(
				R.color.bg_status_bar));

		this.btnProvince.setBackgroundResource(R.color.white);
		this.btnProvince.setTextColor(this.getResources().getColor(
				R.color.bg_status_bar));

		this.btnCity.setBackgroundResource(R.color.white);
		this.btnCity.setTextColor(this.getResources().getColor(
				R.color.bg_status_bar));

		this.btnSchool.setBackgroundResource(R.color.white);
		this.btnSchool.setTextColor(this.getResources().getColor(
				R.color.bg_status_bar));

		this.btnFriend.setBackgroundResource(R.color.white);
		this.btnFriend.setTextColor(this.getResources().getColor(
				R.color.bg_status_bar));

		this.btnClass.setBackgroundResource(R.color.white);
		this.btnClass.setTextColor(this.getResources().getColor(
				R.color.bg_status_bar));
	}

}
