package com.sina.sinagame.request.process;

/**
 * Request processor MyApplication hands to the engine options; requests go out as the engine
 * builds them.
 */
public class RequestProcessor {
}
