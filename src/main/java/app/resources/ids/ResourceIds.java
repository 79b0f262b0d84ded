/*
 * Holds three fixed resource ids as int compile-time constants, which javac copies into the code
 * reading them.
 */
package app.resources.ids;

/**
 * Resource identifiers.
 */
@SuppressWarnings("unused")
public final class ResourceIds {
    public static final int firstResId = 0x7f0b0002;
    public static final int secondResId = 0x7f0b0021;
    public static final int thirdResId = 0x7f0b002d;
}
