/*
 * Declares two getters whose return types are the ViewAllViewModel and CategoryViewModel
 * factories.
 */
package app.player.control

import app.viewall.CategoryViewModel
import app.viewall.ViewAllViewModel

interface PlayerComponents {
    fun getPlaybackListener(): ViewAllViewModel.ViewModelFactory

    fun getSessionListener(): CategoryViewModel.Factory
}
