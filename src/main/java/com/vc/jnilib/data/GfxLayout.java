/*
 * Wraps a native layout object, held as a pointer in m_CInstance, that arranges video cells for a
 * set of peer ids inside a screen rectangle. NewInstance gets the wrapper from the native Create
 * call and sets its screen area to a display size cached in a static field. Each public setter or
 * getter then forwards to a native method together with that pointer. The native object is
 * released once, from finalize. Cell changes, selection changes and the end of a layout animation
 * are posted as events on the default EventBus.
 */
package com.vc.jnilib.data;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vc.events.EventGfxLayout;
import com.vc.events.EventUserCellChanged;
import com.vc.events.EventUserSelectionChanged;
import com.vc.gui.logic.ScreenValueGetter;
import com.vc.model.VCEngine;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GfxLayout
{
    /**
     * Z-order runs from 0 to 10 with 5 as the default; LOWER_Z works out to 4 and UPPER_Z to 6,
     * one step either side of the default.
     */
    static public final int MIN_Z = 0;
    static public final int MAX_Z = 10;
    static public final int DEFAULT_Z = 5;
    static public final int LOWER_Z = MIN_Z + 4;
    static public final int UPPER_Z = MAX_Z - 4;

    static public final int NONE = 0;
    static public final int HIDE_TO_LEFT = 1;
    static public final int HIDE_TO_RIGHT = 2;
    static public final int SHOW_FROM_LEFT = 3;
    static public final int SHOW_FROM_RIGHT = 4;
    static public final int HIDE_TO_DEEP = 5;
    static public final int SHOW_FROM_DEEP = 6;
    static public final int MERGE = 7;

    static public final int PAGE_CUSTOM = 0;
    static public final int PAGE_CONTENT = 1;
    static public final int PAGE_VAD = 2;
    static public final int PAGE_CONFERENCE = 3;

    static public final int VPS_OK = 0;
    static public final int VPS_NO_OTHER_PARTICIPANTS = 1;
    static public final int VPS_NO_VIDEO_FROM_PARTICIPANTS = 2;
    static public final int VPS_NO_PARTICIPANTS_ON_PODIUM = 3;
    static public final int VPS_NO_OTHER_PARTICIPANTS_ON_PODIUM = 4;

    static public final int FIT_EXACT = 1;
    static public final int FIT_AS_4_3 = 2;
    static public final int FIT_BY_MAX_SIDE = 3;
    static public final int FIT_STRETCH = 4;
    static public final int FIT_ORIGINAL = 5;



    /**
     * Native object pointer; 0 means there is none, either because it was never set or because
     * close already destroyed it.
     */
    private long m_CInstance = 0;
    /**
     * Java-side copy of the peer list; only SetPeers replaces it, so AddPeer, AddPeers and
     * RemovePeer leave it unchanged.
     */
    private ArrayList<String> m_Peers = new ArrayList<>();
    /**
     * Display size shared by all layouts; it is filled by the first NewInstance that finds it zero
     * and reused afterwards without asking the system again.
     */
    private static DisplayMetrics s_LastKnownMetrics = new DisplayMetrics();


    private GfxLayout(long instance)
    {
        m_CInstance = instance;
    }

    /**
     * Builds the layout through the native Create and gives it the area (0, 0, width, height) from
     * the shared metrics. Only while the cached width or height is 0 does it query the window
     * manager and store the result, so a 1080x1920 screen read once yields Rect(0, 0, 1080, 1920)
     * for this and every later layout.
     */
    static public GfxLayout NewInstance(String Id)
    {
        GfxLayout gfxLayout = Create(Id);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        if (s_LastKnownMetrics.widthPixels != 0 &&
                s_LastKnownMetrics.heightPixels != 0)
            gfxLayout.SetScreenArea(new Rect(0, 0, s_LastKnownMetrics.widthPixels,
                    s_LastKnownMetrics.heightPixels));
        else
        {
            WindowManager wm = (WindowManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.WINDOW_SERVICE);
            s_LastKnownMetrics.widthPixels = ScreenValueGetter.getScreenWidth(wm);
            s_LastKnownMetrics.heightPixels = ScreenValueGetter.getScreenHeight(wm);
            gfxLayout.SetScreenArea(new Rect(0, 0, s_LastKnownMetrics.widthPixels, s_LastKnownMetrics.heightPixels));
        }

        return gfxLayout;
    }

    /**
     * Same as NewInstance(Id), then hands the peers to the native layout; the Java m_Peers list
     * stays empty.
     */
    static public GfxLayout NewInstance(String Id, String[] Peers)
    {
        GfxLayout gfxLayout = NewInstance(Id);
        gfxLayout.AddPeers(Peers);

        return gfxLayout;
    }

    static public GfxLayout NewInstance(String Id, ArrayList<String> Peers)
    {
        GfxLayout gfxLayout = NewInstance(Id);
        gfxLayout.AddPeers(Peers);

        return gfxLayout;
    }

    /**
     * Destroys the native object at most once: the pointer is zeroed after Destroy, so a second
     * call does nothing.
     */
    private void close()
    {
        if (m_CInstance != 0)
        {
            Destroy(m_CInstance);
            m_CInstance = 0;
        }
    }

    /**
     * Releases the native object when the garbage collector finalizes the wrapper; close is
     * private, so this is the only release path.
     */
    @Override
    public void finalize()
    {
        close();
    }

    /**
     * This and the wrapper methods below pass m_CInstance as is, so a call made after close passes
     * 0.
     */
    public void SetPageType(int type)
    {
        SetPageType(m_CInstance, type);
    }

    public int GetPageType()
    {
        return GetPageType(m_CInstance);
    }

    public void SetPageNumber(int number)
    {
        SetPageNumber(m_CInstance, number);
    }

    public int GetPageNumber()
    {
        return GetPageNumber(m_CInstance);
    }

    public int GetVADPageState()
    {
        return GetVADPageState(m_CInstance);
    }

    public void AddPeer(String PeerId)
    {
        AddPeer(m_CInstance, PeerId);
    }

    public void AddPeers(String[] ArrayOfPeers)
    {
        AddPeersArray(m_CInstance, ArrayOfPeers);
    }

    public void AddPeers(ArrayList<String> ListOfPeers)
    {
        AddPeersList(m_CInstance, ListOfPeers);
    }

    public void RemovePeer(String PeerId)
    {
        RemovePeer(m_CInstance, PeerId);
    }

    public void RemovePeers(String[] ArrayOfPeers)
    {
        RemovePeersArray(m_CInstance, ArrayOfPeers);
    }

    public void RemovePeers(ArrayList<String> ListOfPeers)
    {
        RemovePeersList(m_CInstance, ListOfPeers);
    }

    public void RemoveAll()
    {
        RemoveAll(m_CInstance);
    }

    /**
     * Stores the caller's list itself as m_Peers, clears the native layout and then adds the same
     * peers. Later edits to that list show up in GetPeers and GetPeersCount but not in the native
     * layout.
     */
    public void SetPeers(ArrayList<String> peers)
    {
        m_Peers = peers;
        RemoveAll(m_CInstance);
        AddPeers(peers);
    }

    /**
     * Counts m_Peers rather than asking the native layout for its count.
     */
    public int GetPeersCount()
    {
        return m_Peers.size();
    }

    public GfxUserCell[] GetCells()
    {
        return GetCells(m_CInstance);
    }

    public GfxUserCell GetCell(String Id)
    {
        return GetCell(m_CInstance, Id);
    }

    public void ForceEvenly(boolean evenly)
    {
        ForceEvenly(m_CInstance, evenly);
    }

    public void SetManualMode(boolean mode)
    {
        SetManualMode(m_CInstance, mode);
    }

    public void SetUserCell(String Id, Rect cell)
    {
        SetUserCell(m_CInstance, Id, cell);
    }

    /**
     * NewInstance already sets an area from the cached display size; calling this replaces it.
     */
    public void SetScreenArea(Rect area)
    {
        SetScreenArea(m_CInstance, area);
    }

    public void Swap(String Id1, String Id2)
    {
        Swap(m_CInstance, Id1, Id2);
    }

    public void SetFitmode(int FitMode)
    {
        SetFitmode(m_CInstance, FitMode);
    }

    public void SetCellFitMode(String Id, int FitMode)
    {
        SetCellFitMode(m_CInstance, Id, FitMode);
    }

    public void SetIndent(int indent)
    {
        SetIndent(m_CInstance, indent);
    }

    public String GetId()
    {
        return GetId(m_CInstance);
    }

    /**
     * Package-private access to the raw pointer, which is 0 once the object has been destroyed.
     */
    long GetInstancePtr()
    {
        return m_CInstance;
    }


    /**
     * Returns the stored list itself, so a caller that modifies it changes m_Peers.
     */
    public ArrayList<String> GetPeers()
    {
        return m_Peers;
    }

    /**
     * Native factory that returns a ready wrapper; NewInstance is its caller in this class.
     */
    private static native GfxLayout Create(String Id);
    private native void SetPageType(long instancePtr, int type);
    private native int GetPageType(long instancePtr);
    private native void SetPageNumber(long instancePtr, int number);
    private native int GetPageNumber(long instancePtr);
    private native int GetVADPageState(long instancePtr);
    private native void AddPeer(long instancePtr, String PeerId);
    private native void AddPeersArray(long instancePtr, String[] ArrayOfPeers);
    private native void AddPeersList(long instancePtr, ArrayList<String> ListOfPeers);
    private native void RemovePeer(long instancePtr, String PeerId);
    private native void RemovePeersArray(long instancePtr, String[] ArrayOfPeers);
    private native void RemovePeersList(long instancePtr, ArrayList<String> ListOfPeers);
    private native void RemoveAll(long instancePtr);
    private native int GetPeersCount(long instancePtr);
    private native GfxUserCell[] GetCells(long instancePtr);
    private native GfxUserCell GetCell(long instancePtr, String Id);
    private native void ForceEvenly(long instancePtr, boolean evenly);
    private native void SetManualMode(long instancePtr, boolean mode);
    private native void SetUserCell(long instancePtr, String Id, Rect cell);
    private native void SetScreenArea(long instancePtr, Rect area);
    private native void Swap(long instancePtr, String Id1, String Id2);
    private native void SetFitmode(long instancePtr, int FitMode);
    private native void SetCellFitMode(long instancePtr, String Id, int FitMode);
    private native void SetIndent(long instancePtr, int indent);
    private native void Destroy(long instancePtr);
    private native String GetId(long instancePtr);
    public static native void RequestVADPageState();
    public static native int GetTotalRenderersCount();
    public static native ArrayList<String> GetTotalRenderersIds();
    /**
     * Wraps the changed cell in an EventUserCellChanged and posts it on the default EventBus.
     */
    private static void UserCellChangedParameters(GfxUserCell cell) {
        EventBus.getDefault().post(new EventUserCellChanged(cell));
    }


    private static void SelectionChanged(GfxUserCell cell) {
        EventBus.getDefault().post(new EventUserSelectionChanged(cell));
    }

    /**
     * Does nothing, so only the end of an animation produces an event.
     */
    private static void OnLayoutAnimationStart() {

    }

    /**
     * Posts an EventGfxLayout that carries the layout whose animation ended.
     */
    private static void OnLayoutAnimationEnd(GfxLayout layout) {
        EventBus.getDefault().post(new EventGfxLayout(layout));
    }
}
