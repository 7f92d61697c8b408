/*
 * Common Serializable root for the model types, fixing serialVersionUID at 1.
 */
package com.sina.engine.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public static final long serialVersionUID = 1L;
}
