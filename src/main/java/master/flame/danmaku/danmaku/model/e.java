package master.flame.danmaku.danmaku.model;

/**
 * The timer a render state holds.
 */
public class e {
}
