/*
 * Stand-in for the Emojicon library's people set: faces from Unicode code point ranges.
 */
package com.rockerhieu.emojicon.emoji;

import java.util.ArrayList;
import java.util.List;

public class People {

    /** Inclusive code point ranges: grinning..medical mask, slight frown..upside-down, zipper..bandage. */
    private static final int[][] RANGES = {
        {0x1F600, 0x1F637},
        {0x1F641, 0x1F644},
        {0x1F910, 0x1F915},
    };

    /**
     * 66 faces (56 + 4 + 6), far fewer than the library's set.
     */
    public static final Emojicon[] DATA = build();

    private static Emojicon[] build() {
        List<Emojicon> list = new ArrayList<>();
        for (int[] range : RANGES) {
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                list.add(Emojicon.fromCodePoint(codePoint));
            }
        }
        return list.toArray(new Emojicon[0]);
    }
}
