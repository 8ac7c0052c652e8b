/*
 * Shows message entities in a RecyclerView. Each row has a title, content, end-of-publish time and
 * a red dot when the status is "0". Tapping the content opens the message detail screen by id.
 * Tapping delete passes the row position to OnItemDeleteListener; the adapter itself removes
 * nothing. The list is held by reference, so the caller edits it and notifies the adapter.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.MessageDetailShowActivity;
import com.jalleren.eduapp.db.entity.MessageInfoEntity;

import java.util.List;

/**
 * Message list with open-detail and delete actions.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MessageViewHolder> {
    private List<MessageInfoEntity> messages;
    private Context context;
    private LayoutInflater inflater;
    private OnItemDeleteListener listener;

    public MsgAdapter(Context context, List<MessageInfoEntity> messages, OnItemDeleteListener listener) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public MsgAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false lets the row take the parent's layout params
        // while RecyclerView does the attaching.
        return new MessageViewHolder(inflater.inflate(R.layout.message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        holder.bind(messages.get(holder.getAdapterPosition()));

        // 设置点击监听
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind. It is checked against
                // NO_POSITION and the list size, so a row removed or moved since binding can't
                // index past the list.
                if (messages != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                        && holder.getAdapterPosition() < messages.size()) {
                    MessageDetailShowActivity.start(context, messages.get(holder.getAdapterPosition()).getId());
                }
            }
        });

        // 删除按钮的事件
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets whatever getAdapterPosition returns now. This can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed, so the
                    // listener must check it.
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });

        // 长按不做处理
        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so nothing else reacts to it.
                return true;
            }
        });
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        TextView titleView;
        TextView dateView;
        LinearLayout contentLayout;
        Button deleteButton;
        ImageView redDotView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            contentLayout = (LinearLayout) itemView.findViewById(R.id.lr_content);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
            contentView = (TextView) itemView.findViewById(R.id.tv_ctx);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            redDotView = (ImageView) itemView.findViewById(R.id.iv_total_score_message_red);
        }

        /**
         * 数据绑定
         * @param msg
         */
        public void bind(MessageInfoEntity msg) {
            titleView.setText(msg.getMsgTitle());
            contentView.setText(msg.getContent());
            dateView.setText(msg.getPublishEndTime());

            // 状态
            if ("0".equals(msg.getStatus())) {
                redDotView.setVisibility(View.VISIBLE);
            } else {
                redDotView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * 删除事件监听
     */
    public interface OnItemDeleteListener {
        void onDelete(int position);
    }
}
