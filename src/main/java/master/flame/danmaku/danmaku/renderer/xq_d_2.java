package master.flame.danmaku.danmaku.renderer;

import master.flame.danmaku.danmaku.model.android.hy_f;
import master.flame.danmaku.danmaku.model.e;
import master.flame.danmaku.danmaku.model.xq_f;

public interface xq_d_2 {

    interface xq_d_3 {
    }

    class xq_e {

        public xq_e() {
            xq_e = new e();
            n = new hy_f(4);
        }

        public master.flame.danmaku.danmaku.model.xq_d_2 n;
        public xq_f hy_e;

        public int e;

        public int f;

        public int d;

        public int c;

        public int b;

        public boolean xq_d;

        public boolean j;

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

        public e xq_e;

        // Keeps the previous total, then clears the counters, the times and the collection.
        public void xq_d() {
            f = e;
            e = 0;
            d = 0;
            c = 0;
            b = 0;
            a = 0;
            hy_f = 0;
            g = 0;
            i = 0;
            h = 0;
            k = 0;
            this.j = false;
            // Clearing the collection is done under this object's lock, while the plain fields
            // above are reset without it.
            synchronized (this) {
                ((hy_f) n).xq_e();
            }
        }
    }
}
