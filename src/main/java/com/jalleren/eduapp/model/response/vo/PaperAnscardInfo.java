/*
 * Wraps the list of answer-card rows. Each RecognitionCoordinatesBean gives a row's print id, its
 * question ids as one string, how many options it has, its sequence number and the option labels.
 * Both classes are plain beans with getters and setters only.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

/**
 * Layout of an answer card: one entry per question row the scanner reads.
 */
public class PaperAnscardInfo {
    /**
     * Null until set; callers that iterate it must handle that case.
     */
    private List<RecognitionCoordinatesBean> recognitionCoordinates;

    public List<RecognitionCoordinatesBean> getRecognitionCoordinates() {
        return recognitionCoordinates;
    }

    public void setRecognitionCoordinates(List<RecognitionCoordinatesBean> recognitionCoordinates) {
        this.recognitionCoordinates = recognitionCoordinates;
    }

    /**
     * Static nested class, so instances need no PaperAnscardInfo instance and can be built on
     * their own.
     */
    public static class RecognitionCoordinatesBean {
        private String printId;
        private String paperQuestionIds;
        /**
         * Kept apart from choices; nothing here keeps optionCount equal to choices.size().
         */
        private int optionCount;
        private int sequence;
        private List<String> choices;

        public String getPrintId() {
            return printId;
        }

        public void setPrintId(String printId) {
            this.printId = printId;
        }

        public String getPaperQuestionIds() {
            return paperQuestionIds;
        }

        public void setPaperQuestionIds(String paperQuestionIds) {
            this.paperQuestionIds = paperQuestionIds;
        }

        public int getOptionCount() {
            return optionCount;
        }

        public void setOptionCount(int optionCount) {
            this.optionCount = optionCount;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public List<String> getChoices() {
            return choices;
        }

        public void setChoices(List<String> choices) {
            this.choices = choices;
        }
    }
}
