/*
 * Holds one question: its text, type, scores, audio and translation, sub-items, pictures, video,
 * links to the previous and next question, and knowledge point rates. It implements Parcelable so
 * it can be passed between Android components. writeToParcel flattens the fields, and CREATOR
 * rebuilds them through the Parcel constructor. A Parcel keeps values by position only, so those
 * two must list the same fields in the same order.
 */
package com.jalleren.eduapp.model.response.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionDetail implements Parcelable {

    public int id;
    public String printId;
    public String context;
    public int typeId;
    public String typeName;
    public int perfectScore;
    public int answerScore;
    public String listeningUrl;
    public String listeningContext;
    public String translation;
    public String notchoiceFinished;
    /**
     * children, pictures, video and knowledgePointRate are never written to or read from the
     * parcel, so a copy rebuilt by CREATOR has all four null.
     */
    public List<QuestionChildren> children;
    public List<QuestionPictures> pictures;
    public QuestionVideoInfo video;
    public int detailTypeId;
    public int lastQuestionId;
    public String lastChildPrintId;
    public String lastQuestionTimeStamp;
    public int nextQuestionId;
    public String nextChildPrintId;
    public String nextQuestionTimeStamp;
    public String paperId;
    public List<KnowledgePointRate> knowledgePointRate;

    public QuestionDetail() {
    }


    /**
     * Reads fields back in the exact order writeToParcel wrote them; a swap shifts values, e.g.
     * exchanging the reads on paperId and lastChildPrintId would put the paper id into
     * lastChildPrintId.
     */
    protected QuestionDetail(Parcel in) {
        id = in.readInt();
        printId = in.readString();
        context = in.readString();
        typeId = in.readInt();
        typeName = in.readString();
        perfectScore = in.readInt();
        answerScore = in.readInt();
        listeningUrl = in.readString();
        listeningContext = in.readString();
        translation = in.readString();
        notchoiceFinished = in.readString();
        detailTypeId = in.readInt();
        lastQuestionId = in.readInt();
        lastQuestionTimeStamp = in.readString();
        nextQuestionId = in.readInt();
        nextQuestionTimeStamp = in.readString();
        paperId = in.readString();
        // Both child print ids come last, after paperId, here and in writeToParcel, not in their
        // declared order.
        lastChildPrintId = in.readString();
        nextChildPrintId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout; a new field must go at the same spot here and in
        // the constructor.
        dest.writeInt(id);
        dest.writeString(printId);
        dest.writeString(context);
        dest.writeInt(typeId);
        dest.writeString(typeName);
        dest.writeInt(perfectScore);
        dest.writeInt(answerScore);
        dest.writeString(listeningUrl);
        dest.writeString(listeningContext);
        dest.writeString(translation);
        dest.writeString(notchoiceFinished);
        dest.writeInt(detailTypeId);
        dest.writeInt(lastQuestionId);
        dest.writeString(lastQuestionTimeStamp);
        dest.writeInt(nextQuestionId);
        dest.writeString(nextQuestionTimeStamp);
        dest.writeString(paperId);
        dest.writeString(lastChildPrintId);
        dest.writeString(nextChildPrintId);
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling, so it must stay public
     * static final.
     */
    public static final Parcelable.Creator<QuestionDetail> CREATOR = new Parcelable.Creator<QuestionDetail>() {
        @Override
        public QuestionDetail createFromParcel(Parcel in) {
            return new QuestionDetail(in);
        }

        @Override
        public QuestionDetail[] newArray(int size) {
            return new QuestionDetail[size];
        }
    };

    @Override
    public String toString() {
        // Also prints the lists and video that are not parcelled; each uses its own toString, and
        // null fields print as null.
        return "QuestionDetail{" +
                "id=" + id +
                ", printId='" + printId + '\'' +
                ", context='" + context + '\'' +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", perfectScore=" + perfectScore +
                ", answerScore=" + answerScore +
                ", listeningUrl='" + listeningUrl + '\'' +
                ", listeningContext='" + listeningContext + '\'' +
                ", translation='" + translation + '\'' +
                ", notchoiceFinished='" + notchoiceFinished + '\'' +
                ", children=" + children +
                ", pictures=" + pictures +
                ", video=" + video +
                ", detailTypeId=" + detailTypeId +
                ", lastQuestionId=" + lastQuestionId +
                ", lastQuestionTimeStamp='" + lastQuestionTimeStamp + '\'' +
                ", nextQuestionId=" + nextQuestionId +
                ", nextQuestionTimeStamp='" + nextQuestionTimeStamp + '\'' +
                ", paperId='" + paperId + '\'' +
                ", knowledgePointRate=" + knowledgePointRate +
                '}';
    }
}
