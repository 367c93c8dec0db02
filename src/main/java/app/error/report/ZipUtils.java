/*
 * Extracts ZIP archives into a target directory, optionally keeping only the entries whose names
 * contain a keyword. unzipFiltered walks the entries with ZipFile, rejects names containing "../"
 * and hands each kept entry to extractEntry. extractEntry checks the canonical path against the
 * target, creates the directory or file through ensureDir or ensureFile, and streams the bytes.
 * The returned list holds one File for each entry handed to extractEntry, in archive order.
 */
package app.error.report;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * ZIP 文件解压工具
 */
public final class ZipUtils {

    /**
     * 确保目录存在（若不存在则创建）
     */
    public static boolean ensureDir(File dir) {
        if (dir == null) {
            return false;
        }
        // A path that already exists as a regular file returns false rather than being replaced.
        if (dir.exists()) {
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }

    /**
     * 确保文件存在（若不存在则创建所有父目录和空文件）
     */
    public static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        // An existing file is accepted as it is, and extractEntry then overwrites its contents.
        if (file.exists()) {
            return file.isFile();
        }
        // A null parent, as with a bare relative name, makes ensureDir return false, so no file is
        // created.
        if (!ensureDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解压 ZIP 文件
     *
     * @param sourceZipFile 待解压的 ZIP 文件（不可为 null）
     * @param targetDir     解压目标目录（不可为 null）
     * @return 解压后的所有文件对象列表（包括文件夹）
     * @throws IOException 当文件操作或解压过程中发生异常时抛出
     */
    public static List<File> unzip(File sourceZipFile, File targetDir) throws IOException {
        // A null keyword means every entry is extracted.
        return unzipFiltered(sourceZipFile, targetDir, null);
    }

    /**
     * 带过滤条件的解压方法
     *
     * @param sourceZipFile 待解压的 ZIP 文件
     * @param targetDir     解压目标目录
     * @param filterKeyword 过滤关键词，只有包含该关键字的条目才会被解压（为 null 或空白表示不过滤）
     * @return 解压后的文件对象列表
     * @throws IOException 当文件操作或解压过程中发生异常时抛出
     */
    public static List<File> unzipFiltered(File sourceZipFile, File targetDir, String filterKeyword) throws IOException {
        // 参数校验
        if (sourceZipFile == null || targetDir == null) {
            throw new IllegalArgumentException("zipFile or destDir cannot be null");
        }

        List<File> unzippedFiles = new ArrayList<>();

        // 使用 try-with-resources 处理 ZipFile，确保自动关闭
        try (ZipFile zipFile = new ZipFile(sourceZipFile)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // A null, empty or whitespace-only keyword turns filtering off. Otherwise the match is
            // a case-sensitive substring test on the full entry name, directory part included.
            boolean hasFilter = !isBlank(filterKeyword);

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();

                // 安全检查：防止 Zip Slip 路径遍历漏洞
                if (entryName.contains("../")) {
                    throw new IOException("Invalid path detected: " + entryName);
                }

                // 如果设置了过滤关键词，且当前条目不包含关键词则跳过
                if (hasFilter && !entryName.contains(filterKeyword)) {
                    continue;
                }

                // 解压当前条目
                if (!extractEntry(targetDir, unzippedFiles, zipFile, entry, entryName)) {
                    // A false result stops extraction without throwing. The caller gets a partial
                    // list whose last element is the entry that could not be created.
                    break;
                }
            }
        }

        return unzippedFiles;
    }

    /**
     * 判断文件规范路径是否位于目录之内
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String basePath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator makes base "/data/out" reject "/data/outside/a" while still
        // accepting "/data/out/a" and the directory itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * 判断字符串是否为空（null 或全是空白字符）
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        // For example, "   " returns true and " a" returns false at the second character.
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解压单个 ZIP 条目
     *
     * @param targetDir         解压目标目录
     * @param unzippedFiles     解压文件列表
     * @param zipFile           当前ZIP文件
     * @param zipEntry          当前ZIP条目
     * @param entryName         条目名称
     * @return 目标文件或目录创建失败时返回 false，否则返回 true
     * @throws IOException 读写条目内容失败时抛出
     */
    public static boolean extractEntry(File targetDir, List<File> unzippedFiles, ZipFile zipFile,
                                       ZipEntry zipEntry, String entryName) throws IOException {
        // Canonical paths resolve "." and ".." and symbolic links, so this also catches escapes
        // the plain "../" test misses, such as an entry named exactly "..".
        File targetFile = new File(targetDir + File.separator + entryName);
        if (!isInsideDir(targetDir, targetFile)) {
            throw new IOException("Invalid path detected: " + entryName);
        }
        // The file is added before it is created, so an entry that fails still appears in the
        // list.
        unzippedFiles.add(targetFile);

        if (zipEntry.isDirectory()) {
            // 条目是文件夹
            if (!ensureDir(targetFile)) {
                return false;
            }
            return true;
        }

        // 条目是文件
        if (!ensureFile(targetFile)) {
            return false;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

            // Copies in 8192-byte chunks; FileOutputStream first truncates any previous contents.
            byte[] buffer = new byte[8192];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            // 确保流在异常情况下也能正确关闭
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return true;
    }
}
