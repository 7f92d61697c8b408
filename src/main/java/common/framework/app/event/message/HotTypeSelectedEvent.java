package common.framework.app.event.message;

import com.sina.sina973.returnmodel.HotTypeDetail;
import common.framework.app.event.model.ChooseSectionEvent;

/**
 * Posted when a section is picked to post in: it is a ChooseSectionEvent for that section.
 */
public class HotTypeSelectedEvent extends ChooseSectionEvent {

    public void setHotType(HotTypeDetail hotType) {
        setSection(hotType);
    }
}
