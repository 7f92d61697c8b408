/*
 * Bundles what a task screen needs in one object: award configuration entries, the task list, a
 * lottery model and a WbGameModel. The two lists start empty while lottery and wbgame start null,
 * so readers can iterate the lists at once but must check the single models.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CustomTasks extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<ExperGameConfigurationEntity> awardList = new ArrayList<ExperGameConfigurationEntity>();
    private List<CustomTask> list = new ArrayList<CustomTask>();
    private LotteryModel lottery;
    private WbGameModel wbgame;

    public List<ExperGameConfigurationEntity> getAwardList() {
        return awardList;
    }

    public void setAwardList(List<ExperGameConfigurationEntity> awardList) {
        this.awardList = awardList;
    }

    public List<CustomTask> getList() {
        return list;
    }

    public void setList(List<CustomTask> list) {
        this.list = list;
    }

    public LotteryModel getLottery() {
        return lottery;
    }

    public void setLottery(LotteryModel lottery) {
        this.lottery = lottery;
    }

    public WbGameModel getWbgame() {
        return wbgame;
    }

    public void setWbgame(WbGameModel wbgame) {
        this.wbgame = wbgame;
    }
}
