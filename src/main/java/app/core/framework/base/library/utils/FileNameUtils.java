/*
 * Path-based file helpers that report every outcome as a boolean or a number. The delete methods
 * share deleteRecursively, which empties a folder depth first before removing the folder itself.
 * zip walks a folder through addToZip, which names each archive entry by its path below the source
 * folder. The other helpers check for null or a missing file before touching the file system.
 */
package app.core.framework.base.library.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers by path: existence, deleting, emptying, zipping a folder, file names of urls, file
 * sizes and free space. Failures give false or 0; nothing throws.
 */
public class FileNameUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(String dir, String name) {
        return dir != null && name != null && new File(dir, name).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A folder at this path is left alone and gives false.
        return file.isFile() && file.delete();
    }

    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() && deleteRecursively(dir);
    }

    /**
     * Child deletions are best effort and their results are ignored. A child that stays makes the
     * folder's own delete fail, so the result only says whether the top entry is gone. listFiles
     * is null for a plain file, which skips the loop.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Empties the file (creating it if missing).
     */
    public static boolean clearFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first; if that fails, the stream below fails to open
        // and false is returned.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opening with append false truncates the file to zero bytes, or creates it; nothing is
        // written before it closes.
        try (FileOutputStream ignored = new FileOutputStream(file, false)) {
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Zips the files under srcDir (paths in the archive relative to it) into zipPath.
     */
    public static boolean zip(String srcDir, String zipPath) {
        File source = new File(srcDir);
        if (!source.exists()) {
            return false;
        }
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addToZip(out, source, "", zipFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial archive so a failed run leaves no broken zip behind.
            zipFile.delete();
            return false;
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String prefix, File zipFile) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Folder names carry a trailing slash, so srcDir/a/b.txt becomes entry
                    // "a/b.txt". Empty folders add no entries, since only files are written.
                    addToZip(out, child, prefix + child.getName() + (child.isDirectory() ? "/" : ""), zipFile);
                }
            }
            return;
        }
        // Skips the archive itself when zipPath lies inside srcDir, which would otherwise mean
        // reading the file being written.
        if (file.getAbsolutePath().equals(zipFile.getAbsolutePath())) {
            return;
        }
        // An empty prefix only happens when srcDir is itself a file; the entry is then just its
        // name.
        out.putNextEntry(new ZipEntry(prefix.isEmpty() ? file.getName() : prefix));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.closeEntry();
    }

    /**
     * The last path segment of a url or path, without query or fragment:
     * "https://host/a/b.zip?t=1" gives "b.zip".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        // The query is cut before the fragment: "a/b.zip?t=1#x" becomes "a/b.zip", then "b.zip". A
        // path ending in "/" gives an empty name, and one without "/" is returned whole.
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static long getLastModified(File file) {
        return file != null && file.exists() ? file.lastModified() : 0L;
    }

    /**
     * Free bytes on the data partition, where the app keeps its files.
     */
    public static long getAvailableSpace() {
        // A RuntimeException from StatFs yields 0 instead of reaching the caller.
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static long getSizeMb(long bytes) {
        // Whole mebibytes, rounded down: 1,572,864 bytes gives 1.
        return bytes / (1024L * 1024L);
    }
}
