package lib.common.base.event.model;

/**
 * A message was sent with this content.
 */
public class ContentResultEvent {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
