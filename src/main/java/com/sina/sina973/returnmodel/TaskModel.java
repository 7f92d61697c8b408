/*
 * Describes one task: a reward amount and amountList, a cycle given by start and end strings, a
 * description, a first-time configuration, a key and name, the games and special tasks it covers,
 * a total, treasure box settings, and daily and tiro flags. Every accessor reads or writes its
 * field directly, with no checks and no values derived from other fields.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TaskModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * An int here, while SpecialTaskModel keeps its amount as a long.
     */
    private int amount;
    private AmountList amountList;
    /**
     * cycle_start and cycle_end are strings, with no parsing and no check that the start comes
     * before the end.
     */
    private String cycle_end;
    private String cycle_start;
    private String desc;
    /**
     * amountList and firstConf start null, unlike the three list fields below, so callers must
     * check them before use.
     */
    private FirstConf firstConf;
    private String key;
    private String name;
    /**
     * objGameDetailList, objList and treasureBoxConf start empty. Their setters store the caller's
     * list object, and that object can be null.
     */
    private List<MaoZhuaGameDetailModel> objGameDetailList = new ArrayList<MaoZhuaGameDetailModel>();
    private List<SpecialTaskModel> objList = new ArrayList<SpecialTaskModel>();
    /**
     * total is set independently of amount and of the sizes of the lists.
     */
    private int total;
    private List<TreasureBoxConf> treasureBoxConf = new ArrayList<TreasureBoxConf>();
    /**
     * dailyTask and tiroTask are separate flags, both false by default, and nothing here prevents
     * both from being true.
     */
    private boolean dailyTask;
    private boolean tiroTask;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public AmountList getAmountList() {
        return amountList;
    }

    public void setAmountList(AmountList amountList) {
        this.amountList = amountList;
    }

    public String getCycle_end() {
        return cycle_end;
    }

    public void setCycle_end(String cycle_end) {
        this.cycle_end = cycle_end;
    }

    public String getCycle_start() {
        return cycle_start;
    }

    public void setCycle_start(String cycle_start) {
        this.cycle_start = cycle_start;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public FirstConf getFirstConf() {
        return firstConf;
    }

    public void setFirstConf(FirstConf firstConf) {
        this.firstConf = firstConf;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MaoZhuaGameDetailModel> getObjGameDetailList() {
        return objGameDetailList;
    }

    public void setObjGameDetailList(List<MaoZhuaGameDetailModel> objGameDetailList) {
        this.objGameDetailList = objGameDetailList;
    }

    public List<SpecialTaskModel> getObjList() {
        return objList;
    }

    public void setObjList(List<SpecialTaskModel> objList) {
        this.objList = objList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TreasureBoxConf> getTreasureBoxConf() {
        return treasureBoxConf;
    }

    public void setTreasureBoxConf(List<TreasureBoxConf> treasureBoxConf) {
        this.treasureBoxConf = treasureBoxConf;
    }

    public boolean isDailyTask() {
        return dailyTask;
    }

    public void setDailyTask(boolean dailyTask) {
        this.dailyTask = dailyTask;
    }

    public boolean isTiroTask() {
        return tiroTask;
    }

    public void setTiroTask(boolean tiroTask) {
        this.tiroTask = tiroTask;
    }
}
