package com.raldeno.common.annotations

/** How much work a pending migration is. */
enum class MigrationLevel { LOW, MEDIUM, HIGH }

/** Marks code that still has to be migrated; [message] says what is left to do. */
@Retention(AnnotationRetention.SOURCE)
annotation class PendingMigration(val message: String, val complexity: MigrationLevel = MigrationLevel.MEDIUM)
