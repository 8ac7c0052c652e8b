/*
 * Receives Xiaomi MiPush SDK callbacks as a PushMessageReceiver subclass. The message callbacks
 * log each message and record its content plus its topic, alias or user account in instance
 * fields. The command callbacks record the registration ID, alias, account, topic or accepted time
 * window when a command succeeds. A clicked notification opens an app screen chosen from the
 * message extras. The fields hold only the latest values seen by this receiver instance, and no
 * callback reads them back.
 */
package com.jalleren.eduapp.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalleren.eduapp.activity.MessageBoardListActivity;
import com.jalleren.eduapp.activity.MessageDetailActivity;
import com.jalleren.eduapp.utils.Utils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * <p> 小米（Xiaomi）推送消息接收器</p>
 */
public class DemoMessageReceiver extends PushMessageReceiver {
	private String mRegId;
	private String mAlias;
	private String mTopic;
	private String mStartTime;
	private String mEndTime;
	private String mUserAccount;
	private String mCommand;
	private String mReason;
	private String mMessage;
	 private long mResultCode = -1;

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Log.i("LT", "透传的消息:"+message);
		 mMessage = message.getContent();//消息内容
		// Only the first non-empty value among topic, alias and user account is stored; a message
		// carrying both a topic and an alias updates mTopic and leaves mAlias as it was.
		if(!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();	// 可以通过MiPushMessage获取
		} else if(!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();	// 可以通过MiPushMessage获取
		} else if (!TextUtils.isEmpty((message.getUserAccount()))) {
			mUserAccount = message.getUserAccount();
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Log.i("LT", "MessageClicked推送的消息:" + message);
		Log.i("LT", "App当前状态:" + Utils.getAppSatus(context, "com.jalleren.eduapp"));

		// Only the status value 3 sends the click through the relaunch branch below; any other
		// value opens the target screen directly.
		int appStatus = Utils.getAppSatus(context, "com.jalleren.eduapp");



		mMessage = message.getContent();

		if(!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();	// 可以通过MiPushMessage获取
		} else if(!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();	// 可以通过MiPushMessage获取
		} else if (!TextUtils.isEmpty((message.getUserAccount()))) {
			// Navigation happens only inside this user-account branch, so a clicked message with a
			// non-empty topic or alias just updates that field and opens nothing.
			mUserAccount = message.getUserAccount();//可以通过MiPushMessage获取
			if (appStatus == 3) {
				PackageManager packageManager = context.getPackageManager();

				// 通过包名,获取启动的Intent

				Intent intentt = packageManager.getLaunchIntentForPackage("com.jalleren.eduapp");

				// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
				// activity, and Android refuses to start an activity from such a context without
				// it; RESET_TASK_IF_NEEDED makes the relaunch behave like opening the app from the
				// launcher.
				intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |

						Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				// The launch intent carries the "activity" selector and the "type" extra so the
				// launched screen can route on them; any other selector value starts the app with
				// no extras added.
				if("1".equals(message.getExtra().get("activity"))) {
					intentt.putExtra("activity", "1");
					intentt.putExtra("type", message.getExtra().get("type"));

				} else if("2".equals(message.getExtra().get("activity"))) {
					intentt.putExtra("activity", "2");
					intentt.putExtra("type", message.getExtra().get("type"));

				}

				context.startActivity(intentt);
			} else {

				// Selector "1" opens MessageDetailActivity with "type". Selector "2" opens
				// MessageBoardListActivity and passes the same "type" value under the key
				// "ownerUserId". Any other value opens nothing.
				if("1".equals(message.getExtra().get("activity"))) {
					Intent i = new Intent(context,MessageDetailActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("type", message.getExtra().get("type"));
					context.startActivity(i);
				} else if("2".equals(message.getExtra().get("activity"))) {
					Intent i = new Intent(context,MessageBoardListActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("ownerUserId", message.getExtra().get("type"));
					context.startActivity(i);
				}
			}
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Log.i("LT", "MessageArrived推送的消息:"+message);
		Log.i("LT", "App当前状态:"+ Utils.getAppSatus(context, "com.jalleren.eduapp"));
		// Same recording as for pass-through messages; arrival alone triggers no navigation.
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty((message.getUserAccount()))) {
			mUserAccount = message.getUserAccount();//可以通过MiPushMessage获取
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {

		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Missing or short argument lists give null instead of throwing: with one argument cmdArg2
		// is null, and with none both are null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		// Commands are matched by exact string. Result code 0 counts as success; any other code
		// only logs a failure, and an unmatched command is ignored.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;//regid
				Log.i("LT", "推送注册成功！");
			} else {
				Log.i("LT", "推送注册失败！");
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				Log.i("LT", "别名设置成功！");
			} else {
				Log.i("LT", "别名设置失败！");
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				// On success mAlias takes the command's own argument, the alias named in the unset
				// request, rather than null; the unset-account and topic-removal branches below
				// behave the same way.
				mAlias = cmdArg1;
				Log.i("LT", "取消别名成功！");
			} else {
				Log.i("LT", "取消别名失败！");
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mUserAccount = cmdArg1;
				Log.i("LT", "设置账号成功！");
			} else {
				Log.i("LT", "设置账号失败！");
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mUserAccount = cmdArg1;
				Log.i("LT", "取消账号成功！");
			} else {
				Log.i("LT", "取消账号失败！");
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				Log.i("LT", "设置标签成功！");
			} else {
				Log.i("LT", "设置标签失败！");
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				Log.i("LT", "取消标签成功！");
			} else {
				Log.i("LT", "取消标签失败！");
			}
		} else if ("accept-time".equals(command)) {
			// The time window uses two arguments, start then end; on failure the previous window
			// is kept and nothing is logged.
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}


	}

	/**
	 * Repeats only the register branch of onCommandResult, so either callback can set mRegId; all
	 * other commands are ignored here.
	 */
	@Override

	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

		String command = message.getCommand();

		List<String> arguments = message.getCommandArguments();

		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

		if ("register".equals(command)) {

			if (message.getResultCode() == 0L) {

				mRegId = cmdArg1;

				Log.i("LT", "推送注册成功！");
			} else {

				Log.i("LT", "推送注册失败！");
			}
		}
	}
}
