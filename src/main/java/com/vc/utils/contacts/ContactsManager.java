/*
 * Writes this app's own rows into the Android contacts provider so contacts show actions that lead
 * back into the app. The writing methods reload the label strings they need, check the read and
 * write contacts permissions (all but configureCallToPhoneField), build a list of
 * ContentProviderOperation inserts or deletes, and apply it as one batch under the contacts
 * authority. New contacts are raw contacts under the account name and type from
 * VCEngine.appInfo(), and the data rows in those batches link to the raw contact created by the
 * batch's first operation. Custom rows store a display label in DATA3 and a prefixed key in DATA4.
 */
package com.vc.utils.contacts;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.data.contacts.ContactGuiFiller;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.enums.PresenceStatus;
import com.vc.interfaces.IAppInfoProvider;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.txt.AppName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactsManager {
    /**
     * Prefixes written before an id or phone number in DATA4 of the custom rows; for example
     * CALL_STR_IND + "42" gives "&call_id=42".
     */
    public static final String CALL_STR_IND = "&call_id=";
    public static final String CHAT_STR_IND = "&chat_id=";
    public static final String CALL_TO_PHONE_IND = "&call_phone=";
    /**
     * MIME types of the custom data rows: MIMETYPE holds call-to-phone rows in
     * configureCallToPhoneField and addContact, addField stores its call-to-phone row as
     * MIMETYPE_CALL, and MIMETYPE_CALL and MIMETYPE_CHAT otherwise hold the call and chat rows.
     */
    private static final String MIMETYPE = "vnd.android.cursor.item/prilavel";
    private static final String MIMETYPE_CALL = "vnd.android.cursor.item/prilavel.call";
    private static final String MIMETYPE_CHAT = "vnd.android.cursor.item/prilavel.chat";
    /**
     * The public methods reload the labels from resources before use. call_to_phone is assigned
     * in every method that writes it into a row, and in addFieldContactAB.
     */
    private static String call_prilavel = null;
    private static String chat_prilavel = null;
    private static String call_to_phone = null;


    /**
     * Creates a raw contact for displayName in the app account with a call-to-phone row, unless
     * such a raw contact already exists. For phoneNumber "555" the row gets DATA3 = call_to_phone
     * label + "(555)" and DATA4 = "&call_phone=555". Nothing is returned, and a failed batch is
     * only logged.
     */
    public static void addField(Context context, String displayName, String phoneNumber) {
        // The labels are reloaded on every call because the fields are static and shared with the
        // other methods; chat_prilavel is set here, but this overload writes no chat row.
        call_prilavel = AppName.format(R.string.call_with_prilavel);
        call_to_phone = context.getResources().getString(R.string.call_to_phone);
        chat_prilavel = AppName.format(R.string.chat_with_prilavel);

        // Missing either permission skips all work.
        if (ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_DENIED)
            return;

        ContentResolver contentResolver = context.getContentResolver();

        // Проверка на наличие аккаунта
        Cursor testAccountCursor = contentResolver.query(
                ContactsContract.RawContacts.CONTENT_URI,
                null,
                "account_name = ? AND account_type = ?  AND display_name = ?",
                new String[]{VCEngine.appInfo().getAccountName(),
                        VCEngine.appInfo().getAccountType(),
                        displayName},
                null);

        // A null cursor and an empty result both count as no such contact, so the insert batch
        // runs; the match is on account name, account type and display name, not on the phone
        // number.
        if(testAccountCursor == null || !testAccountCursor.moveToFirst()) {
            ArrayList<ContentProviderOperation> operationList = new ArrayList();

            // Создание аккаунта
            IAppInfoProvider appInfoProvider = VCEngine.appInfo();
            String accountName = appInfoProvider.getAccountName();
            String accountType = appInfoProvider.getAccountType();

            // Operation 0 inserts the raw contact, and the later rows use
            // withValueBackReference(RAW_CONTACT_ID, 0) to take the id it gets inside the same
            // batch, so this insert must stay first in the list.
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.RawContacts.CONTENT_URI, true))
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                    .build());

            // Settings row for the account with UNGROUPED_VISIBLE = 1, so contacts of this account
            // that belong to no group are shown in contact lists.
            operationList.add(ContentProviderOperation.
                    newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Settings.CONTENT_URI, true))
                    .withValue(ContactsContract.Settings.ACCOUNT_NAME, accountName)
                    .withValue(ContactsContract.Settings.ACCOUNT_TYPE, accountType)
                    .withValue(ContactsContract.Settings.UNGROUPED_VISIBLE, 1)
                    .build());

            // Добавление name
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, displayName)
                    .build());

            // Добавление call
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE_CALL)
                    .withValue(ContactsContract.Data.DATA3, call_to_phone + "(" + phoneNumber + ")")
                    .withValue(ContactsContract.Data.DATA4, CALL_TO_PHONE_IND + phoneNumber)
                    .build());

            // Применение изменений к контакту
            try {
                // applyBatch runs the operations in list order; any exception is logged and
                // swallowed, so callers cannot tell whether the contact was written.
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        }
        // The cursor is closed on both paths, after the batch, because it is kept open only to
        // decide whether to insert.
        if (testAccountCursor != null) {
            testAccountCursor.close();
        }
    }

    /**
     * Adds (isAdd true) or removes (isAdd false) call-to-phone rows for the raw contact with id
     * contactId, with no contact permission check. With isAdd true, mobilePhoneSet must be
     * non-empty: its first element is taken with get(0) before the try block, so an empty set
     * throws IndexOutOfBoundsException to the caller.
     */
    public static void configureCallToPhoneField(Context context, String displayName, HashSet<String> mobilePhoneSet, long contactId, boolean isAdd) {
        call_to_phone = context.getResources().getString(R.string.call_to_phone);
        // The set is copied into a list to take a first element; the order follows HashSet
        // iteration, so which number becomes the phone row is not fixed.
        ArrayList<String> mobilePhoneList = new ArrayList<>();
        for (String str : mobilePhoneSet) {
            mobilePhoneList.add(str);
        }
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> operationList = new ArrayList();

        IAppInfoProvider appInfoProvider = VCEngine.appInfo();
        String accountName = appInfoProvider.getAccountName();
        String accountType = appInfoProvider.getAccountType();
        // The add batch inserts a raw contact with its _id forced to contactId, then one phone row
        // and one name row from the first number and displayName, then one MIMETYPE row per
        // number. For example, the numbers {"111","222"} give 3 + 2 = 5 operations.
        if (isAdd) {
            //raw_contacts id
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.RawContacts.CONTENT_URI, true))
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                    .withValue("_id", String.valueOf(contactId))
                    .withValue(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DEFAULT)
                    .build());

            //phone number
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue("data1", mobilePhoneList.get(0))
                    .build());

            //name
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue("data1", displayName)
                    .build());

            // Every number in the set gets its own row, including the one already stored as the
            // phone row.
            for (String phoneNumber : mobilePhoneList) {
                operationList.add(ContentProviderOperation
                        .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE)
                        .withValue(ContactsContract.Data.DATA3, call_to_phone + "(" + phoneNumber + ")")
                        .withValue(ContactsContract.Data.DATA4, CALL_TO_PHONE_IND + phoneNumber)
                        .build());
            }

            try {
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        } else {
            // Deletes all MIMETYPE rows of raw contact contactId, while the phone, name and raw
            // contact rows stay. The sync adapter flag is appended inline here instead of through
            // addCallerIsSyncAdapterParameter, with the same effect.
            operationList.add(ContentProviderOperation.newDelete(
                    ContactsContract.Data.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                            new String[]{String.valueOf(contactId), MIMETYPE}).withYieldAllowed(true).build());

            try {
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        }
    }


    /**
     * Creates a raw contact for displayName with an email row and with call and chat rows whose
     * DATA4 holds every id in mobileIdSet, unless a raw contact of the app account with this
     * display name already exists. It returns early without permission or when the set is empty.
     */
    public static void addField(Context context, String displayName, HashSet<String> mobileIdSet, long contactId, boolean isAdd) {
        call_prilavel = AppName.format(R.string.call_with_prilavel);
        chat_prilavel = AppName.format(R.string.chat_with_prilavel);

        //проверка разрешений
        if (ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_DENIED)
            return;

        // This empty check must come before listId.get(0) below, which would otherwise throw.
        if (mobileIdSet.isEmpty())
            return;

        ArrayList<String> listId = new ArrayList<>();
        for (String str : mobileIdSet) {
            listId.add(str);
        }

        // Builds the id list by putting "?" before each id and joining the results with commas.
        // For example, {"a@x","b@y"} gives "?a@x,?b@y", in HashSet iteration order, and the call
        // row then stores "&call_id=?a@x,?b@y"; a single id "a@x" gives "?a@x".
        String ids = "";
        if (mobileIdSet.size() > 1) {
            for (String str : mobileIdSet) {
                if(ids.isEmpty())
                    ids += "?" + str;
                else
                    ids += "," + "?" + str;
            }
        } else {
            ids = "?" + listId.get(0);
        }

        ContentResolver contentResolver = context.getContentResolver();
        Cursor testAccountCursor = contentResolver.query(
                ContactsContract.RawContacts.CONTENT_URI,
                null,
                "account_name = ? AND account_type = ?  AND display_name = ?",
                new String[]{VCEngine.appInfo().getAccountName(),
                        VCEngine.appInfo().getAccountType(),
                        displayName},
                null);

        // Same existence check as the three-argument overload: a null or empty cursor means
        // insert.
        if(testAccountCursor == null || !testAccountCursor.moveToFirst()) {
            // Operation 0 is the raw contact with _id set to contactId. The email row takes only
            // the first id from listId, while the call and chat rows carry all ids.
            ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

            IAppInfoProvider appInfoProvider = VCEngine.appInfo();
            String accountName = appInfoProvider.getAccountName();
            String accountType = appInfoProvider.getAccountType();

            //raw_contacts id
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.RawContacts.CONTENT_URI, true))
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                    .withValue("_id", String.valueOf(contactId))
                    .withValue(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DEFAULT)
                    .build());

            //email
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue("data1", listId.get(0))
                    .build());

            //name
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue("data1", displayName)
                    .build());

            // Добавление call
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE_CALL)
                    .withValue(ContactsContract.Data.DATA3, call_prilavel)
                    .withValue(ContactsContract.Data.DATA4, CALL_STR_IND + ids)
                    .build());

            // Добавление chat
            operationList.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE_CHAT)
                    .withValue(ContactsContract.Data.DATA3, chat_prilavel)
                    .withValue(ContactsContract.Data.DATA4, CHAT_STR_IND + ids)
                    .build());

            try {
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        }
        if (testAccountCursor != null) {
            testAccountCursor.close();
        }
    }

    /**
     * Adds a full contact: name, phone number, call and chat rows keyed by callId, and a
     * call-to-phone row for phone. It does nothing without permission, when displayName is null,
     * or when a raw contact of the app account with this display name exists. The labels here come
     * straight from resources, not through AppName.format as in addField.
     */
    public static void addContact(Context context,
                                  String phone,
                                  String callId,
                                  String displayName){
        call_prilavel = context.getResources().getString(R.string.call_with_prilavel);
        call_to_phone = context.getResources().getString(R.string.call_to_phone);
        chat_prilavel = context.getResources().getString(R.string.chat_with_prilavel);

        if (ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_DENIED)
            return;

        ContentResolver contentResolver = context.getContentResolver();
        // проверка на дубль
        Uri contacts = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        String[] PHONES_CONTACTS_PROJECTION = new String[] {
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME };
        // PhoneLookup matches the number in any account; a match only sets isDublicate and does
        // not stop the insert below.
        Cursor cursor_dublicate = context.getContentResolver().query(contacts, PHONES_CONTACTS_PROJECTION, null, null, null);
        boolean isDublicate = false ;
        if(cursor_dublicate != null) {
            if(cursor_dublicate.moveToFirst()) {
                isDublicate = true;
            }
        }
        if(cursor_dublicate != null){
            cursor_dublicate.close();
        }

        if(isDublicate){
            //TODO: add dublicate notifier or don't add contact
            String select = ContactsContract.CommonDataKinds.Phone.NUMBER + "=?";
            String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME } ;
            String[] selectionArgs = new String[] { phone };
            Cursor cursor_names = contentResolver.query( contacts  , projection, select, selectionArgs, null);
            if (cursor_names != null) {
                cursor_names.close();
            }
        }
        // With a null displayName nothing is written.
        if(displayName != null) {
            // Проверка на наличие аккаунта
            boolean isAlreadyHaveAccount = false;
            Cursor cursor_test = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, null,
                    "account_name = ? AND account_type = ?  AND display_name = ?",
                    new String[]{VCEngine.appInfo().getAccountName(), VCEngine.appInfo().getAccountType(), displayName}, null);
            if (cursor_test != null) {
                if (cursor_test.moveToFirst()) {
                    isAlreadyHaveAccount = true;
                    //TODO: add existing contact notifier
                }
            }
            if (cursor_test != null) {
                cursor_test.close();
            }
            if (isAlreadyHaveAccount)
                return;

            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // Создание аккаунта
            IAppInfoProvider appInfoProvider = VCEngine.appInfo();
            String accountName = appInfoProvider.getAccountName();
            String accountType = appInfoProvider.getAccountType();
            // Seven operations follow in one batch, and the raw contact insert must stay at index
            // 0 for the back references. For example, phone "555" and callId "77" give the DATA4
            // values "&call_id=77", "&chat_id=77" and "&call_phone=555".
            ops.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.RawContacts.CONTENT_URI, true))
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                    .build());

            ops.add(ContentProviderOperation.
                    newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Settings.CONTENT_URI, true))
                    .withValue(ContactsContract.Settings.ACCOUNT_NAME, accountName)
                    .withValue(ContactsContract.Settings.ACCOUNT_TYPE, accountType)
                    .withValue(ContactsContract.Settings.UNGROUPED_VISIBLE, 1)
                    .build());

            // Добавление name
            ops.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, displayName)
                    .build());

            // Добавление phone number
            ops.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .build());

            // Добавление call
            ops.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE_CALL)
                    .withValue(ContactsContract.Data.DATA3, call_prilavel)
                    .withValue(ContactsContract.Data.DATA4, CALL_STR_IND + callId)
                    .build());

            // Добавление chat
            ops.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE_CHAT)
                    .withValue(ContactsContract.Data.DATA3, chat_prilavel)
                    .withValue(ContactsContract.Data.DATA4, CHAT_STR_IND + callId)
                    .build());

            // Добавление call to phone
            ops.add(ContentProviderOperation
                    .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE)
                    .withValue(ContactsContract.Data.DATA3, call_to_phone + "(" + phone + ")")
                    .withValue(ContactsContract.Data.DATA4, CALL_TO_PHONE_IND + phone)
                    .build());

            // Применение изменений к контакту
            try {
                contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
            }catch (Exception e){
                AppLogger.printStackTraceI(e);
            }
        }
    }



    /**
     * With isSyncOperation true it returns a new Uri with CALLER_IS_SYNCADAPTER=true appended, so
     * the provider handles the write as coming from the account's sync adapter; with false, uri is
     * returned as is. Every caller in this class passes true.
     */
    private static Uri addCallerIsSyncAdapterParameter(Uri uri, boolean isSyncOperation) {
        if (isSyncOperation) {
            return uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        }
        return uri;
    }

    /**
     * Delegates to ContactGuiFiller for the peers whose status is ONLINE and writes nothing to the
     * contacts provider.
     */
    public static List<ABPeerItem> getAvailableOnline() {
        return ContactGuiFiller.INSTANCE.getPeerListWithStatus(PresenceStatus.ONLINE);
    }

    /**
     * Adds call and chat rows to existing contacts: each peer's item id is looked up as an email
     * address, and the raw contact of the first matching email row gets the two rows keyed by that
     * id. Peers with no matching email are skipped. All operations go into one batch applied after
     * the loop, and an empty list applies an empty batch.
     */
    public static void addFieldContactAB(Context context, ArrayList<ABPeerItem> abPeerItems) {
        call_prilavel = context.getResources().getString(R.string.call_with_prilavel);
        chat_prilavel = context.getResources().getString(R.string.chat_with_prilavel);
        call_to_phone = context.getResources().getString(R.string.call_to_phone);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        if (ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_DENIED)
            return;
        ContentResolver contentResolver = context.getContentResolver();
        for (ABPeerItem abi : abPeerItems) {
            String mail = abi.getItemId();
            Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "data1 = ?", new String[]{mail}, null);
            if (cursor.moveToFirst()) {
                // The raw contact id is set directly with withValue, not through a back reference,
                // because the contact already exists and no raw contact is inserted in this batch.
                long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                // Добавление call
                ops.add(ContentProviderOperation
                        .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE_CALL)
                        .withValue(ContactsContract.Data.DATA3, call_prilavel)
                        .withValue(ContactsContract.Data.DATA4, CALL_STR_IND + mail)
                        .build());

                // Добавление chat
                ops.add(ContentProviderOperation
                        .newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE_CHAT)
                        .withValue(ContactsContract.Data.DATA3, chat_prilavel)
                        .withValue(ContactsContract.Data.DATA4, CHAT_STR_IND + mail)
                        .build());
            }
            // The cursor is closed for each peer inside the loop, so no cursor stays open across
            // iterations.
            cursor.close();


        }

        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }
    }
}
