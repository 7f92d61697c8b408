package com.sina.sinagame.push;

import com.sina.engine.model.BaseModel;

/**
 * The answer to a push switch or token request; only its result code is read.
 */
public class ResultModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
