// Stand-in for Forge's RegisterEvent (host stub): the registration step, fired by the host on the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
