/*
 * Holds a plain list of question and answer pairs for one service category; the beans expose
 * getters only and carry no id or ordering field.
 */
package com.torsavik.app.model.res;

import java.util.List;

/**
 * Questions of one service category with their answers.
 */
public class QuestionListDataRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
