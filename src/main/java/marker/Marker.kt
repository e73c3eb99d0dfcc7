/*
 * An empty interface with no members.
 */
package marker

interface Marker
