/*
 * Implementers supply a MyContentViewModel factory through the read-only handler property.
 */
package api

import app.mycontent.MyContentViewModel

interface EventSource {
    val handler: MyContentViewModel.MyContentViewModelFactory
}
