// Stand-in for Luban (top.zibin.luban, not served): names the compressed copy of a source.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String source);
}
