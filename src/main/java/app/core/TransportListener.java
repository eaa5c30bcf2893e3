/*
 * Callbacks a VPN transport uses to report connection, errors, byte counters and
 * transport-specific parcelable data to its owner.
 */
package app.core;

import android.os.Parcelable;

import unified.vpn.sdk.VpnTransportException;

/**
 * Callbacks of a VPN transport.
 */
public interface TransportListener {
    void onConnected();

    void onError(VpnTransportException e);

    void onTrafficUpdate(long received, long sent);

    void onTransportData(Parcelable transportData);
}
