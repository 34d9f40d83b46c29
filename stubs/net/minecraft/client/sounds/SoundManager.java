// Stand-in for Minecraft's SoundManager (host stub): no audio device here. It plays an event only
// if assets/<ns>/sounds.json on the class path lists it and each of its .ogg files is there,
// keeps the sounds playing until stopped, and logs unknown sounds as the game does.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SoundManager {
    private static final Logger LOGGER = LogManager.getLogger();
    /** Host side: the sounds playing now, and one line per sound played or stopped. */
    public final List<SoundInstance> playing = new ArrayList<>();
    public final List<String> history = new ArrayList<>();

    public void m_120367_(SoundInstance sound) { // play
        if (!isKnown(sound.getLocation())) {
            LOGGER.warn("Unable to play unknown soundEvent: {}", sound.getLocation());
            return;
        }
        playing.add(sound);
        history.add("played " + sound.getLocation() + (sound.isLooping() ? " (looping)" : ""));
    }

    public void m_120399_(SoundInstance sound) { // stop
        if (playing.remove(sound)) history.add("stopped " + sound.getLocation());
    }

    private static boolean isKnown(ResourceLocation id) {
        InputStream in = SoundManager.class.getResourceAsStream("/assets/" + id.getNamespace() + "/sounds.json");
        if (in == null) return false;
        JsonObject event = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject(id.getPath());
        if (event == null) return false;
        for (JsonElement sound : event.getAsJsonArray("sounds")) {
            ResourceLocation file = new ResourceLocation(sound.isJsonObject()
                    ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString());
            if (SoundManager.class.getResource("/assets/" + file.getNamespace() + "/sounds/" + file.getPath() + ".ogg") == null) {
                return false;
            }
        }
        return true;
    }
}
