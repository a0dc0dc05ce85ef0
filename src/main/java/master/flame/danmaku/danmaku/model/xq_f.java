package master.flame.danmaku.danmaku.model;

/**
 * A danmaku item.
 */
public class xq_f {
}
