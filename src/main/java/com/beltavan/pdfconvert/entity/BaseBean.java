/*
 * Generic wrapper that Gson fills from every single-object server answer. T is set by the caller's
 * declared type, as in BaseBean<LoginBean> or BaseBean<PayInfo>. Fields missing from an answer
 * stay null or 0.
 */
package com.beltavan.pdfconvert.entity;

import java.util.List;

/**
 * One server answer: {"status":1,"msg":"...","data":...}; uploads also carry file_key, the help
 * answer carries content.
 */
public class BaseBean<T> {
    public int status;
    public String msg;
    public T data;
    /**
     * The snake_case name is kept because Gson matches fields to JSON keys by their exact name.
     */
    public String file_key;
    public ContentBean content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getFile_key() {
        return file_key;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * The help center: questions with their answers and the tutorial image urls.
     */
    public static class ContentBean {
        /**
         * Each entry pairs a question title with its answer text, which is held in data.
         */
        public List<ProblemBean> problem;
        public List<String> course;

        public List<ProblemBean> getProblem() {
            return problem;
        }

        public List<String> getCourse() {
            return course;
        }

        /**
         * One help entry; its setters let code build an entry by hand as well as through Gson.
         */
        public static class ProblemBean {
            public String title;
            public String data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }
        }
    }
}
