package com.raldeno.farfetchshop.utils;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.FFFilterValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is used to get color information.
 */
public class ColorUtils {
    /**
     * Maps a numeric color id to a string resource. Only ids 1 to 16 are present.
     */
    private static Map<Integer, Integer> colorNames;

    private static Map<Integer, Integer> colorDrawables;

    /**
     * Fills both maps together, with the same ids in each. Any other id maps to nothing.
     */
    private static void initColorMaps() {
        colorNames = new HashMap<>();
        colorNames.put(1, R.string.black);
        colorNames.put(2, R.string.white);
        colorNames.put(3, R.string.grey);
        colorNames.put(4, R.string.neutrals);
        colorNames.put(5, R.string.brown);
        colorNames.put(6, R.string.green);
        colorNames.put(7, R.string.blue);
        colorNames.put(8, R.string.red);
        colorNames.put(9, R.string.pink);
        colorNames.put(10, R.string.yellow);
        colorNames.put(11, R.string.metallic);
        colorNames.put(12, R.string.multicolour);
        colorNames.put(13, R.string.gold);
        colorNames.put(14, R.string.silver);
        colorNames.put(15, R.string.purple);
        colorNames.put(16, R.string.orange);

        colorDrawables = new HashMap<>();
        colorDrawables.put(1, R.drawable.colour_black);
        colorDrawables.put(2, R.drawable.colour_white);
        colorDrawables.put(3, R.drawable.colour_grey);
        colorDrawables.put(4, R.drawable.colour_neutrals);
        colorDrawables.put(5, R.drawable.colour_brown);
        colorDrawables.put(6, R.drawable.colour_green);
        colorDrawables.put(7, R.drawable.colour_blue);
        colorDrawables.put(8, R.drawable.colour_red);
        colorDrawables.put(9, R.drawable.colour_pink);
        colorDrawables.put(10, R.drawable.colour_yellow);
        colorDrawables.put(11, R.drawable.colour_metallic);
        colorDrawables.put(12, R.drawable.colour_multicolour);
        colorDrawables.put(13, R.drawable.colour_gold);
        colorDrawables.put(14, R.drawable.colour_silver);
        colorDrawables.put(15, R.drawable.colour_purple);
        colorDrawables.put(16, R.drawable.colour_orange);
    }

    /**
     * Get the drawable resource associated to a color id.
     *
     * @param colorId Color id used to map the drawable.
     * @return The resource id associated with the color id.
     */
    public static Integer getColorDrawableForColorId(int colorId) {
        // The maps are built on first use. Unmapped ids return null, so unboxing the result to int
        // would throw.
        if (colorDrawables == null) {
            initColorMaps();
        }
        return colorDrawables.get(colorId);
    }

    /**
     * Get the string resource associated to a color id.
     *
     * @param colorId Color id to map the string resource.
     * @return The resource id associated with the color id.
     */
    public static Integer getColorNameForColorId(int colorId) {
        if (colorNames == null) {
            initColorMaps();
        }
        return colorNames.get(colorId);
    }

    /**
     * Remove all colors that were not mapped to a drawable and string resource.
     *
     * @param colors The colors to filter, keyed by color filter value.
     */
    public static void removeInvalidColors(Map<FFFilterValue, List<FFFilterValue>> colors) {
        // Checking one map is enough because initColorMaps always creates both.
        if (colorNames == null) {
            initColorMaps();
        }
        // Entries are removed through the iterator. Removing them through the map while iterating
        // would throw ConcurrentModificationException.
        for (Iterator<Map.Entry<FFFilterValue, List<FFFilterValue>>> it = colors.entrySet().iterator(); it.hasNext();) {
            Map.Entry<FFFilterValue, List<FFFilterValue>> color = it.next();
            // containsKey uses equals, so only a key value equal to an Integer id from 1 to 16 is
            // kept. Any other value or type is dropped, and the value lists are never checked.
            if (colorDrawables.containsKey(color.getKey().getValue()) &&
                    colorNames.containsKey(color.getKey().getValue())) {
                continue;
            }
            it.remove();
        }
    }
}
