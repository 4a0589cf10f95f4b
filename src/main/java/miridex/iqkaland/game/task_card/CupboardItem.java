/*
 * Enumerates the seven objects a cupboard can hold and maps each one to a large and a small
 * drawable resource. getRandomList picks four distinct items in random order, and
 * CupboardLayout.onShow reads exactly those four slots to fill its shelves with the large images.
 */
package miridex.iqkaland.game.task_card;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import miridex.iqkaland.R;

public enum CupboardItem {
    SWORD,
    ARMOR,
    GRASS,
    MAGIC_HAT,
    DRINK,
    ROPE,
    KEYS;


    /**
     * Shuffles a list view over the fresh copy that values() returns and takes its first four
     * entries, so the result never repeats an item. The fixed-size Arrays.asList list still allows
     * the element swaps that shuffle makes.
     */
    public static CupboardItem[] getRandomList(){
        List<CupboardItem> list = Arrays.asList(CupboardItem.values());
        Collections.shuffle(list);
        return new CupboardItem[]{
                list.get(0),
                list.get(1),
                list.get(2),
                list.get(3)
        };
    }

    public int getImageResLarge() {
        switch (this) {
            case SWORD:
                return R.drawable.sword_large;
            case ARMOR:
                return R.drawable.armor_large;
            case GRASS:
                return R.drawable.grass_large;
            case MAGIC_HAT:
                return R.drawable.hat_large;
            case DRINK:
                return R.drawable.magic_drink_large;
            case ROPE:
                return R.drawable.rope_large;
            case KEYS:
                return R.drawable.keys_large;
        }
        // Reached only by a constant missing from the switch; every current constant returns
        // above.
        return 0;
    }

    public int getImageResSmall() {
        switch (this) {
            case SWORD:
                return R.drawable.sword_small;
            case ARMOR:
                return R.drawable.armor_small;
            case GRASS:
                return R.drawable.grass_small;
            case MAGIC_HAT:
                return R.drawable.hat_small;
            case DRINK:
                return R.drawable.magic_drink_small;
            case ROPE:
                return R.drawable.rope_small;
            case KEYS:
                return R.drawable.keys_small;
        }
        return 0;
    }
}
