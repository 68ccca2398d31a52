/*
 * Accepts every entry unless the folder being listed starts with a dot itself, e.g. listing .cache
 * yields nothing.
 */
package app.download;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 排除隐藏目录下的文件
 */
public class NonHiddenFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return !dir.getName().startsWith(".");
    }
}
