package com.quatetec.mdirectory.Database.DatabaseHelper;

import android.content.Context;
import android.util.Log;

import com.quatetec.mdirectory.Utility.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.lucene.search.spell.PlainTextDictionary;
import org.apache.lucene.search.spell.SpellChecker;
import org.apache.lucene.store.FSDirectory;

/**
 * Decrypts the bundled dictionary into the app data folder and answers "did you mean" queries from
 * a Lucene SpellChecker kept in AppState.spellChecker.
 */
public class GetDictionarySuggestion {


    Context context;

    public GetDictionarySuggestion(Context context) {
        this.context=context;
    }


    /**
     * Writes dataDir/dictionary/dictionary.txt when it is absent; suggest() indexes it. Errors are
     * logged and not rethrown.
     */
    public void copyDictionary() {
        String DB_PATH = context.getApplicationInfo().dataDir + "/dictionary/dictionary" + ".txt";
        String mFolderPath = context.getApplicationInfo().dataDir + "/dictionary/";

        try {
            File destFile = new File(DB_PATH);
            if (!destFile.exists()) {
                File saveFolderPath = new File(mFolderPath);

                //Open the encrypted dictionary asset as the input stream
                String DB_NAME = "dic/dictionary_file_enc.txt";
                // The asset is read through the cipher stream below, so bytes are decrypted while
                // copying and never held whole in memory.
                InputStream myInput = context.getAssets().open(DB_NAME);


                InputStream plainTextInputStream = decryptStream(getDicSec(), myInput);

                if (plainTextInputStream != null) {
                    //Make Folder if not exist
                    if (!saveFolderPath.exists()) {
                        // FileOutputStream does not create parent folders, so the folder must
                        // exist before the file is opened.
                        saveFolderPath.mkdir();
                    }

                    //Open the dictionary file as the output stream
                    OutputStream myOutput = new FileOutputStream(DB_PATH);

                    //transfer bytes from the input file to the output file
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the
                    // loop.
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
            }
        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Returns at most 5 suggestions. It returns null when the word has 2 or fewer characters, when
     * isFirstTimeSuggesting is true, when nothing matches, or on any exception (including a null
     * word).
     */
    public String[] suggest(String word, boolean isFirstTimeSuggesting) {

        try{
            String mFolderPath = context.getApplicationInfo().dataDir + "/dictionary/";


            // For example "abc" is looked up, but "ab" returns null without touching the index.
            if(word.length() > 2) {
                File destFile = new File(mFolderPath);

                if (!destFile.exists()) {
                    destFile.mkdir();
                }

                // The index files share the folder with dictionary.txt.
                FSDirectory directory = FSDirectory.open(destFile);

                // Built once per process and reused by every later call, whatever Context they
                // pass.
                if (AppState.spellChecker == null) {

                    // first of all create a SpellChecker object
                    AppState.spellChecker = new SpellChecker(directory);

                    // index the plain-text dictionary file
                    AppState.spellChecker.indexDictionary(new PlainTextDictionary(new File(context.getApplicationInfo().dataDir + "/dictionary/dictionary.txt")));
                }

                // on the first call only the index is built
                if (!isFirstTimeSuggesting) {

                    int max = 5;
                    String[] suggestions = AppState.spellChecker.suggestSimilar(word, max);

                    if (suggestions != null && suggestions.length > 0) {
                        return suggestions;
                    } else {
                        // no suggestions were found, report it on the console
                        System.out.println("No suggestions found for word:"
                                + word);
                        Log.w("Did you mean", "No suggestion found");

                        return null;
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;


    }

    public static native String getAlgo();

    public native String getDicSec();

    public static InputStream decryptStream(String key, InputStream input)
            throws Throwable {

        return createDecryptStream(key, Cipher.DECRYPT_MODE, input);
    }

    /**
     * Only DECRYPT_MODE yields a stream. ENCRYPT_MODE or any other value returns null. DESKeySpec
     * uses the first 8 bytes of the key and throws InvalidKeyException if it has fewer.
     */
    public static InputStream createDecryptStream(String password, int cipherMode, InputStream in)
            throws Throwable {

        // Setup key
        DESKeySpec dks = new DESKeySpec(password.getBytes());
        // The same algorithm name feeds the key factory and the cipher, so the key type matches
        // the cipher.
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

    static{
        // Must run before getAlgo or getDicSec is called. If the library is missing, loading this
        // class fails with UnsatisfiedLinkError.
        System.loadLibrary("keys");
    }

}
