/*
 * Robolectric test of CustomItemChosenButton's selection flow. performItemClick takes a list
 * position, shows that bean's text and passes the entity to the listener. setChoosenPosition
 * selects by position without calling the listener. resetText clears both the chosen item and the
 * shown text.
 */
package com.belvaro.common.views.choiceview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvaro.common.views.viewentity.CustomItemButtonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomItemChosenButtonTest {

    /** Picking an item shows its text and reports it; restoring a position shows it silently; reset clears both. */
    @Test
    public void pickShowsAndReportsTheItem() {
        CustomItemChosenButton button = new CustomItemChosenButton(RuntimeEnvironment.getApplication());
        button.setCustomItemList(Arrays.asList(new CustomItemButtonBean(0, "全部运单"),
                new CustomItemButtonBean(2, "配货中")));
        // A one-element array lets the anonymous listener write the picked code back, since a
        // captured local must stay final.
        final int[] picked = {-1};
        button.setOnCustomItemClickListener(new CustomItemChosenButton.IOnCustomItemClickListener() {
            @Override
            public void onItemChoosenButtonClick(CustomItemChosenButton b, int position, CustomItemChoosenEntity entity) {
                picked[0] = ((CustomItemButtonBean) entity).code;
            }
        });

        // Position 1 is the second bean, so the listener sees its code 2 rather than the position,
        // and its text is shown.
        button.performItemClick(1);
        assertEquals(2, picked[0]);
        assertEquals("配货中", button.getText().toString());

        picked[0] = -1;
        button.setChoosenPosition(0);
        assertEquals(-1, picked[0]);
        assertEquals("全部运单", button.getChoosenCity());

        button.resetText();
        assertNull(button.getChoosenItem());
        assertEquals("", button.getText().toString());
    }
}
