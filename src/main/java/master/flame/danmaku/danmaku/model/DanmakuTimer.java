/*
 * An empty class: no fields, constructors or methods are declared.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
