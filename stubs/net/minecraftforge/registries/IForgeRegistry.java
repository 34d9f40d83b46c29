// Stand-in for Forge's IForgeRegistry (host stub): the entries live in their RegistryObjects.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
