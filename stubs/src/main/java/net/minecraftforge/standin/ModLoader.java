// Forge's mod loading, done plainly by the stand-in (Forge is not rebuilt here): discovery from META-INF/mods.toml,
// @Mod construction, @Mod.EventBusSubscriber registration, the lifecycle events, and the config files.
package net.minecraftforge.standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod loading runs in one pass here, and the first failing constructor, listener or config load
 * ends it with an exception, unlike Forge, which collects mod loading errors and reports them
 * together.
 */
public class ModLoader {
    public static final Dist DIST = Dist.CLIENT;
    public static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);
    private static final List<String> SKIPPED = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "org.lwjgl.");
    private static final List<String> VANILLA = List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.entity.ai.attributes.Attributes");
    private static boolean loaded;

    // Listener exceptions reach the poster: the bus rethrows after the handler, which here logs nothing.
    public static IEventBus newBus() {
        return BusBuilder.builder().setExceptionHandler((bus, event, listeners, index, error) -> {}).build();
    }

    public static synchronized void load(Path gameDir) {
        if (loaded) return;
        loaded = true;
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            for (String name : VANILLA) {
                try {
                    Class.forName(name, true, loader);
                } catch (ClassNotFoundException e) {
                    // that content is not in the stand-in
                }
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                List<Class<?>> classes = classes(url, loader);
                for (Config mod : TomlFormat.instance().createParser().parse(url).<List<Config>>get("mods")) {
                    String modId = mod.get("modId");
                    ModList.get().declare(modId);
                    for (Class<?> c : classes) {
                        Mod main = c.getAnnotation(Mod.class);
                        if (main != null && main.value().equals(modId)) {
                            LOGGER.info("Constructing mod {} ({})", modId, c.getName());
                            c.getDeclaredConstructor().newInstance();
                        }
                    }
                    for (Class<?> c : classes) {
                        Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                        if (sub != null && sub.modid().equals(modId) && List.of(sub.value()).contains(DIST))
                            subscribe(c, sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS);
                    }
                }
            }
            modBus.post(new FMLConstructModEvent());
            // Only these five registries get a RegisterEvent here, unlike Forge, which posts one
            // for each of its registries.
            modBus.post(new RegisterEvent(ForgeRegistries.Keys.BLOCKS, ForgeRegistries.BLOCKS));
            modBus.post(new RegisterEvent(ForgeRegistries.Keys.ITEMS, ForgeRegistries.ITEMS));
            modBus.post(new RegisterEvent(ForgeRegistries.Keys.MOB_EFFECTS, ForgeRegistries.MOB_EFFECTS));
            modBus.post(new RegisterEvent(ForgeRegistries.Keys.ENCHANTMENTS, ForgeRegistries.ENCHANTMENTS));
            modBus.post(new RegisterEvent(ForgeRegistries.Keys.ENTITY_TYPES, ForgeRegistries.ENTITY_TYPES));
            for (ModConfig config : CONFIGS)
                if (config.getType() != ModConfig.Type.SERVER) load(config, gameDir.resolve("config").resolve(config.getFileName()), false);
            // Common setup is the last lifecycle event posted here, unlike Forge, which on a
            // client goes on with client setup, the inter-mod messaging events and load complete.
            modBus.post(new FMLCommonSetupEvent());
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    public static void loadServerConfigs(Path gameDir, Path worldDir) {
        for (ModConfig config : CONFIGS) {
            if (config.getType() != ModConfig.Type.SERVER) continue;
            Path file = worldDir.resolve("serverconfig").resolve(config.getFileName());
            Path defaults = gameDir.resolve("defaultconfigs").resolve(config.getFileName());
            try {
                if (Files.exists(defaults) && !Files.exists(file)) {
                    Files.createDirectories(file.getParent());
                    Files.copy(defaults, file);
                }
            } catch (IOException e) {
                throw rethrow(e);
            }
            load(config, file, false);
        }
    }

    public static void unloadServerConfigs() {
        for (ModConfig config : CONFIGS) {
            if (config.getType() != ModConfig.Type.SERVER) continue;
            config.getSpec().unload();
            config.path = null;
        }
    }

    public static void reloadConfigs(ModConfig.Type type) {
        for (ModConfig config : CONFIGS)
            if (config.getType() == type && config.path != null) load(config, config.path, true);
    }

    public static Path configFile(ModConfig.Type type, String fileName) {
        for (ModConfig config : CONFIGS)
            if (config.getType() == type && config.getFileName().equals(fileName)) return config.path;
        return null;
    }

    private static void load(ModConfig config, Path file, boolean reload) {
        config.getSpec().load(file);
        config.path = file;
        FMLJavaModLoadingContext.get().getModEventBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
    }

    // The classes of the code source that holds this mods.toml (a directory or a jar), less the stand-in's own packages.
    private static List<Class<?>> classes(URL modsToml, ClassLoader loader) throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = modsToml.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(Path.of(((JarURLConnection) modsToml.openConnection()).getJarFileURL().toURI())).getPath("/")
                : Path.of(modsToml.toURI()).getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace(root.getFileSystem().getSeparator(), "."))
                    .filter(n -> !n.endsWith("module-info") && SKIPPED.stream().noneMatch(n::startsWith)).sorted().toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) classes.add(Class.forName(name, false, loader));
        return classes;
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> owner, IEventBus bus) {
        for (Method m : owner.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            OnlyIn only = m.getAnnotation(OnlyIn.class);
            if (s == null || only != null && only.value() != DIST) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must be static and take one event");
            m.setAccessible(true);
            Consumer<Event> call = event -> {
                try {
                    m.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw rethrow(e);
                }
            };
            bus.addListener(EventPriority.valueOf(s.priority().name()), s.receiveCanceled(), (Class<Event>) m.getParameterTypes()[0], call);
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof InvocationTargetException e) t = e.getCause();
        if (t instanceof Error e) throw e;
        return t instanceof RuntimeException r ? r : new IllegalStateException(t);
    }
}
