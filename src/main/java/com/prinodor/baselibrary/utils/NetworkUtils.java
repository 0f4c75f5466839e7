/*
 * Walks the network interfaces in the order the platform lists them and returns the first IPv4
 * address that is not loopback. IPv6 addresses are always skipped.
 */
package com.prinodor.baselibrary.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {
    /** This device's first non-loopback IPv4 address, or "" when it has none. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException only prints its trace and then falls through to the empty-string
            // result.
            e.printStackTrace();
        }
        return "";
    }
}
