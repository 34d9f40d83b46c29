// Stand-in for Forge's Event (host stub).
package net.minecraftforge.eventbus.api;

public class Event {
}
