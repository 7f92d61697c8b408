/*
 * Holds seven long amounts named one through seven, each defaulting to 0 and exposed through its
 * own getter and setter.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class AmountList extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Declared alphabetically, five first and two last, so declaration order does not follow the
     * numbers one to seven; as longs, amounts above the int range fit without overflow.
     */
    private long five;
    private long four;
    private long one;
    private long seven;
    private long six;
    private long three;
    private long two;

    public long getFive() {
        return five;
    }

    public void setFive(long five) {
        this.five = five;
    }

    public long getFour() {
        return four;
    }

    public void setFour(long four) {
        this.four = four;
    }

    public long getOne() {
        return one;
    }

    public void setOne(long one) {
        this.one = one;
    }

    public long getSeven() {
        return seven;
    }

    public void setSeven(long seven) {
        this.seven = seven;
    }

    public long getSix() {
        return six;
    }

    public void setSix(long six) {
        this.six = six;
    }

    public long getThree() {
        return three;
    }

    public void setThree(long three) {
        this.three = three;
    }

    public long getTwo() {
        return two;
    }

    public void setTwo(long two) {
        this.two = two;
    }
}
