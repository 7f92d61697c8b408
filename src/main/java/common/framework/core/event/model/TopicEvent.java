package common.framework.core.event.model;

import com.sina.sina973.returnmodel.HotTypeDetail;
import common.framework.app.event.model.ChooseSectionEvent;

/**
 * Posted when a section is picked to post a topic in: it is a ChooseSectionEvent for that section.
 */
public class TopicEvent extends ChooseSectionEvent {

    public void setDetail(HotTypeDetail detail) {
        setSection(detail);
    }
}
