package com.fenbevik.sdk

/**
 * Log message for project information and instance creation
 */
class ProjectInfoLogMessage private constructor() : Function0<String> {
    /**
     * Fixed text, so one shared instance serves every caller and no state is kept.
     */
    override fun invoke(): String = "Fenbevik - project info received | Created instance"

    companion object {
        val instance = ProjectInfoLogMessage()
    }
}
