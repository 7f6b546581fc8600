/*
 * Holds one question-and-answer pair, which fromCursor fills from a cursor row. There is no
 * display or click logic.
 */
package com.lorvanix.model;

import android.database.Cursor;

import java.io.Serializable;
import java.text.ParseException;

/**
 * One tie_all_faq row: a question and its answer.
 */
public class fandq implements Serializable {
    public String id;
    public String question;
    public String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Copies id, question and answer from the current row into a new object. The receiver is
     * unused, and ParseException is declared though nothing here throws it.
     */
    public fandq fromCursor(Cursor cursor) throws ParseException {
        fandq model=new fandq();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
        model.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
        return model;
    }
}
