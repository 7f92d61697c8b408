/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.sina.sinagame.video;

public interface OnResponseListener {
}
