/*
 * Checks that RenderingState.reset moves totalDanmakuCount into lastTotalDanmakuCount before
 * zeroing it, zeroes the other counters, clears nothingRendered and empties runningDanmakus.
 */
package master.flame.danmaku.danmaku.renderer;

import static org.junit.Assert.*;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import org.junit.Test;

public class RenderStateTest {

    @Test
    public void resetKeepsThePreviousTotalAndClearsTheRest() {
        IRenderer.RenderingState state = new IRenderer.RenderingState();
        state.totalDanmakuCount = 5;
        // Nonzero starting values make any field that reset skips show up in the sums below.
        state.d = state.c = state.b = state.a = state.hy_f = 3;
        state.g = state.i = state.h = state.k = 9;
        state.nothingRendered = true;
        ((Danmakus) state.runningDanmakus).add(new BaseDanmaku());
        state.reset();
        assertEquals(5, state.lastTotalDanmakuCount);
        assertEquals(0, state.totalDanmakuCount + state.d + state.c + state.b + state.a + state.hy_f);
        assertEquals(0, state.g + state.i + state.h + state.k);
        assertFalse(state.nothingRendered);
        assertTrue(((Danmakus) state.runningDanmakus).isEmpty());
    }
}
