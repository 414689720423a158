/*
 * Comparator used to sort SortModel lists before they reach the letter-grouped contact list.
 */
package com.ixdalix.dianzhuan.ui.contactui.util;

import com.ixdalix.dianzhuan.ui.contactui.ycontact.model.SortModel;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter, A to Z, with "#" (names that start with no letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // The two special cases are needed because '#' comes before 'A' in plain string order.
        if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
            return 1;
        } else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
            return -1;
        }
        // Otherwise plain String order, so two "#" contacts compare equal.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
