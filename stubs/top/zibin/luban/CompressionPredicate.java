// Stand-in for Luban (top.zibin.luban, not served): false leaves a file uncompressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
