package runtime

/** The value of a call that completed with nothing to give. */
enum class UnitValue { INSTANCE }
