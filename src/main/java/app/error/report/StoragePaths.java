/*
 * Defines the app's directory layout under the internal files directory and creates it at
 * start-up. Every path sits under baseDir, and the score, exam paper detail, exam hear resource
 * and exam resource directories sit inside filesTempDir. initDirs must run before sourceDir is
 * read, because only that method assigns it.
 */
package app.error.report;

import android.app.Application;

import com.galvafen.xyframework.base.BaseApplication;

import java.io.File;

public class StoragePaths {

    /**
     * Evaluated once when the class loads, so BaseApplication.getInstance() must already return
     * the application the first time StoragePaths is used.
     */
    public static final String baseDir = BaseApplication.getInstance().getFilesDir().getPath() + "/primary_student/";
    public static final String imageTempDir = baseDir + "imageTemp/";
    public static final String filesTempDir = baseDir + "filesTemp/";
    public static final String audioTempDir = baseDir + "audioTemp/";
    public static final String evaluatingFailWav = baseDir + "record/evaluating_fail.wav";
    /**
     * Unlike the other directories here, this one has no trailing slash, so add a separator before
     * appending file names.
     */
    public static final String recordDir = baseDir + "record";
    public static final String crashDir = baseDir + "crash/";
    public static final String interfaceDir = baseDir + "interface/";
    public static String sourceDir;
    public static final String scoreDir = filesTempDir + "score/";
    public static final String examPaperDetailDir = filesTempDir + "exam_paper_detail/";
    public static final String examHearResourceDir = filesTempDir + "exam_hear_resource/";
    public static final String examResourceDir = filesTempDir + "exam_resource/";

    public static final String wordAudioDir = baseDir + "word_audio/";

    public static String getExamHearResourcePath(String token, String suffix) {
        // For token "t1" and suffix "a.mp3" this gives examHearResourceDir + "t1/a.mp3" on
        // Android, where File.separator is "/". The token directory is not created here.
        return examHearResourceDir + token + File.separator + suffix;
    }

    public static void initDirs(Application app) {
        sourceDir = baseDir + "source/";
        ensureDirExists(new File(sourceDir));
        ensureDirExists(new File(baseDir));
        ensureDirExists(new File(imageTempDir));
        ensureDirExists(new File(filesTempDir));
        ensureDirExists(new File(wordAudioDir));
        ensureDirExists(new File(audioTempDir));
        ensureDirExists(new File(recordDir));
        ensureDirExists(new File(crashDir));
        ensureDirExists(new File(interfaceDir));
        ensureDirExists(new File(scoreDir));
        ensureDirExists(new File(examPaperDetailDir));
        ensureDirExists(new File(examHearResourceDir));

        File exam = new File(examResourceDir);
        ensureDirExists(exam);
        ensureDirExists(exam);
    }

    public static void ensureDirExists(File dir) {
        if (dir != null && !dir.exists()) {
            // mkdirs also creates missing parents. The return value is ignored.
            dir.mkdirs();
        }
    }
}
