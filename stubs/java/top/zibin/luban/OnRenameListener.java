// Stand-in for Luban (top.zibin.luban, not served here): only the members this app calls.
package top.zibin.luban;

/**
 * Gives the name of the compressed file.
 */
public interface OnRenameListener {
    String rename(String filePath);
}
