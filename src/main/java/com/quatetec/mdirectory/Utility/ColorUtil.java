package com.quatetec.mdirectory.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Picks a colour of the material palette at a given shade, for letter circles and row markers.
 * Each call takes the hue at random, so neighbouring rows differ.
 */
public class ColorUtil {
    private static final Random random = new Random();
    private static final Map<String, int[]> shades = new HashMap<>();

    static {
        // Red, pink, purple, deep purple, indigo, blue, light blue, cyan, teal, green, light green,
        // lime, yellow, amber, orange, deep orange.
        shades.put("A700", new int[]{
                0xFFD50000, 0xFFC51162, 0xFFAA00FF, 0xFF6200EA, 0xFF304FFE, 0xFF2962FF, 0xFF0091EA, 0xFF00B8D4,
                0xFF00BFA5, 0xFF00C853, 0xFF64DD17, 0xFFAEEA00, 0xFFFFD600, 0xFFFFAB00, 0xFFFF6D00, 0xFFDD2C00});
    }

    /**
     * An ARGB colour of the shade's row; an unknown shade throws IllegalArgumentException.
     */
    public static int getColor(String shade) {
        int[] colors = shades.get(shade);
        if (colors == null) {
            throw new IllegalArgumentException("Unknown shade " + shade);
        }
        return colors[random.nextInt(colors.length)];
    }
}
