package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class AmountList extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long one;
    private long two;
    private long three;
    private long four;
    private long five;
    private long six;
    private long seven;

    public long getOne() {
        return one;
    }

    public void setOne(long one) {
        this.one = one;
    }

    public long getTwo() {
        return two;
    }

    public void setTwo(long two) {
        this.two = two;
    }

    public long getThree() {
        return three;
    }

    public void setThree(long three) {
        this.three = three;
    }

    public long getFour() {
        return four;
    }

    public void setFour(long four) {
        this.four = four;
    }

    public long getFive() {
        return five;
    }

    public void setFive(long five) {
        this.five = five;
    }

    public long getSix() {
        return six;
    }

    public void setSix(long six) {
        this.six = six;
    }

    public long getSeven() {
        return seven;
    }

    public void setSeven(long seven) {
        this.seven = seven;
    }
}
