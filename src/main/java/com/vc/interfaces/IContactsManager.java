/*
 * Contract for the address book: a T9 search dictionary, lookup of contacts and groups, edits to
 * contacts, groups, blocking and bans, external phone contacts, user search and detail requests,
 * and which profile fields may be edited. Most edit methods return a boolean result.
 */
package com.vc.interfaces;

import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.GroupInfo;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.struct.T9Trie;
import com.vc.model.ContactsManager;

import java.util.List;

public interface IContactsManager extends IManagers {

    // Common part
    T9Trie<ContactsManager.SearchContact> getT9Dictionary();

    void loadT9Dictionary();

    int GetContactsCount();

    ContactInfo[] GetAllContacts();

    ContactInfo GetContact(String accountName);

    /**
     * Differs from GetContact only by name, which promises a non-null ContactInfo.
     */
    ContactInfo GetContactNotNull(String accountName);

    GroupInfo[] GetAllGroups();

    GroupInfo GetGroup(int groupId);

    List<GroupInfo> GetGroups(int[] groupIds);

    GroupInfo GetUngroupedGroup();

    /**
     * Takes a single group id despite the plural parameter name.
     */
    List<ContactInfo> GetContactsForGroup(int groupIds);

    List<ContactInfo> GetContactsWithoutGroup();

    boolean RemoveFromContacts(String accountName);

    InstanceInfo GetMyInfo();

    void sendMyExternalContacts();

    void sendExternalContacts();

    /**
     * blockType takes one of the BLOCK_NORMAL or BLOCK_SPAM constants declared below.
     */
    boolean BlockUser(String accountName, int blockType);

    boolean UnblockUser(String accountName);

    boolean CreateGroup(String group);

    boolean RenameGroup(int groupId, String newName);

    boolean DeleteGroup(int groupId);

    boolean AddToContacts(String accountName);

    boolean AddToContacts(String[] accountNames);

    boolean AddToContacts(String accountName, String firstName);

    /**
     * First names are matched to account names by array index.
     */
    boolean AddToContacts(String accountName[], String firstNames[]);

    boolean AddUserToGroup(int groupId, String accountName);

    boolean RemoveUserFromGroup(int groupId, String accountName);

    void FindUser(String query);

    boolean RequestDetails(String accountName, boolean fullView);

    boolean AddToExternalContacts(String accountName, String displayName);

    boolean AddToExternalContacts(String[] phones, String[] names);

    boolean RemoveFromExternalContacts(String accountName);

    boolean AddToBan(String accountName);

    boolean IsInAB(String accountName);

    boolean RemoveFromBan(String accountName);

    /**
     * Asks whether one profile field, picked from EditableFields, may be changed.
     */
    boolean IsEditable(EditableFields f);

    InstanceInfo GetInstanceInfo(String uri);

    enum EditableFields {
        EF_DISPLAY_NAME, EF_FIRST_NAME, EF_LAST_NAME, EF_COMPANY
    }

    /**
     * Interface fields are implicitly static and final, so these are shared constants: 0 for a
     * normal block and 1 for a spam block.
     */
    public final static int BLOCK_NORMAL = 0;
    public final static int BLOCK_SPAM = 1;
}
