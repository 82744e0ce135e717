/*
 * Singleton no-argument callback; each call runs SessionController.reset once.
 */
package app.navigation2

import app.common.SessionController

internal object SessionReset : Function0<Unit> {
    override fun invoke() {
        SessionController.reset()
    }
}
