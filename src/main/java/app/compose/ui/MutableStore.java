/*
 * Holds one public LinkedHashMap, which iterates its entries in insertion order.
 */
package app.compose.ui;

import java.util.LinkedHashMap;

public final class MutableStore {
    public final LinkedHashMap entries = new LinkedHashMap<>();
}
