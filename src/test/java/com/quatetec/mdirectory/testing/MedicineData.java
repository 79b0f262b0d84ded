/*
 * Creates small medicine data files where the app reads them. install builds an SQLite database
 * with company, pregnancy category, generic and brand tables plus a few rows. installDictionary
 * writes a newline-separated word list. Both write under the app's data directory, so they have to
 * run before the screens that read these files are started.
 */
package com.quatetec.mdirectory.testing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Installs a small plain medicine database and word list where the app reads its installed copies
 * (the published, encrypted ones are not shipped).
 */
public final class MedicineData {
    /**
     * Static helpers only; the class is never instantiated.
     */
    private MedicineData() {
    }

    /** Brands: 1 Napa, 2 Napa Extra, 3 Ace (paracetamol); 4 Seclo, 5 Losectil (omeprazole). */
    public static void install(Context context) {
        // Uses the database path the app reads its installed copy from; the parent directory is
        // created first so the file can be opened.
        File file = new File(context.getApplicationInfo().dataDir + "/databases/MedicineEncrypt.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The tables are created without IF NOT EXISTS, so a second install into the same data
        // directory fails on CREATE TABLE.
        db.execSQL("CREATE TABLE t_company_name (company_id INTEGER PRIMARY KEY, company_name TEXT)");
        db.execSQL("CREATE TABLE t_pregnancy_category (pregnancy_id INTEGER PRIMARY KEY, pregnancy_name TEXT, pregnancy_description TEXT)");
        db.execSQL("CREATE TABLE t_drug_generic (generic_id INTEGER PRIMARY KEY, generic_name TEXT, precaution TEXT,"
                + " indication TEXT, contra_indication TEXT, dose TEXT, side_effect TEXT, mode_of_action TEXT,"
                + " interaction TEXT, pregnancy_category_id INTEGER)");
        // Each brand refers to a generic and a company by id, and each generic refers to a
        // pregnancy category.
        db.execSQL("CREATE TABLE t_drug_brand (brand_id INTEGER PRIMARY KEY, generic_id INTEGER, company_id INTEGER,"
                + " brand_name TEXT, form TEXT, strength TEXT, price TEXT, packsize TEXT)");
        db.execSQL("INSERT INTO t_company_name VALUES (1, 'Beximco'), (2, 'Square'), (3, 'Eskayef')");
        db.execSQL("INSERT INTO t_pregnancy_category VALUES (1, 'B', 'No risk in animal studies')");
        db.execSQL("INSERT INTO t_drug_generic VALUES"
                + " (1, 'Paracetamol', 'Liver disease', 'Fever and pain', 'Hypersensitivity', '500 mg 4 times daily',"
                + " 'Rash', 'Inhibits prostaglandin synthesis', 'Warfarin', 1),"
                + " (2, 'Omeprazole', 'Exclude malignancy', 'Peptic ulcer', 'Hypersensitivity', '20 mg daily',"
                + " 'Headache', 'Proton pump inhibitor', 'Clopidogrel', 1)");
        // Brands 1 to 3 share generic 1 (Paracetamol) and brands 4 and 5 share generic 2
        // (Omeprazole); company 2, Square, makes both Ace and Seclo.
        db.execSQL("INSERT INTO t_drug_brand VALUES"
                + " (1, 1, 1, 'Napa', 'Tablet', '500 mg', '0.80', '10x10'),"
                + " (2, 1, 1, 'Napa Extra', 'Tablet', '500 mg+65 mg', '2.00', '12x10'),"
                + " (3, 1, 2, 'Ace', 'Syrup', '120 mg/5 ml', '25.00', '60 ml'),"
                + " (4, 2, 2, 'Seclo', 'Capsule', '20 mg', '5.00', '6x10'),"
                + " (5, 2, 3, 'Losectil', 'Capsule', '20 mg', '5.00', '8x10')");
        db.close();
    }

    /** Writes the word list the did-you-mean suggestions are indexed from. */
    public static void installDictionary(Context context, String... words) throws IOException {
        // Writes one word per line, replacing any existing file; with no words the file is empty.
        File file = new File(context.getApplicationInfo().dataDir + "/dictionary/dictionary.txt");
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            for (String word : words) {
                out.write(word + "\n");
            }
        }
    }
}
