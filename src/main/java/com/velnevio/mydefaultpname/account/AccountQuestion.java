/*
 * Gson-mapped description of one profile question, read from the account section's question list.
 * The type selects how it is answered, the field names the account value that receives the answer,
 * and fieldRequired drives the required-answer check. The class has only getters, so a parsed
 * question is never changed through it.
 */
package com.velnevio.mydefaultpname.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One attendee profile question. The answer is stored in the account field it names (custom1 to
 * custom10). Types: 0 short answer, 1 numeric, 2 long answer, 3 multiple choice, 4 checkboxes;
 * the last two offer the listed answers. Equal questions are equal by value, since the profile
 * screen finds a question's views by it as their tag.
 */
public class AccountQuestion implements Serializable {

    @SerializedName("questionText")
    private String questionText;

    @SerializedName("questionField")
    private String questionField;

    /**
     * A missing questionType key leaves the int at 0, which reads as a short answer.
     */
    @SerializedName("questionType")
    private int questionType;

    @SerializedName("questionAnswers")
    private List<String> questionAnswers;

    /**
     * A missing key leaves false, so the question is optional.
     */
    @SerializedName("fieldRequired")
    private boolean fieldRequired;

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionField() {
        return questionField;
    }

    public int getQuestionType() {
        return questionType;
    }

    /** The answers offered by multiple choice and checkbox questions; null for the others. */
    public List<String> getQuestionAnswers() {
        return questionAnswers;
    }

    public boolean isFieldRequired() {
        return fieldRequired;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AccountQuestion)) {
            return false;
        }
        AccountQuestion other = (AccountQuestion) o;
        // All five fields take part, matching hashCode. Two questions with the same text but
        // different answer lists are therefore distinct tags.
        return questionType == other.questionType && fieldRequired == other.fieldRequired
                && Objects.equals(questionText, other.questionText)
                && Objects.equals(questionField, other.questionField)
                && Objects.equals(questionAnswers, other.questionAnswers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(questionText, questionField, questionType, questionAnswers, fieldRequired);
    }

    @Override
    public String toString() {
        return "AccountQuestion(questionText=" + questionText + ", questionField=" + questionField
                + ", questionType=" + questionType + ", questionAnswers=" + questionAnswers
                + ", fieldRequired=" + fieldRequired + ")";
    }
}
