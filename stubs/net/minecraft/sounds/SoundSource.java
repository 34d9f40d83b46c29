// Stand-in for Minecraft's SoundSource (host stub).
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
