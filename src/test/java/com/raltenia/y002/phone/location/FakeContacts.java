package com.raltenia.y002.phone.location;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The platform's contacts provider for a test, legacy and new names, on SQLite: legacy person 7 is
 * raw contact 7 of contact 3 and has the picked number; raw contact 9 of contact 7 has another.
 */
public class FakeContacts extends ContentProvider {

    private static String picked, other;

    /** Installs the provider; returns the legacy URI that the picker hands back. */
    public static Uri install(String pickedNumber, String otherNumber) {
        picked = pickedNumber;
        other = otherNumber;
        Robolectric.setupContentProvider(FakeContacts.class, "contacts");
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        return Uri.parse("content://contacts/people/7");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE people (_id INTEGER, display_name TEXT)");
        db.execSQL("CREATE TABLE phones (contact_id INTEGER, raw_contact_id INTEGER, data1 TEXT)");
        db.execSQL("INSERT INTO people VALUES (7, '张三')");
        db.execSQL("INSERT INTO phones VALUES (3, 7, ?), (7, 9, ?)", new Object[]{picked, other});
        return uri.getAuthority().equals("contacts")
                ? db.query("people", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, sort)
                : db.query("phones", projection, selection, args, null, null, sort);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
