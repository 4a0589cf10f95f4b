/*
 * Builds a shuffled memory deck of four pairs for a chosen MemoryPlayType. Each index from 0 to 3
 * gets one LEFT and one RIGHT card. A card's image comes from the left or right array of its
 * type's image set, at the card's index. Two cards form a pair when their indexes are equal.
 */
package miridex.iqkaland.game;

import java.util.ArrayList;
import java.util.Collections;

import miridex.iqkaland.R;
import miridex.iqkaland.graphics.fullscreen_tasks.MemoryPlaySingle;

public class MemoryCard {
    /**
     * Each image set is a left and right pair of arrays with four entries each. Entry i of a left
     * array pairs with entry i of its right array, and the count of 4 must match the loop in
     * getShuffledList.
     */
    private static final int leftRes[] = new int[] {
            R.drawable.bal0,
            R.drawable.bal1,
            R.drawable.bal2,
            R.drawable.bal3,
    };
    private static final int rightRes[] = new int[] {
            R.drawable.jobb0,
            R.drawable.jobb1,
            R.drawable.jobb2,
            R.drawable.jobb3,
    };
    
    private static final int leftArrRes[] = new int[] {
            R.drawable.left0,
            R.drawable.left1,
            R.drawable.left2,
            R.drawable.left3,
    };
    private static final int rightArrRes[] = new int[] {
            R.drawable.right0,
            R.drawable.right1,
            R.drawable.right2,
            R.drawable.right3,
    };

    private static final int leftAnimalRes[] = new int[] {
            R.drawable.dog_left,
            R.drawable.cat_left,
            R.drawable.rabbit_left,
            R.drawable.parrot_left,
    };
    private static final int rightAnimalRes[] = new int[] {
            R.drawable.dog_right,
            R.drawable.cat_right,
            R.drawable.rabbit_right,
            R.drawable.parrot_right,
    };    
    private static final int leftAnimalRes1[] = new int[] {
            R.drawable.horse_left,
            R.drawable.cow_left,
            R.drawable.chicken_left,
            R.drawable.pig_left,
    };
    private static final int rightAnimalRes1[] = new int[] {
            R.drawable.horse_right,
            R.drawable.cow_right,
            R.drawable.chicken_right,
            R.drawable.pig_right,
    };
    
    public enum HandType {
        LEFT, RIGHT;

        /**
         * From index of a containing resource, get the resource id from the own array
         * @param index Index of resource
         * @return Resource id for this hand type
         */
        private int getImgRes(MemoryPlaySingle.MemoryPlayType type, int index) {
            int left[] = null;
            int right[] = null;
            switch (type) {
                case HANDS: left = leftRes; right = rightRes; break;
                case ARROWS: left = leftArrRes; right = rightArrRes; break;
                case ANIMALS_0: left = leftAnimalRes; right = rightAnimalRes; break;
                case ANIMALS_1: left = leftAnimalRes1; right = rightAnimalRes1; break;
            }
            if (left != null && right != null)
                return LEFT == this ? left[index] : right[index];
            return 0;
        }
    }

    public final HandType handType;
    private final int index;
    private final MemoryPlaySingle.MemoryPlayType type;

    private MemoryCard(HandType handType, int index, MemoryPlaySingle.MemoryPlayType type) {
        this.handType = handType;
        this.index = index;
        this.type = type;
    }

    public int getImageRes() {
        return handType.getImgRes(type, index);
    }

    /**
     * Only the index is compared, not the hand. In one deck each index appears once per hand, so a
     * true result means one LEFT card and one RIGHT card.
     */
    public boolean arePairsWith(MemoryCard card) {
        return index == card.index;
    }

    /**
     * Creates 8 cards, indexes 0 to 3 with each hand, and then shuffles them with
     * Collections.shuffle's default randomness.
     */
    public static ArrayList<MemoryCard> getShuffledList(MemoryPlaySingle.MemoryPlayType type) {
        ArrayList<MemoryCard> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(new MemoryCard(HandType.LEFT, i, type));
            list.add(new MemoryCard(HandType.RIGHT, i, type));
        }
        Collections.shuffle(list);
        return list;
    }

}
