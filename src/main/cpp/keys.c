/*
 * The native library "keys". The published app hides the cipher name and the keys of its
 * encrypted medicine database and dictionary here; this build ships neither the encrypted files
 * nor any key, so every function returns an empty string and the app reads only an installed
 * plain copy (see README.md).
 */
#include <jni.h>

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jstring JNICALL
Java_com_quatetec_mdirectory_Database_DatabaseHelper_MyDatabaseHelper_getAlgo(JNIEnv *env, jclass cls) {
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_quatetec_mdirectory_Database_DatabaseHelper_MyDatabaseHelper_getDBsec(JNIEnv *env, jobject self) {
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_quatetec_mdirectory_Database_DatabaseHelper_GetDictionarySuggestion_getAlgo(JNIEnv *env, jclass cls) {
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_quatetec_mdirectory_Database_DatabaseHelper_GetDictionarySuggestion_getDicSec(JNIEnv *env, jobject self) {
    return empty(env);
}
