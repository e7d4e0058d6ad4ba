/*
 * Takes a snapshot of one java.net.NetworkInterface: its name, index, up and multicast flags, a
 * type, and a set of address strings. The constructor reads everything once, so later changes to
 * the system interface are not seen. IpInterfaceInfo builds these objects and may assign an index
 * through setIfIndex when none was found.
 */
package com.vc.jnilib.data;

import com.vc.utils.log.AppLogger;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.HashSet;
import java.util.Set;

public class IpInterface
{
    @SuppressWarnings("unused")
    static private final String TAG = "IpInterface";

    /**
     * Interface kinds with fixed int codes; getType maps a code back and falls back to other for
     * any unknown code, so 7 gives other.
     */
    public enum IfType
    {
        p2p	(0),
        tunnel	(1),
        broadcast	(2),
        other	(3);
        private final int value;
        private IfType(int value) { this.value = value; }

        static public IfType getType(int value)
        {
            for(IfType type : values())
                if(type.toInt() == value)
                    return type;

            return other;
        }

        public int toInt(){return value;}
    }

    public boolean CanMulticast() { return m_canMulticast; }
    public int GetIfIndex() { return m_ifIndex; }
    public String GetName() { return m_name; }
    public int GetType() { return m_type.toInt(); }
    public int GetIpCount() { return m_ipAddressList.size(); }

    /**
     * Returns the n-th address, or an empty string when n is out of range. The set is copied to an
     * array on each call, and its order is the HashSet's iteration order, not the order in which
     * the addresses were read.
     */
    public String GetIpAddress(int n)
    {
        if(n < 0 || n >= m_ipAddressList.size())
            return "";
        String[] alist = m_ipAddressList.toArray(new String[m_ipAddressList.size()]);
        return alist[n];
    }

    public boolean IsUp() { return m_isUp; }

    IpInterface() {}

    IpInterface(NetworkInterface nif)
    {
        m_name = nif.getName();
        // Stays false if the flag queries throw; in that case multicast and up are also reported
        // false.
        boolean isLoopback = false;
        try
        {
            m_canMulticast = nif.supportsMulticast();
            m_isUp = nif.isUp();
            isLoopback = nif.isLoopback();
        }
        catch ( SocketException e )
        {
            m_canMulticast = false;
            m_isUp = false;
        }
        // NetworkInterface reports -1 when the index is unknown; such an interface can take a
        // scope id below, or a free index later.
        m_ifIndex = nif.getIndex();
        m_ipAddressList = new HashSet<String>();

        for (InterfaceAddress ifaddr : nif.getInterfaceAddresses() )
        {
            if(ifaddr == null)
                continue;

            InetAddress addr = ifaddr.getAddress();
            // Any non-loopback address with a broadcast address marks the interface broadcast. The
            // check runs before the null-address skip, so it still counts for such entries.
            if(!isLoopback && ifaddr.getBroadcast() != null && m_type == IfType.other)
                m_type = IfType.broadcast;

            if(addr == null)
                continue;
            String ipAddress = addr.getHostAddress();
            if(addr instanceof Inet6Address)
            {
                // Drops a %zone suffix from the textual IPv6 form; the test p > 0 leaves a string
                // that starts with % unchanged.
                int p = ipAddress.indexOf('%');
                if(p > 0)
                {
                    ipAddress = ipAddress.substring(0, p);
                }
                // A link-local address gets its numeric scope id appended, so fe80::1 with scope 3
                // becomes fe80::1%3. That scope id also becomes the interface index, and a
                // differing index is replaced after an error is logged.
                if(addr.isLinkLocalAddress())
                {
                    int scopeId = ((Inet6Address)addr).getScopeId();
                    if(m_ifIndex < 0)
                        m_ifIndex = scopeId;
                    else if(m_ifIndex != scopeId)
                    {
                        AppLogger.e(TAG, "Iface " +m_name + " index " + m_ifIndex + " ip " + ipAddress + " scopeId " +scopeId);
                        m_ifIndex = scopeId;
                    }
                    StringBuilder sb = new StringBuilder(ipAddress);
                    sb.append('%').append(scopeId);
                    ipAddress = sb.toString();
                }

            }
            m_ipAddressList.add(ipAddress);
        }
        // Point-to-point is checked only when no broadcast address was seen; a failed check leaves
        // the type as other.
        if(m_type == IfType.other)
        {
            try
            {
                if(nif.isPointToPoint())
                    m_type = IfType.p2p;
            }
            catch ( SocketException ignored )
            {
            }
        }

    }


    /**
     * Used by IpInterfaceInfo to give an interface that has no index a free one.
     */
    public void setIfIndex(int ifIndex)
    {
        m_ifIndex = ifIndex;
    }

    private boolean m_canMulticast = false;
    /**
     * Stays -1 until the constructor sets it; a negative value means no index is assigned.
     */
    private int m_ifIndex = -1;
    private IfType m_type = IfType.other;
    private boolean m_isUp = false;
    private String m_name;
    private Set<String> m_ipAddressList;
}
