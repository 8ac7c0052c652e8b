/*
 * Runs a timed check-in. The user names a session, starts a timer, can pause and resume it, then
 * stops it; sessions of at least 60 seconds are uploaded with their name, date and start and stop
 * times. A single-thread scheduled executor counts seconds in the static elapsedSeconds. It also
 * posts messages to a static TimerHandler, which writes the time into the TextView on the main
 * thread. Running, paused and elapsed state are static, so the timer thread, the handler and the
 * click handlers share them. Back and the header back image are refused while a session runs.
 */
package com.jalleren.eduapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.utils.TextHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

public class CheckInActivity extends BaseActivity {

    @Bind(R.id.home_title)
    TextView title;
    @Bind(R.id.main_scan_btn)
    ImageButton mainScanBtn;
    @Bind(R.id.tv_check_in_time)
    TextView tvCheckInTime;
    @Bind(R.id.layout_check_in_start)
    LinearLayout layoutCheckInStart;
    @Bind(R.id.layout_check_in_stop)
    LinearLayout layoutCheckInStop;
    @Bind(R.id.iv_pause_resume)
    ImageView ivPauseResume;
    @Bind(R.id.et_check_in_name)
    EditText etCheckInName;

    /**
     * These are static, so they are read by the static TimerHandler; onDestroy clears the running
     * and paused state, since it also stops the timer.
     */
    private static long elapsedSeconds = 0;
    /**
     * Read by the timer task, the handler, tryExit and the pause toggle.
     */
    private static boolean checkInRunning = false;
    /**
     * While true, the timer task keeps sleeping and does not count.
     */
    private static boolean paused = false;

    /**
     * Wall-clock millis set when a session starts and stops, formatted only for the upload.
     */
    private long startTime = 0;
    private long stopTime = 0;
    /**
     * Null when no session runs. It is set by startTimer and cleared by stopCheckIn and onDestroy.
     */
    private static ScheduledThreadPoolExecutor timerExecutor;
    /**
     * Replaced in each onCreate, so it targets the newest activity's time view.
     */
    private static TimerHandler timerHandler;

    public static void start(Context context) {
        Intent intent = new Intent(context, CheckInActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);

        initViews();
    }

