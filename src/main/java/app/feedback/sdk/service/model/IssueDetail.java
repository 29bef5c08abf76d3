package app.feedback.sdk.service.model;

import java.util.List;

/** The issue types the server offers and the picture limit. */
public class IssueDetail {
    /**
     * attachments stays null and imageLimit 0 until the holder is filled.
     */
    public List<IssueAttachment> attachments;
    public String typeId;
    public int imageLimit;

    public static class IssueAttachment {
        public String label;
        public String value;
    }
}
