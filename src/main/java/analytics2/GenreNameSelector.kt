/*
 * Maps a Genre to its name, which may be null.
 */
package analytics2

import tv.accedo.elevate.domain.model.Genre

object GenreNameSelector: (Genre) -> String? {
    override fun invoke(p1: Genre) = p1.name
}
