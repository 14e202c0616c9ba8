/*
 * Inserts seven works of mixed types with times out of order, then checks that the DAO splits them
 * into a recording list and an edit list, each sorted newest first. It then deletes one edit row
 * by the uid that insert returned, and checks that only that row is gone and the recordings are
 * untouched.
 */
package com.velnovex.screenrec.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkBeanDaoTest {

    @Test
    public void listsSplitByTypeNewestFirstAndDeleteByIdRemovesOneRow() {
        WorkBeanDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).workBeanDao();
        // name, type, time; inserted out of time order
        Object[][] rows = {{"edit1", 0, 100L}, {"rec1", 3, 200L}, {"audio", 1, 300L}, {"shot", 4, 400L},
                {"gif", 2, 500L}, {"rec2", 3, 600L}, {"edit2", 0, 700L}};
        long audioUid = 0;
        for (Object[] row : rows) {
            WorkBean bean = new WorkBean((String) row[0], "/sdcard/" + row[0], (Long) row[2]);
            bean.setFileType((Integer) row[1]);
            // insertWork returns the new row's uid. Only the "audio" row's uid is kept, so that
            // deleteWorkById can target it later.
            long uid = dao.insertWork(bean);
            if (row[0].equals("audio")) audioUid = uid;
        }

        // Only types 3 and 4 land here, sorted by time descending: rec2 (600), shot (400), rec1
        // (200).
        assertEquals(List.of("rec2", "shot", "rec1"), names(dao.getWorkRecordingList()));
        // Types 0, 1 and 2 land here, again newest first: edit2 (700), gif (500), audio (300),
        // edit1 (100).
        assertEquals(List.of("edit2", "gif", "audio", "edit1"), names(dao.getWorkEditFileList()));

        // The returned count is the number of rows removed, so 1 means the uid matched exactly one
        // row.
        assertEquals(1, dao.deleteWorkById(audioUid));
        assertEquals(List.of("edit2", "gif", "edit1"), names(dao.getWorkEditFileList()));
        assertEquals(3, dao.getWorkRecordingList().size());
    }

    private static List<String> names(List<WorkBean> works) {
        List<String> names = new ArrayList<>();
        for (WorkBean work : works) names.add(work.getFileName());
        return names;
    }
}
