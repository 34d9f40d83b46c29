// Stand-in for Forge's RegisterKeyMappingsEvent (host stub): collects the mappings registered.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping key) { mappings.add(key); }

    /** Host side. */
    public List<KeyMapping> getMappings() { return mappings; }
}
