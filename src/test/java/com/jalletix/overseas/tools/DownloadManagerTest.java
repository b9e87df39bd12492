/*
 * Robolectric tests of DownloadManager's type, status and delete queries over three records made
 * in setUp. record() and resetDownloads() are also used by PlayMainFragmentTest to seed its own
 * records. resetDownloads() nulls the static `instance` field, and each test relies on that to see
 * only the records its setUp made.
 */
package com.jalletix.overseas.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalletix.overseas.models.db.DownLoadModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** Records a download whose file exists, and returns that file. */
    public static File record(String name, String tags, int status) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File file = new File(dir, name + ".zip");
        // createNewFile fails the assertion if the file is already there, so a name can be
        // recorded only once while its file exists.
        assertTrue(file.createNewFile());
        DownloadManager.getInstance().insertDownload(new DownLoadModel(name, "http://roms/" + name + ".zip", name,
                "", "1", tags, status, name + ".zip", dir.getPath(), dir.getPath()));
        return file;
    }

    public static void resetDownloads() {
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
    }

    static List<String> names(List<DownLoadModel> downloads) {
        List<String> names = new ArrayList<>();
        for (DownLoadModel download : downloads) {
            names.add(download.getGameName());
        }
        return names;
    }

    @Before
    public void setUp() throws Exception {
        resetDownloads();
        // "other" with tag "111" checks that type 11 matches whole tags only. It must not appear
        // on the 11 page, while "act" matches both 11 and its second tag 41.
        record("act", "11,41", 1);
        record("stg", "12", 2);
        record("other", "111", 1);
    }

    @Test
    public void downloadsByType() {
        DownloadManager downloads = DownloadManager.getInstance();
        // 0 returns every record in insertion order, and -1 returns only the status-1 ones (act,
        // other).
        assertEquals("[act, stg, other]", names(downloads.getDownloadByType(0)).toString());
        assertEquals("[act, other]", names(downloads.getDownloadByType(-1)).toString());
        assertEquals("[act]", names(downloads.getDownloadByType(11)).toString());
        assertEquals("[act]", names(downloads.getDownloadByType(41)).toString());
        assertEquals("[stg]", names(downloads.getDownloadByType(12)).toString());
        assertEquals("[stg]", names(downloads.getAllNotFinishDownload()).toString());
    }

    @Test
    public void statusChangesMoveADownloadBetweenFinishedAndUnfinished() {
        DownloadManager downloads = DownloadManager.getInstance();
        downloads.updataDownload("http://roms/stg.zip", 1);
        // Status 5 counts as unfinished, so after these two updates act and stg swap sides.
        downloads.updataDownload("http://roms/act.zip", 5);
        assertEquals(1, downloads.getDownloadByUrl("http://roms/stg.zip").getStatus());
        assertEquals("[act]", names(downloads.getAllNotFinishDownload()).toString());
    }

    @Test
    public void deletingRemovesTheRecordAndItsFile() throws Exception {
        File stg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stg.zip");
        File act = new File(stg.getParent(), "act.zip");
        // Only the named record and its file go: act.zip is still there afterwards.
        DownloadManager.getInstance().deleteDownload("http://roms/stg.zip");
        assertNull(DownloadManager.getInstance().getDownloadByUrl("http://roms/stg.zip"));
        assertFalse(stg.exists());
        assertTrue(act.exists());

        // The remaining records (act, other) are both status 1, so this leaves none, and act's
        // file is removed with its record.
        DownloadManager.getInstance().deleteAllFinishDownload();
        assertTrue(DownloadManager.getInstance().getDownloadByType(0).isEmpty());
        assertFalse(act.exists());
    }
}
