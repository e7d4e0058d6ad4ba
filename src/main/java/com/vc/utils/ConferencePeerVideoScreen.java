/*
 * Holds one conference peer's view along with the peer's real id and the content image inside that
 * view. It hit-tests points against the view so a caller can find which peer a touch falls on.
 */
package com.vc.utils;

import android.view.View;
import android.widget.ImageView;

import com.prilavel.media.R;
import com.vc.data.contacts.InstanceInfo;
import com.vc.utils.convertvalues.MeasurementsHelper;

public class ConferencePeerVideoScreen
{

    private final int PADDING_VIDEO_WINDOWS = 24;

    private final InstanceInfo peerConference;
    public final ImageView contentImage;
    private final int paddingPx;
    private final View view;
    private final int defH = 0;
    private final int defW = 0;
    private final String peerId;

    public ConferencePeerVideoScreen(InstanceInfo instanceInfo, View v, int margin)
    {
        peerConference = instanceInfo;
        paddingPx = MeasurementsHelper.dpToPx(PADDING_VIDEO_WINDOWS);
        view = v;
        peerId = instanceInfo.GetRealId();
        // The view passed in must contain R.id.content_image as an ImageView.
        contentImage = (ImageView) v.findViewById(R.id.content_image);
    }

    public boolean isPointBelong(float mx, float my)
    {
        // Left and top edges are inclusive, right and bottom exclusive. A view at x 100 with width
        // 50 accepts x from 100 up to, but not including, 150.
        return mx >= view.getX() && mx < (view.getX() + view.getWidth())
                && my >= view.getY() && my < (view.getY() + view.getHeight());
    }

    public String getPeerId()
    {
        return peerId;
    }

    public View getView()
    {
        return view;
    }

}
