/*
 * Shows one month as a grid of 42 cells for an AdapterView, flattening the caller's row-by-row day
 * matrix and blanking cells whose numbers belong to the neighbouring months. Each non-blank cell
 * shows its day number and is styled from three position lists and two highlighted positions given
 * through the setters. The setters only store values, so the caller must call notifyDataSetChanged
 * to redraw. Every list and highlighted value is a grid position from 0 to 41, not a day of the
 * month.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarGridAdapter extends BaseAdapter {
	/**
	 * Fixed at 42 slots, seven per row. A grid position indexes this array, and 0 marks a blank
	 * cell.
	 */
	private int[] days = new int[42];
	private int year;
	private int month;
	private Context context;
	/**
	 * Both highlights are grid positions matched against position in getView and default to 0.
	 * They only take effect on positions also present in selectedDates.
	 */
	private int selectedDay;
	private int secondaryDay;
	/**
	 * The three lists hold grid positions. Each setter replaces the list reference, so later
	 * changes the caller makes to its list show on the next redraw.
	 */
	private List<Integer> selectedDates = new ArrayList<Integer>();
	private List<Integer> finishedDates = new ArrayList<Integer>();
	private List<Integer> redDotDates = new ArrayList<Integer>();

	public CalendarGridAdapter(Context context, int[][] days, int year, int month) {
		this.context = context;
        int index = 0;
		// Copies row by row, so days[r][c] lands at index r*columns+c. The matrix may hold at most
		// 42 values in total or the copy runs past the array. With fewer values, the trailing
		// cells stay 0 and render blank.
		for (int i = 0; i < days.length; i++) {
			for (int j = 0; j < days[i].length; j++) {
				this.days[index] = days[i][j];
				index++;
			}
		}
        // Blank out days of the previous month in the first row and of the next month at the end
        for (int i=0; i<this.days.length; i++) {
            // In the first row (positions 0-6) a number above 20 can only be from the previous
            // month. From position 21 on, a number below 15 can only be from the next month. For
            // example, a first row of 28 29 30 1 2 3 4 blanks its first three cells. && binds
            // tighter than ||.
            if (i < 7 && this.days[i]>20 || i > 20 && this.days[i]<15) {
                this.days[i] = 0;
            }
        }

		this.year = year;
		this.month = month;
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Object getItem(int position) {
		return days[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DateViewHolder dateViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_date, null);
			dateViewHolder = new DateViewHolder();
			dateViewHolder.dateView = (TextView) convertView
					.findViewById(R.id.date);
			dateViewHolder.finishedIcon = (ImageView) convertView
					.findViewById(R.id.study_finished);
			dateViewHolder.redDotIcon = (ImageView) convertView
                    .findViewById(R.id.circle_red);
			convertView.setTag(dateViewHolder);
		} else {
			dateViewHolder = (DateViewHolder) convertView.getTag();
		}
		if (days[position] != 0) {
			dateViewHolder.dateView.setText("" + days[position]);

			// Resets colour, icons and background before the checks below, because convertView may
			// be a recycled cell that was styled for another day.
			dateViewHolder.dateView.setTextColor(context.getResources()
					.getColor(R.color.color_c11));
			dateViewHolder.finishedIcon.setVisibility(View.GONE);
			dateViewHolder.redDotIcon.setVisibility(View.GONE);
			dateViewHolder.dateView.setBackgroundResource(R.color.white);

			
			// A selected position gets the accent text colour. If it also equals selectedDay, it
			// gets the filled round background with white text. If it equals secondaryDay and
			// differs from selectedDay, it gets the outlined round background.
			for (int i=0; i<selectedDates.size(); i++) {
				// The Integer is unboxed for the comparison with position, so values are compared
				// rather than references.
				if ((selectedDates.get(i)) == position) {
					dateViewHolder.dateView.setTextColor(context.getResources()
							.getColor(R.color.color_c7));
                    if (selectedDay == position){
                        dateViewHolder.dateView.setBackgroundResource(R.drawable.bg_round);
                        dateViewHolder.dateView.setTextColor(context.getResources()
                                .getColor(R.color.white));
                    } else {
                        dateViewHolder.dateView.setBackgroundResource(R.color.white);
                        dateViewHolder.dateView.setTextColor(context.getResources()
                                .getColor(R.color.color_c7));
                    }
                    if (secondaryDay == position && secondaryDay != selectedDay) {
                        dateViewHolder.dateView.setBackgroundResource(R.drawable.bg_round_empty);
                        dateViewHolder.dateView.setTextColor(context.getResources()
                                .getColor(R.color.color_c7));
                    }
				}
			}
			// The icon shows if the position appears anywhere in the list, and duplicates change
			// nothing.
			for (int i=0; i<finishedDates.size(); i++) {
				if (finishedDates.get(i) == position) {
					dateViewHolder.finishedIcon.setVisibility(View.VISIBLE);
				}
			}
            for (int i=0; i<redDotDates.size(); i++) {
                if (redDotDates.get(i) == position) {
                    dateViewHolder.redDotIcon.setVisibility(View.VISIBLE);
                }
            }
		}
		return convertView;
	}

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void setSecondaryDay(int secondaryDay) {
        this.secondaryDay = secondaryDay;
    }

    /**
     * The list is raw, but every element must be an Integer, because getView unboxes each one to
     * compare it with a position.
     */
    public void setSelectedDates(List selectedDates)
    {
        this.selectedDates = selectedDates;
    }

    public void setFinishedDates(List finishedDates)
    {
        this.finishedDates = finishedDates;
    }

    public void setRedDotDates(List redDotDates) {
        this.redDotDates = redDotDates;
    }

    /**
     * Caches the cell's three child views on the view's tag so recycled cells skip findViewById.
     */
    class DateViewHolder {
		TextView dateView;
		ImageView finishedIcon;
		ImageView redDotIcon;
	}
}
