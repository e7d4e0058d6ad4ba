/*
 * Holds one capture mode: format, width, height, frame rate and a skip flag, with the dimensions
 * also kept in a VideoSize returned by GetSize.
 */
package com.vc.hwlib.video;

public class CaptureMode
{
    public CaptureMode(int format, int width, int height, long fps, boolean skip)
    {
        Format = format;
        Width = width;
        Height = height;
        FPS = fps;
        Skip = skip;
        // Field initializers run before the constructor body, so m_Size already exists here.
        m_Size.X = width;
        m_Size.Y = Height;
    }

    public VideoSize GetSize()
    {
        return m_Size;
    }
    
    private final VideoSize m_Size = new VideoSize();

    public int Format = 0;
    public int Width = 0;
    public int Height = 0;
    public long FPS = 0;
    public boolean Skip = false;
}
