package app.feedback.sdk.service.model;

/** One issue of the user's list. */
public class IssueItem {
    public int id;
    /**
     * type is a number here, while IssueDetail.typeId is text.
     */
    public int type;
    public String status;
    public String content;
}
