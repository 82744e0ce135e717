package routing

import caststate.CastError

/** The cast error the main screen shows in a dialog; null once it is dismissed. */
typealias NavigationEvent = CastError?
