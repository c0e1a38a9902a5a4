/*
 * Holder class with no instances that only groups ReceiptData, the value that ReceiptStanza's
 * parser fills from the answer.
 */
package app.xmpp.message;

/**
 * The answer part of a history request (ReceiptStanza): which stored messages the server sent.
 */
public final class ReceiptResult {

    private ReceiptResult() {
    }

    /** The stanza ids of the first and the last message of the batch the server sent. */
    public static final class ReceiptData {
        public final String from;
        public final String to;

        public ReceiptData(String from, String to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public String toString() {
            // For first id m1 and last id m9 this prints ReceiptData(from=m1, to=m9); missing ids
            // show as null.
            return "ReceiptData(from=" + from + ", to=" + to + ")";
        }
    }
}
