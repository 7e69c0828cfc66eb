/*
 * Describes one form row with a title, the entered content, a notice message and a required flag.
 * The constructor sets all four, and the setters change them afterwards. No check ties the flag to
 * content being present or non-empty.
 */
package com.torsavik.app.model.itembean;

public class SubscribeQualifiedPersonalInfoItemBean {
    private String title;
    private String content;
    private boolean isMustFillIn;

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    /**
     * Declared after its accessors but set by the constructor's third argument.
     */
    private String noticeMsg;

    /**
     * Parameters run title, content, noticeMsg, then the flag; three are Strings, so a wrong order
     * still compiles.
     */
    public SubscribeQualifiedPersonalInfoItemBean(String title, String content, String noticeMsg , boolean isMustFillIn) {
        this.title = title;
        this.content = content;
        this.noticeMsg = noticeMsg;
        this.isMustFillIn = isMustFillIn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isMustFillIn() {
        return isMustFillIn;
    }

    /**
     * Named setMustFillIn, matching the isMustFillIn getter, rather than after the field.
     */
    public void setMustFillIn(boolean mustFillIn) {
        isMustFillIn = mustFillIn;
    }
}
