package master.flame.danmaku.danmaku.model;

/**
 * A collection of danmaku items.
 */
public interface xq_d_2 {
}
