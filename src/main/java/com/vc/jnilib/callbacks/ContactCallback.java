package com.vc.jnilib.callbacks;

import android.content.Context;
import android.content.ContextWrapper;

import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.GroupInfo;
import com.vc.data.contacts.InstanceInfo;
import com.vc.events.AsyncEvent;
import com.vc.events.EventAllContactsUpdated;
import com.vc.events.EventAllGroupsUpdated;
import com.vc.events.EventContactBlocked;
import com.vc.events.EventContactDeleted;
import com.vc.events.EventContactUnblocked;
import com.vc.events.EventContactsAdded;
import com.vc.events.EventContactsCleared;
import com.vc.events.EventContactsUpdated;
import com.vc.events.EventDetailsArrived;
import com.vc.events.EventExtStatusUpdated;
import com.vc.events.EventFECCStateChanged;
import com.vc.events.EventGroupCreated;
import com.vc.events.EventGroupDeleted;
import com.vc.events.EventGroupRenamed;
import com.vc.events.EventGroupUserAdded;
import com.vc.events.EventGroupUserDeleted;
import com.vc.events.EventGroupsUpdated;
import com.vc.events.EventLStatusUpdated;
import com.vc.events.EventMyDetailsArrived;
import com.vc.events.EventMyExtStatusUpdated;
import com.vc.events.EventMyLStatusUpdated;
import com.vc.events.EventMyPhonesUpdated;
import com.vc.events.EventMyPictureUpdated;
import com.vc.events.EventMyStatusUpdated;
import com.vc.events.EventPhonesUpdated;
import com.vc.events.EventPictureUpdated;
import com.vc.events.EventSearchLocalResults;
import com.vc.events.EventSearchServerResults;
import com.vc.events.EventSlideshowChanged;
import com.vc.events.EventStatusAnswer;
import com.vc.events.EventStatusUpdated;
import com.vc.events.contacts.EventRightsUpdate;
import com.vc.events.contacts.EventTariffUpdate;
import com.vc.interfaces.IContactsManager;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;

/**
 * Turns contact, group and status notifications into events on AsyncEvent. Each handler only
 * builds an event from its arguments and posts it, so no contact state is kept here. Some handlers
 * use PostSticky and others use Post, and subscribers depend on which one each handler uses.
 */
public class ContactCallback extends ContextWrapper {

  private static final String TAG = ContactCallback.class.getSimpleName();
  private final static int PEER_ARRIVED_SPAM_TIMEOUT = 1000;

  public ContactCallback(Context base) {
    super(base);
  }

  private IContactsManager GetContactsManager() {
    return VCEngine.getManagers().getData().getContactsManager();
  }

  private void ClearContacts() {
    AsyncEvent.Post(new EventContactsCleared());
  }

  /**
   * Carries the whole contact array in one event, unlike OnNewContacts and OnUpdateContacts, which
   * pass lists of changed contacts.
   */
  private void OnUpdateAllContacts(ContactInfo[] listContact) {
    AsyncEvent.PostSticky(new EventAllContactsUpdated(listContact), true);
  }

  private void OnUpdateAllGroups(GroupInfo[] groups) {
    AsyncEvent.PostSticky(new EventAllGroupsUpdated(groups), true);
  }

  /**
   * This callback invoked when new contacts was added
   *
   * @param list
   * @param newBuddies
   */
  private void OnNewContacts(ArrayList<ContactInfo> list, boolean newBuddies) {
    AsyncEvent.Post(new EventContactsAdded(list, newBuddies));
  }

  /**
   * This callback invoked when contacts was updated
   *
   * @param list
   */
  private void OnUpdateContacts(ArrayList<ContactInfo> list) {
    AsyncEvent.Post(new EventContactsUpdated(list));
  }

  /**
   * This callback invoked when phones was updated
   *
   * @param list
   */
  private void OnUpdatePhones(ArrayList<ContactInfo> list) {
    AsyncEvent.Post(new EventPhonesUpdated(list));
  }

  /**
   * This callback invoked when status was updated
   *
   * @param list
   */
  private void OnUpdateLStatus(ArrayList<InstanceInfo> list) {
    // Takes InstanceInfo entries rather than ContactInfo, so EventLStatusUpdated carries
    // per-instance data while EventStatusUpdated carries contacts.
    AsyncEvent.PostSticky(new EventLStatusUpdated(list), false);
  }

  /**
   * This callback invoked when status was updated
   *
   * @param list
   */
  private void OnUpdateStatus(ArrayList<ContactInfo> list) {
    AsyncEvent.PostSticky(new EventStatusUpdated(list), false);
  }

  /**
   * This callback invoked when we have pending status request
   * on the remote side
   *
   * @param ci
   */
  private void OnStatusAnswer(ContactInfo ci) {
    AsyncEvent.Post(new EventStatusAnswer(ci));
  }

  /**
   * This callback invoked when contact was blocked
   *
   * @param contact
   */
  private void OnContactBlocked(ContactInfo contact) {
    AsyncEvent.PostSticky(new EventContactBlocked(contact), false);
  }

  /**
   * This callback invoked when contact was unblocked
   *
   * @param contact
   */
  private void OnContactUnblocked(ContactInfo contact) {
    AsyncEvent.PostSticky(new EventContactUnblocked(contact), false);
  }

  /**
   * This callback invoked when Ext status was updated
   *
   * @param list
   */
  private void OnUpdateExtStatus(ArrayList<ContactInfo> list) {
    AsyncEvent.PostSticky(new EventExtStatusUpdated(list), false);
  }

  /**
   * This callback invoked when any details were updated
   *
   * @param list
   */
  private void OnDetailsArrived(ArrayList<ContactInfo> list) {
    AsyncEvent.PostSticky(new EventDetailsArrived(list), false);
  }

