package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;

/**
 * The danmaku items a renderer has put in, with the sort kind it was built with.
 */
public class Danmakus extends ArrayList<BaseDanmaku> implements IDanmakus {

    /**
     * Only recorded: items keep ArrayList insertion order whatever the value.
     */
    public final int sortType;

    public Danmakus(int sortType) {
        this.sortType = sortType;
    }
}
