/*
 * Nests three levels: the response's data holds pageContents, a list of Feedback entries. Each
 * entry has its own text, photo list, creation time and reply fields. Every field here has a
 * getter and no setter, so values come only from how the object was built.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's feedback history.
 */
public class FeedbackHistoryBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<Feedback> pageContents;

        public List<Feedback> getPageContents() {
            return pageContents;
        }

        public static class Feedback implements Serializable {
            private String id;
            private String content;
            /**
             * One string per attached photo; read it as a list and not a single value.
             */
            private List<String> photos;
            /**
             * Times are kept as text as they came, not parsed into dates.
             */
            private String createAt;
            /**
             * replyContent and replyTime form a pair separate from content and createAt: the first
             * pair is the reply, the second the feedback itself.
             */
            private String replyContent;
            private String replyTime;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public String getCreateAt() {
                return createAt;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyTime() {
                return replyTime;
            }
        }

    }

}
