// Stand-in for Xiaomi push's PushMessageReceiver: no push service runs here, but a broadcast shaped like the
// service's (its actions, with the MiPushMessage under "key_message" or the MiPushCommandMessage under
// "key_command") is handed to the receiver's own methods, as the SDK's receiver does: a message that was
// shown as a notification is a click, any other a pass-through message.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String RECEIVE_MESSAGE_ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String MESSAGE_ARRIVED_ACTION = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ERROR_ACTION = "com.xiaomi.mipush.ERROR";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";

    /**
     * Callbacks run here, on the main thread during onReceive, unlike the SDK, which calls them
     * off the UI thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
        if (RECEIVE_MESSAGE_ACTION.equals(action) && message != null) {
            if (message.isNotified()) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        } else if (MESSAGE_ARRIVED_ACTION.equals(action) && message != null) {
            onNotificationMessageArrived(context, message);
        } else if (command != null && (RECEIVE_MESSAGE_ACTION.equals(action) || ERROR_ACTION.equals(action))) {
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
