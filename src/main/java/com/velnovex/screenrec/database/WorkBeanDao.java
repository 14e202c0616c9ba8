/*
 * Room data access for the work table: insert, delete by entity or by id, update, and lists
 * filtered by type and ordered newest first.
 */
package com.velnovex.screenrec.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface WorkBeanDao {
    /**
     * Returns the row id that Room assigned to the new row.
     */
    @Insert
    long insertWork(WorkBean workBean);

    @Delete
    int deleteWork(WorkBean workBean);

    /**
     * Returns the number of rows removed, or 0 when no row has that uid.
     */
    @Query("DELETE FROM work WHERE uid = :uid")
    int deleteWorkById(long uid);

    /**
     * Matches on uid; a bean that was never inserted (uid 0) updates no row and returns 0.
     */
    @Update
    int updateWork(WorkBean workBean);

    /** Works of the given types, newest first. */
    @Query("SELECT * FROM work WHERE fileType IN (:fileTypes) ORDER BY time DESC, uid DESC")
    List<WorkBean> getWorkListByType(int[] fileTypes);

    /** Screen recordings (3) and screenshots (4). */
    default List<WorkBean> getWorkRecordingList() {
        return getWorkListByType(new int[]{3, 4});
    }

    /** Edited videos (0), extracted audio (1) and GIFs (2). */
    default List<WorkBean> getWorkEditFileList() {
        return getWorkListByType(new int[]{0, 1, 2});
    }
}
