package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TaskModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String key;
    private List<SpecialTaskModel> objList = new ArrayList<SpecialTaskModel>();
    private String cycle_start;
    private String cycle_end;
    private AmountList amountList;
    private boolean tiroTask;
    private List<MaoZhuaGameDetailModel> objGameDetailList = new ArrayList<MaoZhuaGameDetailModel>();
    private String name;
    private int total;
    private String desc;
    private FirstConf firstConf;
    private List<TreasureBoxConf> treasureBoxConf = new ArrayList<TreasureBoxConf>();
    private int amount;
    private boolean dailyTask;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<SpecialTaskModel> getObjList() {
        return objList;
    }

    public void setObjList(List<SpecialTaskModel> objList) {
        this.objList = objList;
    }

    public String getCycle_start() {
        return cycle_start;
    }

    public void setCycle_start(String cycle_start) {
        this.cycle_start = cycle_start;
    }

    public String getCycle_end() {
        return cycle_end;
    }

    public void setCycle_end(String cycle_end) {
        this.cycle_end = cycle_end;
    }

    public AmountList getAmountList() {
        return amountList;
    }

    public void setAmountList(AmountList amountList) {
        this.amountList = amountList;
    }

    public boolean isTiroTask() {
        return tiroTask;
    }

    public void setTiroTask(boolean tiroTask) {
        this.tiroTask = tiroTask;
    }

    public List<MaoZhuaGameDetailModel> getObjGameDetailList() {
        return objGameDetailList;
    }

    public void setObjGameDetailList(List<MaoZhuaGameDetailModel> objGameDetailList) {
        this.objGameDetailList = objGameDetailList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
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

    public List<TreasureBoxConf> getTreasureBoxConf() {
        return treasureBoxConf;
    }

    public void setTreasureBoxConf(List<TreasureBoxConf> treasureBoxConf) {
        this.treasureBoxConf = treasureBoxConf;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isDailyTask() {
        return dailyTask;
    }

    public void setDailyTask(boolean dailyTask) {
        this.dailyTask = dailyTask;
    }
}