    private void initViews() {
        title.setText("打卡");

        // Built on the main thread in onCreate, so the Handler is tied to the main looper and its
        // handleMessage may touch views.
        timerHandler = new TimerHandler(tvCheckInTime);

        layoutCheckInStart.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_image, R.id.main_scan_btn, R.id.iv_start, R.id.iv_stop, R.id.iv_pause_resume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_image:
                tryExit();
                break;
            case R.id.main_scan_btn:
                CheckInRecordActivity.start(CheckInActivity.this);
                break;
            case R.id.iv_start:
                String name = etCheckInName.getText().toString();
                // A blank name only shows a hint. Otherwise the name field is locked for the
                // session, so the uploaded name matches what was shown.
                if (TextHelper.isBlank(name)) {
                    Snackbar.make(layoutCheckInStop, "先给你的努力起个响亮的名字吧( •̀ ω •́ )y", Snackbar.LENGTH_LONG).show();
                } else {
                    etCheckInName.setEnabled(false);
                    etCheckInName.setFocusable(false);
                    startTimer();
                }
                break;

            case R.id.iv_stop:
                // Under 60 seconds, the session stops only if the user taps the snackbar action.
                // For example, at 45 seconds, letting the snackbar vanish leaves the timer
                // running.
                if (elapsedSeconds < 60) {
                    Snackbar.make(layoutCheckInStop, "你努力的时间太短啦，不给你做记录哦", Snackbar.LENGTH_LONG)
                            .setAction("好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    stopCheckIn();
                                }
                            }).show();
                } else {
                    stopCheckIn();
                }
                break;
            case R.id.iv_pause_resume:
                // Pause has no effect unless a session runs. The icon is swapped to match the new
                // paused state.
                if (checkInRunning) {
                    paused = !paused;
                    ivPauseResume.setImageResource(paused ? R.drawable.ic_check_in_resume : R.drawable.ic_check_in_pause);
                }
                break;
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Back key-ups are always consumed, even when tryExit refuses to finish. Other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            tryExit();
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    private void tryExit() {
        if (checkInRunning) {
            Snackbar.make(layoutCheckInStop, "你的打卡任务还没结束哦", Snackbar.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    private void startTimer() {
        startTime = System.currentTimeMillis();
        elapsedSeconds = 0;
        // A new single-thread executor per session, so each start gets a fresh schedule.
        timerExecutor = new ScheduledThreadPoolExecutor(1);
        timerExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Each run first sleeps one second, then keeps sleeping while paused. Fixed-rate
                // runs never overlap, so a late run starts right after the previous one and about
                // one count is added per unpaused second. An interrupt during the sleep is caught
                // and printed, not rethrown.
                do {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (paused);
                // Only posts a message; the handler reads elapsedSeconds later on the main thread.
                refreshTime();
                elapsedSeconds++;
            }
        }, 0, 1, TimeUnit.SECONDS);

        // Set after scheduling; the first count comes only after the task's first one-second
        // sleep.
        checkInRunning = true;
        layoutCheckInStart.setVisibility(View.GONE);
        layoutCheckInStop.setVisibility(View.VISIBLE);
    }

    private void stopCheckIn() {
        stopTime = System.currentTimeMillis();
        if (timerExecutor != null) {
            // shutdownNow interrupts the task's sleep and cancels further runs.
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }

        layoutCheckInStart.setVisibility(View.VISIBLE);
        layoutCheckInStop.setVisibility(View.GONE);
        etCheckInName.setEnabled(true);
        etCheckInName.setFocusable(true);
        // setFocusable(false) also cleared touch-mode focusability, so it must be restored for the
        // field to be tappable again.
        etCheckInName.setFocusableInTouchMode(true); // 设置可触摸
        etCheckInName.requestFocus(); // 请求焦点

        // Must run before elapsedSeconds is reset below, or no session would ever be uploaded.
        if (elapsedSeconds >= 60) {
            uploadRecord();
        }

        checkInRunning = false;
        paused = false;
        elapsedSeconds = 0;
        // With checkInRunning false and the count zero, the handler shows 00:00:00.
        refreshTime();
    }

    @SuppressLint("SimpleDateFormat")
    private void uploadRecord() {
        // Start and stop carry full timestamps. The date is taken from the clock at upload time,
        // so a retry on a later day sends that later day.
        SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String startTimeStr = fullDateFormat.format(new Date(startTime));
        String stopTimeStr = fullDateFormat.format(new Date(stopTime));
        String dateStr = dateFormat.format(new Date());

        // The name is read from the field when this runs. The field was unlocked in stopCheckIn,
        // so a retry sends whatever text it holds then.
        EduApiManager.getInstance().addCheckInRecord(this, etCheckInName.getText().toString(), dateStr,
                startTimeStr, stopTimeStr, new ResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is cast to BaseResponse but its content is not inspected
                        // before the success message.
                        handleResponse((BaseResponse) response);
                    }

                    public void handleResponse(BaseResponse response) {
                        Snackbar.make(etCheckInName, "坚持打卡是走向成功的捷径", Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(Request request, String msg, String action) {
                        // An indefinite snackbar offers a retry that calls uploadRecord again with
                        // the same stored start and stop times.
                        Snackbar.make(etCheckInName, "记录上传失败，请稍后再试一次哦", Snackbar.LENGTH_INDEFINITE)
                                .setAction("重试", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uploadRecord();
                                    }
                                }).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer thread so it cannot keep posting to a destroyed screen.
        if (timerExecutor != null) {
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
        checkInRunning = false;
        paused = false;
    }

    private void refreshTime() {
        // Message.obtain sets the handler as target. The message carries no data because the
        // handler reads the static state.
        Message message = Message.obtain(timerHandler);
        timerHandler.sendMessage(message);
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by successive division and prints
     * them as HH:MM:SS, each part padded to two digits. For example, 3725000 ms gives 1 hour, 2
     * minutes and 5 seconds, so the result is "01:02:05".
     */
    public static String formatDuration(Long duration) {
        final Integer msPerSecond = 1000;
        final Integer msPerMinute = 60 * msPerSecond;
        final Integer msPerHour = 60 * msPerMinute;
        final Integer msPerDay = 24 * msPerHour;

        Long days = duration / msPerDay;
        Long hours = (duration - days * msPerDay) / msPerHour;
        Long mins = (duration - days * msPerDay - hours * msPerHour) / msPerMinute;
        Long seconds = (duration - days * msPerDay - hours * msPerHour - mins * msPerMinute) / msPerSecond;
        Long ms = duration - days * msPerDay - hours * msPerHour - mins * msPerMinute - seconds * msPerSecond;
        StringBuilder sb = new StringBuilder();
        // For non-negative durations, this check and the minutes check always hold, so both fields
        // are printed.
        if (hours >= 0) {
            if (hours < 10) {
                sb.append('0');
            }
            sb.append(hours).append(":");
        }
        if (mins >= 0) {
            if (mins < 10) {
                sb.append('0');
            }
            sb.append(mins).append(":");
        }
        if (seconds < 10) {
            sb.append('0');
        }
        sb.append(seconds);

        return sb.toString();
    }

    /**
     * 静态的内部Handler类
     */
    static class TimerHandler extends Handler {
        /**
         * A weak reference, so the statically held handler does not keep the TextView, and through
         * it the activity, alive.
         */
        WeakReference<TextView> viewRef;

        TimerHandler(TextView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TextView view = this.viewRef.get();
            if (view != null) {
                // Shows zeros before the first count and after a stop. Otherwise seconds are
                // turned into milliseconds for formatDuration, so 75 shows as "00:01:15".
                if (elapsedSeconds == 0 || !checkInRunning) {
                    view.setText("00:00:00");
                } else {
                    view.setText(formatDuration(elapsedSeconds * 1000));
                }
            }
        }
    }
}
