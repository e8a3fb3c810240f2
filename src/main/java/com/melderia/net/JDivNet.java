package com.melderia.net;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * JDiv Game Engine - NET<br>
 * General network methods.<br>
 * <br>
 * For network programming, check classes:<br>
 * NetServer = used to create a data server.<br>
 * NetClient = Used to connect to a server.<br>
 * NetDownload = Used to download files.
 */
public class JDivNet {

    /**
     * Shared by both lookups; it holds the last call's progress or error text and is null until
     * the first call.
     */
    static String statusInfo;

    /**
     * Get the local IP address of the current machine, ideal for sockets
     * connections in PC and Android.
     *
     * @return Local internet address (Each device can have multiple IP
     * addresses)
     */
    public static String getLocalIpAddress() {
        // Android walks the network interfaces; every other platform asks the JVM for the local
        // host address.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            return getLocalIpAddressAndroid();
        } else {
            return getLocalIpAddressPC();
        }
    }

    /**
     * Get information about the status of IP address.
     *
     * @return Information about the IP address definition process
     */
    public static String getStatusInfo() {
        return statusInfo;
    }

    static String getLocalIpAddressAndroid() {
        statusInfo = "Get Local IP Address for Android...";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // The first non-loopback address in enumeration order wins, and it may be IPv4
                    // or IPv6 text.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            statusInfo = ex.getMessage();
            // An empty string means failure; getStatusInfo then tells why.
            return "";
        }

        statusInfo = "Not get IP address for Android";
        return "";
    }

    static String getLocalIpAddressPC() {
        statusInfo = "Get Local IP Address for PC...";
        String ip;
        try {
            // Depending on the host's name resolution, this can be a loopback address.
            InetAddress localhost = InetAddress.getLocalHost();
            ip = localhost.getHostAddress();
        } catch (UnknownHostException e) {
            statusInfo = e.getMessage();
            ip = "";
        }
        return ip;
    }
}
