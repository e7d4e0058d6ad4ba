package com.vc.data;

import com.vc.data.enums.FacebookLoginActions;

/** Login data a web page handed back (registration or social login). */
public class WebAuthData {
    public String login;
    public String password;
    public FacebookLoginActions inviteFb;
}
