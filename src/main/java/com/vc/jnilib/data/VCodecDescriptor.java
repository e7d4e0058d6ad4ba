package com.vc.jnilib.data;

/** A hardware video codec the device offers, as handed to the engine. */
public class VCodecDescriptor {
    public String name;
    public String tag;
    public int fourCC;
    public boolean isEncoder;
    public int colourFormat;
    public boolean decodeToSurface;
}
