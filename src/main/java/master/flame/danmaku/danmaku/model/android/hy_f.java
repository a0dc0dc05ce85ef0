package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.xq_d_2;
import master.flame.danmaku.danmaku.model.xq_f;

import java.util.ArrayList;

/**
 * The danmaku items a renderer has put in, with the sort kind it was built with.
 */
public class hy_f extends ArrayList<xq_f> implements xq_d_2 {

    public final int sortType;

    public hy_f(int sortType) {
        this.sortType = sortType;
    }

    // empties the collection
    public void xq_e() {
        clear();
    }
}
