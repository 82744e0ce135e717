package app.dropdown

import a2.z_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.room.s_2
import c1.c_2
import c1.d_2
import e0.y2_2
import s.r_2
import y0.l0_2
import y0.q_2

@Composable
fun ClearIcon(onClick: (z_2) -> Unit) {
    // The "Filled.Clear" vector is built once and cached
    var icon = s_2.a
    // The path is built only while the cached value is null. After that, every ClearIcon reuses
    // the same vector.
    if (icon == null) {
        val builder = c_2.a_2("Filled.Clear")
        val fill = l0_2(q_2.b)
        val path = d_2()
        val nodes = path.a
        nodes.add(c1.f_2.f_3(19f, 6.41f))
        path.a(17.59f, 5f)
        path.a(12f, 10.59f)
        path.a(6.41f, 5f)
        path.a(5f, 6.41f)
        path.a(10.59f, 12f)
        path.a(5f, 17.59f)
        path.a(6.41f, 19f)
        path.a(12f, 13.41f)
        path.a(17.59f, 19f)
        path.a(19f, 17.59f)
        path.a(13.41f, 12f)
        nodes.add(c1.f_2.b_2.c)
        c_2.a_2.c(builder, nodes, fill)
        icon = builder.d()
        s_2.a = icon
    }
    // The description "clear text" is read out by accessibility services. Each click passes a new
    // z_2 to onClick.
    y2_2.b(icon, "clear text", r_2.d(Modifier) { onClick(z_2()) })
}
