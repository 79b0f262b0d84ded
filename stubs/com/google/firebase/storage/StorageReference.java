// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage), which is not served
// here: a path in FirebaseStorage's local bucket folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** pathString is relative to this reference and may hold several segments. */
    public StorageReference child(String pathString) {
        String childPath = path.isEmpty() ? pathString : path + "/" + pathString;
        return new StorageReference(storage, childPath.replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    /**
     * Copies what the Uri (file or content) holds to this path in the bucket. The copy is local and
     * done before this returns; the task reports it to the listeners the caller adds.
     */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        File target = new File(storage.getBucketDir(), path);
        try (InputStream in = storage.getContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (IOException | RuntimeException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }
}
