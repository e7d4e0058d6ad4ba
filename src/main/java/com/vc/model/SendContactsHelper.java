/*
 * Tracks one round of sending contact aliases to the server. sendAliases remembers which sent ids
 * are email aliases and either hands the ids to the contacts manager or records that there was
 * nothing to send. setReceivedAliases later stores the aliases that came back and marks the task
 * finished. getExcludeEmails combines both sets, and resetSendAliasToServerState returns the state
 * to IDLE for a new round.
 */
package com.vc.model;

import android.text.TextUtils;
import android.util.Pair;

import com.vc.data.enums.SendAliasToServerState;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SendContactsHelper {

    @SuppressWarnings("unused")
    private static final String TAG = "SendContactsHelper";
    @SuppressWarnings("unused")
    private final boolean PRINT_LOG = false;

    private final AtomicReference<HashSet<String>> mSendedEmailAliases = new AtomicReference<>(null);
    private final AtomicReference<HashSet<String>> mReceivedAliases = new AtomicReference<>(null);
    private final AtomicReference<SendAliasToServerState> mSendContactAliasesState = new AtomicReference<>(SendAliasToServerState.IDLE);
    private final AtomicLong mAliasSendStartTime = new AtomicLong();

    public void resetSendAliasToServerState() {
        this.mSendContactAliasesState.set(SendAliasToServerState.IDLE);
    }

    public boolean sendAliases(Pair<String[], String[]> contactsIds) {
        // Saved before the length check, so even an empty request replaces the earlier email set.
        saveEmailAliases(contactsIds);

        boolean sendAliasesRes = false;
        if (contactsIds.first.length > 0) {
            mSendContactAliasesState.set(SendAliasToServerState.SENDING);
            mAliasSendStartTime.set(System.currentTimeMillis());
            VCEngine.getManagers().getData().getContactsManager().AddToExternalContacts(contactsIds.first, contactsIds.second);
            sendAliasesRes = true;
        } else {
            // Clears aliases from an earlier round, so getExcludeEmails returns an empty set.
            mReceivedAliases.set(null);
            mSendContactAliasesState.set(SendAliasToServerState.TASK_FINISHED_NO_CONTACTS);
        }

        return sendAliasesRes;
    }

    private void saveEmailAliases(Pair<String[], String[]> contactsIds) {
        HashSet<String> emailsSet = new HashSet<>();
        for (String contact: contactsIds.first) {
            // Keeps only ids with the #mailto: prefix, prefix included, so they match received
            // aliases exactly.
            if (contact.startsWith("#mailto:")) {
                emailsSet.add(contact);
            }
        }
        mSendedEmailAliases.set(emailsSet);
    }

    public void setReceivedAliases(HashSet<String> aliases) {
        mReceivedAliases.set(aliases);
        mSendContactAliasesState.set(SendAliasToServerState.TASK_FINISHED);
    }

    public HashSet<String> getExcludeEmails() {
        HashSet<String> results = new HashSet<>();

        HashSet<String> emails = mSendedEmailAliases.get();
        HashSet<String> aliases = mReceivedAliases.get();
        // The result stays empty until both a send and a reply have been recorded.
        if (emails != null && aliases != null) {
            for (String alias : aliases) {
                if (emails.contains(alias)) {
                    // Strips the prefix, so "#mailto:x" becomes "x". An alias that is only the
                    // prefix leaves an empty string and is skipped.
                    String email = alias.replace("#mailto:", "");
                    if (!TextUtils.isEmpty(email)) {
                        results.add(email);
                    }
                }
            }
        }

        return results;
    }
}
