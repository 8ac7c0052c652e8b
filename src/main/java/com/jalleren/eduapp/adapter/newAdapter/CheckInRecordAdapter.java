/*
 * Shows check-in records in a RecyclerView, one row per record with a short date, a name and a
 * duration. onCreateViewHolder and onBindViewHolder delegate to inflateViewHolder and bindRecord,
 * where ButterKnife binds the row's views and each record is formatted. setRecords replaces the
 * list with a copy and addRecords appends to it, and both refresh the whole list.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.CheckInRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckInRecordAdapter extends RecyclerView.Adapter<CheckInRecordAdapter.ViewHolder> {

  private Context context;
  private List<CheckInRecord> records;

  /**
   * These static formats are shared by all instances: dateFormat parses the stored date and
   * shortDateFormat produces the displayed one.
   */
  @SuppressLint("SimpleDateFormat")
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  @SuppressLint("SimpleDateFormat")
  private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM.dd");

  public CheckInRecordAdapter(Context context) {

    this.context = context;
    records = new ArrayList<>();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    bindRecord(holder, position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are row positions, so a row's id changes whenever records are inserted before it.
    return position;
  }

  @Override
  public int getItemCount() {
    return records == null ? 0 : records.size();
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_check_in_record, null);

    return new ViewHolder(view);
  }

  public void bindRecord(ViewHolder holder, int position) {
    // A date that fails to parse leaves the date text empty instead of stopping the bind.
    CheckInRecord record = records.get(position);
    String dateStr = "";
    try {
      dateStr = toShortDate(record.getDate());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    holder.recordDate.setText(dateStr);
    // duration is stored in seconds
    holder.recordDuration.setText(formatDuration(record.getDuration() * 1000L));
    holder.recordName.setText("" + record.getName());
  }

  public void setRecords(List<CheckInRecord> records) {
    // Copies into a new list so later changes to the caller's list do not alter what is displayed.
    this.records = new ArrayList<>();
    this.records.addAll(records);
    notifyDataSetChanged();
  }

  public void addRecords(List<CheckInRecord> records) {
    // Appends to the adapter's own list, keeping the records already shown.
    this.records.addAll(records);
    notifyDataSetChanged();
  }

  /**
   * Turns yyyy-MM-dd text into MM.dd form, and throws ParseException when the text does not begin
   * with that pattern.
   */
  private static String toShortDate(String longDate) throws ParseException {
    Date date = dateFormat.parse(longDate);
    return shortDateFormat.format(date);
  }


  /**
   * Splits a millisecond count into whole days, hours and minutes, dropping the seconds and
   * omitting any zero part. For example, 90,061 s is 90,061,000 ms. That gives 1 day (86,400,000),
   * then 1 hour from the remaining 3,661,000, then 1 minute from 61,000, so the result is
   * "1d1h1min". Anything under a minute yields an empty string.
   */
  private static String formatDuration(Long duration) {
    Integer msPerHour = 1000 * 60 * 60;
    Integer msPerDay = 24 * msPerHour;

    // Units are subtracted in turn, so each count is taken from what remains after the larger
    // units.
    Long day = duration / msPerDay;
    Long hour = (duration - day * msPerDay) / msPerHour;
    Long min = (duration - day * msPerDay - hour * msPerHour) / 60000;

    StringBuilder builder = new StringBuilder();
    if (day > 0) builder.append(day).append("d");
    if (hour > 0) builder.append(hour).append("h");
    if (min > 0) builder.append(min).append("min");
    return builder.toString();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.record_date)
    TextView recordDate;
    @Bind(R.id.record_name)
    TextView recordName;
    @Bind(R.id.record_duration)
    TextView recordDuration;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
