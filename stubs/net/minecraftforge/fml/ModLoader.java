// Stand-in for Forge's mod loader: reads mods.toml, constructs the @Mod class and registers its
// @Mod.EventBusSubscriber classes on the Forge bus and the mod bus for the dist it runs as.
package net.minecraftforge.fml;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

import com.google.gson.Gson;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {
    public static EventBus FORGE_BUS = new EventBus(), MOD_BUS = new EventBus();

    @SuppressWarnings("unchecked")
    public static void load(Dist dist) throws Exception {
        FORGE_BUS = new EventBus();
        MOD_BUS = new EventBus();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
                    .matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            while (modId.find()) {
                String id = modId.group(1);
                URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                if (lang != null) {
                    try (Reader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                        // Language entries go into one static map on any dist, whereas in the game
                        // mod language files are loaded by the client's resource reloading.
                        TranslatableComponent.LANG.putAll(new Gson().fromJson(reader, Map.class));
                    }
                }
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(id)) {
                        type.getConstructor().newInstance();
                    }
                }
                for (Class<?> type : classes) {
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber != null && subscriber.modid().equals(id) && List.of(subscriber.value()).contains(dist)) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : FORGE_BUS).register(type);
                    }
                }
            }
        }
    }
}
