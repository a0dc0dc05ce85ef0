package master.flame.danmaku.danmaku.renderer;

import static org.junit.Assert.*;

import master.flame.danmaku.danmaku.model.android.hy_f;
import master.flame.danmaku.danmaku.model.xq_f;

import org.junit.Test;

public class RenderStateTest {

    @Test
    public void resetKeepsThePreviousTotalAndClearsTheRest() {
        xq_d_2.xq_e state = new xq_d_2.xq_e();
        state.e = 5;
        state.d = state.c = state.b = state.a = state.hy_f = 3;
        state.g = state.i = state.h = state.k = 9;
        state.j = true;
        ((hy_f) state.n).add(new xq_f());
        state.xq_d();
        assertEquals(5, state.f);
        assertEquals(0, state.e + state.d + state.c + state.b + state.a + state.hy_f);
        assertEquals(0, state.g + state.i + state.h + state.k);
        assertFalse(state.j);
        assertTrue(((hy_f) state.n).isEmpty());
    }
}
