/*
 * Wraps a single score, kept as a string, behind a plain setter and getter; nothing parses or
 * checks it.
 */
package com.sina.engine.model;

public class UserScoreModel extends BaseModel
{

    private static final long serialVersionUID = 1L;
    private String score;

    /** score */
    public void setScore(String score)
    {
        this.score = score;
    }

    public String getScore()
    {
        return score;
    }

}
