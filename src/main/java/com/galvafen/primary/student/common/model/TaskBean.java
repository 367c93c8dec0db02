/*
 * Nests Task inside DataBean inside TaskBean. Only the innermost class has fields, and each field
 * is a string with a getter only. A flag, status or time therefore has to be compared or parsed as
 * text, so a check on flag tests the string "5" and not the number 5.
 */
package com.galvafen.primary.student.common.model;

import java.io.Serializable;

public class TaskBean implements Serializable {
    /**
     * Declares no fields of its own; it only groups Task.
     */
    public static class DataBean implements Serializable {
        /**
         * A homework item: flag "5" is a paper group; toPublic "1"/"2" with publicTime tells when its
         * results are shown; dateEnd is its deadline.
         */
        public static class Task implements Serializable {
            private String id;
            private String name;
            /**
             * type, flag and status are all plain strings; no values are checked or limited here.
             */
            private String type;
            private String flag;
            private String status;
            /**
             * The paper group id and version are kept as text, like the item id.
             */
            private String paperGroupId;
            private String version;
            /**
             * toPublic is compared as a string, so "1" and "2" are matched as text, and publicTime
             * is left unparsed.
             */
            private String toPublic;
            private String publicTime;
            /**
             * The deadline is text; turn it into a date before comparing it with the current time.
             */
            private String dateEnd;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getFlag() {
                return flag;
            }

            public String getStatus() {
                return status;
            }

            public String getPaperGroupId() {
                return paperGroupId;
            }

            public String getVersion() {
                return version;
            }

            public String getToPublic() {
                return toPublic;
            }

            public String getPublicTime() {
                return publicTime;
            }

            public String getDateEnd() {
                return dateEnd;
            }
        }

    }

}
