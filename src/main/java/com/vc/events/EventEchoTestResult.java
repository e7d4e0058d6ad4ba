/*
 * Wraps an echo-test outcome for an audio device pair, deriving two results from one raw integer.
 */
package com.vc.events;

import com.vc.hwlib.audio.AudioDevicePair;

public class EventEchoTestResult
{
    public AudioDevicePair AudioPair;
    public boolean Error;
    public AudioDevicePair.EchoTestResult Result;
    public int Offset;

    public EventEchoTestResult(AudioDevicePair audioPair, int rval, int offset)
    {
        AudioPair = audioPair;
        // Any negative raw value counts as an error, e.g. -1 gives true and 0 gives false.
        Error = rval < 0;
        Result = AudioDevicePair.EchoTestResult.FromInt(rval);
        Offset = offset;
    }
}
