/*
 * Holds the profile questions that Gson reads from the account section, and compares, hashes and
 * prints the section by that list alone, so two sections with equal question lists count as equal.
 */
package com.velnevio.mydefaultpname.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The "account" section of the event JSON: the questions the attendee profile asks.
 */
public class AccountJson implements Serializable {

    @SerializedName("questions")
    private List<AccountQuestion> questions;

    /** Null when the section lists no questions. */
    public List<AccountQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<AccountQuestion> questions) {
        this.questions = questions;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two null lists as equal, so two sections that both list no
        // questions are equal.
        return o instanceof AccountJson && Objects.equals(questions, ((AccountJson) o).questions);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(questions);
    }

    @Override
    public String toString() {
        return "AccountJson(questions=" + questions + ")";
    }
}
