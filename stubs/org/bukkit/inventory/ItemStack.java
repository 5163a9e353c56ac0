// Paper server API stand-in.
package org.bukkit.inventory;

import io.papermc.paper.datacomponent.DataComponentType;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ItemStack {

    private final Material type;
    private int amount = 1;
    // Data components set apart from the type's defaults
    private final Map<DataComponentType, Object> data = new HashMap<>();

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Paper also counts an AIR stack as empty; this checks only the amount.
     */
    public boolean isEmpty() { return amount <= 0; }
    public <T> void setData(DataComponentType.Valued<T> type, T value) { data.put(type, value); }
    public boolean isDataOverridden(DataComponentType type) { return data.containsKey(type); }

    public ItemStack withType(Material type) {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.data.putAll(data);
        return copy;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && data.equals(other.data);
    }

    /**
     * Paper's text differs; the test matches this format exactly.
     */
    public String toString() {
        return amount + " x " + type + (data.isEmpty() ? "" : " " + data);
    }
}
