package com.brivitor.playsdk;

/**
 * Hears how a play goes: first picture, failure, connection, screen turn and network delay.
 */
public interface RemotePlayCallback {

    void onReceiverBuffer();

    void onPlayFailed(ErrorInfo error);

    void onConnectSuccess(String host, int port);

    void onScreenChange(int orientation);

    void onNetworkDelay(int delay);
}
