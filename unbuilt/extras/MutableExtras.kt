package extras

/**
 * A concrete [Extras] implementation, which allows mutations of the extras map.
 *
 * @param initialExtras The initial extras included. These are copied from the parameter, so changes
 *   to [initialExtras] do not affect this map.
 */
public class MutableExtras
public constructor(initialExtras: Extras = Extras.Defaults.EMPTY) : Extras() {
    init {
        // Entries are copied once here, so later changes to initialExtras do not show up in this
        // map.
        map.putAll(initialExtras.map)
    }
}
