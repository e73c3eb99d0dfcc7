/*
 * A two-argument function interface; being a fun interface, it can be written as a Kotlin lambda.
 */
package functions

fun interface BinaryFunction {
    fun invoke(first: Any?, second: Any?): Any?
}
