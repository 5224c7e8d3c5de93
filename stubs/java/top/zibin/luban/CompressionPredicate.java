// Stand-in for Luban (top.zibin.luban, not served here): only the members this app calls.
package top.zibin.luban;

/**
 * Says whether a source is compressed at all.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
