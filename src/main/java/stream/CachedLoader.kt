package stream

import app.adapter.MultiTypeAdapter
import model.Loader

/** A loader over the adapter that holds its cache. */
class CachedLoader(val cache: MultiTypeAdapter) : Loader
