// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: hands on to
// Android's own android.webkit types.
package com.tencent.smtt.export.external.interfaces;

/** A message the page wrote to its console. */
public class ConsoleMessage {

    public enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    private final android.webkit.ConsoleMessage message;

    public ConsoleMessage(android.webkit.ConsoleMessage message) {
        this.message = message;
    }

    public String getMessage() {
        return message.message();
    }

    public String getSourceId() {
        return message.sourceId();
    }

    public int getLineNumber() {
        return message.lineNumber();
    }

    public MessageLevel getMessageLevel() {
        return MessageLevel.valueOf(message.messageLevel().name());
    }
}
