/*
 * Collects IpInterface snapshots of all system network interfaces into a list. When gathering
 * succeeds, each interface ends up with a non-negative index that does not collide with indices
 * already present. gatherIfList must run before getIfCount or getIfByIndex, because the list stays
 * null until then.
 */
package com.vc.jnilib.data;

import com.vc.utils.log.AppLogger;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IpInterfaceInfo
{

    static private final String TAG = "IpInterfaceInfo";

    public int gatherIfList()
    {
        // Reuses the list across calls, so each call starts from an empty list.
        if(m_interfaceList == null)
            m_interfaceList = new ArrayList<>();
        else
            m_interfaceList.clear();

        try
        {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            while(nifs.hasMoreElements())
            {
                NetworkInterface nif = nifs.nextElement();
                if(nif != null)
                    m_interfaceList.add(new IpInterface(nif));
            }
            Set<Integer> nlist = new HashSet<>();
            boolean unassigned = false;
            for(IpInterface nif : m_interfaceList)
            {
                int n = nif.GetIfIndex();
                if(n < 0)
                    unassigned = true;
                else
                    nlist.add(n);
            }
            // give interfaces without an index the lowest free indices
            if(unassigned)
            {
                // The counter walks upward past taken indices, so with taken {1, 2, 4} and two
                // unassigned interfaces they get 0 and 3. Newly given indices are not added to
                // nlist, but n moves past each one, so they never repeat.
                int n = 0;
                for(IpInterface nif : m_interfaceList)
                {
                    if(nif.GetIfIndex() >= 0)
                        continue;
                    while(nlist.contains(n))
                        n++;
                    nif.setIfIndex(n++);
                }
            }
        }
        catch ( SocketException e )
        {
            // On failure the list keeps whatever was gathered before the exception, and its size
            // is still returned.
            AppLogger.i("Sysyem.out", "(error retrieving network interface list)");
        }

        return m_interfaceList.size();
    }

    public int getIfCount()
    {
        return m_interfaceList.size();
    }

    /**
     * An out-of-range position yields a fresh empty IpInterface rather than null.
     */
    public IpInterface getIfByIndex(int n)
    {
        if ((n<0) || (n >= m_interfaceList.size()))
            return new IpInterface();
        return this.m_interfaceList.get(n);
    }

    private List<IpInterface> m_interfaceList = null;
}
