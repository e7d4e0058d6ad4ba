/*
 * Wraps the engine's address book natives and adds helpers on the Java side. The grouping queries
 * combine GetAllContacts with GetGroup or GetAllGroups, and the single-name AddToContacts
 * overloads build the arrays the native batch call takes. A T9 trie is rebuilt by loadT9Dictionary
 * away from the lock and swapped in under the object's monitor. stopManager replaces the trie with
 * an empty one; configureManager and startManager do nothing.
 */
package com.vc.model;

import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.GroupInfo;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.struct.T9Trie;
import com.vc.interfaces.IContactsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book. The engine holds it (contacts, groups, the user's own instance) and does
 * the server requests; this class asks it through the natives below and keeps the T9 search
 * dictionary built from the contacts.
 */
public class ContactsManager implements IContactsManager {

    /** Digits 0-9 of a phone keypad with the Latin and Cyrillic letters on them. */
    private static final String T9_ALPHABET = " ,,abcабвг,defдеёжз,ghiийкл,jklмноп,mnoрсту,pqrsфхцч,tuvшщъы,wxyzьэюя";

    /** A contact found through the T9 dictionary. */
    public static class SearchContact implements T9Trie.T9SearchableObject {
        /**
         * The contact this search entry stands for; one entry is inserted under both its name and
         * its id.
         */
        private final ContactInfo mContact;
        /**
         * Null until setSearchPattern is called.
         */
        private String mSearchPattern;

        public SearchContact(ContactInfo contact) {
            mContact = contact;
        }

        public ContactInfo getContact() {
            return mContact;
        }

        @Override
        public String getSearchPattern() {
            return mSearchPattern;
        }

        @Override
        public void setSearchPattern(String searchPattern) {
            mSearchPattern = searchPattern;
        }
    }

    /**
     * Replaced as a whole by loadT9Dictionary and stopManager; reads and writes of this field go
     * through this object's monitor.
     */
    private T9Trie<SearchContact> mT9Dictionary = newDictionary();

    /**
     * Every trie, fresh or rebuilt, starts with the same keypad alphabet; the comma passed
     * alongside is the separator between the ten digit groups of T9_ALPHABET.
     */
    private static T9Trie<SearchContact> newDictionary() {
        final T9Trie<SearchContact> trie = new T9Trie<>();
        trie.addT9Alphabet(T9_ALPHABET, ",");
        return trie;
    }

    @Override
    public void configureManager() {
    }

    @Override
    public void startManager() {
    }

    @Override
    public void stopManager() {
        // Drops all entries by swapping in an empty trie, so searches after stop find nothing
        // until loadT9Dictionary runs again.
        synchronized (this) {
            mT9Dictionary = newDictionary();
        }
    }

    @Override
    public synchronized T9Trie<SearchContact> getT9Dictionary() {
        return mT9Dictionary;
    }

    /** Rebuilds the dictionary from the contacts' names and ids. */
    @Override
    public void loadT9Dictionary() {
        // Built into a local trie first, so searches keep using the old one while contacts are
        // read and inserted.
        final T9Trie<SearchContact> trie = newDictionary();
        final ContactInfo[] contacts = GetAllContacts();
        // A null contact array yields an empty dictionary rather than keeping the old entries.
        if (contacts != null) {
            for (ContactInfo contact : contacts) {
                final SearchContact item = new SearchContact(contact);
                // The same SearchContact goes in under both keys, so the digits of either the name
                // or the id find it.
                trie.insert(contact.GetDisplayName(), item);
                trie.insert(contact.GetId(), item);
            }
        }
        // Publishing under the monitor pairs with the synchronized getter; if two loads overlap,
        // the one that finishes last wins.
        synchronized (this) {
            mT9Dictionary = trie;
        }
    }

    @Override
    public List<GroupInfo> GetGroups(int[] groupIds) {
        // Ids whose GetGroup is null are skipped and null ids give an empty list; for example, ids
        // {1, 7} where only 1 exists give a one-item list.
        final List<GroupInfo> groups = new ArrayList<>();
        if (groupIds != null) {
            for (int id : groupIds) {
                final GroupInfo group = GetGroup(id);
                if (group != null) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    @Override
    public List<ContactInfo> GetContactsForGroup(int groupId) {
        final List<ContactInfo> result = new ArrayList<>();
        // An unknown group or a null contact array gives an empty list; otherwise each contact
        // costs one HasPeer check.
        final GroupInfo group = GetGroup(groupId);
        final ContactInfo[] contacts = GetAllContacts();
        if (group != null && contacts != null) {
            for (ContactInfo contact : contacts) {
                if (group.HasPeer(contact.GetId())) {
                    result.add(contact);
                }
            }
        }
        return result;
    }

    @Override
    public List<ContactInfo> GetContactsWithoutGroup() {
        final List<ContactInfo> result = new ArrayList<>();
        final ContactInfo[] contacts = GetAllContacts();
        final GroupInfo[] groups = GetAllGroups();
        if (contacts != null) {
            for (ContactInfo contact : contacts) {
                // A contact counts as grouped once any group has it; when GetAllGroups returns
                // null, every contact is returned.
                boolean grouped = false;
                if (groups != null) {
                    for (GroupInfo group : groups) {
                        if (group.HasPeer(contact.GetId())) {
                            grouped = true;
                            break;
                        }
                    }
                }
                if (!grouped) {
                    result.add(contact);
                }
            }
        }
        return result;
    }

    @Override
    public boolean AddToContacts(String accountName) {
        // The single-name form passes an empty first name.
        return AddToContacts(new String[]{accountName}, new String[]{""});
    }

    @Override
    public boolean AddToContacts(String[] accountNames) {
        // Passes a same-length array of nulls as first names; a null accountNames throws
        // NullPointerException at the length read.
        return AddToContacts(accountNames, new String[accountNames.length]);
    }

    @Override
    public boolean AddToContacts(String accountName, String firstName) {
        return AddToContacts(new String[]{accountName}, new String[]{firstName});
    }

    @Override
    public boolean AddToExternalContacts(String accountName, String displayName) {
        return AddToExternalContacts(new String[]{accountName}, new String[]{displayName});
    }

    @Override
    public boolean IsEditable(EditableFields f) {
        // The native takes the enum's ordinal, so reordering EditableFields changes which field is
        // asked about.
        return IsEditableField(f.ordinal());
    }

    private native boolean IsEditableField(int field);

    /**
     * This and the methods below are implemented in native code; their results and null handling
     * are decided there.
     */
    @Override
    public native int GetContactsCount();

    @Override
    public native ContactInfo[] GetAllContacts();

    @Override
    public native ContactInfo GetContact(String accountName);

    @Override
    public native ContactInfo GetContactNotNull(String accountName);

    @Override
    public native GroupInfo[] GetAllGroups();

    @Override
    public native GroupInfo GetGroup(int groupId);

    @Override
    public native GroupInfo GetUngroupedGroup();

    @Override
    public native boolean RemoveFromContacts(String accountName);

    @Override
    public native InstanceInfo GetMyInfo();

    @Override
    public native void sendMyExternalContacts();

    @Override
    public native void sendExternalContacts();

    @Override
    public native boolean BlockUser(String accountName, int blockType);

    @Override
    public native boolean UnblockUser(String accountName);

    @Override
    public native boolean CreateGroup(String group);

    @Override
    public native boolean RenameGroup(int groupId, String newName);

    @Override
    public native boolean DeleteGroup(int groupId);

    /**
     * The batch call the single-name overloads above end in; they always pass two arrays of equal
     * length.
     */
    @Override
    public native boolean AddToContacts(String[] accountNames, String[] firstNames);

    @Override
    public native boolean AddUserToGroup(int groupId, String accountName);

    @Override
    public native boolean RemoveUserFromGroup(int groupId, String accountName);

    @Override
    public native void FindUser(String query);

    @Override
    public native boolean RequestDetails(String accountName, boolean fullView);

    /**
     * Target of AddToExternalContacts(String, String), which wraps one account and one display
     * name into one-element arrays.
     */
    @Override
    public native boolean AddToExternalContacts(String[] phones, String[] names);

    @Override
    public native boolean RemoveFromExternalContacts(String accountName);

    @Override
    public native boolean AddToBan(String accountName);

    @Override
    public native boolean IsInAB(String accountName);

    @Override
    public native boolean RemoveFromBan(String accountName);

    @Override
    public native InstanceInfo GetInstanceInfo(String uri);
}
