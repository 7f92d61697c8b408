/*
 * Holds the list of game models this event carries; the list is stored and returned as given, and
 * stays null until set.
 */
package core.game.module.bus.event;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import java.util.List;

/**
 * Games to take off the downloading list.
 */
public class RemoveModelsEvent {

    private List<MaoZhuaGameDetailModel> models;

    public List<MaoZhuaGameDetailModel> getModels() {
        return models;
    }

    public void setModels(List<MaoZhuaGameDetailModel> models) {
        this.models = models;
    }
}
