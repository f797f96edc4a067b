package com.talvevex.filmroll.utils

import android.content.Context
import android.net.wifi.WifiManager

import java.net.Inet4Address
import java.net.NetworkInterface

object IPUtils {

    /**
     * The device's IPv4 address: the Wi-Fi one when Wi-Fi is connected, otherwise the first
     * non-loopback IPv4 address of the network interfaces (mobile data), else 127.0.0.1.
     */
    fun getIPAddress(context: Context): String {
        // With as?, a missing Wi-Fi service leaves wifiManager null, so the Wi-Fi step gives 0 and
        // the interfaces are tried instead.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Reading the Wi-Fi connection needs ACCESS_WIFI_STATE in the manifest.
        @Suppress("DEPRECATION")
        val wifiIp = wifiManager?.connectionInfo?.ipAddress ?: 0
        // 0 means no Wi-Fi address. Example: the int 0x0100A8C0 reads low byte first as
        // 192.168.0.1.
        if (wifiIp != 0) {
            // WifiInfo gives the address as an int with the first byte lowest.
            return "${wifiIp and 0xFF}.${(wifiIp shr 8) and 0xFF}.${(wifiIp shr 16) and 0xFF}.${(wifiIp shr 24) and 0xFF}"
        }
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            if (interfaces != null) {
                for (networkInterface in interfaces.toList()) {
                    for (address in networkInterface.inetAddresses.toList()) {
                        // Only IPv4 addresses pass, so IPv6 ones are skipped even when they come
                        // first.
                        if (!address.isLoopbackAddress && address is Inet4Address) {
                            // A null host string moves on to the next address instead of ending
                            // the search.
                            return address.hostAddress ?: continue
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // No readable interface: fall through to the loopback address.
        }
        return "127.0.0.1"
    }
}
