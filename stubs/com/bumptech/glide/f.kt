// Stand-in for a Glide class that the served Glide does not hold: a builder with its map of options (a).
package com.bumptech.glide

class f {
    val a = HashMap<Any?, Any?>()
}
