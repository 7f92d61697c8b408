package com.sina.engine.preferences;

/**
 * com.sina.engine.preference.PreferenceStore under the name some callers use.
 */
public class PreferenceStore extends com.sina.engine.preference.PreferenceStore {
}
