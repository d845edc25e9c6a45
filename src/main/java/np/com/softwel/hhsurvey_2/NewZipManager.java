/*
 * Packs the top-level photo, video, audio and database files of one folder into a flat zip written
 * next to that folder. It also checks whether a zip opens and can be walked entry by entry.
 * zipFile returns 1 when it stored at least one file and 0 otherwise, but the archive is created
 * either way. isValid turns every zip or I/O failure into false.
 */
package np.com.softwel.hhsurvey_2;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.zeroturnaround.zip.commons.IOUtils;

public class NewZipManager {
    int zipResult;// 1 if at least one matching file was zipped, 0 otherwise

    /**
     * The archive path is the folder path plus ".zip", e.g. /data/survey becomes /data/survey.zip.
     * It is created before the folder is listed, so a folder with no matching files still leaves
     * an empty archive and returns 0. listFiles returns null for a path that is not a readable
     * directory, and the loop then throws NullPointerException, which is not caught here.
     */
    public int zipFile(String folderPath) throws IOException {

        File dataDir = new File(folderPath);//Folder where files needs to be zipped
        FileOutputStream fosToBeZipped = new FileOutputStream(dataDir + ".zip");
        ZipOutputStream zosToBeZipped = new ZipOutputStream(new BufferedOutputStream(fosToBeZipped));

        try {
            File[] files = dataDir.listFiles();
            zipResult = 0;
            for (File file : files) {
                String fileName = file.getPath();
                // Suffixes are matched case-sensitively, so ".JPG" is skipped; subfolders are not
                // descended, and entries are named by file name only.
                if (fileName.endsWith(".jpg") || fileName.endsWith(".mp4") || fileName.endsWith(".mp3") || fileName.endsWith(".db")) {
                    zipResult = 1;
                    ZipEntry ze = new ZipEntry(file.getName());
                    long size = file.length();
                    ze.setSize(size);
                    long time = file.lastModified();
                    ze.setTime(time);

                    zosToBeZipped.putNextEntry(ze);
                    FileInputStream is = new FileInputStream(file);
                    try {

                        IOUtils.copy(is, zosToBeZipped);
                    } finally {
                        IOUtils.closeQuietly(is);
                    }
                    zosToBeZipped.closeEntry();
                }
            }


            zosToBeZipped.close();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(zosToBeZipped);
        }

        return zipResult;
    }

    /**
     * Returns false for an archive with no entries or when any zip or I/O error occurs while
     * opening or walking it. Because a return inside finally overrides an earlier one, a failure
     * while closing also yields false even after the walk succeeded.
     */
    public boolean isValid(String filePath) {
        ZipFile file = null;
        ZipInputStream zis = null;
        try {
            file = new ZipFile(filePath);

            zis = new ZipInputStream(new FileInputStream(filePath));
            ZipEntry entry = zis.getNextEntry();
            if (entry==null){
                return false;
            }
            // Touch every entry so that a corrupted archive raises an exception
            for (; entry != null; entry = zis.getNextEntry()) {
                InputStream stream = file.getInputStream(entry);
                long crc = entry.getCrc();
                long size = entry.getCompressedSize();
                String name = entry.getName();
            }
            return true;
        } catch (ZipException e) {
            Log.e("Log exception", "Zip exception catched-Zip file is corrupted");
            return false;
        } catch (IOException e) {
            Log.e("Log exception", "IO exception catched-Zip file is corrupted");
            return false;
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
                return false;
            }
        }
    }
}
