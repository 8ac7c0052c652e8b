/*
 * ORMLite maps this class to the cymk_message_info table, one row per stored message with its id,
 * title, content, publish end time, status and type, all kept as strings.
 */
package com.jalleren.eduapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cymk_message_info")
public class MessageInfoEntity {
    /**
     * The database assigns this key on insert, which is why it has a getter but no setter. It
     * reads 0 until the entity is stored.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    /**
     * msgId is a plain column separate from the generated key, so nothing here keeps two rows from
     * sharing one.
     */
    @DatabaseField(columnName = "msgId")
    private String msgId;
    @DatabaseField(columnName = "msgTitle")
    private String msgTitle;
    @DatabaseField(columnName = "content")
    private String content;
    @DatabaseField(columnName = "publishEndTime")
    private String publishEndTime;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "type")
    private String type;

    public int getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishEndTime() {
        return publishEndTime;
    }

    public void setPublishEndTime(String publishEndTime) {
        this.publishEndTime = publishEndTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
