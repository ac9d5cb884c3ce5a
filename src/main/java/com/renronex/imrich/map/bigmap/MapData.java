/*
 * Holds the fixed geometry of the large map: tile and map sizes, screen sizes taken from Global, a
 * per-id table of grid offsets with extra values, and a smaller town table. getRC is the only
 * behaviour here; it turns a mapConfig entry into a row and column by shifting its first two
 * values. Everything is static, so callers read it without creating an instance.
 */
package com.renronex.imrich.map.bigmap;

import com.renronex.imrich.data.Global;

public class MapData {

    public static final short MATH_ROW_NUM = 6;
    public static final short MATH_COL_NUM = 8;
    public static final float MATH_SIXTH = 0.083333336F;
    public static final float MATH_EIGHTH = 0.0625F;
    public static final int mapTileWidth = 302;
    public static final int mapTileHeight = 215;
    /**
     * The full map is ten tiles in each direction: 3020 = 10 × 302 and 2150 = 10 × 215.
     */
    public static final short mapWidth = 3020;
    public static final short mapHeight = 2150;
    /**
     * The offset areas are exactly one tile high and wide.
     */
    public static final int screenOffsetAreaH = mapTileHeight;
    public static final int screenOffsetAreaW = mapTileWidth;
    /**
     * These are read from Global when MapData is initialized, so a later change to Global's screen
     * size is not seen here.
     */
    public static final int screenOffsetW = Global.screenWidth;
    public static final int screenOffsetH = Global.screenHeight;
    public static final int mapClip = 10;

    /**
     * id must index an existing mapConfig entry, or the array access throws
     * ArrayIndexOutOfBoundsException. The row is the first value plus 5 and the column is the
     * second value minus 1, so entry 0, {-7, 2, ...}, gives {-2, 1}. Because the table's first
     * values run from -7 to 6 and its second from -5 to 7, the results can be negative. A new
     * array is built on each call, so the caller may change it.
     */
    public static final int[] getRC(int id) {
        int r = mapConfig[id][0] + 5;
        int c = mapConfig[id][1] - 1;
        return new int[]{r, c};
    }

    // Six values per entry; the first two are the grid offsets read by getRC
    public static final short[][] mapConfig = new short[][]{
        {-7, 2, 232, 0, 1, 1}, {-6, 2, 105, 100, 2, 3},
        {-6, 3, 279, 0, 2, 2}, {-5, 3, 243, 154, 3, 0},
        {-5, 4, 40, 0, 5, 3}, {-4, 4, 215, 100, 5, -1},
        {-4, 5, 30, 0, 7, 1}, {-3, 5, 205, 100, 7, 3},
        {-3, 6, 75, 0, 8, 2}, {-2, 6, 35, 155, 9, 0},
        {-2, 7, 0, 0, 10, 3}, {-1, 7, 175, 100, 10, -1},

        {-6, 1, 135, 40, 11, -1}, {-5, 1, 10, 140, 12, -1},
        {-5, 2, 68, 40, 13, 1}, {-4, 2, 243, 140, 13, 3},
        {-4, 3, 114, 39, 14, 2}, {-3, 3, 110, 212, 15, 0},
        {-3, 4, 236, 40, 16, -1}, {-2, 4, 200, 194, 17, -1},
        {-2, 5, 165, 40, 18, 1}, {-1, 5, 37, 140, 19, 3},
        {-1, 6, 210, 40, 19, 2}, {0, 6, 174, 192, 20, 0},

        {-5, 0, 44, 79, 21, 2}, {-4, 1, 277, 78, 22, -1},
        {-3, 2, 238, 98, 24, 1}, {-2, 2, 108, 198, 25, 3},
        {-2, 3, 282, 97, 25, 2}, {-1, 4, 73, 79, 28, -1},
        {0, 5, 301, 80, 29, 1}, {1, 5, 175, 180, 30, 3},

        {-4, -1, 141, 118, 31, -1}, {-4, 0, 10, 15, 32, -1},
        {-3, 0, 10, 190, 33, -1}, {-3, 1, 273, 34, 33, -1},
        {-2, 1, 240, 190, 34, 0}, {-1, 2, 72, 135, 36, -1},
        {-1, 3, 246, 35, 36, -1}, {0, 3, 19, 200, 38, -1},
        {0, 4, 35, 18, 39, -1}, {1, 4, 302, 172, 39, 0},
        {-3, -2, 265, 176, 41, 1}, {-3, -1, 136, 75, 42, 0},
        {-2, -1, 7, 176, 43, 2}, {-2, 0, 63, 75, 44, 1},
        {-1, 0, 238, 175, 44, 3}, {-1, 1, 108, 75, 45, 2},
        {0, 1, 275, 188, 46, 1}, {0, 2, 148, 88, 47, 0},
        {1, 2, 18, 188, 48, 2}, {1, 3, 131, 57, 49, 1},
        {2, 3, 302, 160, 49, 3}, {2, 4, 175, 57, 50, 2},

        {-2, -3, 173, 215, 51, -1}, {-2, -2, 137, 62, 52, 3},
        {-1, -1, 276, 117, 53, 0}, {0, 0, 110, 61, 55, -1},
        {1, 1, 148, 73, 57, 3}, {2, 2, 7, 191, 59, 0},
        {3, 3, 175, 43, 60, -1},

        {-1, -3, 44, 101, 62, -1}, {-1, -2, 100, 0, 63, 1},
        {0, -2, 277, 100, 63, 3}, {0, -1, 146, 0, 64, 2},
        {1, -1, 214, 215, 65, 0}, {1, 0, 177, 62, 66, -1},
        {2, 0, 52, 163, 67, -1}, {2, 1, 134, 76, 68, 1},
        {3, 1, 7, 177, 69, 3}, {3, 2, 180, 77, 69, 2},

        {-1, -4, 45, 136, 71, 2}, {0, -3, 10, 40, 73, -1},
        {1, -2, 40, 101, 75, 1}, {2, -2, 214, 202, 75, 3},
        {2, -1, 85, 102, 76, 2}, {3, 0, 45, 118, 78, -1},
        {4, 1, 302, 138, 79, 1}, {4, 2, 174, 36, 80, 0},

        {0, -5, 140, 175, 81, -1}, {0, -4, 10, 74, 82, -1},
        {1, -3, 76, 40, 84, -1}, {3, -2, 210, 157, 86, -1},
        {3, -1, 83, 56, 87, -1}, {4, 0, 37, 75, 89, -1},
        {5, 1, 174, 20, 90, 3},

        {1, -5, 106, 116, 92, 0}, {1, -4, 280, 13, 92, -1},
        {2, -4, 170, 114, 94, 1}, {2, -3, 40, 14, 95, 0},
        {3, -3, 214, 114, 95, 2}, {4, -2, 205, 115, 97, 0},
        {4, -1, 76, 15, 98, -1}, {5, -1, 128, 115, 99, 1},
        {5, 0, 0, 15, 100, 0}, {6, 0, 175, 115, 100, 2},
    };
    /**
     * There are four entries of five ints each. Their first two values cover every pairing of 1
     * and 2.
     */
    public static final int[][] townmapConfig = new int[][]{
        {1, 1, 350, 526, 1},
        {1, 2, 590, 388, 0},
        {2, 1, 592, 664, 3},
        {2, 2, 830, 526, 2},
    };
}
