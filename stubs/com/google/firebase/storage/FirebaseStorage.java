// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage), which is not served here
// and whose bucket can't be reached: the bucket is a local folder, named by the system property
// "storage.bucket.dir", else "storage-bucket" under the app's files dir.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    static final String BUCKET_DIR_PROPERTY = "storage.bucket.dir";

    private static FirebaseStorage instance;

    private final Context context;

    private FirebaseStorage(Context context) {
        this.context = context;
    }

    /** One instance per app, as the real one is tied to the default FirebaseApp. */
    public static synchronized FirebaseStorage getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseStorage(context);
        }
        return instance;
    }

    /** The bucket's root. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    Context getContext() {
        return context;
    }

    File getBucketDir() {
        String dir = System.getProperty(BUCKET_DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return new File(context.getFilesDir(), "storage-bucket");
    }
}
