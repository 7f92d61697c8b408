package com.sina.sina973.sharesdk;

/**
 * A CodeNumberListener under the name its callers use.
 */
public interface ShareCodeListener extends CodeNumberListener {
}
