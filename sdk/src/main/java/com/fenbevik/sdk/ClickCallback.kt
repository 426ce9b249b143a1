package com.fenbevik.sdk

import com.fenbevik.common.data.DeploymentConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the assistant click handling when the flag is false and a client language is set,
 * otherwise loads the language screen
 */
internal class ClickCallback(
    private val impl: FenbevikImpl,
    private val configuration: DeploymentConfiguration
) : (Boolean) -> Unit {
    /**
     * A true argument or no client language opens the language screen. Both paths run on IO under
     * supervisorJob, so one failure does not cancel the others.
     */
    override fun invoke(selectorActive: Boolean) {
        if (selectorActive || impl.getSelectedLanguage() == null) {
            CoroutineScope(impl.supervisorJob).launch(impl.ioDispatcher) {
                LoadLanguageScreenAction(impl, configuration)(this)
            }
        } else {
            CoroutineScope(impl.supervisorJob).launch(impl.ioDispatcher) {
                AssistantClickAction(impl)(this)
            }
        }
    }
}
