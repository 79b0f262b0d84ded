/*
 * Stores thirty-three int arrays of attribute ids and int constants giving positions inside them:
 * a constant named attrGroupXIndexN holds N, the place of one id in attrGroupX. A constant is
 * meaningful only with its own array, because one id can sit at different positions in different
 * arrays. Every value is a literal and nothing is computed. The index constants are compile-time
 * constants, while the arrays are created once when the class is initialized. With no methods, the
 * class imposes no order of calls.
 */
package app.resources.ids;

/**
 * Attribute id arrays, and for each array the index of its attributes within it.
 */
@SuppressWarnings("unused")
public final class AttributeIds {
    /**
     * As an example, attrGroupThree[12] is 0x7f0401e9, the thirteenth entry counting from zero, so
     * this constant and that entry must change together if the array is reordered.
     */
    public static final int attrGroupThreeIndex12 = 12;
    /**
     * Declarations from different groups are interleaved, yet their textual order has no effect on
     * any value. Each is a static final int with a constant initializer, so javac copies the
     * number into the code that reads it, and a changed value only reaches callers that are
     * recompiled.
     */
    public static final int attrGroupFiveIndex0 = 0;
    public static final int attrGroupElevenIndex7 = 7;
    public static final int attrGroupEighteenIndex8 = 8;
    /**
     * Points to 0x7f04018f in attrGroupThirtyTwo, whose entries 24 to 29 form the unbroken run
     * 0x7f04018d to 0x7f040192.
     */
    public static final int attrGroupThirtyTwoIndex26 = 26;
    public static final int attrGroupThreeIndex13 = 13;
    public static final int attrGroupFiveIndex1 = 1;
    public static final int attrGroupElevenIndex8 = 8;
    public static final int attrGroupEighteenIndex9 = 9;
    /**
     * Equal numbers do not mean equal ids: this 0 selects 0x0101011f from attrGroupTwentyNine,
     * while the 0 of attrGroupFiveIndex0 selects 0x7f0400a8 from attrGroupFive.
     */
    public static final int attrGroupTwentyNineIndex0 = 0;
    public static final int attrGroupThirtyTwoIndex27 = 27;
    public static final int attrGroupThreeIndex14 = 14;
    public static final int attrGroupFiveIndex2 = 2;
    public static final int attrGroupElevenIndex9 = 9;
    public static final int attrGroupTwentyNineIndex1 = 1;
    public static final int attrGroupThirtyTwoIndex28 = 28;
    public static final int attrGroupThreeIndex15 = 15;
    public static final int attrGroupFiveIndex3 = 3;
    public static final int attrGroupElevenIndex10 = 10;
    /**
     * Selects 0x010101b7, which is also entry 1 of attrGroupSixteen. The first four ids of
     * attrGroupNineteen repeat entries 1 to 4 of attrGroupSixteen one place lower, so Nineteen
     * index k holds the same id as Sixteen index k+1 for k from 0 to 3.
     */
    public static final int attrGroupNineteenIndex0 = 0;
    public static final int attrGroupTwentyNineIndex2 = 2;
    public static final int attrGroupThirtyTwoIndex29 = 29;
    public static final int attrGroupThreeIndex16 = 16;
    public static final int attrGroupFiveIndex4 = 4;
    public static final int attrGroupElevenIndex11 = 11;
    public static final int attrGroupNineteenIndex1 = 1;
    public static final int attrGroupTwentyNineIndex3 = 3;
    public static final int attrGroupThirtyTwoIndex30 = 30;
    public static final int attrGroupThreeIndex17 = 17;
    public static final int attrGroupFiveIndex5 = 5;
    public static final int attrGroupElevenIndex12 = 12;
    public static final int attrGroupNineteenIndex2 = 2;
    public static final int attrGroupTwentyNineIndex4 = 4;
    public static final int attrGroupThirtyTwoIndex31 = 31;
    public static final int attrGroupThreeIndex18 = 18;
    public static final int attrGroupFiveIndex6 = 6;
    /**
     * attrGroupEleven[15] is 0x7f0403aa, and the same id is entry 39 of attrGroupFour, where
     * attrGroupFourIndex39 gives its place instead.
     */
    public static final int attrGroupElevenIndex15 = 15;
    public static final int attrGroupNineteenIndex3 = 3;
    public static final int attrGroupTwentyNineIndex5 = 5;
    public static final int attrGroupThirtyTwoIndex32 = 32;
    public static final int attrGroupThreeIndex19 = 19;
    public static final int attrGroupElevenIndex16 = 16;
    public static final int attrGroupNineteenIndex4 = 4;
    public static final int attrGroupTwentyNineIndex6 = 6;
    public static final int attrGroupThirtyTwoIndex33 = 33;
    /**
     * 0x7f0403a0 sits at 20 here, at 37 in attrGroupFour, 13 in attrGroupEleven, 17 in
     * attrGroupSixteen, 0 in attrGroupTwentyTwo and 57 in attrGroupThirtyTwo. Reading an array
     * through another group's constant yields a different id, not an error, whenever that position
     * is in range.
     */
    public static final int attrGroupThreeIndex20 = 20;
    public static final int attrGroupSixIndex0 = 0;
    public static final int attrGroupNineteenIndex5 = 5;
    public static final int attrGroupTwentyNineIndex7 = 7;
    public static final int attrGroupThirtyTwoIndex34 = 34;
    public static final int attrGroupSixIndex1 = 1;
    /**
     * attrGroupTwelve holds the single id 0x7f040059, which also opens attrGroupTen, so
     * attrGroupTwelveIndex0 and attrGroupTenIndex0 both reach it, each through its own array.
     */
    public static final int attrGroupTwelveIndex0 = 0;
    public static final int attrGroupNineteenIndex6 = 6;
    public static final int attrGroupThirtyTwoIndex35 = 35;
    public static final int attrGroupFourIndex0 = 0;
    public static final int attrGroupNineteenIndex7 = 7;
    /**
     * Selects 0x01010095, which is also entry 1 of attrGroupFour; attrGroupThirty has sixteen
     * entries, so its positions run from 0 to 15.
     */
    public static final int attrGroupThirtyIndex0 = 0;
    public static final int attrGroupThirtyTwoIndex36 = 36;
    public static final int attrGroupFourIndex1 = 1;
    public static final int attrGroupSevenIndex0 = 0;
    public static final int attrGroupThirteenIndex0 = 0;
    public static final int attrGroupNineteenIndex8 = 8;
    public static final int attrGroupThirtyIndex1 = 1;
    public static final int attrGroupThirtyTwoIndex37 = 37;
    public static final int attrGroupFourIndex2 = 2;
    public static final int attrGroupSevenIndex1 = 1;
    public static final int attrGroupThirteenIndex1 = 1;
    public static final int attrGroupNineteenIndex9 = 9;
    public static final int attrGroupThirtyIndex2 = 2;
    public static final int attrGroupThirtyTwoIndex38 = 38;
    public static final int attrGroupFourIndex3 = 3;
    public static final int attrGroupSevenIndex2 = 2;
    public static final int attrGroupThirtyIndex3 = 3;
    public static final int attrGroupThirtyTwoIndex39 = 39;
    public static final int attrGroupFourIndex4 = 4;
    /**
     * attrGroupFourteen[0] is 0x01010109; the array has three entries, so only positions 0 to 2
     * are valid.
     */
    public static final int attrGroupFourteenIndex0 = 0;
    public static final int attrGroupTwentyIndex0 = 0;
    public static final int attrGroupThirtyIndex4 = 4;
    public static final int attrGroupThirtyTwoIndex40 = 40;
    public static final int attrGroupFourIndex5 = 5;
    public static final int attrGroupEightIndex0 = 0;
    public static final int attrGroupFourteenIndex1 = 1;
    public static final int attrGroupTwentyIndex1 = 1;
    public static final int attrGroupThirtyIndex5 = 5;
    public static final int attrGroupThirtyTwoIndex41 = 41;
    public static final int attrGroupFourIndex6 = 6;
    public static final int attrGroupEightIndex1 = 1;
    public static final int attrGroupFourteenIndex2 = 2;
    public static final int attrGroupTwentyIndex2 = 2;
    public static final int attrGroupThirtyIndex6 = 6;
    public static final int attrGroupThirtyTwoIndex42 = 42;
    public static final int attrGroupFourIndex7 = 7;
    public static final int attrGroupEightIndex2 = 2;
    public static final int attrGroupThirtyIndex7 = 7;
    public static final int attrGroupThirtyTwoIndex43 = 43;
    public static final int attrGroupFourIndex8 = 8;
    public static final int attrGroupEightIndex3 = 3;
    /**
     * attrGroupFifteen[0] is 0x01010220, followed by 0x7f0403b0 and 0x7f0403b1 at positions 1 and
     * 2.
     */
    public static final int attrGroupFifteenIndex0 = 0;
    public static final int attrGroupTwentyOneIndex0 = 0;
    public static final int attrGroupThirtyIndex8 = 8;
    public static final int attrGroupThirtyTwoIndex44 = 44;
    public static final int attrGroupFourIndex9 = 9;
    public static final int attrGroupEightIndex4 = 4;
    public static final int attrGroupFifteenIndex1 = 1;
    public static final int attrGroupTwentyOneIndex1 = 1;
    public static final int attrGroupThirtyIndex9 = 9;
    public static final int attrGroupThirtyTwoIndex45 = 45;
    public static final int attrGroupFourIndex10 = 10;
    public static final int attrGroupEightIndex5 = 5;
    public static final int attrGroupFifteenIndex2 = 2;
    public static final int attrGroupThirtyIndex10 = 10;
    public static final int attrGroupThirtyTwoIndex46 = 46;
    public static final int attrGroupFourIndex11 = 11;
    public static final int attrGroupEightIndex6 = 6;
    public static final int attrGroupTwentyTwoIndex0 = 0;
    public static final int attrGroupThirtyIndex12 = 12;
    public static final int attrGroupThirtyTwoIndex47 = 47;
    public static final int attrGroupFourIndex12 = 12;
    public static final int attrGroupEightIndex7 = 7;
    public static final int attrGroupSixteenIndex0 = 0;
    public static final int attrGroupTwentyTwoIndex1 = 1;
    public static final int attrGroupThirtyIndex14 = 14;
    public static final int attrGroupThirtyTwoIndex48 = 48;
    public static final int attrGroupFourIndex13 = 13;
    public static final int attrGroupEightIndex8 = 8;
    public static final int attrGroupSixteenIndex1 = 1;
    public static final int attrGroupThirtyTwoIndex49 = 49;
    public static final int attrGroupFourIndex14 = 14;
    public static final int attrGroupEightIndex9 = 9;
    public static final int attrGroupSixteenIndex2 = 2;
    /**
     * attrGroupTwentyThree and attrGroupTwentyFour differ only in their first id, 0x010104b6
     * against 0x01010034. Both end with 0x0101057f and 0x7f040296 at positions 1 and 2, so the
     * index 1 and index 2 constants of the two groups name the same ids.
     */
    public static final int attrGroupTwentyThreeIndex0 = 0;
    public static final int attrGroupThirtyOneIndex0 = 0;
    public static final int attrGroupThirtyTwoIndex50 = 50;
    public static final int attrGroupFourIndex15 = 15;
    public static final int attrGroupEightIndex10 = 10;
    public static final int attrGroupSixteenIndex3 = 3;
    public static final int attrGroupTwentyThreeIndex1 = 1;
    public static final int attrGroupThirtyTwoIndex51 = 51;
    public static final int attrGroupFourIndex16 = 16;
    public static final int attrGroupEightIndex11 = 11;
    public static final int attrGroupSixteenIndex4 = 4;
    public static final int attrGroupTwentyThreeIndex2 = 2;
    /**
     * attrGroupThirtyTwo[0] is 0x0101000e, which also opens attrGroupEleven at position 0.
     */
    public static final int attrGroupThirtyTwoIndex0 = 0;
    public static final int attrGroupThirtyTwoIndex52 = 52;
    /**
     * attrGroupOne[0] is 0x010100d4, also entry 0 of attrGroupSixteen; attrGroupOne has eight
     * entries, positions 0 to 7.
     */
    public static final int attrGroupOneIndex0 = 0;
    public static final int attrGroupFourIndex17 = 17;
    public static final int attrGroupEightIndex12 = 12;
    public static final int attrGroupSixteenIndex5 = 5;
    public static final int attrGroupThirtyTwoIndex1 = 1;
    public static final int attrGroupThirtyTwoIndex53 = 53;
    public static final int attrGroupOneIndex1 = 1;
    public static final int attrGroupFourIndex18 = 18;
    public static final int attrGroupEightIndex13 = 13;
    public static final int attrGroupSixteenIndex6 = 6;
    public static final int attrGroupTwentyFourIndex0 = 0;
    public static final int attrGroupThirtyTwoIndex2 = 2;
    public static final int attrGroupThirtyTwoIndex54 = 54;
    public static final int attrGroupOneIndex2 = 2;
    public static final int attrGroupFourIndex19 = 19;
    public static final int attrGroupEightIndex14 = 14;
    public static final int attrGroupSixteenIndex7 = 7;
    public static final int attrGroupTwentyFourIndex1 = 1;
    public static final int attrGroupThirtyTwoIndex3 = 3;
    public static final int attrGroupThirtyTwoIndex55 = 55;
    public static final int attrGroupOneIndex3 = 3;
    public static final int attrGroupFourIndex20 = 20;
    public static final int attrGroupEightIndex15 = 15;
    public static final int attrGroupSixteenIndex8 = 8;
    public static final int attrGroupTwentyFourIndex2 = 2;
    public static final int attrGroupThirtyTwoIndex4 = 4;
    public static final int attrGroupThirtyTwoIndex56 = 56;
    public static final int attrGroupOneIndex4 = 4;
    public static final int attrGroupFourIndex21 = 21;
    public static final int attrGroupEightIndex16 = 16;
    public static final int attrGroupSixteenIndex9 = 9;
    public static final int attrGroupThirtyTwoIndex5 = 5;
    public static final int attrGroupThirtyTwoIndex59 = 59;
    public static final int attrGroupOneIndex5 = 5;
    public static final int attrGroupFourIndex22 = 22;
    public static final int attrGroupEightIndex17 = 17;
    public static final int attrGroupSixteenIndex10 = 10;
    public static final int attrGroupTwentyFiveIndex0 = 0;
    public static final int attrGroupThirtyTwoIndex6 = 6;
    public static final int attrGroupThirtyTwoIndex60 = 60;
    public static final int attrGroupOneIndex6 = 6;
    public static final int attrGroupFourIndex23 = 23;
    public static final int attrGroupEightIndex18 = 18;
    public static final int attrGroupSixteenIndex11 = 11;
    public static final int attrGroupTwentyFiveIndex1 = 1;
    public static final int attrGroupThirtyTwoIndex7 = 7;
    public static final int attrGroupThirtyTwoIndex61 = 61;
    public static final int attrGroupOneIndex7 = 7;
    public static final int attrGroupFourIndex24 = 24;
    public static final int attrGroupEightIndex19 = 19;
    public static final int attrGroupSixteenIndex12 = 12;
    public static final int attrGroupTwentyFiveIndex2 = 2;
    public static final int attrGroupThirtyTwoIndex8 = 8;
    public static final int attrGroupThirtyTwoIndex62 = 62;
    public static final int attrGroupFourIndex25 = 25;
    public static final int attrGroupEightIndex20 = 20;
    public static final int attrGroupSixteenIndex13 = 13;
    public static final int attrGroupTwentyFiveIndex3 = 3;
    public static final int attrGroupThirtyTwoIndex9 = 9;
    public static final int attrGroupThirtyTwoIndex63 = 63;
    /**
     * attrGroupTwo holds three consecutive ids, 0x7f04028f to 0x7f040291, at positions 0 to 2.
     */
    public static final int attrGroupTwoIndex0 = 0;
    public static final int attrGroupFourIndex26 = 26;
    public static final int attrGroupEightIndex21 = 21;
    public static final int attrGroupSixteenIndex14 = 14;
    public static final int attrGroupTwentyFiveIndex4 = 4;
    public static final int attrGroupThirtyTwoIndex10 = 10;
    public static final int attrGroupThirtyTwoIndex64 = 64;
    public static final int attrGroupTwoIndex1 = 1;
    public static final int attrGroupFourIndex27 = 27;
    public static final int attrGroupEightIndex22 = 22;
    public static final int attrGroupSixteenIndex15 = 15;
    public static final int attrGroupThirtyTwoIndex11 = 11;
    public static final int attrGroupThirtyTwoIndex65 = 65;
    public static final int attrGroupTwoIndex2 = 2;
    public static final int attrGroupFourIndex28 = 28;
    public static final int attrGroupSixteenIndex16 = 16;
    /**
     * attrGroupTwentySix holds only 0x7f0402d0, which is entry 1 of attrGroupSeven, so the same id
     * is at 0 here but at 1 through attrGroupSevenIndex1.
     */
    public static final int attrGroupTwentySixIndex0 = 0;
    public static final int attrGroupThirtyTwoIndex12 = 12;
    public static final int attrGroupThirtyTwoIndex66 = 66;
    public static final int attrGroupFourIndex29 = 29;
    /**
     * attrGroupNine holds 0x7f040251 and 0x7f040252 at positions 0 and 1.
     */
    public static final int attrGroupNineIndex0 = 0;
    public static final int attrGroupSixteenIndex19 = 19;
    public static final int attrGroupThirtyTwoIndex13 = 13;
    public static final int attrGroupThreeIndex0 = 0;
    public static final int attrGroupFourIndex30 = 30;
    public static final int attrGroupNineIndex1 = 1;
    public static final int attrGroupSixteenIndex20 = 20;
    public static final int attrGroupTwentySevenIndex0 = 0;
    public static final int attrGroupThirtyTwoIndex14 = 14;
    public static final int attrGroupThirtyThreeIndex0 = 0;
    public static final int attrGroupThreeIndex1 = 1;
    public static final int attrGroupFourIndex31 = 31;
    public static final int attrGroupThirtyTwoIndex15 = 15;
    public static final int attrGroupThirtyThreeIndex1 = 1;
    public static final int attrGroupThreeIndex2 = 2;
    public static final int attrGroupFourIndex32 = 32;
    public static final int attrGroupTenIndex0 = 0;
    public static final int attrGroupSeventeenIndex0 = 0;
    public static final int attrGroupTwentyEightIndex0 = 0;
    public static final int attrGroupThirtyTwoIndex16 = 16;
    public static final int attrGroupThirtyThreeIndex2 = 2;
    public static final int attrGroupThreeIndex3 = 3;
    public static final int attrGroupFourIndex33 = 33;
    public static final int attrGroupTenIndex1 = 1;
    public static final int attrGroupSeventeenIndex1 = 1;
    public static final int attrGroupTwentyEightIndex1 = 1;
    public static final int attrGroupThirtyTwoIndex17 = 17;
    public static final int attrGroupThreeIndex4 = 4;
    public static final int attrGroupFourIndex34 = 34;
    public static final int attrGroupSeventeenIndex2 = 2;
    public static final int attrGroupTwentyEightIndex2 = 2;
    public static final int attrGroupThirtyTwoIndex18 = 18;
    public static final int attrGroupThreeIndex5 = 5;
    public static final int attrGroupFourIndex35 = 35;
    public static final int attrGroupElevenIndex0 = 0;
    public static final int attrGroupTwentyEightIndex3 = 3;
    public static final int attrGroupThirtyTwoIndex19 = 19;
    public static final int attrGroupThreeIndex6 = 6;
    public static final int attrGroupFourIndex36 = 36;
    public static final int attrGroupElevenIndex1 = 1;
    public static final int attrGroupEighteenIndex1 = 1;
    public static final int attrGroupTwentyEightIndex4 = 4;
    public static final int attrGroupThirtyTwoIndex20 = 20;
    public static final int attrGroupThreeIndex7 = 7;
    public static final int attrGroupFourIndex37 = 37;
    public static final int attrGroupElevenIndex2 = 2;
    public static final int attrGroupEighteenIndex2 = 2;
    public static final int attrGroupTwentyEightIndex5 = 5;
    public static final int attrGroupThirtyTwoIndex21 = 21;
    public static final int attrGroupThreeIndex8 = 8;
    public static final int attrGroupFourIndex39 = 39;
    public static final int attrGroupElevenIndex3 = 3;
    public static final int attrGroupEighteenIndex3 = 3;
    public static final int attrGroupTwentyEightIndex6 = 6;
    public static final int attrGroupThirtyTwoIndex22 = 22;
    public static final int attrGroupThreeIndex9 = 9;
    public static final int attrGroupFourIndex40 = 40;
    public static final int attrGroupElevenIndex4 = 4;
    public static final int attrGroupEighteenIndex4 = 4;
    public static final int attrGroupTwentyEightIndex7 = 7;
    public static final int attrGroupThirtyTwoIndex23 = 23;
    public static final int attrGroupThreeIndex10 = 10;
    public static final int attrGroupFourIndex41 = 41;
    public static final int attrGroupElevenIndex5 = 5;
    public static final int attrGroupEighteenIndex6 = 6;
    public static final int attrGroupTwentyEightIndex8 = 8;
    public static final int attrGroupThirtyTwoIndex24 = 24;
    public static final int attrGroupThreeIndex11 = 11;
    public static final int attrGroupElevenIndex6 = 6;
    public static final int attrGroupEighteenIndex7 = 7;
    public static final int attrGroupTwentyEightIndex9 = 9;
    public static final int attrGroupThirtyTwoIndex25 = 25;
    /**
     * Each array is in ascending numeric order, and an entry's position is what the matching index
     * constant records. Inserting an id in its sorted place moves every later entry up by one. For
     * example, a new id placed before 0x7f040187 here would require attrGroupOneIndex3 through
     * attrGroupOneIndex7 to grow by one.
     */
    public static final int[] attrGroupOne = new int[]{0x010100d4, 0x0101048f, 0x01010540, 0x7f040187, 0x7f04019e, 0x7f040293, 0x7f040294, 0x7f0403d4};
    public static final int[] attrGroupTwo = new int[]{0x7f04028f, 0x7f040290, 0x7f040291};
    /**
     * Twenty-two entries, positions 0 to 21; an index of 22 or more, or a negative one, throws
     * ArrayIndexOutOfBoundsException on access.
     */
    public static final int[] attrGroupThree = new int[]{0x0101011f, 0x01010120, 0x01010440, 0x7f04004d, 0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f04005f, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f0401e9, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f040351, 0x7f040353, 0x7f040354, 0x7f040357, 0x7f0403a0, 0x7f0403a3};
    /**
     * Forty-two entries, positions 0 to 41, the longest list after attrGroupThirtyTwo. It opens
     * with seven ids below 0x7f000000, followed by thirty-five larger ones, keeping the ascending
     * order.
     */
    public static final int[] attrGroupFour = new int[]{0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400a9, 0x7f0400aa, 0x7f0400ae, 0x7f0400af, 0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f0400b5, 0x7f0400b6, 0x7f0400b7, 0x7f0400b8, 0x7f0400b9, 0x7f0400ba, 0x7f0400bb, 0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c4, 0x7f0400d7, 0x7f0400d8, 0x7f0400d9, 0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400dd, 0x7f040195, 0x7f0401f6, 0x7f040203, 0x7f040207, 0x7f04038d, 0x7f0403a0, 0x7f0403a3, 0x7f0403aa, 0x7f040442, 0x7f040451};
    public static final int[] attrGroupFive = new int[]{0x7f0400a8, 0x7f0400bc, 0x7f0400bd, 0x7f0400be, 0x7f04039d, 0x7f0403b3, 0x7f0403b4};
    public static final int[] attrGroupSix = new int[]{0x7f0400d3, 0x7f0400d6};
    public static final int[] attrGroupSeven = new int[]{0x7f0400d4, 0x7f0402d0, 0x7f04039e};
    /**
     * Twenty-three entries, positions 0 to 22; entries 4 to 11 are the unbroken run 0x7f0401a0 to
     * 0x7f0401a7.
     */
    public static final int[] attrGroupEight = new int[]{0x7f0400e2, 0x7f0400e3, 0x7f0400e4, 0x7f040136, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401ae, 0x7f0401e5, 0x7f0402e0, 0x7f040394, 0x7f040396, 0x7f0403d5, 0x7f04046a, 0x7f04046c, 0x7f04046d, 0x7f040474, 0x7f040478};
    public static final int[] attrGroupNine = new int[]{0x7f040251, 0x7f040252};
    public static final int[] attrGroupTen = new int[]{0x7f040059, 0x7f04005a};
    public static final int[] attrGroupEleven = new int[]{0x0101000e, 0x7f04004d, 0x7f04004e, 0x7f040067, 0x7f040187, 0x7f040195, 0x7f0401b4, 0x7f0401b5, 0x7f0401f6, 0x7f040201, 0x7f0402df, 0x7f040375, 0x7f04038d, 0x7f0403a0, 0x7f0403a3, 0x7f0403aa, 0x7f0404a0};
    /**
     * attrGroupTwelve, attrGroupTwentySix, attrGroupTwentySeven and attrGroupThirtyOne each hold
     * one id, so 0 is the only valid position in them.
     */
    public static final int[] attrGroupTwelve = new int[]{0x7f040059};
    public static final int[] attrGroupThirteen = new int[]{0x7f040235, 0x7f040297};
    public static final int[] attrGroupFourteen = new int[]{0x01010109, 0x01010200, 0x7f0401e6};
    public static final int[] attrGroupFifteen = new int[]{0x01010220, 0x7f0403b0, 0x7f0403b1};
    /**
     * Twenty-one entries, positions 0 to 20; entries 1 to 4 are the ids that attrGroupNineteen
     * starts with.
     */
    public static final int[] attrGroupSixteen = new int[]{0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f04004d, 0x7f04004e, 0x7f04013f, 0x7f040187, 0x7f040202, 0x7f040204, 0x7f040205, 0x7f040206, 0x7f040208, 0x7f040209, 0x7f04038d, 0x7f0403a0, 0x7f0403a3, 0x7f0403d6, 0x7f0403d7};
    public static final int[] attrGroupSeventeen = new int[]{0x7f0400a7, 0x7f04039d, 0x7f0403b4};
    /**
     * Ten entries, positions 0 to 9; entries 1 to 4 form the run 0x7f040158 to 0x7f04015b, and
     * entries 7 to 9 the run 0x7f0404be to 0x7f0404c0.
     */
    public static final int[] attrGroupEighteen = new int[]{0x0101020d, 0x7f040158, 0x7f040159, 0x7f04015a, 0x7f04015b, 0x7f040344, 0x7f04037f, 0x7f0404be, 0x7f0404bf, 0x7f0404c0};
    public static final int[] attrGroupNineteen = new int[]{0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f040222, 0x7f04022e, 0x7f04022f, 0x7f040236, 0x7f040237, 0x7f04023b};
    /**
     * attrGroupTwentyOne is this array without 0x7f0400a1, so 0x7f0404a1 is at 2 here
     * (attrGroupTwentyIndex2) but at 1 there (attrGroupTwentyOneIndex1), while 0x7f040086 is at 0
     * in both.
     */
    public static final int[] attrGroupTwenty = new int[]{0x7f040086, 0x7f0400a1, 0x7f0404a1};
    public static final int[] attrGroupTwentyOne = new int[]{0x7f040086, 0x7f0404a1};
    public static final int[] attrGroupTwentyTwo = new int[]{0x7f0403a0, 0x7f0403a3};
    public static final int[] attrGroupTwentyThree = new int[]{0x010104b6, 0x0101057f, 0x7f040296};
    public static final int[] attrGroupTwentyFour = new int[]{0x01010034, 0x0101057f, 0x7f040296};
    /**
     * Five entries, positions 0 to 4, the range covered by attrGroupTwentyFiveIndex0 through
     * attrGroupTwentyFiveIndex4.
     */
    public static final int[] attrGroupTwentyFive = new int[]{0x7f0402ab, 0x7f0402ad, 0x7f04033e, 0x7f0403df, 0x7f04046b};
    public static final int[] attrGroupTwentySix = new int[]{0x7f0402d0};
    public static final int[] attrGroupTwentySeven = new int[]{0x7f040060};
    /**
     * Ten entries: 0x7f04013a to 0x7f04013e at 0 to 4, then 0x7f040140 to 0x7f040144 at 5 to 9.
     * 0x7f04013f is not among them, while attrGroupSixteen holds it at position 8.
     */
    public static final int[] attrGroupTwentyEight = new int[]{0x7f04013a, 0x7f04013b, 0x7f04013c, 0x7f04013d, 0x7f04013e, 0x7f040140, 0x7f040141, 0x7f040142, 0x7f040143, 0x7f040144};
    /**
     * Eight entries. 0x7f04004d and 0x7f04004e sit at 4 and 5 here, at 1 and 2 in attrGroupEleven
     * and at 6 and 7 in attrGroupSixteen.
     */
    public static final int[] attrGroupTwentyNine = new int[]{0x0101011f, 0x7f040024, 0x7f040035, 0x7f04004a, 0x7f04004d, 0x7f04004e, 0x7f040187, 0x7f0402da};
    /**
     * Sixteen entries, positions 0 to 15. Twelve ids below 0x7f000000 come first, and the four
     * larger ones follow at 12 to 15.
     */
    public static final int[] attrGroupThirty = new int[]{0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0401da, 0x7f0401e3, 0x7f040415, 0x7f04044c};
    public static final int[] attrGroupThirtyOne = new int[]{0x7f040447};
    /**
     * Sixty-seven entries, positions 0 to 66, the longest array here. 0x7f0403a0 and 0x7f0403a3
     * sit at 57 and 58, after 0x7f040373 at 56 and before 0x7f0403c8 at 59.
     */
    public static final int[] attrGroupThirtyTwo = new int[]{0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x01010157, 0x0101015a, 0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078, 0x7f040145, 0x7f040146, 0x7f040147, 0x7f040148, 0x7f040149, 0x7f04014a, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f040196, 0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019f, 0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f04035b, 0x7f04035c, 0x7f04035d, 0x7f04035e, 0x7f04035f, 0x7f040368, 0x7f040369, 0x7f04036a, 0x7f040371, 0x7f040372, 0x7f040373, 0x7f0403a0, 0x7f0403a3, 0x7f0403c8, 0x7f0403c9, 0x7f0403ca, 0x7f0403cb, 0x7f0403cc, 0x7f0403e3, 0x7f0403e4, 0x7f0403e5};
    /**
     * Three entries: 0x01010034, also the first id of attrGroupFour and attrGroupTwentyFour, then
     * 0x7f040193 and 0x7f040194.
     */
    public static final int[] attrGroupThirtyThree = new int[]{0x01010034, 0x7f040193, 0x7f040194};
}
