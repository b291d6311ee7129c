package app.telmetia.ui

import com.meltalia.telmetia.data.RoadmapDto

/**
 * Position of the module to continue with: the first one that is neither "done" nor in
 * [completed]. When every module is finished it stays on the last one; no modules gives null.
 */
internal fun positionAfterCompletedLessons(roadmap: RoadmapDto, completed: List<Int>): Int? =
    roadmap.modules.firstOrNull { it.status != "done" && it.position !in completed }?.position
        ?: roadmap.modules.lastOrNull()?.position
