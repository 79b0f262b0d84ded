/*
 * Runs MedicineRecordStore against the app's database for four kinds of record. They are search
 * and view history, favourites, prescribed medicines with a per-sender flag and sent status, and
 * notifications. Every test opens its own store in open() and writes through the store's add
 * methods before reading back through its getters and cursors. The two helpers build a Dose and a
 * Book with every field filled, so each stored column can be checked.
 */
package com.quatetec.mdirectory.Database.DatabaseHelper;

import static org.junit.Assert.*;

import android.database.Cursor;

import com.quatetec.mdirectory.model.book.Book;
import com.quatetec.mdirectory.model.dose.Dose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MedicineRecordStoreTest {
    private MedicineRecordStore store;

    @Before
    public void open() {
        store = new MedicineRecordStore(RuntimeEnvironment.getApplication()).open();
    }

    @Test
    public void historyKeepsSearchesAndEachViewedBrandOnce() {
        // With no history the recent list is null, not an empty list.
        assertNull(store.getRecentHistory());
        store.addHistory("0", 1, "para");
        // Type 2 entries carry a brand id; adding the same one twice still yields a single viewed
        // id "42" below.
        store.addHistory("42", 2, "Napa");
        store.addHistory("42", 2, "Napa");
        store.addHistory("0", 1, "ace");
        store.addHistory("0", 1, "ace");

        // Only the two latest "ace" searches appear, followed by a "Medicine History" entry;
        // "para" is not in this list.
        assertEquals(Arrays.asList("ace", "ace", "Medicine History"), store.getRecentHistory());
        // Index 0 holds the viewed brand ids as a string, index 1 maps brand id to type, index 2
        // maps row id to text, and index 3 maps RID keys to values.
        ArrayList<Object> data = store.getHistoryData();
        assertEquals("42", data.get(0));
        assertEquals(Integer.valueOf(2), ((Map<?, ?>) data.get(1)).get("42"));
        Map<?, ?> texts = (Map<?, ?>) data.get(2);
        assertEquals("ace", texts.get("0"));
        assertEquals("para", texts.get("3"));
        assertEquals("1", ((Map<?, ?>) data.get(3)).get("RID3"));

        store.removeHistory("1");
        store.removeHistoryByBrand("42");
        // Once brand 42's entries are gone, the viewed id string is empty rather than null.
        assertEquals("", store.getHistoryData().get(0));
        assertEquals(2, ((Map<?, ?>) store.getHistoryData().get(2)).size());
    }

    @Test
    public void aSearchedBrandIdBlocksItsViewEntry() {
        store.addHistory("7", 1, "napa");
        // A brand id first stored as a search entry keeps a later view of it out of the viewed
        // ids, though hasHistory still finds it.
        store.addHistory("7", 2, "Napa");
        assertTrue(store.hasHistory("7"));
        assertEquals("", store.getHistoryData().get(0));
    }

    @Test
    public void favouritesListNewestFirstAndRemoveEveryCopy() {
        assertEquals("", store.getFavouriteIds());
        store.addFavourite("3");
        store.addFavourite("12");
        store.addFavourite("3");
        // Duplicates are stored as separate rows and joined with commas.
        assertEquals("3,12,3", store.getFavouriteIds());
        assertTrue(store.isFavourite("3"));

        // One remove call deletes every copy of id 3, leaving only "12".
        store.removeFavourite("3");
        assertFalse(store.isFavourite("3"));
        assertEquals("12", store.getFavouriteIds());
    }

    @Test
    public void prescriptionsListPerSenderGroupUntilSent() {
        // Returns false when there is nothing to clear.
        assertFalse(store.clearAllPrescribeStatus());
        // The second argument sets the sender flag: Napa and Seclo get 1, Ace gets 0.
        store.addPrescribeMedicine(dose(5, "Napa"), 1);
        store.addPrescribeMedicine(dose(6, "Ace"), 0);
        store.addPrescribeMedicine(dose(7, "Seclo"), 1);

        Cursor single = store.getPrescribeCursor(true);
        assertEquals(2, single.getCount());
        single.moveToFirst();
        assertEquals("Napa", single.getString(single.getColumnIndex("brand_name")));
        assertEquals("paracetamol", single.getString(single.getColumnIndex("generic_name")));
        assertEquals("Square", single.getString(single.getColumnIndex("company_name")));
        assertEquals("500 mg", single.getString(single.getColumnIndex("brand_strength")));
        assertEquals("Tablet", single.getString(single.getColumnIndex("form")));
        assertEquals(1, single.getInt(single.getColumnIndex("morning_does")));
        assertEquals(0, single.getInt(single.getColumnIndex("middle_does")));
        assertEquals(2, single.getInt(single.getColumnIndex("night_does")));
        assertEquals(7, single.getInt(single.getColumnIndex("continue_day")));
        int firstId = single.getInt(single.getColumnIndex("id"));

        // Returns true only when a row with that id exists, so the unknown id 99 gives false.
        assertTrue(store.setPrescribeStatus(firstId));
        assertFalse(store.setPrescribeStatus(99));
        // Marking Napa hides it from the flagged list, leaving Seclo; the unflagged list still
        // holds only Ace.
        assertEquals(1, store.getPrescribeCursor(true).getCount());
        assertEquals(1, store.getPrescribeCursor(false).getCount());

        // Clearing the sender flags empties both lists.
        assertTrue(store.clearSingleSenderFlags());
        assertEquals(0, store.getPrescribeCursor(true).getCount());
        assertEquals(0, store.getPrescribeCursor(false).getCount());
    }

    @Test
    public void notificationsStoreEachFieldAndCountUnread() {
        // No notifications yet gives a null cursor rather than an empty one.
        assertNull(store.getNotificationCursor());
        store.addNotification(book("Offer"));
        store.addNotification(book("News"));
        assertEquals(2, store.getUnreadNotificationCount());

        Cursor cursor = store.getNotificationCursor();
        cursor.moveToFirst();
        // Rows come newest first, so News, added second, is the first row.
        assertEquals("News", cursor.getString(cursor.getColumnIndex("notif_title")));
        assertEquals("details of News", cursor.getString(cursor.getColumnIndex("notif_details")));
        assertEquals("N", cursor.getString(cursor.getColumnIndex("notif_letter")));
        assertEquals("https://example.org/News", cursor.getString(cursor.getColumnIndex("notif_url")));
        assertEquals("url", cursor.getString(cursor.getColumnIndex("notify_url_type")));
        assertEquals("{\"title\":\"News\"}", cursor.getString(cursor.getColumnIndex("notify_raw")));
        // The colour is stored as a signed int and read back unchanged.
        assertEquals(-16711936, cursor.getInt(cursor.getColumnIndex("notify_background_color")));

        store.markAllNotificationsRead();
        assertEquals(0, store.getUnreadNotificationCount());
        // The cursor still sits on the News row read before mark-all-read, so its id removes that
        // row and leaves Offer.
        store.removeNotification(cursor.getString(cursor.getColumnIndex("id")));
        assertEquals(1, store.getNotificationCursor().getCount());
    }

    /**
     * Every dose shares the same fields except brand id and name, so rows are told apart by those
     * two.
     */
    private static Dose dose(int brandId, String brand) {
        Dose dose = new Dose();
        dose.setBrandId(brandId);
        dose.setBrandName(brand);
        dose.setGenericName("paracetamol");
        dose.setCompanyName("Square");
        dose.setBrandStrength("500 mg");
        dose.setForm("Tablet");
        dose.setMorningDose(1);
        dose.setMiddleDose(0);
        dose.setNightDose(2);
        dose.setContinueDay(7);
        return dose;
    }

    private static Book book(String title) {
        Book book = new Book();
        book.setTitle(title);
        book.setDetails("details of " + title);
        // The letter is the title's first character, so the title must not be empty.
        book.setLetter(title.substring(0, 1));
        book.setUrl("https://example.org/" + title);
        book.setUrlType("url");
        book.setRaw("{\"title\":\"" + title + "\"}");
        book.setBackgroundColor(-16711936);
        return book;
    }
}
