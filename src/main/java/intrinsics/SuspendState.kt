package intrinsics

/** What a call gives when it has suspended and is to be resumed later. */
enum class SuspendState { COROUTINE_SUSPENDED }
