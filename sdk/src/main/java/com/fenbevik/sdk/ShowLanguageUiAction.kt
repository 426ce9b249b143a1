/*
 * Gives the language UI manager the language entries and their display names before showing it, so
 * the screen opens with that data loaded.
 */
package com.fenbevik.sdk

import com.fenbevik.common.data.db.entities.DeploymentLanguage
import kotlinx.coroutines.CoroutineScope

internal class ShowLanguageUiAction(
    private val impl: FenbevikImpl,
    private val languages: List<DeploymentLanguage>,
    private val languageNames: List<String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        impl.languageUiManager.dataForLanguage(languages, languageNames)
        impl.languageUiManager.show()
    }
}
