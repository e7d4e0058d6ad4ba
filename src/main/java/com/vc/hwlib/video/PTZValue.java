/*
 * Keeps pan, tilt and zoom positions inside their ranges. Absolute setters clamp the value they
 * are given. The Relative setters map a percentage onto the range. Pan, Tilt and Zoom move by
 * steps of one fiftieth of the range. The no-argument constructor leaves every range at 0, so
 * every value clamps to 0 and Supported is false.
 */
package com.vc.hwlib.video;

class PTZValue
{
    private int m_MinPan = 0;
    private int m_MaxPan = 0;
    private int m_MinTilt = 0;
    private int m_MaxTilt = 0;
    private int m_MinZoom = 0;
    private int m_MaxZoom = 0;
    private int m_Pan = 0;
    private int m_Tilt = 0;
    private int m_Zoom = 0;
    private int m_PanStep = 0;
    private int m_TiltStep = 0;
    private int m_ZoomStep = 0;
    
    public PTZValue()
    {
        
    }
    
    public PTZValue(int MinPan, int MaxPan, int MinTilt, int MaxTilt, int MinZoom, int MaxZoom)
    {
        m_MinPan = MinPan;
        m_MaxPan = MaxPan;
        m_MinTilt = MinTilt;
        m_MaxTilt = MaxTilt;
        m_MinZoom = MinZoom;
        m_MaxZoom = MaxZoom;
        CalcSteps(50);
    }
    
    private void CalcSteps(int Steps)
    {
        // Integer division with a floor of 1: a range of -100..100 gives 200/50 = 4, while a range
        // of 30 gives 0, raised to 1.
        m_PanStep = Math.max(1, (m_MaxPan - m_MinPan)/Steps);
        m_TiltStep = Math.max(1, (m_MaxTilt - m_MinTilt)/Steps);
        m_ZoomStep = Math.max(1, (m_MaxZoom - m_MinZoom)/Steps);
    }
    
    public void SetPanRelative(int value)
    {
        m_Pan = SetValue(value, m_MinPan, m_MaxPan);
    }
    
    public void SetTiltRelative(int value)
    {
        m_Tilt = SetValue(value, m_MinTilt, m_MaxTilt);
    }
    
    public void SetZoomRelative(int value)
    {
        m_Zoom = SetValue(value, m_MinZoom, m_MaxZoom);
    }
    
    public void Pan(boolean Left)
    {
        // Left lowers pan, Up raises tilt, and Up raises zoom, each clamped through the setter.
        SetPan(Left ? m_Pan - m_PanStep : m_Pan + m_PanStep);
    }

    public void Tilt(boolean Up)
    {
        SetTilt(Up ? m_Tilt + m_TiltStep : m_Tilt - m_TiltStep);
    }

    public void Zoom(boolean Up)
    {
        SetZoom(Up ? m_Zoom + m_ZoomStep : m_Zoom - m_ZoomStep);
    }

    private int SetValue(int Percent,int min, int max)
    {
        // With min 100 and max 300, 25 gives 100 + 0.25 × 200 = 150; 150 gives 400, clamped to
        // 300; negative percentages clamp to min.
        int value = min + (int)((((float)Percent)/100)*(max-min));
        if (value < min)
            value = min;
        else
        if (value > max)
            value = max;
        return value;
    }
    
    public int GetPan() 
    {
        return m_Pan;
    }

    public int GetTilt() 
    {
        return m_Tilt;
    }

    public int GetZoom() 
    {
        return m_Zoom;
    }			
    
    public void SetPan(int value) 
    {
        m_Pan = value;
        if (m_Pan < m_MinPan)
                m_Pan = m_MinPan;
        else
            if (m_Pan > m_MaxPan)
                m_Pan = m_MaxPan;
    }

    public void SetTilt(int value) 
    {
        m_Tilt = value;
        if (m_Tilt < m_MinTilt)
                m_Tilt = m_MinTilt;
        else
            if (m_Tilt > m_MaxTilt)
                m_Tilt = m_MaxTilt;
    }

    public void SetZoom(int value) 
    {
        m_Zoom = value;
        if (m_Zoom < m_MinZoom)
                m_Zoom = m_MinZoom;
        else
            if (m_Zoom > m_MaxZoom)
                m_Zoom = m_MaxZoom;
    }

    /**
     * Only the zoom range decides support; pan and tilt ranges are not checked.
     */
    public boolean Supported()
    {
        return (m_MaxZoom - m_MinZoom) > 0;
    }

}
