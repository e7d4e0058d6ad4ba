/*
 * Carries a login URL, an id and a name for social sign-in, all fixed at construction.
 */
package com.vc.events;

/** Log in through a social network. */
public class EventSocialLogin {
    public final String LoginUrl;
    public final String Id;
    public final String Name;

    public EventSocialLogin(String LoginUrl, String Id, String Name) {
        this.LoginUrl = LoginUrl;
        this.Id = Id;
        this.Name = Name;
    }
}
