package com.vc.model;

import com.vc.utils.network.UrlPair;

import java.util.List;

/**
 * State of a login that something outside the login form started: a Google token request or a
 * registration done in the browser, with the data it brought.
 */
public class ExternalInitiatedLoginStateHolder {

    public enum GoogleTokenState { NONE, GOOD, BAD, GET_CANCELED }

    public enum LoginAfterRegisterState { NONE, REGISTER }

    private GoogleTokenState mGoogleTokenState = GoogleTokenState.NONE;
    private List<UrlPair> mGoogleData;
    private LoginAfterRegisterState mLoginAfterRegisterState = LoginAfterRegisterState.NONE;
    private String mRegisterLogin;
    private String mRegisterPassword;

    public synchronized void setGoogleTokenState(GoogleTokenState state) {
        mGoogleTokenState = state;
        if (state != GoogleTokenState.GOOD) {
            mGoogleData = null;
        }
    }

    /** A token arrived: the state becomes GOOD and the data is kept for the login. */
    public synchronized void setGoodGoogleTokenState(List<UrlPair> googleData) {
        mGoogleTokenState = GoogleTokenState.GOOD;
        mGoogleData = googleData;
    }

    public synchronized GoogleTokenState getGoogleTokenState() {
        return mGoogleTokenState;
    }

    public synchronized List<UrlPair> getGoogleData() {
        return mGoogleData;
    }

    public synchronized void setLoginAfterRegisterState(LoginAfterRegisterState state) {
        mLoginAfterRegisterState = state;
    }

    public synchronized LoginAfterRegisterState getLoginAfterRegisterState() {
        return mLoginAfterRegisterState;
    }

    public synchronized void setRegisterLoginData(String login, String password) {
        mRegisterLogin = login;
        mRegisterPassword = password;
    }

    public synchronized String getRegisterLogin() {
        return mRegisterLogin;
    }

    public synchronized String getRegisterPassword() {
        return mRegisterPassword;
    }
}
