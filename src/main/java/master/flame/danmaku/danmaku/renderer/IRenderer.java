/*
 * Declares the renderer contract together with RenderingState, a mutable record of one rendering
 * pass. It holds a timer, the collection of running danmakus, and public counters and time values
 * that callers write directly; reset prepares it for the next pass.
 */
package master.flame.danmaku.danmaku.renderer;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public interface IRenderer {

    interface xq_d_3 {
    }

    class RenderingState {

        public RenderingState() {
            timer = new DanmakuTimer();
            runningDanmakus = new Danmakus(4);
        }

        public master.flame.danmaku.danmaku.model.IDanmakus runningDanmakus;
        public BaseDanmaku hy_e;

        public int totalDanmakuCount;

        public int lastTotalDanmakuCount;

        public int d;

        public int c;

        public int b;

        public boolean xq_d;

        public boolean nothingRendered;

        public long i;

        public int hy_f;

        public int a;

        public long l;

        public long g;

        public long h;

        public long m;

        public long k;

        public int hy_d;

        public int xq_f;

        public DanmakuTimer timer;

        // Keeps the previous total, then clears the counters, the times and the collection.
        public void reset() {
            // Copied before zeroing so the finished pass's total survives, e.g. totalDanmakuCount
            // 12 leaves lastTotalDanmakuCount 12 and totalDanmakuCount 0.
            lastTotalDanmakuCount = totalDanmakuCount;
            totalDanmakuCount = 0;
            d = 0;
            c = 0;
            b = 0;
            a = 0;
            hy_f = 0;
            g = 0;
            i = 0;
            h = 0;
            k = 0;
            nothingRendered = false;
            // Clearing locks on this state object and casts to Danmakus, so runningDanmakus must
            // remain a Danmakus or reset throws ClassCastException.
            synchronized (this) {
                ((Danmakus) runningDanmakus).clear();
            }
        }
    }
}
