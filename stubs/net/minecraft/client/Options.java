// Stand-in for Minecraft's Options (host stub): the hideGui flag and the field of view, which is a
// private field reached through its getter, as in the game.
package net.minecraft.client;

public class Options {
    public boolean f_92062_; // hideGui
    private final OptionInstance<Integer> f_92068_ = new OptionInstance<>(70); // fov

    public OptionInstance<Integer> m_231837_() { return f_92068_; } // fov
}
