/*
 * Builds one batch of ContentProviderOperations and applies it to the contacts provider. The first
 * operation inserts a raw contact, and each later one adds a data row tied to it by back
 * reference. An absent name, phone, email, city or photo adds no row, while the organisation row
 * is always added.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.ContactsContract;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Writes a contact to the device's address book once its photo has loaded (without a photo when
 * it could not be loaded): name, phones, email, organisation and position, city, photo.
 */
public class ContactCallback implements com.velnevio.mydefaultpname.images.ContactImageTask.Callback {

    private final Contact contact;

    public ContactCallback(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void onImageLoaded(Bitmap photo) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // This is index 0 of the batch: every withValueBackReference(RAW_CONTACT_ID, 0) below
        // takes the id this insert produces, so it must stay first. A null account type and name
        // make a device-only contact that is tied to no sync account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        addData(ops, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getName());
        addPhone(ops, contact.getCellPhone(), ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        addPhone(ops, contact.getWorkPhone(), ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        // The email is always stored as a work address.
        if (contact.getEmail() != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, contact.getEmail())
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());
        }
        // Added even when both organisation and position are null, unlike the other fields.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.getOrganization())
                .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, contact.getPosition())
                .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                .build());
        addData(ops, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, contact.getCityState());
        if (photo != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 is ignored.
            photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, bytes.toByteArray())
                    .build());
        }
        try {
            // The application's resolver is used, so no activity is needed; nothing is written to
            // the address book until this single applyBatch call.
            ContentResolver resolver = EventScribeApplication.getInstance().getContentResolver();
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            Timber.e(e, "adding the contact failed");
        }
    }

    /**
     * Adds one data row of the given MIME type with a single column, skipping null values; an
     * empty string is still written.
     */
    private static void addData(ArrayList<ContentProviderOperation> ops, String mimeType, String column, String value) {
        if (value == null) {
            return;
        }
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType)
                .withValue(column, value)
                .build());
    }

    /**
     * Works like addData for a phone number, plus its type, so the mobile and work numbers stay
     * apart in the address book.
     */
    private static void addPhone(ArrayList<ContentProviderOperation> ops, String number, int type) {
        if (number == null) {
            return;
        }
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, type)
                .build());
    }
}