  /**
   * This callback invoked when my details were updated
   *
   * @param contactInfo
   */
  private void OnMyDetailsArrived(ContactInfo contactInfo) {
    AsyncEvent.Post(new EventMyDetailsArrived(contactInfo));
  }

  /**
   * This callback invoked when status was updated
   *
   * @param contactInfo
   */
  private void OnMyUpdateExtStatus(final ContactInfo contactInfo) {
    AsyncEvent.Post(new EventMyExtStatusUpdated(contactInfo));
  }

  /**
   * This callback invoked when my status was updated
   *
   * @param contactInfo
   */
  private void OnMyUpdateStatus(final ContactInfo contactInfo) {
    // Own status is posted sticky with true, while OnMyUpdateExtStatus and OnMyUpdateLStatus use
    // plain Post.
    AsyncEvent.PostSticky(new EventMyStatusUpdated(contactInfo), true);
  }

  /**
   * This callback invoked when my L status was updated
   *
   * @param instanceInfo
   */
  private void OnMyUpdateLStatus(InstanceInfo instanceInfo) {
    AsyncEvent.Post(new EventMyLStatusUpdated(instanceInfo));
  }

  /**
   * This callback invoked when my phones was updated
   *
   * @param info
   */
  private void OnMyUpdatePhones(ContactInfo info) {
    AsyncEvent.Post(new EventMyPhonesUpdated(info));
  }

  /**
   * This callback invoked when any group was updated
   *
   * @param list
   */
  private void OnGroupUpdate(ArrayList<GroupInfo> list) {
    AsyncEvent.PostSticky(new EventGroupsUpdated(list), false);
  }

  /**
   * This callback invoked when group was created
   *
   * @param result
   * @param gi
   */
  private void OnGroupCreated(boolean result, GroupInfo gi) {
    // The result flag is logged and then passed on with gi either way, so subscribers must check
    // it before treating the group as created.
    AppLogger.i(TAG, "Group created: " + result);
    AsyncEvent.PostSticky(new EventGroupCreated(result, gi), false);
  }

  /**
   * This callback invoked when group was renamed
   *
   * @param result
   * @param gi
   */
  private void OnGroupRenamed(boolean result, GroupInfo gi) {
    AsyncEvent.PostSticky(new EventGroupRenamed(result, gi), false);
  }

  /**
   * This callback invoked when group was deleted
   *
   * @param result
   * @param gi
   */
  private void OnGroupDeleted(boolean result, GroupInfo gi, boolean fromServer) {
    // fromServer is passed unchanged into EventGroupDeleted, and a false result still posts the
    // event.
    AsyncEvent.PostSticky(new EventGroupDeleted(result, gi, fromServer), false);
  }

  /**
   * This callback invoked when user was added to the group
   *
   * @param result
   * @param gi
   */
  private void OnGroupUserAdded(boolean result, GroupInfo gi, ContactInfo contact) {
    AsyncEvent.PostSticky(new EventGroupUserAdded(result, gi, contact), false);
  }

  /**
   * Counterpart of OnGroupUserAdded: result, gi and contact are forwarded unchanged, and a false
   * result still posts the event.
   */
  private void OnGroupUserDeleted(boolean result, GroupInfo gi, ContactInfo contact) {
    AsyncEvent.PostSticky(new EventGroupUserDeleted(result, gi, contact), false);
  }

  /**
   * This callback invoked when any avatar update was requested
   *
   * @param ci
   */
  private void OnPictureUpdate(ContactInfo ci) {
    AsyncEvent.Post(new EventPictureUpdated(ci));
  }

  /**
   * Own picture changes go through PostSticky with true, while other contacts' pictures in
   * OnPictureUpdate use plain Post.
   */
  public void OnMyPictureUpdated(ContactInfo ci) {
    AsyncEvent.PostSticky(new EventMyPictureUpdated(ci), true);
  }

  /**
   * The array is posted exactly as given; an empty or null result is not filtered out here.
   */
  public void OnSearchFinished(ContactInfo search_result[]) {
    AsyncEvent.Post(new EventSearchServerResults(search_result));
  }

  /**
   * The groups in arrayList are posted alongside the deleted contact, and nothing here changes
   * group membership.
   */
  private void OnContactDeleted(ContactInfo contact, ArrayList<GroupInfo> arrayList) {
    AsyncEvent.Post(new EventContactDeleted(contact, arrayList));
  }

  /**
   * The pattern is posted together with the matches, so local results stay paired with their
   * search text.
   */
  private void OnLocalSearchFinished(String pattern, ContactInfo[] contacts) {
    AsyncEvent.Post(new EventSearchLocalResults(pattern, contacts));
  }

  private void OnExternalContactsUpdate(String[] external_ips, String[] external_ports) {
    //unimplemented
  }

  /**
   * Posts the same event type as OnTariffRestrictionsUpdate but through plain Post.
   * EventTariffUpdate subscribers therefore receive both name and restriction changes and cannot
   * tell them apart by type.
   */
  private void OnTariffNameUpdate(ContactInfo ci) {
    AsyncEvent.Post(new EventTariffUpdate(ci));
  }

  private void OnTariffRestrictionsUpdate(ContactInfo ci) {
    AsyncEvent.PostSticky(new EventTariffUpdate(ci), true);
  }

  private void OnRightsUpdate(ContactInfo ci) {
    AsyncEvent.PostSticky(new EventRightsUpdate(ci), true);
  }

  private void OnParticipantSlideshow(InstanceInfo info) {
    AsyncEvent.PostSticky(new EventSlideshowChanged(info), false);
  }

  private void OnFECCStateChanged(InstanceInfo info) {
    AsyncEvent.Post(new EventFECCStateChanged(info));
  }
}
