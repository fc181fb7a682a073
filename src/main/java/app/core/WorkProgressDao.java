package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.work.impl.model.WorkProgress;

import java.util.List;

/**
 * Dao for {@link WorkProgress}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Dao
public interface WorkProgressDao {
    /**
     * Inserts or updates a {@link WorkProgress} entry.
     *
     * @param progress The {@link WorkProgress}
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull WorkProgress progress);

    /**
     * Gets the progress of a single work.
     *
     * @param workSpecId The work id
     * @return The progress data, or null
     */
    @Nullable
    @Query("SELECT progress FROM WorkProgress WHERE work_spec_id=:workSpecId")
    androidx.work.Data getProgress(@NonNull String workSpecId);

    /**
     * Gets the progress for a list of work.
     *
     * @param workSpecIds The work ids
     * @return A list of {@link androidx.work.Data}
     */
    @NonNull
    @Query("SELECT progress FROM WorkProgress WHERE work_spec_id IN (:workSpecIds)")
    List<androidx.work.Data> getProgressList(@NonNull List<String> workSpecIds);

    /**
     * Deletes for a given {@code work_spec_id}.
     *
     * @param workSpecId The work id
     */
    @Query("DELETE from WorkProgress where work_spec_id=:workSpecId")
    void deleteByWorkSpecId(@NonNull String workSpecId);

    /**
     * Deletes all entries.
     */
    @Query("DELETE FROM WorkProgress")
    void deleteAll();
}
