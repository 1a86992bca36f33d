package com.obnefen.volafox.core.bus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionBusTest {

    @Test
    public void postsReachEveryInstanceUntilItsOwnerClearsIt() {
        List<Object> screen = new ArrayList<>();
        List<Object> field = new ArrayList<>();
        ActionBus screenBus = new ActionBus();
        ActionBus fieldBus = new ActionBus();
        screenBus.register("PICKED", screen::add);
        fieldBus.register("PICKED", field::add);

        new ActionBus().post("PICKED", "a");
        screenBus.clear();
        fieldBus.post("PICKED", "b");
        fieldBus.post("OTHER", "c");

        assertEquals(List.of("a"), screen);
        assertEquals(List.of("a", "b"), field);
    }
}
