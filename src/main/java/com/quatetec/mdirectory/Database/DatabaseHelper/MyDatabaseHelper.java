package com.quatetec.mdirectory.Database.DatabaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Opens the medicine database that ships encrypted in assets. On first use it is decrypted to
 * dataDir/databases/MedicineEncrypt.db.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so getDatabasePath uses the context of the most recently constructed instance.
     */
    static Context appContext;

    public static native String getAlgo();

    public native String getDBsec();

    public MyDatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the schema comes entirely from the copied
        // file.
        super(context, "MedicineEncrypt.db" , null, 1);
        appContext = context;


    }

    public static InputStream decryptStream(String key, InputStream input)
            throws Throwable {

        return createDecryptStream(key, Cipher.DECRYPT_MODE, input);
    }

    public static InputStream createDecryptStream(String password, int cipherMode, InputStream in)
            throws Throwable {

        // Setup key
        DESKeySpec dks = new DESKeySpec(password.getBytes());
        SecretKeyFactory skf = SecretKeyFactory.getInstance(getAlgo());
        SecretKey key = skf.generateSecret(dks);

        Cipher crypt = Cipher.getInstance(getAlgo());

        switch (cipherMode) {
            case Cipher.ENCRYPT_MODE:
                break;
            case Cipher.DECRYPT_MODE:
                crypt.init(Cipher.DECRYPT_MODE, key);
                return new CipherInputStream(in, crypt);
        }

        return null;
    }

    private static String getDatabasePath() {
        return appContext.getApplicationInfo().dataDir + "/databases/MedicineEncrypt.db";
    }

    /**
     * Errors inside the try are logged and not rethrown, so a failed copy leaves the file missing
     * or incomplete.
     */
    public void copyDatabase(String key) throws IOException {
        String DB_PATH = getDatabasePath();

        try {
            File destFile = new File(appContext.getApplicationInfo().dataDir + "/databases/");

            //Open the encrypted asset db as the input stream
            String DB_NAME = "databases/MedicineEncrypt.db";
            InputStream myInput = appContext.getAssets().open(DB_NAME);


            InputStream plainTextInputStream = decryptStream(key, myInput);

            if (plainTextInputStream != null) {
                //Make Folder if not exist
                if (!destFile.exists()) {
                    // The databases folder must exist before FileOutputStream opens the target
                    // file.
                    destFile.mkdir();
                }

                //Open the target db file as the output stream
                OutputStream myOutput = new FileOutputStream(DB_PATH);

                //transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int length;
                while ((length = plainTextInputStream.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                //Close the streams
                myOutput.flush();
                myOutput.close();
                myInput.close();

                plainTextInputStream.close();
            } else {
                Log.e("Stream", "Input Stream null");
            }
        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public SQLiteDatabase openDatabase() throws SQLException {
        //copy the decrypted db from the assets on first use, then open it
        Log.d("cnative",getAlgo());

        File database = appContext.getDatabasePath("MedicineEncrypt.db");

        // Copies only when the file is absent. An existing copy is never replaced by a newer
        // asset.
        if (!database.exists()) {
            try {
                copyDatabase(getDBsec());

                System.out.println("Copying sucess from Assets folder");

            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }

        database.setWritable(true);

        // Opens the file directly, not through the helper. With CREATE_IF_NECESSARY, a failed copy
        // yields an empty database rather than an error.
        return SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Returns a cursor positioned on the first row, or null when the query returns no rows. The
     * caller closes it.
     */
    public Cursor queryFirstRow(String sql) {
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor mCur = database.rawQuery(sql, null);

        if (mCur != null && mCur.moveToFirst()) {
            return mCur;
        }
        if (mCur != null) mCur.close();
        return null;
    }

    static{
        // Required before getAlgo or getDBsec is called.
        System.loadLibrary("keys");
    }
}
